package com.tencent.ilivesdk.domain.factory;

import androidx.lifecycle.Observer;

/**
 * Receives the result of a use case on the main thread while its lifecycle owner is active.
 */
public abstract class BaseObserver<T> implements Observer<T> {
}
