/*
 * Describes a member-rights payload as a nested tree. One office record holds channels, each
 * channel holds membership entries, and each entry may carry rule-level items and cost items. Cost
 * items in turn hold per-rule cost rows. Every nested data class implements Serializable, and each
 * scalar field is a nullable String, so values such as openAmt or costValue arrive as text.
 */
package com.elrazo.bonanza.model.data.member

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

/**
 * Binds BaseResponse's type parameter to MemberRightsInfo, so the payload this response carries is
 * that nested class.
 */
class MemberRightsResponse : BaseResponse<MemberRightsResponse.MemberRightsInfo>() {

    data class MemberRightsInfo (
            val code :String?,
            val msg :String?,
            val officeCode :String?,
            val officeName :String?,
            val channelList: MutableList<MemberChannelRightsInfo>

    ):Serializable

    data class MemberChannelRightsInfo(
            val channelCode: String?,
            val channelName: String?,
            val mbrList: MutableList<MemberMbrInfo>
    ):Serializable

    /**
     * Unlike channelList and mbrList, both list fields here are nullable, so an entry may carry no
     * rule or cost data.
     */
    data class MemberMbrInfo(
            val backImg: String?,
            val mbrCode: String?,
            val mbrName: String?,
            val detailImg: String?,
            val rgtRuleLevelList: MutableList<RuleLevelItemInfo>?,
            val costResponseInfoList: MutableList<RuleCostItemInfo>?,
            val openAmt: String?,
            val mbrLevel: String?,
            val buyRgtProf: String?,
            val status: String?
    ):Serializable

    data class RuleLevelItemInfo(
            val ruleCode: String?,
            val cfgValue: String?,
            val rgtUid: String?,
            val cfgName: String?,
            val ruleName: String?,
            val unitName: String?,//权益名称
            val completed: String?


    ):Serializable
    data class RuleCostItemInfo(
            val unitType: String?,
            val costRuleName: String?,
            val costValue: String?,
            val rgtRuleCostResponseList: MutableList<RgtRuleCostItem>?,
            val costUid: String?
    ):Serializable

    data class RgtRuleCostItem(
            val ruleCode: String?,
            val cfgValue: String?,
            val costValue: String?,
            val rgtUid: String?,
            val cfgName: String?,
            val costUid: String?,
            val ruleName: String?
    ):Serializable

    /**
     * Same shape as MemberChannelRightsInfo, except that mbrList holds a single MemberMbrInfo
     * rather than a list.
     */
    data class MemberChannel2Info(
            val channelCode: String?,
            val channelName: String?,
            val mbrList: MemberMbrInfo
    ):Serializable

}
