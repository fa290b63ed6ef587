/*
 * Click listener that empties the other-charges amount input of VerifyCodeConfirmActivity by
 * setting its text to an empty string.
 */
package android.view;

class VerifyCodeClearListener implements View.OnClickListener {
    final VerifyCodeConfirmActivity activity;

    VerifyCodeClearListener(VerifyCodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.otherChargesEdit.setText("");
    }
}
