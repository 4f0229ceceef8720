// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.listener): the payment result callbacks.
package com.pos.fuyu.listener;

import com.pos.fuyu.module.ResultModule;

public interface PosPayListener {
    void success(String retCode, String retMsg, ResultModule result);

    void fail(String retCode, String retMsg);

    void onPermissionResult(int resultCode, String permission);
}
