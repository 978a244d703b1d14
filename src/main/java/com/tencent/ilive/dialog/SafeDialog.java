/*
 * Dialog that routes its cancel, dismiss and show listeners through its own ListenersHandler,
 * which holds the dialog only by a WeakReference. Each of these slots takes one listener or
 * message; setting another while one is held throws IllegalStateException, and a slot is freed by
 * passing null to its listener setter. Messages passed in are copied rather than kept. The show
 * listener is held aside and sent by show itself after super.show, and show and dismiss swallow
 * exceptions.
 */
package com.tencent.ilive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class SafeDialog extends Dialog {

    @Nullable
    public Message pendingShowMessage;

    @NonNull
    public final Handler listenersHandler;

    /**
     * Each flag marks its slot as taken; the cancel and dismiss flags are shared by the message
     * setter and the listener setter.
     */
    public boolean cancelMessageSet = false;
    public boolean dismissMessageSet = false;
    public boolean showMessageSet = false;

    public SafeDialog(Context context, int theme) {
        super(context, theme);
        // Handler() binds to the Looper of the constructing thread, so the dialog must be built on
        // a Looper thread and its listeners run there.
        listenersHandler = new ListenersHandler(this);
    }


    @Nullable
    public final Message copyMessage(@Nullable Message message) {
        if (message == null) {
            return null;
        }
        // A new Message outside the pool, so the dialog's copy stays separate from the caller's
        // even if that one is changed or recycled later; a Bundle in it is copied into a new
        // Bundle with the same entries.
        Message copy = new Message();
        copy.what = message.what;
        copy.arg1 = message.arg1;
        copy.arg2 = message.arg2;
        copy.obj = message.obj;
        copy.replyTo = message.replyTo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            copy.sendingUid = message.sendingUid;
        }
        Bundle data = message.getData();
        if (data != null) {
            copy.setData(new Bundle(data));
        }
        copy.setTarget(message.getTarget());
        // Messages carrying a Runnable callback are refused, so every stored message holds only
        // data and a target.
        if (message.getCallback() != null) {
            throw new IllegalArgumentException("SafeDialog can not support message which has Callback");
        }
        return copy;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCancelMessage(@Nullable Message msg) {
        // Even null is refused while the slot is taken; only setOnCancelListener(null) clears it.
        if (cancelMessageSet) {
            throw new IllegalStateException("Cancel Message is already taken and can not be replaced.");
        }
        msg = copyMessage(msg);
        super.setCancelMessage(msg);
        // A null message leaves the slot free for a later call.
        cancelMessageSet = null != msg;
    }

    @Override
    public void setDismissMessage(@Nullable Message msg) {
        if (dismissMessageSet) {
            throw new IllegalStateException("Dismiss Message is already taken and can not be replaced.");
        }
        msg = copyMessage(msg);
        super.setDismissMessage(msg);
        dismissMessageSet = null != msg;
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        if (null != listener) {
            if (cancelMessageSet) {
                throw new IllegalStateException("OnCancelListener is already taken and can not be replaced.");
            }
            Message msg = new Message();
            msg.setTarget(listenersHandler);
            // 1 selects the cancel branch in ListenersHandler; 0 is dismiss and 2 is show.
            msg.what = 1;
            msg.obj = listener;
            super.setCancelMessage(msg);
        } else {
            super.setCancelMessage(null);
        }
        cancelMessageSet = null != listener;
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        if (null != listener) {
            if (dismissMessageSet) {
                throw new IllegalStateException("OnDismissListener is already taken and can not be replaced.");
            }
            Message msg = new Message();
            msg.setTarget(listenersHandler);
            msg.what = 0;
            msg.obj = listener;
            super.setDismissMessage(msg);
        } else {
            super.setDismissMessage(null);
        }
        dismissMessageSet = null != listener;
    }

    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        if (null != listener) {
            if (showMessageSet) {
                throw new IllegalStateException("OnShowListener is already taken and can not be replaced.");
            }
            Message msg = new Message();
            msg.setTarget(listenersHandler);
            msg.what = 2;
            msg.obj = listener;
            // Not handed to the base class; show dispatches it itself.
            pendingShowMessage = msg;
        } else {
            pendingShowMessage = null;
        }
        showMessageSet = null != pendingShowMessage;
        // Clears any base show listener so that only dispatchPendingShow notifies.
        super.setOnShowListener(null);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the try block, so the show listener is dispatched even when super.show
        // threw.
        dispatchPendingShow();
    }

    public final void dispatchPendingShow() {
        if (null != pendingShowMessage) {
            // A copy is sent, so pendingShowMessage itself is never queued and can be sent again
            // on the next show.
            Message msg = Message.obtain(pendingShowMessage);
            msg.sendToTarget();
        }
    }


    private static final class ListenersHandler extends Handler {
        /**
         * Weak, so the handler does not keep the dialog alive; once the dialog is collected,
         * listeners receive null.
         */
        public WeakReference<DialogInterface> dialogRef;

        public ListenersHandler(Dialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ((OnDismissListener) msg.obj).onDismiss(dialogRef.get());
                    break;
                case 1:
                    ((OnCancelListener) msg.obj).onCancel(dialogRef.get());
                    break;
                case 2:
                    ((OnShowListener) msg.obj).onShow(dialogRef.get());
                    break;
            }
        }
    }
}
