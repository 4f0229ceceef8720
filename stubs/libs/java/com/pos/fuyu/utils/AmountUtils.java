// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.utils): amounts between fen and yuan.
package com.pos.fuyu.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class AmountUtils {
    private AmountUtils() {
    }

    /** "1234" fen gives "12.34" yuan; text that is no number is returned unchanged. */
    public static String changeF2Y(Context context, String fen) {
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return fen;
        }
    }

    /** "12.34" yuan gives "1234" fen; null when the text is no number. */
    public static String changeY2F(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
