/*
 * Builds the network component with an adapter that supplies the app logger and toast plus a
 * number taken from the AV room's quality parameters. That number, returned by getCurrentTime, is
 * the send loss rate parsed from the comma-separated quality string, not a clock time.
 */
package com.tencent.ilive.components.networkcomponent;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.networkcomponent.NetworkComponentImpl;
import com.tencent.ilive.networkcomponent_interface.NetworkComponent;
import com.tencent.ilive.networkcomponent_interface.NetworkComponentAdapter;
import com.tencent.impl.AVContextModel;

public class NetworkBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        NetworkComponent networkComponent = new NetworkComponentImpl();
        networkComponent.setAdapter(new NetworkComponentAdapter() {
            @Override
            public long getCurrentTime() {
                long loss = 0l;
                // With no room or no quality string the result stays 0. Otherwise the string is
                // split on commas and each entry containing loss_rate_send is parsed, and if
                // several entries match, the last one wins.
                if (AVContextModel.getInstance().getAVContext().getRoom() != null && AVContextModel.getInstance().getAVContext().getRoom().getQualityParam() != null) {
                    String[] strs = AVContextModel.getInstance().getAVContext().getRoom().getQualityParam().split(",");
                    for (String str : strs) {
                        if (str.contains("loss_rate_send")) {
                            loss = parseLossRate(str);
                        }
                    }
                }

                return loss;
            }

            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public ToastInterface getToast() {
                return getAppAccessor().getService(ToastInterface.class);
            }

            // Collects all decimal digits of the entry into one number
            public final long parseLossRate(String srcStr) {
                // Non-digit characters, including a decimal point, are skipped, so
                // "loss_rate_send=3.5" yields 35 and an entry with no digits yields 0.
                long temp = 0l;
                for (int i = 0; i < srcStr.length(); i++) {
                    int letter = srcStr.charAt(i);
                    // Codes 48 to 57 are the characters '0' through '9', and subtracting 48 gives
                    // the digit's value.
                    if ((letter >= 48) && (letter <= 57)) {
                        temp *= 10;
                        temp += letter - 48;
                    }

                }
                return temp;
            }
        });
        return networkComponent;
    }
}
