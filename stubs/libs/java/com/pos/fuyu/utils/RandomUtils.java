// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.utils): random keys.
package com.pos.fuyu.utils;

import java.security.SecureRandom;

public final class RandomUtils {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtils() {
    }

    public static String getRandomNumbersAndLetters(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return sb.toString();
    }
}
