/*
 * Reads an input stream to its end, decodes it as UTF-8 and closes it, even when reading throws.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static String readToString(InputStream is) throws IOException {
        String result;
        ByteArrayOutputStream os = null;
        try {
            int len;
            int buff_size = 1024;
            os = new ByteArrayOutputStream();
            byte[] buff = new byte[buff_size];

            while ((len = is.read(buff, 0, buff_size)) != -1) {
                os.write(buff, 0, len);
            }

            // Decoding once after all chunks are collected keeps multibyte characters that span a
            // 1024-byte boundary intact; an empty stream gives the empty string.
            result = new String(os.toByteArray(), "UTF-8");
        } finally {

            if (os != null) {
                os.close();
            }

            if (is != null) {
                is.close();
            }
        }

        return result;
    }

}
