package com.obvadex.network.callback;

import com.obvadex.network.exception.ApiException;

/**
 * Hears how a request ended, on the main thread. T, the type argument of the subclass, is what
 * the envelope's data is parsed into.
 */
public abstract class SimpleCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);

    /**
     * Called after onSuccess.
     */
    public void onCompleteOk() {
    }
}
