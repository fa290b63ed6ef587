/*
 * Receives the outcome of a service request for VerifyCodeConfirmActivity and dismisses its
 * progress dialog in both cases. Errors are shown as an error dialog or a toast. On success the
 * activity's pageBean is passed to VerifyCodeFinishActivity and the confirm screen closes.
 */
package android.view;

import android.content.Intent;
import android.os.Bundle;

import app.request.ServiceListener;

import enums.ServiceCode;

import util.StringUtils;

class VerifyCodeServiceCallback implements ServiceListener {
    final VerifyCodeConfirmActivity activity;

    VerifyCodeServiceCallback(VerifyCodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ServiceCode code) {

    }

    @Override
    public void onError(ServiceCode code, int status, String describe) {
        activity.processDialog.dismiss();
        // Only status 111 from the verification-code verify call opens the error dialog; any other
        // code or status falls back to a toast.
        if (code == ServiceCode.eCTServiceCodeVerificationCodeVerify
                && status == 111) {
            activity.showErrorDialog(describe);
        } else {
            // An empty description from the service is replaced by the activity's own message for
            // this code and status.
            if (StringUtils.isEmpty(describe)) {
                activity.showToast(activity.getErrorMessage(code, status));
            } else {
                activity.showToast(describe);
            }
        }
    }

    @Override
    public void onSuccess(ServiceCode code) {
        activity.processDialog.dismiss();
        Intent intent = new Intent(activity, VerifyCodeFinishActivity.class);
        Bundle bundle = new Bundle();
        // The page bean travels under the key pagebean_exchange_tag, the same key
        // CaptureServiceCallback uses when it opens the confirm screen.
        bundle.putSerializable("pagebean_exchange_tag", activity.pageBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Finishing takes the confirm screen off the back stack, so going back from the finish
        // screen does not return to it.
        activity.finish();
    }
}
