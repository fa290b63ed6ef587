/*
 * Status callback that closes the VerifyCodeConfirmActivity it holds when the operation reports
 * success; on failure nothing happens and the screen stays open.
 */
package android.view;

import app.callback.StatusListener;

class ActivityFinishListener implements StatusListener {
    final VerifyCodeConfirmActivity activity;

    ActivityFinishListener(VerifyCodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onSuccess(String message) {
        activity.finish();
    }
}
