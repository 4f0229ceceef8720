package com.elrazo.bonanza.model.data.quick;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 卡包的一行：类型1为头部，类型2为已绑定的卡，类型3为添加卡片
 */
public class CardBagMultiItemEntity implements MultiItemEntity {
    private int itemTpe;
    private String id;
    private String accountNo;
    private String bankName;
    private String bankBackImg;
    private String type;
    private String singleLowest;
    private String drawFee;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBackImg() {
        return bankBackImg;
    }

    public void setBankBackImg(String bankBackImg) {
        this.bankBackImg = bankBackImg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSingleLowest() {
        return singleLowest;
    }

    public void setSingleLowest(String singleLowest) {
        this.singleLowest = singleLowest;
    }

    public String getDrawFee() {
        return drawFee;
    }

    public void setDrawFee(String drawFee) {
        this.drawFee = drawFee;
    }
}
