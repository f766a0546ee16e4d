package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.product.ProductShopTypeVo;

/**
 * 外卖店铺商品分类（stockTakeawaySort 的 sortInfo 项），字段同商城店铺商品分类
 */
public class TakeawayShopTypeVo extends ProductShopTypeVo {
}
