/*
 * Nested data classes form a three-level tree, with businesses holding rights and rights holding
 * rule levels, and each class implements Serializable so the whole tree can be serialized.
 */
package com.elrazo.bonanza.model.data.member

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class BusRgtInfoResponse : BaseResponse<BusRgtInfoResponse.MemberRightsInfo>(){
    /**
     * Type argument for BaseResponse; its strings are nullable, but busInfoList is declared
     * non-null, so Kotlin callers can iterate it without a null check.
     */
    data class MemberRightsInfo(
        val code: String?,
        val msg: String?,
        val busInfoList: MutableList<BusInfoItem>
    ) : Serializable

    data class BusInfoItem(
        val busCode: String?,
        val busName: String?,
        val currentLevel: String?,
        val busRgtList: MutableList<BusRgtInfoItem>
    ) : Serializable

    /**
     * Amounts, levels and status arrive as nullable Strings, so callers must null-check and parse
     * them; only rgtRuleLevelList is non-null.
     */
    data class BusRgtInfoItem(
        val backImg: String?,
        val costValue: String?,
        val costDesc: String?,
        val detailImg: String?,
        val rgtRuleLevelList: MutableList<RgtRuleLevelItem>,
        val openAmt: String?,
        val busRgtLevel: String?,
        val busRgtHeadPhoURL: String?,
        val busRgtCode: String?,
        val busRgtName: String?,
        val buyRgtProf: String?,
        val status: String?
    ) : Serializable

    data class RgtRuleLevelItem(
        val ruleCode: String?,
        val cfgValue: String?,
        val unitName: String?,
        val rgtUid: String?,
        val cfgName: String?,
        val ruleName: String?,
        val completed: String?
    ) : Serializable
}
