/*
 * Runs a payment flow from a host Activity. pay() first checks that NFC exists and is on, that
 * every TradeModule field is non-blank and that the network is up, then posts an encrypted query
 * to the server. The decrypted reply's checkFlag decides the next step: a face liveness check
 * (after runtime permissions), a daily-limit notice, or the amount confirmation dialog directly. A
 * passed face check posts a second encrypted request, and its passFlag gates the same dialog.
 * Confirming starts ProcessActivity with the TradeModule and hands it the listener, with every
 * step sharing one static Activity and one loading dialog.
 */
package com.pos.fuyu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eidlink.face.FaceSdkManager;
import com.eidlink.face.inter.OnGetResultListener;
import com.pos.fuyu.activity.ProcessActivity;
import com.pos.fuyu.http.CallBackUtil;
import com.pos.fuyu.http.HttpUrl;
import com.pos.fuyu.http.HttpUtil;
import com.pos.fuyu.listener.PosPayListener;
import com.pos.fuyu.module.TradeModule;
import com.pos.fuyu.utils.AmountUtils;
import com.pos.fuyu.utils.EncryUtil;
import com.pos.fuyu.utils.NetworkUtils;
import com.pos.fuyu.utils.PermissionUtil;
import com.pos.fuyu.utils.RandomUtils;
import com.pos.fuyu.utils.ResourceUtil;
import com.pos.fuyu.widgets.LoadingDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传入参数，Activity，还有封装的Bean,然后获取结果
 * Activity start -> 请求QUERY -> 检测
 */

public class PosTool {

    /**
     * Used for every dialog, toast, UI-thread post and Intent. Only the constructor sets it, so it
     * stays the Activity first passed to get() until unbind() drops the singleton and get() builds
     * a new one.
     */
    private static Activity mContext;

    /**
     * Tag for printLog output, which is only written when isDebug is true.
     */
    private static String TAG = "fy.pos.com";

