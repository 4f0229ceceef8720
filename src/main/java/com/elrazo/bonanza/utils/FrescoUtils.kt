/*
 * Wraps Fresco image loading for a SimpleDraweeView: each method turns a path or resource id into
 * a Uri, then either hands it straight to the view or builds a controller first. The blur and
 * resize methods install their own controller, which replaces whatever request the view held.
 * Nothing is shared between calls, and each call acts only on the view passed in.
 */
package com.elrazo.bonanza.utils

import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.Log
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder

object FrescoUtils {


    fun loadUriImage(path: String, iv: SimpleDraweeView) {
        iv.setImageURI(Uri.parse(path))
    }

    fun loadFileImage(path: String, iv: SimpleDraweeView) {
        iv.setImageURI(Uri.parse("file://$path"))
    }


    //直接加载本地资源
    fun loadResourceImage(i: Int, iv: SimpleDraweeView) {
        // The package name is fixed here, so i must be a resource id inside com.elrazo.bonanza.
        iv.setImageURI(Uri.parse("android.resource://com.elrazo.bonanza/$i"))
    }


    fun loadBlurredImage(path: String, iv: SimpleDraweeView) {
        // The postprocessor box-blurs the decoded bitmap with radius 10, repeated 10 times.
        // Passing the view's old controller lets Fresco reuse it instead of starting from scratch.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://$path"))
                .setPostprocessor(IterativeBoxBlurPostProcessor(10, 10)).build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(iv.controller)
                .setImageRequest(request)
                .build()
        iv.controller = controller
    }

    fun loadCustomerImage(simpleDraweeView: SimpleDraweeView, imagePath:String, targetWidth:Int){
        // The params object is read once here and written later in the callback, so the view must
        // already have layout params when this runs.
        val layoutParams = simpleDraweeView.layoutParams

        val listener = object :  BaseControllerListener<ImageInfo>(){
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                // Only the final image resizes the view. Intermediate images just log, and a
                // failure prints the stack trace and leaves the size unchanged.
                if (imageInfo == null) {
                    return
                }
                val originalWidth = imageInfo.width
                val originalHeight = imageInfo.height

                // 按目标宽度和图片尺寸调整控件高度
                layoutParams.width = targetWidth
                // The height keeps the image's aspect ratio at the target width: targetWidth 1080
                // with an 800x600 image gives 1080*600/800 = 810.
                layoutParams.height = ((targetWidth * originalHeight).toFloat() / originalWidth).toInt()
                simpleDraweeView.layoutParams = layoutParams
            }

            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                Log.d("TAG", "Intermediate image received")
            }

            override fun onFailure(id: String?, throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        val controller = Fresco.newDraweeControllerBuilder().setControllerListener(listener).setUri(Uri.parse(imagePath)).build()
        simpleDraweeView.controller = controller
    }
}
