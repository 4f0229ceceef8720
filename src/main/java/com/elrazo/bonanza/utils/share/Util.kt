package com.elrazo.bonanza.utils.share

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * 分享到微信时把缩略图转成字节数组
 */
object Util {

    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) bmp.recycle()
        return output.toByteArray()
    }

    fun bitmapToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray = bmpToByteArray(bmp, needRecycle)
}
