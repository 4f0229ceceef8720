/*
 * Binds BaseResponse to a payload holding a code, a message and a nullable list of image URLs.
 */
package com.elrazo.bonanza.model.data.main

import com.elrazo.bonanza.model.data.base.BaseResponse

class WelcomeMouldResponse : BaseResponse<WelcomeMouldResponse.WelcomeMouldInfo>() {
    data class WelcomeMouldInfo(val code: String?,val msg: String?,val imgList:MutableList<ImgInfo>?)
    data class ImgInfo(val imgUrl: String?)
}
