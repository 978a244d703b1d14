/*
 * Factory hook that turns one ChatMessageData into a PublicScreenItem for the given component; the
 * result must not be null.
 */
package com.tencent.ilive.uicomponent.chatcomponentinterface;

import androidx.annotation.NonNull;

import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

public interface CustomItemAdapter {

    @NonNull
    PublicScreenItem createItem(@NonNull ChatMessageData data, @NonNull ChatComponent component);
}
