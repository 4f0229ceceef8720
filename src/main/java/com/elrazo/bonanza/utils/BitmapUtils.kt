package com.elrazo.bonanza.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView

object BitmapUtils {

    /** 按屏幕宽度缩小采样后加载本地图片资源，避免大图占用过多内存 */
    fun loadLocalImage(context: Context, imageView: ImageView?, resId: Int) {
        if (imageView == null) return
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(context.resources, resId, options)
        val screenWidth = context.resources.displayMetrics.widthPixels
        var sample = 1
        while (screenWidth > 0 && options.outWidth / (sample * 2) >= screenWidth) {
            sample *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        val bitmap = BitmapFactory.decodeResource(context.resources, resId, options)
        if (bitmap != null) imageView.setImageBitmap(bitmap) else imageView.setImageResource(resId)
    }
}
