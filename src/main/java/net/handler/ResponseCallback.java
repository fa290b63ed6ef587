package net.handler;

import java.util.Map;

import net.parser.DefaultJSONParser;

/**
 * Gets a parsed reply, or a failure, on the main thread.
 */
public interface ResponseCallback {
    /**
     * jsonMap is null when the reply could not be read or parsed.
     */
    void onResponse(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap);

    void onFailure(int errorCode, String message);
}
