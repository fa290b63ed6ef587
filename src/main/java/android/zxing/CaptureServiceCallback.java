/*
 * Handles the reply to the order-detail request that CaptureActivity.submitResult sends. Both
 * outcomes clear the submitting flag and close the progress dialog if one was created. An error
 * shows a toast and schedules a scan restart; success passes the page bean to
 * VerifyCodeConfirmActivity and closes the scanner.
 */
package android.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.VerifyCodeConfirmActivity;

import app.request.ServiceListener;

import enums.ServiceCode;

import util.StringUtils;

class CaptureServiceCallback implements ServiceListener {
    final CaptureActivity activity;

    CaptureServiceCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ServiceCode code) {

    }

    @Override
    public void onError(ServiceCode code, int status, String describe) {
        // Clearing the flag first lets handleResult accept new codes again.
        activity.submitting = false;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // An empty description is replaced by the activity's own message for this code and status.
        if (StringUtils.isEmpty(describe)) {
            activity.showToast(activity.getErrorMessage(code, status));
        } else {
            activity.showToast(describe);
        }
        // CaptureHandler turns message 3035 into a preview restart, which happens here 2500 ms
        // later.
        activity.handler.sendEmptyMessageDelayed(3035, 2500L);
    }

    @Override
    public void onSuccess(ServiceCode code) {
        activity.submitting = false;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        Intent intent = new Intent(activity,
                VerifyCodeConfirmActivity.class);
        Bundle bundle = new Bundle();
        // Same key that VerifyCodeServiceCallback uses when it passes the bean on to the finish
        // screen.
        bundle.putSerializable("pagebean_exchange_tag", activity.pageBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
