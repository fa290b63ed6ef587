/*
 * Runs the QR scan screen. The camera opens once the preview surface exists; decoded results
 * arrive in handleResult, and a result that comes with a barcode image is sent as a verification
 * code in an order-detail request. While that request is pending, the submitting flag makes
 * handleResult ignore further results. CaptureServiceCallback clears the flag, and after an error
 * it posts a message that CaptureHandler turns into a preview restart. onResume and onPause pair
 * up opening and closing the camera and the decode handler, and surfaceReady records whether the
 * preview surface still exists across a pause. Tapping manual input ends the screen with result
 * code 2.
 */
package android.zxing;

import app.request.ServiceListener;
import app.request.impl.OrderDetailRequest;

import android.BaseActivity;
import android.ServiceSender;
import android.dialog.CtripDialogManager;
import android.dialog.CtripProcessDialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.zxing.camera.CameraManager;
import android.zxing.core.DecodeHandler;
import android.zxing.core.InactivityTimer;
import android.zxing.core.ViewfinderView;
import android.zxing.result.ResultHandler;

import com.ctrip.selectmerchants.R;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import enums.CtripDialogType;

import java.io.IOException;
import java.util.Collection;

import model.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder;

import pagebean.VerifyConfirmPageBean;

public final class CaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback {

    private static final String tag = CaptureActivity.class
            .getSimpleName();
    // 摄像头捕捉图片分析线程
    private DecodeHandler decodeHandler;

    // 二维码扫描特效
    private ViewfinderView viewfinder;

    private InactivityTimer inactivityTimer;
    // 摄像机管理
    private CameraManager cameraManager;

    private Collection decodeFormats;
    private String characterSet;
    // SurfaceView 是否已经初始化好
    private boolean surfaceReady;

    private TextView manualInputText;
    /**
     * A new bean is created for each submission and handed to the request; CaptureServiceCallback
     * forwards it to the confirm screen on success.
     */
    VerifyConfirmPageBean pageBean;
    /**
     * Set only when no tag_showprocess dialog already exists, so the callbacks check it for null
     * before dismissing it.
     */
    CtripProcessDialogFragment progressDialog;
    // 是否正在提交查询结果
    boolean submitting;

    private static ParsedResult parseResult(Result rawResult) {
        return ResultParser.parseResult(rawResult);
    }

    /**
     * Opens the camera driver on the surface and builds the decode handler if there is none. Open
     * failures are only logged and leave decodeHandler null, so restartPreviewAfterDelay then only
     * shows the viewfinder.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late second call while the camera is already open returns early, so the driver is
        // never opened twice.
        if (cameraManager.isOpen()) {
            Log.w(CaptureActivity.tag,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (decodeHandler == null) {
                decodeHandler = new DecodeHandler(this, decodeFormats,
                        characterSet, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(CaptureActivity.tag, ioe);
        } catch (RuntimeException e) {
            Log.w(CaptureActivity.tag, "Unexpected error initializing camera", e);
        }
    }

    /**
     * submitting is set first, so results decoded while the request is pending are dropped by
     * handleResult until a callback clears it.
     */
    private void submitResult(String result) {
        submitting = true;
        // An existing progress dialog with this tag is reused rather than stacked; in that case
        // progressDialog keeps its earlier value.
        if (getSupportFragmentManager().findFragmentByTag("tag_showprocess") == null) {
            CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                    CtripDialogType.PROGRESS, "tag_showprocess");
            // The dialog cannot be dismissed by the user, so it stays up until a service callback
            // closes it.
            builder.setBackable(false).setSpaceable(false);
            builder.setDialogContext(getResources().getString(
                    R.string.verifycode_submit));
            progressDialog = (CtripProcessDialogFragment) CtripDialogManager
                    .showDialogFragment(getSupportFragmentManager(),
                            builder.creat(), null, this);
        }

        OrderDetailRequest service = new OrderDetailRequest();
        pageBean = new VerifyConfirmPageBean();
        service.setPageBean(pageBean);
        service.setVerificationCode(result);
        ServiceSender.send(service, serviceCallback, this);
    }

    /**
     * Created in onCreate, before any submission can happen.
     */
    private ServiceListener serviceCallback;

    private void createServiceCallback() {
        serviceCallback = new CaptureServiceCallback(this);
    }

    /**
     * Main-thread handler that CaptureServiceCallback posts message 3035 to after a failed
     * request.
     */
    final Handler handler = new CaptureHandler(this);

    private void showViewfinder() {
        viewfinder.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the decode handler to restart the preview after delayMS milliseconds; without a decode
     * handler (paused, or the camera failed to open) only the viewfinder is made visible.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (decodeHandler != null) {
            decodeHandler.sendEmptyMessageDelayed(
                    R.id.restart_preview, delayMS);
        }
        showViewfinder();
    }

    public void handleResult(Result rawResult, Bitmap barcode) {
        // Every decoded result resets the inactivity timer, even when it is then ignored.
        inactivityTimer.onActivity();
        ResultHandler resultHandler = new ResultHandler(
                parseResult(rawResult));
        if (!submitting) {
            // Results without a barcode bitmap are only logged and never submitted.
            if (barcode == null) {
                Log.i("qrscan", "rawResult.getBarcodeFormat().toString():"
                        + rawResult.getBarcodeFormat().toString());
                Log.i("qrscan", "resultHandler.getType().toString():"
                        + resultHandler.getType().toString());
                Log.i("qrscan", "resultHandler.getDisplayContents():"
                        + resultHandler.getDisplayContents());
            } else {
                // The displayed contents of the parsed result are sent as the verification code.
                submitResult(resultHandler.getDisplayContents().toString());
            }
        }
    }

    public ViewfinderView getViewfinder() {
        return viewfinder;
    }

    public Handler getDecodeHandler() {
        return decodeHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void refreshViewfinder() {
        viewfinder.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verfycode_qr_scan_layout);

        setTitleText(R.string.title_qr_scan);
        initTitleBar();
        manualInputText = (TextView) findViewById(R.id.manual_input_txt);
        manualInputText.setOnClickListener(new ManualInputClickListener(this));

        // The surface is not ready until surfaceCreated reports it.
        surfaceReady = false;
        inactivityTimer = new InactivityTimer(this);
        cameraManager = new CameraManager(getApplication());
        viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinder.setCameraManager(cameraManager);
        // The callback has to exist before submitResult can send a request.
        createServiceCallback();
    }

    @Override
    protected void onDestroy() {
        // The inactivity timer is shut down before the activity itself is torn down.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The decode handler is stopped and cleared before the camera driver closes; initCamera
        // builds a new one on the next resume.
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        inactivityTimer.onPause();
        cameraManager.closeDriver();
        // While the surface is not ready, this activity is removed as its callback; onResume adds
        // it again.
        if (!surfaceReady) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the handler forces initCamera to create a fresh decode handler.
        decodeHandler = null;
        showViewfinder();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceReady) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        inactivityTimer.onResume();
        // Reset after initCamera may already have used the previous value in the surfaceReady
        // branch.
        decodeFormats = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; the first such callback still goes on to initCamera.
        if (holder == null) {
            Log.e(CaptureActivity.tag,
                    "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag makes sure a repeated callback does not open the camera twice; initCamera
        // throws on a null holder.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
        // surface that no longer exists.
        surfaceReady = false;
    }
}
