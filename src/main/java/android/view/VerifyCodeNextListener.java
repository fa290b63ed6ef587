/*
 * Next-button listener that runs the activity's commission check and calls doConfirm only when
 * that check returns true; otherwise the click does nothing here.
 */
package android.view;

class VerifyCodeNextListener implements View.OnClickListener {
    final VerifyCodeConfirmActivity activity;

    VerifyCodeNextListener(VerifyCodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isValid = activity.validateCommission();
        if (isValid) {
            activity.doConfirm();
        }
    }
}
