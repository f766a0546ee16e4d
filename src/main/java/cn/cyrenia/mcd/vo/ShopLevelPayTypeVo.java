/*
 * Describes one function package a shop level supports: its type code, display name and a list of
 * payment items, each a ShopLevelPayTypeItemVo. ShopDetailVo keeps a list of these as its
 * supported-function data.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.util.ArrayList;

public class ShopLevelPayTypeVo extends BaseVo {

    private String levelType;//功能包类型,0:培训版；1:to b；2：to c,
    private String shopLevelName;//支持功能,
    private ArrayList<ShopLevelPayTypeItemVo> level; //level:支持的收款，并分为了快捷、普通item:{payWay:的名称,isShow是否显示}


    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getShopLevelName() {
        return shopLevelName;
    }

    public void setShopLevelName(String shopLevelName) {
        this.shopLevelName = shopLevelName;
    }

    public ArrayList<ShopLevelPayTypeItemVo> getLevel() {
        return level;
    }

    /**
     * Keeps the passed list itself, not a copy.
     */
    public void setLevel(ArrayList<ShopLevelPayTypeItemVo> level) {
        this.level = level;
    }
}
