/*
 * Static helpers that read device facts from Android (SDK level, model, screen size, Wi-Fi MAC)
 * and derive values from them, such as pixel sizes and a random identifier. No state is kept, so
 * calls may come in any order.
 */
package util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Random;
import java.util.UUID;

public class DeviceUtils {

    public static int getSdkInt() {

        return Build.VERSION.SDK_INT;
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative results to nearest: at density 1.5, 3 dp
     * gives 4.5 + 0.5 = 5 px, while 10 dp gives 15.5, truncated to 15.
     */
    public static int dpToPx(DisplayMetrics metrics, float dp) {

        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                metrics) + 0.5f);
    }

    /*
     * Create random string sequence
     * */
    private static String randomString(int length) {

        Random random = new Random();

        StringBuffer stringBuffer = new StringBuffer();

        String chars = "aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789";

        for (int i = 0; i < length; i++) {
            stringBuffer.append(
                    chars.charAt(
                            random.nextInt(chars.length())));
        }

        return stringBuffer.toString();
    }

    /**
     * Returns the empty string when the Wi-Fi service, its connection info or the MAC is absent;
     * otherwise the MAC with colons removed.
     */
    public static String getMacAddress(Context context) {
        String null_mac = "";
        WifiManager wifiMan = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        if(wifiMan == null){

            return null_mac;
        }

        WifiInfo wifiInfo = wifiMan.getConnectionInfo();

        if(wifiInfo == null) {

            return null_mac;
        }

        if(wifiInfo.getMacAddress() == null){

            return null_mac;
        }

        return wifiInfo.getMacAddress().replace(":", "");
    }

    public static int[] getScreenSize(DisplayMetrics metrics) {
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    /**
     * Gives 32 hex digits from a random UUID with hyphens stripped, followed by 8 characters from
     * randomString, 40 characters in all.
     */
    public static String createUniqueId() {

        UUID uuid = UUID.randomUUID();

        String uuid_string = uuid.toString().replace("-", "");

        return uuid_string + randomString(8);
    }

    public static String getModel() {

        String model = Build.MODEL;

        return model == null?"":model;
    }

}
