package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductStockWarning;

/**
 * 外卖店铺的库存预警设置：同商城店铺的库存预警，按传入的外卖店铺 shopId
 */
public class TakeawayStockWarning extends ProductStockWarning {
}
