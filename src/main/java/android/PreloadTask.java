package android;

import android.content.Context;

import util.DeviceUtils;
import util.Logger;
import util.TaskExecutor;

/**
 * Runs first, on its own thread, while the config and the local database are still being set up:
 * it only warms what needs neither, the request thread pool.
 */
public class PreloadTask implements Runnable {

    private final Context context;

    public PreloadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Called only for its side effect of creating the pool.
        TaskExecutor.getInstance();
        // The context must not be null; its package name is read here.
        Logger.logDebug(this, "preloaded for " + context.getPackageName() + " on " + DeviceUtils.getModel());
    }
}
