// Stand-in for the Vellevan NFC trade SDK (com.vellevan.util): plain EMV contactless commands over IsoDep
// (SELECT PPSE/AID, GPO, READ RECORD), BER-TLV parsing and card data extraction. The vendor's PIN key is
// not available, so no PIN block is made.
package com.vellevan.util;

import android.nfc.tech.IsoDep;

import com.vellevan.nfctool.HexUtil;

import java.util.HashMap;

public final class EncryptUtil {
    private static final String[] FIELD_55 = {"9F26", "9F27", "9F10", "9F37", "9F36", "95", "9A", "9C", "9F02",
            "5F2A", "82", "9F1A", "9F03", "9F33", "9F34", "9F35", "9F1E", "84", "9F09", "9F41"};

    private EncryptUtil() {
    }

    public static byte[] tr(IsoDep isoDep, byte[] command) {
        try {
            return isoDep.transceive(command);
        } catch (Exception e) {
            return null;
        }
    }

    /** GET PROCESSING OPTIONS with the PDOL values taken from the terminal data. */
    public static byte[] gp(String pdol, HashMap<String, String> data, IsoDep isoDep) {
        StringBuilder values = new StringBuilder();
        if (pdol != null) {
            int i = 0;
            while (i < pdol.length()) {
                int tagEnd = i + ((Integer.parseInt(pdol.substring(i, i + 2), 16) & 0x1F) == 0x1F ? 4 : 2);
                if (tagEnd + 2 > pdol.length()) break;
                String tag = pdol.substring(i, tagEnd);
                int len = Integer.parseInt(pdol.substring(tagEnd, tagEnd + 2), 16) * 2;
                String v = data.containsKey(tag) ? data.get(tag) : "";
                StringBuilder field = new StringBuilder(v.length() > len ? v.substring(0, len) : v);
                while (field.length() < len) field.append('0');
                values.append(field);
                i = tagEnd + 2;
            }
        }
        int n = values.length() / 2;
        String command = String.format("80A80000%02X83%02X", n + 2, n) + values + "00";
        return tr(isoDep, HexUtil.fromHex(command));
    }

    /** READ RECORD 1 with the given P2. */
    public static byte[] r(IsoDep isoDep, byte p2) {
        return tr(isoDep, new byte[]{0x00, (byte) 0xB2, 0x01, p2, 0x00});
    }

    /** SELECT by application id. */
    public static byte[] s(IsoDep isoDep, byte[] aid, int length) {
        byte[] command = new byte[6 + length];
        command[1] = (byte) 0xA4;
        command[2] = 0x04;
        command[4] = (byte) length;
        System.arraycopy(aid, 0, command, 5, length);
        return tr(isoDep, command);
    }

    /** SELECT of the contactless directory "2PAY.SYS.DDF01" (length bytes). */
    public static byte[] bf(IsoDep isoDep, int length) {
        byte[] name = "2PAY.SYS.DDF01".getBytes();
        return s(isoDep, name, Math.min(length, name.length));
    }

    public static int c(IsoDep isoDep) {
        try {
            if (!isoDep.isConnected()) isoDep.connect();
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int clo(IsoDep isoDep) {
        try {
            isoDep.close();
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** BER-TLV text to tag/value pairs; constructed tags are opened and their children added too. */
    public static HashMap<String, String> gh(String hex) {
        HashMap<String, String> map = new HashMap<>();
        parse(hex == null ? "" : hex.toUpperCase(), map);
        return map;
    }

    private static void parse(String hex, HashMap<String, String> map) {
        int i = 0;
        while (i + 4 <= hex.length()) {
            int first = Integer.parseInt(hex.substring(i, i + 2), 16);
            int j = i + 2;
            if ((first & 0x1F) == 0x1F) {
                while (j + 2 <= hex.length() && (Integer.parseInt(hex.substring(j, j + 2), 16) & 0x80) != 0) j += 2;
                j += 2;
            }
            if (j + 2 > hex.length()) return;
            String tag = hex.substring(i, j);
            int len = Integer.parseInt(hex.substring(j, j + 2), 16);
            j += 2;
            if (len > 0x80) {
                int bytes = len & 0x7F;
                if (j + bytes * 2 > hex.length()) return;
                len = Integer.parseInt(hex.substring(j, j + bytes * 2), 16);
                j += bytes * 2;
            }
            if (j + len * 2 > hex.length()) return;
            String value = hex.substring(j, j + len * 2);
            map.put(tag, value);
            if ((first & 0x20) != 0) parse(value, map);
            i = j + len * 2;
        }
    }

    public static String g57(HashMap<String, String> map) {
        return map.get("57");
    }

    public static String g38(HashMap<String, String> map) {
        return map.get("9F38");
    }

    public static String g4f(HashMap<String, String> map) {
        return map.get("4F");
    }

    public static String g80(HashMap<String, String> map) {
        return map.get("80");
    }

    public static String g94(HashMap<String, String> map) {
        return map.get("94");
    }

    /** Card number, sequence number, expiry, track 2 and field 55 from the read tags. */
    public static Doto ge(HashMap<String, String> map, Doto doto) {
        String track2 = map.get("57");
        if (track2 != null) track2 = track2.replaceAll("F+$", "");
        String pan = map.get("5A");
        if (pan != null) pan = pan.replaceAll("F+$", "");
        else if (track2 != null && track2.indexOf('D') > 0) pan = track2.substring(0, track2.indexOf('D'));
        doto.cn = pan;
        doto.cs = map.get("5F34");
        doto.ed = map.get("5F24");
        doto.tk = track2;
        StringBuilder icd = new StringBuilder();
        for (String tag : FIELD_55) {
            String v = map.get(tag);
            if (v != null) icd.append(tag).append(String.format("%02X", v.length() / 2)).append(v);
        }
        doto.icd = icd.toString();
        return doto;
    }

    /** The vendor PIN key is not available here: no PIN block. */
    public static String en(String pin) {
        return "";
    }
}
