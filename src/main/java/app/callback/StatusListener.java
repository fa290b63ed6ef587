package app.callback;

/**
 * Positive (onSuccess) and negative (onFailure) buttons of a two-button dialog.
 */
public interface StatusListener {
    /**
     * Both calls receive the tag the dialog was shown under.
     */
    void onSuccess(String tag);

    void onFailure(String tag);
}
