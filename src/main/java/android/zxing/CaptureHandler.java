/*
 * Main-thread handler of CaptureActivity: message 3035, which CaptureServiceCallback posts 2.5
 * seconds after a failed request, restarts the preview at once, and all other messages are passed
 * on untouched.
 */
package android.zxing;

import android.os.Handler;
import android.os.Message;

class CaptureHandler extends Handler {
    final CaptureActivity activity;

    CaptureHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // sent after a failed submission to resume scanning
            case 3035:
                activity.restartPreviewAfterDelay(0L);
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
