package com.elrazo.bonanza.model.data.member

/**
 * 我的权益列表的一行，类型2带该等级的规则列表；点“更多”时整行作为 MemberRightsMultiItemEntity 传给更多页面
 */
class MemberMyRightsInnerMultiItemEntity : MemberRightsMultiItemEntity() {
    @Transient
    var rgtRuleLevelItem: MutableList<BusRgtInfoResponse.RgtRuleLevelItem>? = null
        set(value) {
            field = value
            rgtRuleLevelList = value?.map {
                MemberRightsResponse.RuleLevelItemInfo(it.ruleCode, it.cfgValue, it.rgtUid, it.cfgName, it.ruleName, it.unitName, it.completed)
            }
        }
}
