package net.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.apache.http.HttpEntity;

import net.listener.RequestListener;
import net.parser.DefaultJSONParser;

import util.Logger;
import util.StreamUtils;

/**
 * Reads and parses a reply on the request thread, then hands it to the callback on the main
 * thread, since every listener behind it touches views. A reply that can't be read arrives as a
 * null map.
 */
public class ResponseHandler implements RequestListener {

    private final ResponseCallback callback;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ResponseHandler(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpEntity entity, Object requestCallback) {
        // This stays null if reading or parsing throws. The callback still runs, so listeners must
        // handle a null map.
        Map<String, DefaultJSONParser.JSONDataHolder> map = null;
        try {
            map = DefaultJSONParser.parse(StreamUtils.readToString(entity.getContent()));
        } catch (Exception e) {
            Logger.logError(this, "reply not read: " + e);
        }
        // A final copy is needed because the anonymous Runnable cannot capture map, which is
        // reassigned above.
        final Map<String, DefaultJSONParser.JSONDataHolder> jsonMap = map;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(jsonMap);
            }
        });
    }

    @Override
    public void onError(final int errorCode, final String message, Object requestCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(errorCode, message);
            }
        });
    }
}
