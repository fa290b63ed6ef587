/*
 * Turns a string into text through EncodeUtil.Encode then ByteCodec.toText, and decode runs the
 * chain backwards; null or empty input yields null both ways.
 */
package util;

import java.io.UnsupportedEncodingException;

public class StringCodec {

    public static String encode(String source) {

        String encode = null;

        if(!StringUtils.isEmpty(source)){

            // getBytes() with no argument uses the platform default charset.
            encode = ByteCodec.toText(EncodeUtil.Encode(source.getBytes()));
        }

        return encode;
    }

    public static String decode(String source) {

        String decode = null;

        if(!StringUtils.isEmpty(source)){

            byte[] source_b = ByteCodec.toBytes(source);

            byte[] decode_b = EncodeUtil.Decode(source_b);

            try {

                return new String(decode_b,"utf-8");

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
                decode = null;
            }
        }

        return decode;
    }
}
