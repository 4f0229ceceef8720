package com.vellevan.nfctool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.vellevan.api.TradeClient;
import com.vellevan.interfaces.NFCToolListener;
import com.vellevan.model.CardData;
import com.vellevan.model.Result;
import com.vellevan.model.TradeData;
import com.vellevan.model.UserInfo;
import com.vellevan.util.Doto;
import com.vellevan.util.EncryptUtil;

import java.text.DecimalFormat;

public class NFCTool {
	private static NFCTool nfcTool = null;
	private NFCToolListener listener;
	private Activity activity;
	private NfcAdapter adapter;
	private String ip;
	private int port1, port2;
	private volatile Tag tag;
	private volatile boolean release;
	private boolean nfcStatus;

	public NFCTool() {
	}

	public NFCTool(String ip, int port1, int port2) {
		this.ip = ip;
		this.port1 = port1;
		this.port2 = port2;
	}

	public static NFCTool getInstance(NFCToolListener listener, String ip,
			int port1, int port2) {
		if (listener == null)
			return null;
		if (NFCTool.nfcTool == null)
			NFCTool.nfcTool = new NFCTool(ip, port1, port2);
		NFCTool.nfcTool.ip = ip;
		NFCTool.nfcTool.port1 = port1;
		NFCTool.nfcTool.port2 = port2;
		NFCTool.nfcTool.release = false;
		NFCTool.nfcTool.listener = listener;
		return NFCTool.nfcTool;
	}

	public static NFCTool getInstance(NFCToolListener listener) {
		if (listener == null)
			return null;
		if (NFCTool.nfcTool == null)
			NFCTool.nfcTool = new NFCTool();
		NFCTool.nfcTool.listener = listener;
		NFCTool.nfcTool.release = false;
		return NFCTool.nfcTool;
	}

	public static NFCTool getInstance() {
		if (NFCTool.nfcTool == null)
			NFCTool.nfcTool = new NFCTool();
		NFCTool.nfcTool.release = false;
		return NFCTool.nfcTool;
	}

	private String getHttpUrl(int type) {
		String url;
		if (type == 1) {
			if (CardUtil.isEmpty(ip))
				url = "https://mposer.payment.example/gate";
			else
				url = "http://" + ip + ":" + port1 + "/gate";
			return url;
		}
		if (CardUtil.isEmpty(ip))
			url = "https://sdkpos.payment.example";
		else
			url = "http://" + ip + ":" + port2;
		return url;
	}

	public boolean checkIsNFCEnable(Context context) {
		adapter = NfcAdapter.getDefaultAdapter(context);
		if (adapter == null)
			return false;
		return adapter.isEnabled();
	}

