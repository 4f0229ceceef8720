package com.elrazo.bonanza.widgets

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONException
import org.json.JSONObject

/**
 * 原生与 H5 的 JS 桥。页面加载完成后注入 window.WebViewJavascriptBridge：
 * H5 用 callHandler 调用 registerHandler 注册的原生处理器，原生用 callHandler 调用 H5 注册的处理器。
 * 消息经 JS 接口 WVJBInterface 传给原生；H5 跳转 wvjbscheme://… 时重新注入桥。
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class WVJBWebViewClient(val webView: WebView?) : WebViewClient() {

    fun interface WVJBResponseCallback {
        fun callback(data: Any?)
    }

    fun interface WVJBHandler {
        fun request(data: Any?, callback: WVJBResponseCallback?)
    }

    private val handlers = HashMap<String, WVJBHandler>()
    private val responseCallbacks = HashMap<String, WVJBResponseCallback>()
    private var uniqueId = 0L
    /** 桥注入前发往 H5 的消息先排队，注入后再发 */
    private var startupQueue: MutableList<JSONObject>? = ArrayList()

    init {
        webView?.settings?.javaScriptEnabled = true
        webView?.addJavascriptInterface(BridgeInterface(), "WVJBInterface")
    }

    fun registerHandler(handlerName: String, handler: WVJBHandler) {
        handlers[handlerName] = handler
    }

    @JvmOverloads
    fun callHandler(handlerName: String, data: Any? = null, callback: WVJBResponseCallback? = null) {
        val message = JSONObject()
        message.put("handlerName", handlerName)
        if (data != null) message.put("data", data)
        if (callback != null) {
            val callbackId = "java_cb_" + (++uniqueId)
            responseCallbacks[callbackId] = callback
            message.put("callbackId", callbackId)
        }
        dispatch(message)
    }

    private fun dispatch(message: JSONObject) {
        val queue = startupQueue
        if (queue != null) {
            queue.add(message)
        } else {
            webView?.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" +
                    JSONObject.quote(message.toString()) + ");", null)
        }
    }

    private fun handleMessage(json: String) {
        val message = try {
            JSONObject(json)
        } catch (e: JSONException) {
            return
        }
        val responseId = message.optString("responseId")
        if (responseId.isNotEmpty()) {
            responseCallbacks.remove(responseId)?.callback(message.opt("responseData"))
            return
        }
        val callbackId = message.optString("callbackId")
        val callback = if (callbackId.isEmpty()) null else WVJBResponseCallback { data ->
            val response = JSONObject()
            response.put("responseId", callbackId)
            response.put("responseData", data ?: JSONObject.NULL)
            dispatch(response)
        }
        handlers[message.optString("handlerName")]?.request(message.opt("data"), callback)
    }

    private fun injectBridge() {
        webView?.evaluateJavascript(BRIDGE_JS, null)
        val queue = startupQueue
        startupQueue = null
        queue?.forEach { dispatch(it) }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null && url.startsWith(SCHEME)) {
            injectBridge()
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (startupQueue == null) startupQueue = ArrayList()
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        injectBridge()
    }

    private inner class BridgeInterface {
        @JavascriptInterface
        fun send(message: String?) {
            if (message == null) return
            webView?.post { handleMessage(message) }
        }
    }

    companion object {
        private const val SCHEME = "wvjbscheme://"

        private const val BRIDGE_JS = """(function(){
if (window.WebViewJavascriptBridge) return;
var handlers = {}, callbacks = {}, uid = 1;
function send(message, cb) {
  if (cb) { var id = 'js_cb_' + (uid++); callbacks[id] = cb; message.callbackId = id; }
  WVJBInterface.send(JSON.stringify(message));
}
window.WebViewJavascriptBridge = {
  registerHandler: function(name, handler) { handlers[name] = handler; },
  callHandler: function(name, data, cb) {
    if (typeof data == 'function') { cb = data; data = null; }
    send({handlerName: name, data: data}, cb);
  },
  _handleMessageFromJava: function(json) {
    var m = JSON.parse(json);
    if (m.responseId) {
      var c = callbacks[m.responseId];
      if (c) { delete callbacks[m.responseId]; c(m.responseData); }
      return;
    }
    var respond = m.callbackId ? function(d) { send({responseId: m.callbackId, responseData: d}); } : function() {};
    var h = handlers[m.handlerName];
    if (h) h(m.data, respond);
  }
};
var waiting = window.WVJBCallbacks;
delete window.WVJBCallbacks;
if (waiting) for (var i = 0; i < waiting.length; i++) waiting[i](window.WebViewJavascriptBridge);
var e = document.createEvent('Events');
e.initEvent('WebViewJavascriptBridgeReady');
document.dispatchEvent(e);
})();"""
    }
}
