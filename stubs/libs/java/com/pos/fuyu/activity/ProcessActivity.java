// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.activity): the vendor's card-reading screen, joined to the
// project's own card reader (com.vellevan.nfctool.NFCTool). It starts NFC, hands a tapped card's intent to NFCTool,
// pays the module's amount (fen) and reports the trade's result code to the PosPayListener. The trade service's
// address is the setting "vellevan.trade.ip" / "vellevan.trade.port" (system properties); unset, NFCTool's own.
// No PIN pad: the card is paid without a PIN.
package com.pos.fuyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.pos.fuyu.listener.PosPayListener;
import com.pos.fuyu.module.ResultModule;
import com.pos.fuyu.module.TradeModule;
import com.vellevan.interfaces.NFCToolListener;
import com.vellevan.model.Result;
import com.vellevan.model.TradeData;
import com.vellevan.nfctool.NFCTool;

public class ProcessActivity extends Activity implements NFCToolListener {
    private static PosPayListener posPayListener;
    private PosPayListener listener;
    private NFCTool nfcTool;
    private TextView status;
    private boolean paying;

    public static void setPosPayListener(PosPayListener listener) {
        posPayListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = posPayListener;
        posPayListener = null;
        status = new TextView(this);
        status.setGravity(Gravity.CENTER);
        setContentView(status);
        String ip = System.getProperty("vellevan.trade.ip");
        int port = Integer.getInteger("vellevan.trade.port", 0);
        nfcTool = ip == null ? NFCTool.getInstance(this) : NFCTool.getInstance(this, ip, port, port);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcTool.initNFC(this);
        if (paying || !nfcTool.getNFCStatus()) return;
        paying = true;
        TradeModule module = (TradeModule) getIntent().getSerializableExtra("module");
        final TradeData data = new TradeData();
        data.setAmount(module.getTranAmount());
        data.setOrderNo(module.getOrderCode());
        data.setMerNo(module.getMemberCode());
        // NFCTool waits for the card on the calling thread.
        Thread pay = new Thread(new Runnable() {
            @Override
            public void run() {
                nfcTool.pay(data);
            }
        });
        pay.setDaemon(true);
        pay.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        nfcTool.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        nfcTool.release();
    }

    @Override
    public void onNfcEnabled() {
        status.setText("请将银行卡贴近手机背面");
    }

    @Override
    public void onNfcDisabled() {
        report("01", "手机NFC未开启", false);
    }

    @Override
    public void onCardDetected() {
        status.setText("检测到银行卡");
    }

    @Override
    public void onWaitingCard() {
        status.setText("请将银行卡贴近手机背面");
    }

    @Override
    public void onReadingCard() {
        status.setText("正在读卡，请勿移开银行卡");
    }

    @Override
    public void onReSwipeCard() {
        status.setText("读卡失败，请重新贴卡");
    }

    @Override
    public void onReadCardSuccess(String cardNo) {
        status.setText("卡号 " + cardNo);
    }

    @Override
    public void onTrading() {
        status.setText("交易处理中");
    }

    @Override
    public void onTradeResult(final Result result, Result.TradeType tradeType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                report(result.getRespCode(), result.getRespMsg(), "00".equals(result.getRespCode()));
            }
        });
    }

    @Override
    public String onInputPin(String cardNo) {
        return "";
    }

    private void report(String code, String msg, boolean success) {
        if (listener != null) {
            if (success) listener.success(code, msg, new ResultModule());
            else listener.fail(code, msg);
        }
        listener = null;
        finish();
    }
}
