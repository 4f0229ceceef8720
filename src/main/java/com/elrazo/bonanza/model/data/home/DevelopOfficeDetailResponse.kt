/*
 * Typed response for an office's development details: BaseResponse carries
 * DevelopOfficeDetailInfo, which holds paging totals and a list of DevelopDetailItemInfo rows,
 * each describing a direct sub-office, its parent office, development date, mobile and status.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

/**
 * @desc 开发详情：机构
 */
class DevelopOfficeDetailResponse : BaseResponse<DevelopOfficeDetailResponse.DevelopOfficeDetailInfo>() {
    /**
     * Paging totals and the rows; resultList is non-null, unlike the nullable string fields.
     */
    data class DevelopOfficeDetailInfo(
            val code: String?,
            val msg: String?,
            val officeCode: String?,//机构号
            val developType: String?,
            val totalCount: Int,
            val totalPage: Int,
            val resultList: List<DevelopDetailItemInfo>
    )

    /**
     * Only the row class implements Serializable, not the outer info.
     */
    data class DevelopDetailItemInfo(
            val sonOfficeCode: String?,  //直属机构号
            val sonOfficeName: String?,  //直属机构名称
            val upOfficeCode: String?,  //上级机构号
            val upOfficeName: String?,  //上级机构名称
            val developDate: String?,  //开发时间
            val mobile: String?,  //手机号
            val status: String?

    ):Serializable
}
