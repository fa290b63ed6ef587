/*
 * Runs the scan loop for the capture screen. The constructor sets the reader's hints, starts a
 * worker thread and asks the camera for one preview frame, which reaches the worker as DECODE. The
 * worker posts back DECODED with the result and a thumbnail, or NOT_FOUND, and this main-thread
 * handler then either hands the result to the activity or asks for the next frame.
 * quitSynchronously stops the preview and the worker, then drops queued messages.
 */
package android.zxing.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.zxing.CaptureActivity;
import android.zxing.camera.CameraManager;

import com.ctrip.selectmerchants.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Main-thread side of scanning: frames are decoded on a worker thread; a decoded code goes to the
 * activity, a frame without one asks the camera for the next frame.
 */
public final class DecodeHandler extends Handler {
    /**
     * DECODE goes to the worker; DECODED and NOT_FOUND come back here; restarting uses the
     * resource id restart_preview instead.
     */
    private static final int DECODE = 1;
    private static final int DECODED = 2;
    private static final int NOT_FOUND = 3;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread thread = new HandlerThread("decode");
    private final Handler decoder;

    public DecodeHandler(CaptureActivity activity, Collection<?> decodeFormats,
            String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                decodeFormats != null ? decodeFormats : EnumSet.of(BarcodeFormat.QR_CODE));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        thread.start();
        // getLooper() needs the thread already started, so start() comes first.
        decoder = new Decoder(thread.getLooper());
        cameraManager.startPreview();
        // Only one frame is requested at a time, and the next only after a miss or a restart, so a
        // successful scan stops the loop.
        cameraManager.requestPreviewFrame(decoder, DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODED) {
            Object[] decoded = (Object[]) message.obj;
            activity.handleResult((Result) decoded[0], (Bitmap) decoded[1]);
        } else if (message.what == NOT_FOUND) {
            cameraManager.requestPreviewFrame(decoder, DECODE);
        } else if (message.what == R.id.restart_preview) {
            cameraManager.requestPreviewFrame(decoder, DECODE);
            activity.refreshViewfinder();
        }
    }

    public void quitSynchronously() {
        cameraManager.stopPreview();
        thread.quit();
        try {
            // Joining the worker means no decode can post anything after this returns; any message
            // it already sent is then cleared.
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than swallowing it.
            Thread.currentThread().interrupt();
        }
        removeCallbacksAndMessages(null);
    }

    /** Runs on the decode thread. */
    void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = null;
        Result result = null;
        try {
            source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | RuntimeException e) {
            // no code in this frame
        } finally {
            // Clears state that decodeWithState keeps between frames, whether or not this frame
            // decoded.
            reader.reset();
        }
        if (result == null) {
            sendEmptyMessage(NOT_FOUND);
        } else {
            // Reached only on success, where source is sure to be set; a failure in its
            // constructor leaves result null and sends NOT_FOUND.
            Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(),
                    Bitmap.Config.ARGB_8888);
            obtainMessage(DECODED, new Object[] {result, bitmap}).sendToTarget();
        }
    }

    private final class Decoder extends Handler {
        Decoder(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }
}