    /**
     * Checked and requested as one group before the face SDK starts; when any is missing, the
     * whole array is requested again.
     */
    private static String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
    };

    /**
     * Used by both request paths in checkPermission, so every permission request from this tool
     * carries the same code.
     */
    public final int REQUEST_CODE_PERMISSIONS = 2;

    /**
     * Non-cancelable "加载中" spinner shown while a server request is in flight; built once per
     * instance from the Activity.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Defaults to false, so printLog writes nothing unless setDebug(true) is called.
     */
    boolean isDebug = false;

    private static PosTool posTool;

    /**
     * Private, so instances only come from get(), which keeps a single shared tool.
     */
    private PosTool(Activity activity) {
        mContext = activity;
        loadingDialog = new LoadingDialog.Builder(mContext)
                .setMessage("加载中")
                .setShowMessage(true)
                .setCancelable(false)
                .create();
    }

    /**
     * Lazily creates the instance on the first call. Later calls ignore the argument and return
     * the existing instance, so a different Activity only takes effect after unbind().
     */
    public static PosTool get(Activity activity) {
        if (posTool == null) {
            posTool = new PosTool(activity);
        }
        return posTool;
    }

    /**
     * Clears the singleton so the next get() builds a fresh instance with a new Activity and
     * dialog. After this, show() and dismiss() on the old instance skip the dialog through their
     * null checks.
     */
    public void unbind() {
        if (posTool != null) {
            posTool = null;
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * Whitespace-only counts as empty, e.g. "  " trims to length 0 and returns true.
     */
    public static boolean isEmptyString(String str) {
        return null == str || str.trim().length() == 0;
    }

    /**
     * Each gate shows its own message and returns without calling the listener. Only when all
     * three pass does the server query start.
     */
    public void pay(TradeModule tm, PosPayListener posPayListener) {
        //第一步：检测该设备是否支持NFC
        if (checkNFC()) {
            //第二步：检测传递参数是否有空对象
            if (checkParams(tm)) {
                //第三步：检测网络环境
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    //第四步：请求QUERY
                    checkQuery(tm, posPayListener);
                } else {
                    showTip("请去检测网络连接");
                }
            }
        }
    }

    /**
     * Posted to the UI thread so it can be called from the HTTP callbacks as well as from the main
     * thread.
     */
    private void show() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }
        });
    }

    private void dismiss() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends {"chMerCode": memberCode} encrypted with a fresh 32-character random string. A
     * successful reply moves on to checkIsStartFace, which picks face check, limit notice or
     * confirmation.
     */
    private void checkQuery(final TradeModule tm, final PosPayListener posPayListener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("chMerCode", tm.getMemberCode());
        String query = new JSONObject(map).toString();
        // Kept final because the callback must pass this same string to EncryUtil.decrypt for the
        // reply to this request.
        final String randomStr = RandomUtils.getRandomNumbersAndLetters(32);
        HashMap<String, String> params = EncryUtil.encrypt(query, randomStr);

        // Shown before the post. Each callback path ends in dismiss(), so the spinner closes on
        // failure, error code or parse error.
        show();

        HttpUtil.post(HttpUrl.CHECK_QUERY, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String message) {
                // A transport failure is only logged: the user gets no toast and the listener is
                // not called.
                printLog("CHECK_QUERY请求失败错误码=" + code + " ,错误信息=" + message);
                dismiss();
            }

            @Override
            public void onResponse(String response) {
                printLog("CHECK_QUERY请求=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when a key is missing; the catch logs it and
                    // dismiss() below still runs.
                    String resCode = jsonObject.getString("resCode");
                    String resMsg = jsonObject.getString("resMsg");
                    // Only "0000" proceeds. Decryption is applied to the whole response body, not
                    // to one field.
                    if ("0000".equals(resCode)) {
                        //请求成功，解密返回数据
                        String decrypt = EncryUtil.decrypt(response, randomStr);
                        printLog("CHECK_QUERY请求成功后的数据=" + decrypt);
                        checkIsStartFace(decrypt, tm, posPayListener);

                    } else {
                        showTip(resMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    printLog("CHECK_QUERY请求的异常信息=" + e.getMessage());
                }
                // Runs after the success branch, an error code or a JSONException alike.
                dismiss();
            }
        });
    }

    /**
     * Single route to the amount confirmation, reached both when no face check is required and
     * after a passed one.
     */
    private void nfcPaySDK(TradeModule tm, PosPayListener posPayListener) {
        //弹出金额确认框，确认后跳转到支付界面
        dialog(tm, posPayListener);
    }

    /**
     * Fields are checked in a fixed order and the first blank one stops the check with its own
     * toast. E.g. memberCode "M1" and systrace "" gives the serial-number toast and false, and
     * later fields are not looked at. A null tm throws NullPointerException at the first getter.
     */
    private Boolean checkParams(TradeModule tm) {
        if (isEmptyString(tm.getMemberCode())) {
            showTip("请检测商户号是否为空");
            return false;
        }
        if (isEmptyString(tm.getSystrace())) {
            showTip("请检测流水号是否为空");
            return false;
        }
        if (isEmptyString(tm.getTxnDate())) {
            showTip("请检测日期是否为空");
            return false;
        }
        if (isEmptyString(tm.getTxnTime())) {
            showTip("请检测时间是否为空");
            return false;
        }
        if (isEmptyString(tm.getTranAmount())) {
            showTip("请检测金额是否为空");
            return false;
        }
        if (isEmptyString(tm.getOrderCode())) {
            showTip("请检测订单号是否为空");
            return false;
        }
        if (isEmptyString(tm.getNetCode())) {
            showTip("请检测路由通道是否为空");
            return false;
        }
        if (isEmptyString(tm.getManufacturer())) {
            showTip("请检测手机厂商是否为空");
            return false;
        }

        if (isEmptyString(tm.getDeviceType())) {
            showTip("请检测手机型号是否为空");
            return false;
        }

        if (isEmptyString(tm.getSerialNum())) {
            showTip("请检测设备序列号是否为空");
            return false;
        }
        if (isEmptyString(tm.getLocation())) {
            showTip("请检测经纬度是否为空");
            return false;
        }
        if (isEmptyString(tm.getIp())) {
            showTip("请检测IP是否为空");
            return false;
        }
        if (isEmptyString(tm.getAdditionalInfo())) {
            showTip("请检测AdditionalInfo是否为空");
            return false;
        }
        return true;
    }

    /**
     * Public and posted to the UI thread, so callers on any thread can show a short toast through
     * the bound Activity.
     */
    public void showTip(final String tip) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * No adapter means no NFC hardware, shown with index 1, whose OK button does nothing. A
     * disabled adapter uses index 0, whose OK opens NFC settings. Both return false, so the user
     * must call pay() again after enabling NFC.
     */
    private Boolean checkNFC() {
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(mContext);
        if (mNfcAdapter == null) {
            showNfcTip(1, "当前设备不支持NFC");
        } else if (!mNfcAdapter.isEnabled()) {
            showNfcTip(0, "设备需要开启NFC");
        } else {
            return true;
        }
        return false;
    }

    /**
     * index selects the OK action: 0 launches the system NFC settings screen, any other value only
     * closes the dialog.
     */
    private void showNfcTip(final int index, final String msg) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mContext)
                        .setTitle("温馨提示")
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (index == 0) mContext.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                            }
                        })
                        .show();
            }
        });
    }

    private void printLog(String log) {
        if (isDebug) Log.d(TAG, log);
    }

    /**
     * checkFlag "1" goes to the permission check and face SDK, and "2" shows the daily-limit
     * notice. Any other value, e.g. "0", goes straight to the confirmation dialog. A missing
     * checkFlag throws JSONException, which is logged and ends the flow.
     */
    private void checkIsStartFace(String response, TradeModule tm, PosPayListener posPayListener) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String checkFlag = jsonObject.getString("checkFlag");
            if ("1".equals(checkFlag)) {
                checkPermission(tm, posPayListener);
            } else if ("2".equals(checkFlag)) {
                checkFaceCountOver();
            } else {
                nfcPaySDK(tm, posPayListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            printLog("是否要开启活体检测的异常=" + e.getMessage());
        }
    }

    /**
     * Only onHasPermission continues to the face SDK. Both denial callbacks request the full
     * PERMISSIONS array again, one after an explanation dialog and one directly.
     */
    private void checkPermission(final TradeModule tm, final PosPayListener posPayListener) {
        PermissionUtil.checkMorePermissions(mContext, PERMISSIONS, new PermissionUtil.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                startFaceSDK(tm, posPayListener);
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                showExplainDialog(permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PermissionUtil.requestMorePermissions(mContext, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtil.requestMorePermissions(mContext, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
            }
        });
    }

    /**
     * Shows a fixed message covering storage, camera and audio, whatever permission names are
     * passed in. The OK button runs the given listener.
     */
    private void showExplainDialog(String[] permission, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(mContext)
                .setTitle("申请权限")
                .setMessage("我们需要申请存储，相机，音频的权限，以确保当前功能的正常使用！")
                .setPositiveButton("确定", listener)
                .show();
    }

    /**
     * Public helper: "前往" opens this app's settings page via PermissionUtil, and "取消" just closes
     * the dialog.
     */
    public void showToAppSettingDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现刷脸功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PermissionUtil.toAppSetting(mContext);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    /**
     * The detection time is set before start() so it applies to this run. On success the SDK's
     * result string becomes the tokenId for the CHECK request.
     */
    private void startFaceSDK(final TradeModule tm, final PosPayListener posPayListener) {

        //开始活体检测
        FaceSdkManager.setDetectionTime(10);

        FaceSdkManager.start(mContext, new OnGetResultListener() {
            @Override
            public void onSuccess(String s) {
                printLog("活体刷脸成功 = " + s);
                // Network is checked again because the face capture takes time after the first
                // check in pay().
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    //请求CHECK
                    check(tm, posPayListener, s);
                } else {
                    showTip("请去检测网络连接");
                }
            }

            @Override
            public void onFailed(String s, String s1) {
                printLog("活体刷脸失败 = " + s);
                showScanFaceResult(s);
            }
        });

    }

    /**
     * Ends the flow with a notice; nothing further runs and the listener is not called.
     */
    private void checkFaceCountOver() {
        new AlertDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage("今日刷脸次数已达上限,请明天再试！")
                .setPositiveButton("确定", null)
                .show();
    }

    private void showScanFaceResult(final String errorCode) {
        new AlertDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage("刷脸失败")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        printLog("刷脸失败错误码 = " + errorCode);
                    }
                })
                .show();
    }

    /**
     * Builds a full-screen, non-outside-cancelable dialog whose layout, ids and styles are looked
     * up by name through ResourceUtil. Closing only dismisses it; confirming launches the payment
     * screen.
     */
    private void dialog(final TradeModule tradeModule, final PosPayListener posPayListener) {

        final Dialog dialog = new Dialog(mContext,
                ResourceUtil.getStyleId(mContext, "DialogTheme"));

        View view = mContext.getLayoutInflater().inflate(
                ResourceUtil.getLayoutId(mContext, "dialog_tip_layout"), null);
        ImageView mClose = (ImageView) view.findViewById(ResourceUtil
                .getId(mContext, "mClose"));
        // Bound to the "mMoney" view, which shows tranAmount converted by AmountUtils.changeF2Y
        // with "元" appended.
        TextView mOk = (TextView) view
                .findViewById(ResourceUtil.getId(mContext, "mMoney"));
        TextView mCommit = (TextView) view
                .findViewById(ResourceUtil.getId(mContext, "mCommit"));

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(ResourceUtil.getStyleId(mContext, "dialog_anim_style"));
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mOk.setText(AmountUtils.changeF2Y(mContext, tradeModule.getTranAmount()) + "元");
        dialog.show();

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The TradeModule travels as the "module" extra. FLAG_ACTIVITY_NEW_TASK starts
                // ProcessActivity in a new task.
                Intent intent = new Intent(mContext, ProcessActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("module", tradeModule);
                mContext.startActivity(intent);
                // The listener is set through a static setter because it cannot go in Intent
                // extras. startActivity only queues the launch, so this runs before
                // ProcessActivity starts.
                ProcessActivity.setPosPayListener(posPayListener);
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends chMerCode, orderCode and the face tokenId with the same encrypt/decrypt pairing,
     * spinner and dismiss pattern as checkQuery.
     */
    private void check(final TradeModule tm, final PosPayListener posPayListener, String token) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("chMerCode", tm.getMemberCode());
        map.put("orderCode", tm.getOrderCode());
        map.put("tokenId", token);
        String check = new JSONObject(map).toString();

        final String randomStr = RandomUtils.getRandomNumbersAndLetters(32);
        HashMap<String, String> params = EncryUtil.encrypt(check, randomStr);
        show();
        HttpUtil.post(HttpUrl.CHECK, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String message) {
                printLog("CHECK请求失败错误码=" + code + " ,错误信息=" + message);
                dismiss();
            }

            @Override
            public void onResponse(String response) {
                printLog("CHECK请求=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String resCode = jsonObject.getString("resCode");
                    String resMsg = jsonObject.getString("resMsg");
                    if ("0000".equals(resCode)) {
                        //请求成功，解密返回数据
                        String decrypt = EncryUtil.decrypt(response, randomStr);
                        printLog("CHECK请求成功后的数据= " + decrypt);
                        checkFaceMatchResult(decrypt, tm, posPayListener);
                    } else {
                        showTip(resMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    printLog("CHECK请求异常的信息=" + e.getMessage());
                }
                dismiss();
            }
        });
    }

    /**
     * passFlag, remark and similarity are all required. If remark or similarity is missing, the
     * JSONException stops the flow even when passFlag is "0". Only "0" leads to the confirmation
     * dialog.
     */
    private void checkFaceMatchResult(String response, TradeModule tm, PosPayListener posPayListener) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String passFlag = jsonObject.getString("passFlag");
            String remark = jsonObject.getString("remark");
            String similarity = jsonObject.getString("similarity");
            if ("0".equals(passFlag)) {
                //成功
                nfcPaySDK(tm, posPayListener);
            } else {
                showFaceMatchResult(passFlag, remark, similarity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The user sees a generic failure message; passFlag, remark and similarity are only logged
     * when OK is tapped with debug on.
     */
    private void showFaceMatchResult(final String passFlag, final String remark, final String similarity) {
        new AlertDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage("刷脸校验未通过")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        printLog("刷脸匹配passFlag= " + passFlag + " ,未通过原因remark = " + remark + " ,相似度similarity = " + similarity);
                    }
                })
                .show();
    }
}
