package net.listener;

import org.apache.http.HttpEntity;

/**
 * Receives a request's reply on the request thread; callback is the request's own callback field.
 */
public interface RequestListener {
    void onResponse(HttpEntity entity, Object callback);

    /**
     * ResponseHandler passes errorCode and message unchanged to ResponseCallback.onFailure.
     */
    void onError(int errorCode, String message, Object callback);
}
