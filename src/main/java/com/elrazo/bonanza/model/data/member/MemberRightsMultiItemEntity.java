package com.elrazo.bonanza.model.data.member;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 会员权益的一行：类型1为该等级的权益，类型2为等级规则；整行可放进Bundle传给更多页面
 */
public class MemberRightsMultiItemEntity implements MultiItemEntity, Serializable {
    private int itemTpe;
    private String mbrLevel;
    private boolean isVip;
    private List<MemberRightsResponse.RuleCostItemInfo> rgtRuleCostList;
    private List<MemberRightsResponse.RuleLevelItemInfo> rgtRuleLevelList;

    @Override
    public int getItemType() {
        return itemTpe;
    }

    public int getItemTpe() {
        return itemTpe;
    }

    public void setItemTpe(int itemTpe) {
        this.itemTpe = itemTpe;
    }

    public String getMbrLevel() {
        return mbrLevel;
    }

    public void setMbrLevel(String mbrLevel) {
        this.mbrLevel = mbrLevel;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public List<MemberRightsResponse.RuleCostItemInfo> getRgtRuleCostList() {
        return rgtRuleCostList;
    }

    public void setRgtRuleCostList(List<MemberRightsResponse.RuleCostItemInfo> rgtRuleCostList) {
        this.rgtRuleCostList = rgtRuleCostList;
    }

    public List<MemberRightsResponse.RuleLevelItemInfo> getRgtRuleLevelList() {
        return rgtRuleLevelList;
    }

    public void setRgtRuleLevelList(List<MemberRightsResponse.RuleLevelItemInfo> rgtRuleLevelList) {
        this.rgtRuleLevelList = rgtRuleLevelList;
    }
}
