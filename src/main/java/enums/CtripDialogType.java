package enums;

/**
 * PROGRESS shows a spinner, SINGLE one button, EXCUTE a positive and a negative button.
 */
public enum CtripDialogType {
    PROGRESS,
    SINGLE,
    /**
     * CtripBaseDialogFragment treats every type other than EXCUTE as single-button, unless
     * CtripDialogManager picks the progress fragment.
     */
    EXCUTE
}
