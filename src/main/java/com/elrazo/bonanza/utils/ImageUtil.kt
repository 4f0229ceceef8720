package com.elrazo.bonanza.utils

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore

object ImageUtil {

    /** 把图片存入系统相册，成功返回 true */
    fun saveBitmap(context: Context, bitmap: Bitmap): Boolean {
        return try {
            val title = "IMG_" + System.currentTimeMillis()
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, title, title) != null
        } catch (e: Exception) {
            false
        }
    }
}
