/*
 * Builds a new 26-character ID from the current time and secure random bytes on every call.
 */
package com.velrilia.cyvalio.bdutil;

import java.security.SecureRandom;

/**
 * <p>描述：ULID 生成（请求头 etag）</p>
 * 26 Crockford base32 characters: 48-bit millisecond time (10 chars) + 80 random bits (16 chars).
 * Called on OkHttp threads; SecureRandom is thread-safe.
 */
public class ULID {

    private static final char[] ENCODING = "0123456789ABCDEFGHJKMNPQRSTVWXYZ".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String random() {
        char[] out = new char[26];
        long time = System.currentTimeMillis();
        for (int i = 9; i >= 0; i--) {
            // Fills the time characters from index 9 down, taking the low 5 bits each time. The
            // most significant bits therefore come first and IDs sort by time; 10 characters hold
            // 50 bits.
            out[i] = ENCODING[(int) (time & 0x1F)];
            time >>>= 5;
        }
        byte[] bytes = new byte[10];
        RANDOM.nextBytes(bytes);
        // 80 bits, read 5 bits at a time
        int bitIndex = 0;
        for (int i = 10; i < 26; i++) {
            int value = 0;
            for (int b = 0; b < 5; b++, bitIndex++) {
                // Reads bits most-significant first. Character 10 takes the top 5 bits of
                // bytes[0]; character 11 takes its low 3 bits plus the top 2 bits of bytes[1]. The
                // 16 characters use all 80 bits.
                int bit = (bytes[bitIndex / 8] >> (7 - bitIndex % 8)) & 1;
                value = (value << 1) | bit;
            }
            out[i] = ENCODING[value];
        }
        return new String(out);
    }
}
