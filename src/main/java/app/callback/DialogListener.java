package app.callback;

/**
 * Button of a single-button dialog.
 */
public interface DialogListener {
    /**
     * tag is the tag the dialog was shown under.
     */
    void onConfirm(String tag);
}
