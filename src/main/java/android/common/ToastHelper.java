/*
 * Shows a centered toast built from a custom layout, with the application singleton as its
 * context. The duration is chosen by measuring the message with the text view's paint. Text wider
 * than the screen minus 50dp and 24px gets the long duration.
 */
package android.common;

import android.MerchantApplication;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.selectmerchants.R;

import java.util.HashMap;

import util.DeviceUtils;
import util.StringUtils;

public class ToastHelper {

    public static HashMap cache = new HashMap();

    private static int getToastDuration(TextView inView, String pContent)
    {
        int duraion = Toast.LENGTH_SHORT;

        Paint toastTextViewPaint = inView.getPaint();
        if(toastTextViewPaint != null)
        {
            int screenWidth = DeviceUtils.getScreenSize(
                    MerchantApplication.getInstance().getResources().getDisplayMetrics())[0];
            // Example: on a 1080px-wide screen, if 50dp converts to 150px, the limit is 1080 - 150
            // - 24 = 906. Text measuring 1000px is then shown with LENGTH_LONG.
            int maxTextWidth =
                    screenWidth
                            - DeviceUtils.dpToPx(MerchantApplication.getInstance().getResources().getDisplayMetrics(), 50.0F)
                            - 12 - 12;

            // measureText gives the width of the whole string on one line, ignoring wrapping.
            float textWidth = toastTextViewPaint.measureText(pContent);
            if(textWidth > maxTextWidth)
            {
                duraion = Toast.LENGTH_LONG;
            }
        }

        return duraion;
    }

    public static void show(String content){
        // Empty content shows nothing.
        if(StringUtils.isEmpty(content)) return;
        Toast toast = new Toast(MerchantApplication.getInstance());
        View view = LayoutInflater.from(MerchantApplication.getInstance()).inflate(R.layout.common_toast, null);
        TextView msgTv = (TextView) view.findViewById(R.id.toast_message);
		msgTv.setText(content);
        toast.setView(view);
        toast.setDuration(getToastDuration(msgTv, content));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
