package android.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the back camera: opened on the preview surface, and hands single preview frames (NV21) to a
 * handler.
 */
public final class CameraManager {
    private Camera camera;
    /**
     * Guards against starting or stopping the preview twice.
     */
    private boolean previewing;
    /**
     * The preview size is read once, when the camera opens, and then sent with every frame.
     */
    private int width;
    private int height;

    public CameraManager(Context context) {
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // The camera opens only once; a later call only binds the new surface.
        if (camera == null) {
            Camera opened = Camera.open();
            if (opened == null) {
                // Camera.open() returns null when the device has no back-facing camera.
                throw new IOException("No back-facing camera");
            }
            camera = opened;
            Camera.Size size = opened.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Reset so startPreview is not skipped after the camera is opened again.
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The pending callback is cleared first so no frame reaches the handler after the
            // stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next frame goes to the handler as the message, with the frame in obj and the preview
     * width and height in arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        // Does nothing unless previewing, so no message is ever sent and the decode loop stops.
        if (camera != null && previewing) {
            // The size is copied now so the callback does not read fields outside the lock.
            final int w = width;
            final int h = height;
            // A one-shot callback delivers one frame; each further frame must be requested again.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    handler.obtainMessage(message, w, h, data).sendToTarget();
                }
            });
        }
    }
}