	@SuppressLint("MissingPermission")
	public void initNFC(Activity activity) {
		release = false;
		this.activity = activity;
		IntentFilter[] intentFilters = new IntentFilter[] {
				new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
				new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED) };
		Intent intent = new Intent(activity, activity.getClass())
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0,
				intent, 0);

		adapter = NfcAdapter.getDefaultAdapter(activity);

		if (adapter != null && adapter.isEnabled()) {
			adapter.enableForegroundDispatch(activity, pendingIntent,
					intentFilters, null);
			runOnUiThread(NfcEvent.Type.NFCEnable, null, null);
			nfcStatus = true;
		} else {
			runOnUiThread(NfcEvent.Type.NFCDisable, null, null);
			nfcStatus = false;
		}

	}

	public boolean getNFCStatus() {
		if (adapter == null)
			return false;
		return adapter.isEnabled();
	}

	public void onNewIntent(Intent intent) {
		String action = intent.getAction();
		if (action.equals(NfcAdapter.ACTION_TAG_DISCOVERED)
				|| action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
			tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			runOnUiThread(NfcEvent.Type.CardDetect, null, null);
		}
	}

	public void release() {
		release = true;
		tag = null;
	}

	public void queryBalance(TradeData o) {
		if (TradeClient.checkQueryBalance(o, this, listener))
			startTrade(o, Result.TradeType.QueryBalance);
	}

	public void pay(TradeData o) {
		if (TradeClient.checkPay(o, this, listener))
			startTrade(o, Result.TradeType.Pay);
	}

	public void getCardNo() {
		startTrade(new TradeData(), Result.TradeType.GetCardNo);
	}

	private void startTrade(TradeData o, Result.TradeType operation) {
		if (!nfcStatus) {
			Result result = new Result();
			result.setRespCode("01");
			result.setRespMsg("手机NFC未开启");
			runOnUiThread(NfcEvent.Type.TradeResult, result, operation);
			return;
		}
		String amount = o.getAmount();
		if (operation == Result.TradeType.QueryBalance || operation == Result.TradeType.GetCardNo) {
			amount = "1";
		}
		if (amount.length() != 12) {
			DecimalFormat df = new DecimalFormat("000000000000");
			amount = df.format(Double.parseDouble(amount));
		}
		o.setAmount(amount);
		String cn = null;
		String es = null;
		String cs = null;
		String tk = null;
		String icd = null;
		runOnUiThread(NfcEvent.Type.WaitingCard, null, null);
		Doto doto = null;
		while (true) {
			tag = null;
			if (release)
				break;
			try {
				while (tag == null && !release)
					Thread.sleep(300);
				if (release)
					break;
				runOnUiThread(NfcEvent.Type.ReadingCard, null, null);
				TlvData tlvData = null;
				tlvData = new EmvReader(tag, new TlvData()).readCard(amount);
				if (tlvData == null || tlvData.status == false) {
					runOnUiThread(NfcEvent.Type.ReSwipeCard, null, null);
					continue;
				}

				doto = EncryptUtil.ge(tlvData.getHM(), new Doto());
				cn = doto.getCn();
				Result result = new Result();
				result.setCardNo(cn);
				runOnUiThread(NfcEvent.Type.ReadCardSuccess, result, null);
				break;
			} catch (Exception error) {
				error.printStackTrace();
				runOnUiThread(NfcEvent.Type.ReSwipeCard, null, null);
			}
		}

		if (doto == null)
			return;
		new CardData();
		if (operation == Result.TradeType.GetCardNo) {
			cn = doto.getCn();
			Result result = new Result();
			result.setRespCode("00");
			result.setRespMsg("成功");
			result.setCardNo(cn);
			runOnUiThread(NfcEvent.Type.TradeResult, result, operation);
			return;
		}
		// input pin
		cn = doto.getCn();
		String pin = listener.onInputPin(cn);
		if (pin == null)
			return;
		if (!CardUtil.isEmpty(pin)) {
			doto.setPin(EncryptUtil.en(pin));
		}

		cn = doto.getCn();
		cs = doto.getCs();
		es = doto.getEd();
		tk = doto.getTk();
		icd = doto.getIcd();
		String msg = String
				.format("cardSerilNo=%s,expire=%s,cardNo=%s,track2=%s,55域=%s",
						cs, es, cn, tk, icd);
		runOnUiThread(NfcEvent.Type.Trading, null, null);
		TradeClient.trade(o, doto, operation, this, this.getHttpUrl(2));
	}

	public Result queryTradeResult(TradeData t) {
		Result result = new Result();
		try {
			result = TradeClient.queryTradeResult(t, this.getHttpUrl(2));
		} catch (Exception exception) {
			exception.printStackTrace();
			result.setRespCode("FF");
			result.setRespMsg("失败");
		}
		return result;
	}

	public Result queryTradeList(TradeData t) {
		Result result = new Result();
		try {
			result = TradeClient.queryTradeList(t, this.getHttpUrl(2));
		} catch (Exception exception) {
			exception.printStackTrace();
			result.setRespCode("FF");
			result.setRespMsg("失败");
		}
		return result;
	}

	public Result register(UserInfo userInfo) {
		Result result = new Result();
		try {
			result = TradeClient.register(userInfo, this.getHttpUrl(1));
		} catch (Exception exception) {
			exception.printStackTrace();
			result.setRespCode("FF");
			result.setRespMsg("失败");
		}
		return result;
	}

	public Result updateUserRate(UserInfo userInfo) {
		Result result = new Result();
		try {
			result = TradeClient.updateUserRate(userInfo, this.getHttpUrl(1));
		} catch (Exception exception) {
			exception.printStackTrace();
			result.setRespCode("FF");
			result.setRespMsg("失败");
		}
		return result;
	}

	public Result updateUserCardNo(UserInfo userInfo) {
		Result result = new Result();
		try {
			result = TradeClient.updateUserCardNo(userInfo, this.getHttpUrl(1));
		} catch (Exception exception) {
			exception.printStackTrace();
			result.setRespCode("FF");
			result.setRespMsg("失败");
		}
		return result;
	}

	public Result uploadSignature(TradeData r) {
		Result result = new Result();
		try {
			result = TradeClient.uploadSignature(r, this.getHttpUrl(1));
		} catch (Exception exception) {
			exception.printStackTrace();
			result.setRespCode("FF");
			result.setRespMsg("失败");
		}
		return result;
	}

	public Result getSignature(TradeData r) {
		Result result = new Result();
		try {
			result = TradeClient.getSignature(r, this.getHttpUrl(1));
		} catch (Exception exception) {
			exception.printStackTrace();
			result.setRespCode("FF");
			result.setRespMsg("失败");
		}
		return result;
	}

	public void runOnUiThread(NfcEvent.Type event, final Result result, final Result.TradeType tradeType) {
		Runnable run = null;
		if (event == NfcEvent.Type.NFCEnable) {
			run = new Runnable() {
				@Override
				public void run() {
					listener.onNfcEnabled();
				}
			};
		} else if (event == NfcEvent.Type.NFCDisable) {
			run = new Runnable() {
				@Override
				public void run() {
					listener.onNfcDisabled();
				}
			};
		} else if (event == NfcEvent.Type.CardDetect) {
			run = new Runnable() {
				@Override
				public void run() {
					listener.onCardDetected();
				}
			};
		} else if (event == NfcEvent.Type.WaitingCard) {
			run = new Runnable() {
				@Override
				public void run() {
					listener.onWaitingCard();
				}
			};
		} else if (event == NfcEvent.Type.ReadingCard) {
			run = new Runnable() {
				@Override
				public void run() {
					listener.onReadingCard();
				}
			};
		} else if (event == NfcEvent.Type.InputPin) {

		} else if (event == NfcEvent.Type.ReSwipeCard) {
			run = new Runnable() {
				@Override
				public void run() {
					listener.onReSwipeCard();
				}
			};
		} else if (event == NfcEvent.Type.ReadCardSuccess) {
			final String n = result.getCardNo();
			run = new Runnable() {
				@Override
				public void run() {
					listener.onReadCardSuccess(n);
				}
			};
		} else if (event == NfcEvent.Type.Trading) {
			run = new Runnable() {
				@Override
				public void run() {
					listener.onTrading();
				}
			};
		} else if (event == NfcEvent.Type.TradeResult) {
			run = new Runnable() {
				@Override
				public void run() {
					listener.onTradeResult(result, tradeType);
				}
			};
		}

		activity.runOnUiThread(run);
	}

}
