/*
 * Converts bytes to two lower-case hex digits each, and hex text back to bytes.
 */
package util;

/**
 * Text step of the protocol's encoding: bytes as lower-case hex.
 */
public class ByteCodec {

    public static String toText(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns byte -1 into 255, so it prints "ff".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static byte[] toBytes(String text) {
        // An odd-length text drops its last character.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
