/*
 * Receives the outcome of a backend request: the reply body, or the message of a failed call.
 */
package com.EldaLio.net.http.callback;

public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(String errorMsg);
}
