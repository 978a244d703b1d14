/*
 * Decides by reflection whether a callback method should run on the UI thread. Each check looks up
 * the public method on the callback's runtime class and returns false only when that method
 * carries OnNetThread. Overloads cover both WeReq.WeCallback and WeReq.Callback, whose onFailed
 * signatures differ.
 */
package com.webank.mbank.wehttp;

import java.io.IOException;
import java.lang.reflect.Method;

public class WeUtils {
    @Deprecated
    public static <T> boolean isSuccessOnUi(WeReq.WeCallback<T> callback) {
        try {
            // getMethod resolves against the runtime class, so when a subclass overrides the
            // method, the annotation on that override is the one checked.
            Method onSuccess = callback.getClass().getMethod("onSuccess", WeReq.class, Object.class);
            if (onSuccess.isAnnotationPresent(OnNetThread.class)) {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Deprecated
    public static <T> boolean isFailedOnUi(WeReq.WeCallback<T> callback) {
        try {
            // The older callback's onFailed takes two ints before the message, and the lookup must
            // match exactly or it falls back to true.
            Method onFailed = callback.getClass().getMethod("onFailed", WeReq.class, int.class, int.class, String.class, IOException.class);
            if (onFailed.isAnnotationPresent(OnNetThread.class)) {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static <T> boolean isFinishOnUi(WeReq.WeCallback<T> callback) {
        try {
            // onFinish takes no arguments, so this lookup matches regardless of the callback's
            // type parameter.
            Method onFinish = callback.getClass().getMethod("onFinish");
            if (onFinish.isAnnotationPresent(OnNetThread.class)) {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return true;
    }


    public static <T> boolean isSuccessOnUi(WeReq.Callback<T> callback) {
        try {
            Method onSuccess = callback.getClass().getMethod("onSuccess", WeReq.class, Object.class);
            if (onSuccess.isAnnotationPresent(OnNetThread.class)) {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static <T> boolean isFailedOnUi(WeReq.Callback<T> callback) {
        try {
            // Here the error kind is a WeReq.ErrType followed by an int, matching the newer
            // Callback's onFailed.
            Method onFailed = callback.getClass().getMethod("onFailed", WeReq.class, WeReq.ErrType.class, int.class, String.class, IOException.class);
            if (onFailed.isAnnotationPresent(OnNetThread.class)) {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static <T> boolean isFinishOnUi(WeReq.Callback<T> callback) {
        try {
            Method onFinish = callback.getClass().getMethod("onFinish");
            if (onFinish.isAnnotationPresent(OnNetThread.class)) {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return true;
    }
}
