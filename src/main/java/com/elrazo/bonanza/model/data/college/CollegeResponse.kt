/*
 * Types a BaseResponse payload as CollegeInfo, which holds two string lists.
 */
package com.elrazo.bonanza.model.data.college

import com.elrazo.bonanza.model.data.base.BaseResponse

class CollegeResponse : BaseResponse<CollegeResponse.CollegeInfo>() {

    /**
     * Either list may be null, so check before iterating.
     */
    data class CollegeInfo(
        val collegeList: List<String>?,
        val questList: List<String>?
    )
}

/**
 * College 列表返回字段说明：
 * 英才学院-下载资源列表
 * 课程列表
 */
