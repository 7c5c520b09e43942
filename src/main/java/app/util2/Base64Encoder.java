package app.util2;

/**
 * A bare-bones Base64 Encoder.
 */

public class Base64Encoder {

    /**
     * Index order A-Z, a-z, 0-9, '+', '/' gives each 6-bit value its standard Base64 character.
     */
    private static char[] ENCODE_TABLE = new char[64];
    private static byte[] DECODE_TABLE;

    static {
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c = (char)((int)c + 1)) {
            ENCODE_TABLE[i++] = c;
        }

        for (char c = 'a'; c <= 'z'; c = (char)((int)c + 1)) {
            ENCODE_TABLE[i++] = c;
        }

        for (char c = '0'; c <= '9'; c = (char)((int)c + 1)) {
            ENCODE_TABLE[i++] = c;
        }

        ENCODE_TABLE[i++] = '+';
        ENCODE_TABLE[i++] = '/';

        // Only ASCII is covered; -1 marks characters outside the alphabet.
        DECODE_TABLE = new byte[128];
        for (i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = (byte)-1;
        }
        for (i = 0; i < 64; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = (byte)i;
        }
    }

    /**
     * Encodes a byte array into Base64 format, using the standard Base64
     * extended chars set ([A-Z], [a-z], [0-9], +, /) and padding if necessary.
     *
     * @param data Byte will be encoded
     * @return Character array containing Base64 encoded data
     */
    public static char[] encode(byte[] data) {
        return encode(data, data.length);
    }

    public static char[] encode(byte[] data, int len) {
        // number of output characters without padding
        int outLen = (len * 4 + 2) / 3;
        char[] out = new char[((len + 2) / 3) * 4];
        int in = 0;
        int index = 0;
        while (in < len) {
            // Masking turns signed bytes into 0..255 before shifting.
            int b0 = 0xFF & (int) data[in++];
            // Bytes past the end read as 0; their characters fall beyond outLen and become
            // padding.
            int b1 = in < len ? 0xFF & (int) data[in++] : 0;
            int b2 = in < len ? 0xFF & (int) data[in++] : 0;
            int c0 = b0 >>> 2;
            int c1 = ((b0 & 3) << 4) | (b1 >>> 4);
            int c2 = ((b1 & 0xF) << 2) | (b2 >>> 6);
            int c3 = b2 & 0x3F;
            out[index++] = ENCODE_TABLE[c0];
            out[index++] = ENCODE_TABLE[c1];
            out[index] = index < outLen ? ENCODE_TABLE[c2] : '=';
            index++;
            out[index] = index < outLen ? ENCODE_TABLE[c3] : '=';
            index++;
        }
        return out;
    }

    public static String encodeString(String data) {
        // getBytes uses the platform default charset.
        return new String(encode(data.getBytes()));
    }

}
