/*
 * Models a paged list of shop items as the data of a BaseResponse, with SonMenuInfo holding page
 * counts, office and parent menu details and the list of SonMenuItemInfo entries.
 */
package com.elrazo.bonanza.model.data.home.share

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

/**
 * Passes SonMenuInfo as the type argument, so every member that BaseResponse declares with its
 * type parameter is typed as SonMenuInfo here.
 */
class PageBusShopListResponse : BaseResponse<PageBusShopListResponse.SonMenuInfo>() {

    /**
     * The item list is declared non-null, unlike every other reference in this class.
     */
    data class SonMenuInfo(
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val busShareUrl: String?,
        val officeCode: String?,
        val officeName: String?,
        val parentMenuName: String?,
        val busUid: String?,
        val busShopInfoVOList: List<SonMenuItemInfo>
    )

    /**
     * Every field is a nullable String, prices and profit amounts included, so callers must parse
     * any numbers themselves. Only items implement Serializable, so Java serialization can handle
     * a single item but not the SonMenuInfo wrapper.
     */
    data class SonMenuItemInfo(
        val menuImg: String?,
        val shareFlag: String?,
        val channelUid: String?,
        val sort : String?,
        val shopUid: String?,
        val typeCode: String?,
        val goodsAdv: String?,
        val busUid: String?,
        val busCode: String?,
        val clientType: String?,
        val goodsUrl: String?,
        val busRgtProfitAmt: String?,
        val busRgtProfitAmtStr: String?,
        val detailImg: String?,
        val goodsPrice: String?,
        val goodsPriceStr: String?,
        val goodsPriceDetailStr: String?,
        val totalProfitAmt: String?,
        val totalProfitAmtStr: String?,
        val upStatus: String?,
        val goodsName: String?,
        val channelCode: String?,
        val goodsDesc: String?,
        val isBest: String?,
        val isMainMenu: String?,
        val rgtName: String?,
        val rgtLevel: String?,
        val busRgtProfitAmtUnit: String?,
        val totalProfitAmtUnit: String?,
        val goodsPriceUnit: String?,
        val unitType: String?
    ): Serializable

}
