package com.elrazo.bonanza.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * 上传前压缩图片：长边缩到 MAX_SIDE 以内，存为 JPEG 临时文件并返回其路径；
 * 不是可解码的图片时返回原路径。
 */
object NewBitmapUtils {

    private const val MAX_SIDE = 1280
    private const val QUALITY = 80

    fun compressImage(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return path
        var sample = 1
        while (maxOf(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        val decoded = BitmapFactory.decodeFile(path, options) ?: return path
        val side = maxOf(decoded.width, decoded.height)
        val bitmap = if (side > MAX_SIDE) {
            val scale = MAX_SIDE.toFloat() / side
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true)
        } else decoded
        val out = File.createTempFile("upload_", ".jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        if (bitmap !== decoded) bitmap.recycle()
        decoded.recycle()
        return out.absolutePath
    }

    fun compress(path: String?): String = compressImage(path)

    fun compressImageToFile(path: String?): String = compressImage(path)

    fun getNewImagePath(path: String?): String = compressImage(path)

    fun processImage(path: String?): String = compressImage(path)
}
