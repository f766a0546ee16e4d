/*
 * Summarizes errand order statistics, with orderCount as an int and today's cancel, refund and
 * expected income figures as strings held without parsing. Only orderCount can be summed directly;
 * the other values need parsing first, and they stay null until set.
 */
package cn.cyrenia.mcd.vo.errands;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class ErrandsStatVo extends BaseVo{

    private int orderCount;
    private String todayCancel;
    private String todayRefund;
    private String todayExpectedIncome;

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getTodayCancel() {
        return todayCancel;
    }

    public void setTodayCancel(String todayCancel) {
        this.todayCancel = todayCancel;
    }

    public String getTodayRefund() {
        return todayRefund;
    }

    public void setTodayRefund(String todayRefund) {
        this.todayRefund = todayRefund;
    }

    public String getTodayExpectedIncome() {
        return todayExpectedIncome;
    }

    public void setTodayExpectedIncome(String todayExpectedIncome) {
        this.todayExpectedIncome = todayExpectedIncome;
    }
}
