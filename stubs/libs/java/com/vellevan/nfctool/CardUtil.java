// Stand-in for the Vellevan NFC trade SDK (com.vellevan.nfctool): small card helpers (EMV AFL to READ RECORD commands).
package com.vellevan.nfctool;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public final class CardUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private CardUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** length hex digits */
    public static String randomHex(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(Integer.toHexString(RANDOM.nextInt(16)).toUpperCase());
        return sb.toString();
    }

    /** Each 4-byte AFL entry (SFI, first record, last record, count) gives one READ RECORD per record. */
    public static String[] aflToReadCommands(String afl) {
        List<String> commands = new ArrayList<>();
        byte[] data = HexUtil.fromHex(afl);
        for (int i = 0; i + 3 < data.length; i += 4) {
            int sfi = (data[i] & 0xFF) >> 3;
            for (int rec = data[i + 1] & 0xFF; rec <= (data[i + 2] & 0xFF); rec++) {
                commands.add(String.format("00B2%02X%02X00", rec, (sfi << 3) | 4));
            }
        }
        return commands.toArray(new String[0]);
    }
}
