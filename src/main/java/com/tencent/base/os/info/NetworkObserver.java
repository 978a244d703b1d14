/*
 * Abstract connectivity receiver that passes connectivity broadcasts to the subclass's
 * onConnectivityChanged and tracks phone signal strength as a level from 0 to 4. On the first
 * broadcast, onReceive also registers a PhoneStateListener, whose callbacks store a computed level
 * in signalLevel for getSignalLevel to return. computeLevel uses the GSM mapping or combines the
 * CDMA and EVDO mappings, and each of those takes the weaker of two readings.
 */
package com.tencent.base.os.info;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.tencent.base.Global;

public abstract class NetworkObserver extends BroadcastReceiver {

    /**
     * -1 means no reading yet or a null SignalStrength; volatile because the listener callback
     * writes it while other threads read it.
     */
    public volatile int signalLevel = -1;
    public final boolean phoneStateSupported;

    public NetworkObserver() {
        phoneStateSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    @SuppressLint("InlinedApi")
    public final void registerPhoneStateListener() {
        if (!phoneStateSupported) {
            return;
        }
        // Assigned before the service lookup; when the lookup returns null the listener is
        // cleared, so the next onReceive tries again.
        phoneStateListener =
                new PhoneStateListener() {

                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        signalLevel = computeLevel(signalStrength);
                        super.onSignalStrengthsChanged(signalStrength);
                    }
                };

        TelephonyManager telManager = (TelephonyManager) Global.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } else {
            phoneStateListener = null;
        }
    }

    public PhoneStateListener phoneStateListener;

    /**
     * Returns -1 for null input. Off GSM, the EVDO level is used unless it is 0, or the CDMA level
     * is nonzero and lower: CDMA 3 with EVDO 2 gives 2, CDMA 0 with EVDO 3 gives 3, and CDMA 2
     * with EVDO 4 gives 2.
     */
    public final int computeLevel(SignalStrength signalStrength) {
        int level = -1;

        if (signalStrength == null) {
            return level;
        }

        if (signalStrength.isGsm()) {
            level = gsmLevel(signalStrength);
        } else {
            int cdma = cdmaLevel(signalStrength);
            int evdo = evdoLevel(signalStrength);

            if (evdo == 0) {
                // don't know if its cdma or evo right now
                level = cdma;
            } else {
                if (cdma == 0 || evdo <= cdma) {
                    level = evdo;
                } else {
                    level = cdma;
                }
            }
        }

        return level;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Double-checked: the first read skips the lock once a listener exists, and the check
        // under the lock stops two concurrent broadcasts from registering two listeners.
        if (phoneStateSupported && phoneStateListener == null) {
            synchronized (this) {
                if (phoneStateListener == null) {
                    registerPhoneStateListener();
                }
            }
        }

        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            onConnectivityChanged();
        }
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public abstract void onConnectivityChanged();

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            // Failures are printed and not rethrown, so the caller is not told about them.
            Global.registerReceiver(this, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the weaker of the dBm and Ec/Io levels: -80 dBm gives 3, Ec/Io -120 gives 2, so the
     * result is 2.
     */
    public final int cdmaLevel(SignalStrength signalStrength) {
        final int cdmaDbm = signalStrength.getCdmaDbm();
        final int cdmaEcio = signalStrength.getCdmaEcio();
        int levelDbm;
        int levelEcio;

        if (cdmaDbm >= -75) {
            levelDbm = 4;
        } else if (cdmaDbm >= -85) {
            levelDbm = 3;
        } else if (cdmaDbm >= -95) {
            levelDbm = 2;
        } else if (cdmaDbm >= -100) {
            levelDbm = 1;
        } else {
            levelDbm = 0;
        }

        // Ec/Io are in dB*10
        if (cdmaEcio >= -90) {
            levelEcio = 4;
        } else if (cdmaEcio >= -110) {
            levelEcio = 3;
        } else if (cdmaEcio >= -130) {
            levelEcio = 2;
        } else if (cdmaEcio >= -150) {
            levelEcio = 1;
        } else {
            levelEcio = 0;
        }

        return levelDbm < levelEcio ? levelDbm : levelEcio;
    }

    /**
     * Same scheme with EVDO dBm and SNR: -70 dBm gives 3, SNR 8 gives 4, so the result is 3.
     */
    public final int evdoLevel(SignalStrength signalStrength) {
        final int evdoDbm = signalStrength.getEvdoDbm();
        final int evdoSnr = signalStrength.getEvdoSnr();
        int levelEvdoDbm;
        int levelEvdoSnr;

        if (evdoDbm >= -65) {
            levelEvdoDbm = 4;
        } else if (evdoDbm >= -75) {
            levelEvdoDbm = 3;
        } else if (evdoDbm >= -90) {
            levelEvdoDbm = 2;
        } else if (evdoDbm >= -105) {
            levelEvdoDbm = 1;
        } else {
            levelEvdoDbm = 0;
        }

        if (evdoSnr >= 7) {
            levelEvdoSnr = 4;
        } else if (evdoSnr >= 5) {
            levelEvdoSnr = 3;
        } else if (evdoSnr >= 3) {
            levelEvdoSnr = 2;
        } else if (evdoSnr >= 1) {
            levelEvdoSnr = 1;
        } else {
            levelEvdoSnr = 0;
        }

        return levelEvdoDbm < levelEvdoSnr ? levelEvdoDbm : levelEvdoSnr;
    }

    /**
     * An asu of 2 or less, or 99, gives 0; 3 to 4 gives 1; 5 to 7 gives 2; 8 to 11 gives 3; 12 and
     * above gives 4. For example, asu 10 gives 3.
     */
    public final int gsmLevel(SignalStrength signalStrength) {
        // asu = 99 is a special case, where the signal strength is unknown.
        int asu = signalStrength.getGsmSignalStrength();
        if (asu <= 2 || asu == 99) {
            return 0;
        } else if (asu >= 12) {
            return 4;
        } else if (asu >= 8) {
            return 3;
        } else if (asu >= 5) {
            return 2;
        } else {
            return 1;
        }
    }
}
