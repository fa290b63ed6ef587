/*
 * Finishes the given activity once five minutes pass with no call to onActivity. onResume restarts
 * the countdown; onPause and shutdown cancel it.
 */
package android.zxing.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a scan.
 */
public final class InactivityTimer implements Runnable {
    private static final long DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    public void onActivity() {
        // Removing first keeps at most one pending finish, so each call pushes the deadline to
        // five minutes from now.
        handler.removeCallbacks(this);
        handler.postDelayed(this, DELAY_MS);
    }

    public void onPause() {
        handler.removeCallbacks(this);
    }

    public void onResume() {
        onActivity();
    }

    public void shutdown() {
        onPause();
    }

    @Override
    public void run() {
        activity.finish();
    }
}
