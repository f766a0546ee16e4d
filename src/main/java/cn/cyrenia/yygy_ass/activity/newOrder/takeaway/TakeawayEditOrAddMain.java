/*
 * Takeaway product editor built on ProductEditOrAddMain: it swaps in the
 * stockTakeawayProductDetail method, a TakeawayEditDetailFragment as the property page and
 * TAKEAWAY_DETAIL_SAVE as the save address. propertyParams and propertyPics read that fragment, so
 * they rely on addPropertyFragment having run first.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.os.Bundle;

import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductEditOrAddMain;

import java.util.ArrayList;
import java.util.Map;

/**
 * 新增或编辑外卖商品：同商城商品的编辑（属性页和图文详情页），属性页为外卖商品属性，保存到 TAKEAWAY_DETAIL_SAVE
 */
public class TakeawayEditOrAddMain extends ProductEditOrAddMain {

    private TakeawayEditDetailFragment fragment_takeaway;

    {
        METHOD_DETAIL = "stockTakeawayProductDetail";
    }

    @Override
    protected boolean addPropertyFragment(Bundle bundle) {
        bundle.putString("isTakeawayProduct", "1");
        // A page returned by restoredPage keeps its own arguments; the bundle is applied only to a
        // newly created fragment.
        fragment_takeaway = (TakeawayEditDetailFragment) restoredPage(0);
        if (fragment_takeaway == null) {
            fragment_takeaway = new TakeawayEditDetailFragment();
            fragment_takeaway.setArguments(bundle);
        }
        mFragmentList.add(fragment_takeaway);
        return true;
    }

    @Override
    protected Map<String, String> propertyParams() {
        return fragment_takeaway.getsSaveProductDetailData();
    }

    @Override
    protected ArrayList<String> propertyPics() {
        return fragment_takeaway.getUploadPicPath();
    }

    @Override
    protected String saveUrl() {
        return YYGYContants.TAKEAWAY_DETAIL_SAVE;
    }
}
