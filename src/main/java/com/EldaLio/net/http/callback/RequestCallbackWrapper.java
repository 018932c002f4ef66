/*
 * Subscribes to one backend request and passes its reply body to the ResponseCallback, or the
 * message of a failed call (no connection, an HTTP error, a callback that threw) to onFailure.
 */
package com.EldaLio.net.http.callback;

import android.content.Context;

import rx.Subscriber;

public class RequestCallbackWrapper<T> extends Subscriber<T> {
    private final ResponseCallback<T> callback;

    /**
     * The flag and the context are taken as the presenters pass them; delivery needs neither.
     */
    public RequestCallbackWrapper(boolean flag, Context context, ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T result) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailure(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
