/*
 * Static guard helpers: a null check that throws NullPointerException with the caller's message,
 * and a main-thread check that reports failure through an RxJava Observer instead of throwing.
 */
package com.tencent.misc.rxviews.internal;

import android.os.Looper;
import android.support.annotation.RestrictTo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Preconditions {
    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean checkMainThread(Observer<?> observer) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        // An Observer must receive onSubscribe before onError, so an empty disposable is handed
        // over first.
        observer.onSubscribe(Disposables.empty());
        observer.onError(new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
        return false;
    }

    private Preconditions() {
        throw new AssertionError("No instances.");
    }
}
