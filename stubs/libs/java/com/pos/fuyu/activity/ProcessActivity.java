// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.activity): the card-reading screen. Without the vendor's
// card reader it reports failure to the PosPayListener and closes, as on a phone without that reader.
package com.pos.fuyu.activity;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.pos.fuyu.listener.PosPayListener;

public class ProcessActivity extends Activity {
    private static PosPayListener posPayListener;

    public static void setPosPayListener(PosPayListener listener) {
        posPayListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PosPayListener listener = posPayListener;
        posPayListener = null;
        if (listener != null) {
            if (NfcAdapter.getDefaultAdapter(this) == null) listener.fail("01", "当前设备不支持NFC");
            else listener.fail("02", "未检测到读卡器");
        }
        finish();
    }
}
