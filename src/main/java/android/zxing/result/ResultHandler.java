package android.zxing.result;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * What a scanned code holds: its kind and its text.
 */
public final class ResultHandler {
    private final ParsedResult result;

    public ResultHandler(ParsedResult result) {
        this.result = result;
    }

    public ParsedResultType getType() {
        return result.getType();
    }

    public CharSequence getDisplayContents() {
        // The parsed result's display text, which can differ from the raw scanned text.
        return result.getDisplayResult();
    }
}
