/*
 * Supplies images to a youth banner. An Int path is applied as a background resource, and a String
 * path is loaded through GlideUtils into an ImageView created with CENTER scaling.
 */
package com.elrazo.bonanza.view.home.adapter

import android.content.Context
import android.widget.ImageView
import com.elrazo.bonanza.utils.GlideUtils
import com.youth.banner.loader.ImageLoader

/**
 * @Deacription Glide加载图片
 */
class GlideImageLoader : ImageLoader() {

    override fun displayImage(context: Context?, path: Any?, view: ImageView?) {
        // Paths of any other type are ignored, so the view keeps whatever it showed before.
        when (path) {
            is Int -> {
                view?.setBackgroundResource(path)
            }
            is String -> {
                GlideUtils.loadBitmapImage(view!!.context, path, view)
            }
        }
    }

    override fun createImageView(context: Context?): ImageView {
        val imageView = ImageView(context)
        // CENTER centers the image in the view without scaling it.
        imageView.scaleType = ImageView.ScaleType.CENTER
        return imageView
    }
}
