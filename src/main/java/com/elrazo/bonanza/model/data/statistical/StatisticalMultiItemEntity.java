package com.elrazo.bonanza.model.data.statistical;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 统计首页的一行：类型1为我的收益（只有金额），类型2为带合计、直属与团队数值的业务行
 */
public class StatisticalMultiItemEntity implements MultiItemEntity {
    private int itemTpe;
    /** 标题 */
    private String name;
    /** 金额 */
    private String amount;
    /** 左侧色条的背景资源 */
    private int bgColor;
    /** 是否显示箭头 */
    private boolean isVisible;
    /** 直属/团队数值是否可点进详情 */
    private boolean isClick;
    /** 单位 */
    private String type;
    private String total;
    private String directlyName;
    private String directly;
    private String teamName;
    private String team;
    private String busCode;
    private String busName;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDirectlyName() {
        return directlyName;
    }

    public void setDirectlyName(String directlyName) {
        this.directlyName = directlyName;
    }

    public String getDirectly() {
        return directly;
    }

    public void setDirectly(String directly) {
        this.directly = directly;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }
}
