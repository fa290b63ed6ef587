/*
 * Manual-input link on the scan screen: it closes the scanner with result code 2 for the screen
 * that started it to read.
 */
package android.zxing;

import android.view.View;

class ManualInputClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    ManualInputClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(2);
        activity.finish();
    }
}
