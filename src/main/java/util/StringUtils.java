/*
 * Small string helpers for price formatting, emptiness checks and lenient integer parsing.
 */
package util;

import java.util.Locale;

public class StringUtils {

    /**
     * 格式化
     *
     * @param value
     * @param withRMBSymbol
     * @return
     */
    public static String formatPrice(double value, boolean withRMBSymbol) {

        String  price;

        // Two decimals in the default locale, so 12.5 gives ￥12.50 or 12.50, with a comma
        // separator under locales that use one.
        if(withRMBSymbol){

            StringBuilder builder = new StringBuilder();
            builder.append("￥")
                    .append(String.format(Locale.getDefault(), "%.2f", value));

            price = builder.toString();
        }else {

            price = String.format(Locale.getDefault(), "%.2f", value);
        }

        return price;
    }

    public static boolean isEmpty(String text) {

        return text == null || text.length() == 0;
    }

    public static String nullToEmpty(String text) {
        if (isEmpty(text)) {
            return "";
        }

        return text;
    }

    /**
     * Returns -1 on any failure, including null, non-digits or overflow such as 2147483648, so an
     * input of "-1" looks like a failure.
     */
    public static int parseIntSafe(String str){

        int result = -1;

        try {
            result = Integer.valueOf(str);

        }catch (Exception ignored){}

        return result;
    }
}
