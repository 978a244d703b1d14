/*
 * Extends Dialog so that a failed dismiss or show is printed instead of thrown. Cancel, dismiss
 * and show listeners reach the dialog through listenersHandler, which holds the dialog only by a
 * weak reference. Each listener is wrapped in a Message whose what code (0 dismiss, 1 cancel, 2
 * show) the handler switches on. Cancel and dismiss messages go to the framework Dialog, while the
 * show message is kept and sent after a successful show. The three flags make each slot single-use
 * until it is cleared with a null listener.
 */
package com.tencent.pe.helper;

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

/**
 * 解决AlertDialog Runtime Exception和AlertDialog hold住window泄漏
 */
public class SafeDialogHelper extends Dialog {
    /**
     * While true, setCancelMessage throws on any argument, null included, and setOnCancelListener
     * throws on a non-null listener; only setOnCancelListener(null) clears it.
     */
    public boolean cancelMessageSet = false;
    /**
     * Same rule for the dismiss slot: once set, only setOnDismissListener(null) clears it.
     */
    public boolean dismissMessageSet = false;
    /**
     * Mirrors whether pendingShowMessage is non-null after setOnShowListener.
     */
    public boolean showMessageSet = false;
    /**
     * Template message; sendShowMessage sends a copy of it, so it stays reusable for every later
     * show.
     */
    @Nullable
    public Message pendingShowMessage;
    @NonNull
    public final Handler listenersHandler;

    /**
     * The handler is built here, so it binds to the Looper of the thread constructing the dialog,
     * and listener callbacks run on that thread.
     */
    public SafeDialogHelper(Context context, int themeResId) {
        super(context, themeResId);
        listenersHandler = new ListenersHandler(this);
    }

    /**
     * Builds a new Message field by field, copying the data Bundle's mappings into a new Bundle
     * and sendingUid only on API 21 and later; null in gives null out. A message with a Runnable
     * callback is refused with IllegalArgumentException because the callback is not carried over.
     */
    @Nullable
    public final Message copyMessage(@Nullable Message src) {
        if (src == null) {
            return null;
        } else {
            Message dst = new Message();
            dst.what = src.what;
            dst.arg1 = src.arg1;
            dst.arg2 = src.arg2;
            dst.obj = src.obj;
            dst.replyTo = src.replyTo;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dst.sendingUid = src.sendingUid;
            }
            Bundle data;
            if ((data = src.getData()) != null) {
                dst.setData(new Bundle(data));
            }
            dst.setTarget(src.getTarget());
            if (src.getCallback() != null) {
                throw new IllegalArgumentException("SafeDialog can not support message which has Callback");
            } else {
                return dst;
            }
        }
    }

    /**
     * Any exception from the framework dismiss is printed and swallowed; the caller gets no
     * failure signal.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's message is copied before the framework keeps it; the flag is set only for a
     * non-null copy, so passing null while the slot is free leaves it free.
     */
    @Override
    public void setCancelMessage(@Nullable Message msg) {
        if (cancelMessageSet) {
            throw new IllegalStateException("Cancel Message is already taken and can not be replaced.");
        } else {
            msg = copyMessage(msg);
            super.setCancelMessage(msg);
            cancelMessageSet = msg != null;
        }
    }

    @Override
    public void setDismissMessage(@Nullable Message msg) {
        if (dismissMessageSet) {
            throw new IllegalStateException("Dismiss Message is already taken and can not be replaced.");
        } else {
            msg = copyMessage(msg);
            super.setDismissMessage(msg);
            dismissMessageSet = msg != null;
        }
    }

    /**
     * Wraps the listener in a what=1 message aimed at listenersHandler, which calls onCancel; null
     * clears both the framework message and the flag.
     */
    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        if (listener != null) {
            if (cancelMessageSet) {
                throw new IllegalStateException("OnCancelListener is already taken and can not be replaced.");
            }

            Message msg = new Message();
            msg.setTarget(listenersHandler);
            msg.what = 1;
            msg.obj = listener;
            super.setCancelMessage(msg);
        } else {
            super.setCancelMessage(null);
        }

        cancelMessageSet = listener != null;
    }

    /**
     * Same scheme as the cancel listener, with what=0 dispatched to onDismiss.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        if (listener != null) {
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
        dismissMessageSet = listener != null;
    }

    /**
     * The framework never holds this listener: super's listener is always cleared, and the what=2
     * message is sent from show instead.
     */
    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        if (listener != null) {
            if (showMessageSet) {
                throw new IllegalStateException("OnShowListener is already taken and can not be replaced.");
            }
            Message msg = new Message();
            msg.setTarget(listenersHandler);
            msg.what = 2;
            msg.obj = listener;
            pendingShowMessage = msg;
        } else {
            pendingShowMessage = null;
        }
        showMessageSet = pendingShowMessage != null;
        super.setOnShowListener(null);
    }

    @Override
    public void show() {
        // A failure in the framework show is printed and swallowed. The show message is sent only
        // when the framework show succeeds.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        sendShowMessage();
    }

    /**
     * Message.obtain copies the template, so each send consumes only the copy; with no listener
     * set this does nothing.
     */
    public final void sendShowMessage() {
        if (pendingShowMessage != null) {
            Message message = Message.obtain(pendingShowMessage);
            message.sendToTarget();
        }
    }

    /**
     * Calls the listener in obj with the dialog from dialogRef, which can be null once the dialog
     * has been collected; unknown what values are ignored.
     */
    private static final class ListenersHandler extends Handler {
        public WeakReference<DialogInterface> dialogRef;

        public ListenersHandler(Dialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    ((OnDismissListener)msg.obj).onDismiss(dialogRef.get());
                    break;
                case 1:
                    ((OnCancelListener)msg.obj).onCancel(dialogRef.get());
                    break;
                case 2:
                    ((OnShowListener)msg.obj).onShow(dialogRef.get());
            }
        }
    }


}
