/*
 * Models a response whose payload type, MemberRuleInfo, carries organisation and member codes plus
 * a list of RuleInfo entries, one per rank rule. Every field is a nullable string except
 * resultList, which is declared non-null and so always holds a list, possibly empty.
 */
package com.elrazo.bonanza.model.data.home.hysj

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * 功能描述: 职级资格详情
 */
class MemberRuleResponse : BaseResponse<MemberRuleResponse.MemberRuleInfo>() {
    /** 职级资格详情 **/
    data class MemberRuleInfo(
        /** 返回码 **/
        val code: String?,
        /** 返回信息 **/
        val msg: String?,
        /** 组织机构号 **/
        val officeCode: String?,
        /** 组织名称 **/
        val officeName: String?,
        /** 会员号 **/
        val mbrCode: String?,
        /** 规则列表 **/
        val resultList: List<RuleInfo>
    )

    /**
     * Amounts, counts and raskDays are held as strings, so any comparison or arithmetic needs
     * parsing first, with null handled.
     */
    data class RuleInfo(
        /** 职级规则编码 **/
        val mbrRuleCode: String?,
        /** 升级类型 **/
        val upType: String?,
        /** 新增开通金额下限 **/
        val beginAmt: String?,
        /** 新增开通金额上限 **/
        val endAmt: String?,
        /** 开通的设备数 **/
        val openDeviceCnt: String?,
        /** 新增开通商户数 **/
        val openMerCnt: String?,
        /** 新增开通下级机构数 **/
        val openSonOfficeCnt: String?,
        /** 考核天数 **/
        val raskDays: String?,
        /** 是否达成 **/
        val status: String?
    )
}
