package com.elrazo.bonanza.utils

import java.io.File
import java.io.IOException

object FileUtil {

    /** 下载地址对应的本地文件名，即最后一个 "/" 之后的部分 */
    fun getFilePathFromUrl(url: String?): String = url?.substringAfterLast("/") ?: ""

    /** 把 srcPath 文件复制到 dirPath 目录下，文件名不变 */
    @Throws(IOException::class)
    fun copyFile(srcPath: String, dirPath: String) {
        val src = File(srcPath)
        if (!src.isFile) throw IOException("file not found: $srcPath")
        val dir = File(dirPath)
        if (!dir.exists() && !dir.mkdirs()) throw IOException("cannot create $dirPath")
        src.copyTo(File(dir, src.name), overwrite = true)
    }
}
