package cn.cyrenia.mcd.vo.newOrder;

/**
 * 今日收入、退款、取消的外卖订单（getTodayOrderListByType 的 orderList 项），字段同外卖订单
 */
public class TakeawayOrderByTypeVo extends TakeawayOrderVo {
}
