/*
 * Wraps Glide requests into an ImageView, each method fixing one set of options (scale type,
 * placeholder, caching, size or priority) and starting the load at once. Glide.with ties each
 * request to the given context's lifecycle. Two methods take a two-step path. loadLongImage first
 * decodes the full bitmap to measure it, then issues a second load into the view.
 * loadDownloadOnlyImage downloads the file, measures it with calculateScaleFactor and hands it to
 * a SubsamplingScaleImageView.
 */
package com.elrazo.bonanza.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.elrazo.bonanza.R
import java.io.File

object GlideUtils {


    /**
     * asBitmap forces a single static bitmap, so an animated source shows only one frame. The same
     * drawable is shown while loading and on failure.
     */
    fun loadBitmapImage(context: Context, path: String, imageView: ImageView) {
        Glide.with(context)
                .asBitmap()
                .load(path)
                .format(DecodeFormat.PREFER_ARGB_8888)//Bitmap.Config.ARGB_8888
                .fitCenter()//保持宽高比的前提下确保小于自定义大小
                .placeholder(R.drawable.home_icon_package)//占位符
                .error(R.drawable.home_icon_package)//错误
                .into(imageView)
    }

    fun loadCenterCropImage(context: Context, path: String, imageView: ImageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.home_icon_yqhb)//占位符
                .centerCrop()//确保图像占据目标视图的大小
                .dontAnimate()//不执行任何动画
                .into(imageView)
    }

    fun loadLongImage(context: Context, path: String, imageView: ImageView) {

        // SIZE_ORIGINAL in both dimensions makes Glide decode at full resolution so the real
        // height can be compared. This first load delivers to the SimpleTarget, not to imageView.
        Glide.with(context)
                .asBitmap()
                .load(path)
                .dontAnimate()
                .into(object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Example: a 1080x6000 image gets a full-width view 4096 px tall, and
                        // centerCrop trims the overflow. A 1080x3000 image keeps the view's
                        // existing size.
                        if (resource.height > 1024 * 4) {//高度超过4096时将控件高度限制为4096
                            val lp = imageView.layoutParams
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                            lp.height = 1024 * 4
                            imageView.layoutParams = lp
                            Glide.with(context)
                                    .load(path)
                                    .dontAnimate()
                                    .centerCrop()
                                    .into(imageView)
                        } else {//正常显示
                            Glide.with(context)
                                    .load(path)
                                    .dontAnimate()
                                    .centerCrop()
                                    .into(imageView)
                        }
                    }
                })
    }

    fun loadFitCenterImage(context: Context, path: String, imageView: ImageView) {
        val requestOptions = RequestOptions()
        // RequestOptions methods change the object they are called on, so fitCenter() here alters
        // requestOptions itself before it is applied.
        requestOptions.fitCenter()   //对于要求保持原始比例的情况
        Glide.with(context)
                .load(path)
                .apply(requestOptions)
                .placeholder(R.drawable.home_icon_yqhb)//占位符
                .error(R.drawable.home_icon_yqhb)//错误
                .into(imageView)
    }

    //placeholder() : 加载中的空白图片设置 强烈推荐使用
    //error()：加载出错的图片设置  强烈推荐使用
    fun loadPlaceholderAndError(context: Context, path: String, imageView: ImageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.home_icon_yqhb)//占位符
                .error(R.drawable.home_icon_yqhb)//错误
                .into(imageView)
    }

    fun loadPlaceholderWithError(context: Context, path: String, imageView: ImageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.home_icon_yqhb)//占位符
                .error(R.drawable.home_icon_yqhb)//错误
                .into(imageView)
    }

    //不要动画
    fun loadDontAnimate(context: Context, path: String, imageView: ImageView) {
        Glide.with(context)
                .load(path)
                .dontAnimate()
                .into(imageView)
    }

    fun loadResized(context: Context, path: String, imageView: ImageView,width: Int,height: Int) {
        Glide.with(context)
                .load(path)
                //按指定宽高加载
                .override(width,height)
                .dontAnimate()
                .into(imageView)
    }

    //居中剪切，不使用动画
    fun loadCenterCropDontAnimate(context: Context, path: String, imageView: ImageView) {
        Glide.with(context)
                .load(path)
                .dontAnimate()
                .centerCrop()
                .into(imageView)
    }

    //按比例适应，不使用动画
    fun loadFitCenterDontAnimate(context: Context, path: String, imageView: ImageView) {
        Glide.with(context)
                .load(path)
                .dontAnimate()
                .fitCenter()
                .into(imageView)
    }

    //跳过内存缓存
    fun loadSkipMemoryCache(context: Context, path: String, imageView: ImageView) {
        Glide.with(context)
                .load(path)
                .dontAnimate()
                .skipMemoryCache(true)
                .into(imageView)
    }

    //不缓存到sdcard中
    fun loadNoDiskCache(context: Context, path: String, imageView: ImageView) {
        Glide.with(context)
                .load(path)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView)
    }

    //默认以Normal优先级
    fun loadWithPriority(context: Context, path: String, imageView: ImageView,priority: Priority) {
        Glide.with(context)
                .load(path)
                .dontAnimate()
                .priority(priority)
                .into(imageView)
    }

    /**
     * CheckResult is suppressed because the value returned by downloadOnly is not kept; the target
     * receives the result instead.
     */
    @SuppressLint("CheckResult")
    fun loadDownloadOnlyImage(context: Context, path: String, imageView: SubsamplingScaleImageView) {
        Glide.with(context)
            .load(path)
            .downloadOnly(object : SimpleTarget<File>() {
                override fun onResourceReady(resource: File, transition: com.bumptech.glide.request.transition.Transition<in File>?) {
                    val filePath = resource.absolutePath
                    val scaleFactor = calculateScaleFactor(context, filePath)
                    // maxScale equals the starting scale, so the user cannot zoom in beyond it.
                    // The view state starts at that scale, with centre point (0,0) and orientation
                    // 0.
                    imageView.maxScale = scaleFactor
                    imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), ImageViewState(scaleFactor, PointF(0f, 0f), 0))
                }
            })
    }

    /**
     * Decodes the whole file only to read its size, then returns screen width divided by image
     * width. An undecodable file gives 1.0. DensityUtil.getScreenWH is read as width at index 0
     * and height at index 1.
     */
    fun calculateScaleFactor(context: Context, imagePath: String): Float {
        // 获取图片的宽高
        val bitmap = BitmapFactory.decodeFile(imagePath) ?: return 1.0f
        val screenWH = DensityUtil.getScreenWH(context)
        val screenWidth = screenWH[0]
        val screenHeight = screenWH[1]
        val imageWidth = bitmap.width
        val imageHeight = bitmap.height
        var scaleFactor = 1.0f

        // Every branch computes the same ratio: on a 1080x1920 screen, a 2160x3000 image gives 0.5
        // and a 540x800 image gives 2.0. Cases no branch matches keep 1.0, such as width 540 with
        // height exactly 1920.
        if (imageWidth > screenWidth && imageHeight > screenHeight) {
            // 图片宽高都大于屏幕宽高，根据宽度缩放
            scaleFactor = screenWidth * 1.0f / imageWidth
        } else if (imageWidth < screenWidth && imageHeight < screenHeight) {
            // 图片宽高都小于屏幕宽高，根据宽度放大
            scaleFactor = screenWidth * 1.0f / imageWidth
        } else if (imageWidth <= screenWidth && imageHeight > screenHeight) {
            // 图片宽度不大于屏幕宽度，高度大于屏幕高度，根据宽度放大
            scaleFactor = screenWidth * 1.0f / imageWidth
        } else if (imageWidth > screenWidth && imageHeight <= screenHeight) {
            // 图片宽度大于屏幕宽度，高度不大于屏幕高度，根据宽度缩放
            scaleFactor = screenWidth * 1.0f / imageWidth
        }

        return scaleFactor
    }

}
