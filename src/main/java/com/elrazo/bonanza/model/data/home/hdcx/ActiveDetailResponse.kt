/*
 * Models the payload of an activity detail query. BaseResponse's type parameter is bound to
 * ActivateDetailInfo, which holds office and activity codes, paging counts and a list of
 * DetailInfo rows.
 */
package com.elrazo.bonanza.model.data.home.hdcx

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Declares no members of its own; it only fixes BaseResponse's generic argument to
 * ActivateDetailInfo.
 */
class ActiveDetailResponse:BaseResponse<ActiveDetailResponse.ActivateDetailInfo>(){

    /**
     * Paging counts are typed Int, but every amount in DetailInfo rows is a String, so callers
     * must parse those before doing arithmetic.
     */
    data class ActivateDetailInfo(
            val code: String,
            val msg: String,
            val officeCode: String,
            val activeCode: String,
            val totalCount: Int,
            val totalPage: Int,
            val resultList: List<DetailInfo>,
            val activeType: String
    )


    /**
     *
    "openAmt": 0,//开户量
    "openRewardAmt": 0,//开户奖励
    "openCnt": 0,//激励笔数
    "cntRewardAmt": 0,//激励奖励
    "type": "",//文档
    "totalAmt": 5000,//累计量
    "txnRewardAmt": 600,//交易量
    "remarks": "5000"
     */
    data class DetailInfo(
            val busName: String,
            val openAmt: String,
            val openRewardAmt: String,
            val openCnt: String,
            val cntRewardAmt:String,
            val type: String,
            val totalAmt:String,
            val txnRewardAmt: String,

            val remarks: String,

            val activeListURL: List<String>,
            val activeListdetailURL: List<String>

    )


}
