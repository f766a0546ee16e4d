/*
 * Holds one selectable value of a product option as a serializable object: its id, display name,
 * two price add-ons and stock, all strings set through plain accessors.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;

public class TakeawayProductStandardValueVo extends BaseVo implements Serializable{
    /**
     * plusPrice and addPrice are separate strings. Neither is derived from the other or from
     * stock.
     */
    private String plusPrice;
    private String standardValueId;
    private String name;
    private String addPrice;
    private String stock;

    public String getPlusPrice() {
        return plusPrice;
    }

    public void setPlusPrice(String plusPrice) {
        this.plusPrice = plusPrice;
    }

    public String getStandardValueId() {
        return standardValueId;
    }

    public void setStandardValueId(String standardValueId) {
        this.standardValueId = standardValueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(String addPrice) {
        this.addPrice = addPrice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
