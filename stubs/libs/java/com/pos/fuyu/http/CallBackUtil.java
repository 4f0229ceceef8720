// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.http): HTTP callbacks.
package com.pos.fuyu.http;

public class CallBackUtil {
    public abstract static class CallBackString {
        public abstract void onFailure(int code, String message);

        public abstract void onResponse(String response);
    }
}
