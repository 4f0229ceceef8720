// Stand-in for the eID face SDK (com.eidlink.face.inter): the result callback the app implements.
package com.eidlink.face.inter;

public interface OnGetResultListener {
    void onSuccess(String result);

    void onFailed(String errorCode, String errorMessage);
}
