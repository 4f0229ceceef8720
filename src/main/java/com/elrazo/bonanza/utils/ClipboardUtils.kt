package com.elrazo.bonanza.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

object ClipboardUtils {

    fun copy(context: Context?, text: String?) {
        if (context == null) return
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
    }
}
