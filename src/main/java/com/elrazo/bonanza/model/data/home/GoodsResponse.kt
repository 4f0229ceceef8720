/*
 * Binds BaseResponse to GoodsInfo, a page of goods with totals and a list of GoodsItemInfo items.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class GoodsResponse: BaseResponse<GoodsResponse.GoodsInfo>() {
    /**
     * Paging totals are non-null Ints.
     */
    data class GoodsInfo(
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val resultList: List<GoodsItemInfo>
    )
    /**
     * Serializable, unlike GoodsInfo, so an item can be Java-serialized alone; amounts and counts
     * are Strings that callers must parse, and remarks alone is non-null.
     */
    data class GoodsItemInfo(
        val channelCode: String?, //渠道号
        val channelName: String?, //渠道名称
        val productCode: String?, //商品代码
        val productName: String?, //商品名称
        val productType: String?, //商品类型
        val productNO: String?, //商品序号
        val unitAmt: String?, //面值
        val unitType: String?, //面值单位
        val buyMinCnt: String?, //最小购买数量
        val buyMaxCnt: String?, //最大购买数量
        val productLeftCnt: String?, //剩余库存数量
        val productSaleCnt: String?, //销售数量
        val productImgURL: String?, //商品图片URL
        val remarks: String //备注
    ) : Serializable
}
