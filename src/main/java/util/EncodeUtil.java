package util;

import java.util.Base64;

/**
 * Byte step of the protocol's encoding of passwords, user ids and codes: Base64.
 */
public class EncodeUtil {

    public static byte[] Encode(byte[] source) {
        return Base64.getEncoder().encode(source);
    }

    public static byte[] Decode(byte[] source) {
        // Throws IllegalArgumentException on input that is not valid Base64.
        return Base64.getDecoder().decode(source);
    }
}
