// Stand-in for LitePal (org.litepal): the save callback the app passes to SaveExecutor.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
