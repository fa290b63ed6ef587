/*
 * Tests the QR scanner screen by handing Robolectric's shadow camera synthetic preview frames that
 * contain a drawn QR code. openScanner opens the scanner from code entry and fires surfaceCreated
 * on the preview's fake holder, after which the camera manager reports the camera open; camera
 * reaches that camera's shadow through the manager's field named camera.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VerifyCodeConfirmActivity;
import android.view.VerifyCodeEnterActivity;
import android.view.inputmethod.InputMethodManager;
import android.zxing.CaptureActivity;

import com.ctrip.selectmerchants.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

public class ScanTest extends AppTestBase {

    /** A 640x480 NV21 camera frame that shows a QR code of the text. */
    private static byte[] frameWithQrCode(String text) throws Exception {
        // The 300x300 code sits centred in the 640x480 frame: (640-300)/2 = 170 across and
        // (480-300)/2 = 90 down, which is what the bounds in the loop below use.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 is a full Y plane of 640*480 = 307200 bytes followed by the chroma bytes,
        // 640*480*3/2 = 460800 in total; filling with 128 makes the chroma neutral grey.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                boolean dark = x >= 170 && x < 470 && y >= 90 && y < 390 && code.get(x - 170, y - 90);
                // Only the Y plane is written: 0 for dark modules and 255 everywhere else, giving
                // a black-on-white code.
                frame[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    private static CaptureActivity openScanner(VerifyCodeEnterActivity enter) {
        click(enter, R.id.qr_scan_bar);
        CaptureActivity scanner = next(enter, CaptureActivity.class);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) scanner.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // Calls surfaceCreated on every registered callback, as the system would once the preview
        // surface is ready.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return scanner;
    }

    private static ShadowCamera camera(CaptureActivity scanner) {
        // The camera is a private field of the camera manager, so it is read by reflection and
        // wrapped in its ShadowCamera.
        return shadowOf((Camera) ReflectionHelpers.getField(scanner.getCameraManager(), "camera"));
    }

    @Test
    public void scannedCodeOpensItsOrderAndAnUnknownOneRestartsScanning() throws Exception {
        CaptureActivity scanner = openScanner(login("admin01", "abc123"));
        assertTrue(scanner.getCameraManager().isOpen());

        // An unknown code ends in the 核销码不存在 toast, meaning the verification code was not found;
        // the preview callback in place at that moment is kept so it can be compared later.
        camera(scanner).invokePreviewCallback(frameWithQrCode("99999999"));
        waitFor(() -> "核销码不存在".equals(toast()));
        Object asked = ReflectionHelpers.getField(camera(scanner), "previewCallback");
        advance(2500);
        // After advance(2500) a different preview callback must be set, which shows that scanning
        // was armed again.
        assertNotSame(asked, ReflectionHelpers.getField(camera(scanner), "previewCallback"));

        // A known code finishes the scanner and opens the confirm screen showing that code and its
        // amount formatted as ￥25.00.
        camera(scanner).invokePreviewCallback(frameWithQrCode("20000004"));
        waitFor(scanner::isFinishing);
        VerifyCodeConfirmActivity confirm = next(scanner, VerifyCodeConfirmActivity.class);
        assertEquals("20000004", text(confirm, R.id.verify_code_txt));
        assertEquals("￥25.00", text(confirm, R.id.order_money_txt));
    }

    @Test
    public void manualInputReturnsToTheCodeFieldWithTheKeyboard() {
        VerifyCodeEnterActivity enter = login("waiter01", "abc123");
        CaptureActivity scanner = openScanner(enter);
        // Manual input finishes the scanner with result code 2. The test hands that result back to
        // code entry itself, and 200 ms later the soft keyboard must be showing.
        click(scanner, R.id.manual_input_txt);
        assertTrue(scanner.isFinishing());
        assertEquals(2, shadowOf(scanner).getResultCode());

        shadowOf(enter).receiveResult(new Intent(enter, CaptureActivity.class), 2, null);
        advance(200);
        InputMethodManager keyboard = (InputMethodManager) enter.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }
}
