/*
 * Exercises the mall product screens against the mall_shops, mall_products, mall_categories and
 * mall_standards tables of Backend. It covers the stock main screen with its category tabs and its
 * category and spec-template pages, shop and product search, taking products off the shelf and
 * deleting them, the stock warning, the editors used when HQCHApplication.IS_VERSION_TC is 1, and
 * the full product editor with pictures, category, mark and detail lines. Before each test shop
 * 201 is stored in SPUtils so the screens open on it, and after each test the TC flag is set back
 * to 0 so it does not carry over. Dialogs are reached through ShadowDialog.getLatestDialog, so
 * each dialog step must come right after the click that opens that dialog.
 */
package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.mcd.vo.product.ProductShopProductVo;
import cn.cyrenia.mcd.vo.product.ProductStandardListVo;
import cn.cyrenia.mcd.vo.product.ProductTypeVo;
import cn.cyrenia.mcd.widget.dialog.DialogEditProductDetailTip;
import cn.cyrenia.stub.Backend;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductEditOrAddMain;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductMultySelectAct;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductSelectStandardAct;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductShopSearchList;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductSingleSelectAct;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductStockEdit4Normal;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductStockEdit4Virtual;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductStockMain;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductStockSearchList;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductStockWarning;

/** Mall products (module 10): shop, products, categories, spec templates, stock warning, TC editors and the product editor. */
public class MallProductsTest extends StubTestBase {

    @Before
    public void chooseShop() {
        // MainNew measures the screen at the program's start; dialogs size themselves from it
        YYGYContants.screenWidth = org.robolectric.RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // The screens read the current shop's id and name from these SPUtils keys.
        SPUtils.getInstance().put("productShopId", "201");
        SPUtils.getInstance().put("productShopName", "示例商城旗舰店");
    }

    @After
    public void normalBuild() {
        // IS_VERSION_TC is static and some tests set it to 1, so it is reset after each test.
        HQCHApplication.IS_VERSION_TC = 0;
    }

    @Test
    public void mainScreenTakesFirstShopAndListsItsProductsByCategory() {
        // With no shop stored, the main screen takes the first shop from the backend and stores it
        // under the same keys.
        ProductStockMain main = firstOpen();
        waitRows(main, R.id.product_stocklist_listview, 3);
        assertEquals("201", SPUtils.getInstance().getString("productShopId"));
        assertEquals("示例商城旗舰店", text(main, R.id.product_stocklist_top_tv_title));
        // Names are read from the adapter's ProductShopProductVo items, not from the drawn rows.
        assertEquals("果园采摘券", name(main, R.id.product_stocklist_listview, 0)); // category 水果, newest first
        // the second category
        ((ViewGroup) main.findViewById(R.id.product_stocklist_ll_type_root)).getChildAt(1).performClick();
        // Clicking the second child of the category bar reloads the list with that category's
        // single product.
        waitRows(main, R.id.product_stocklist_listview, 1);
        // The product name in the item already carries the "(秒杀中)" suffix.
        assertEquals("鲜榨橙汁(秒杀中)", name(main, R.id.product_stocklist_listview, 0));
    }

    @Test
    public void shopSearchListStoresTheChosenShop() {
        Activity act = Robolectric.buildActivity(ProductShopSearchList.class).setup().get();
        ListView list = act.findViewById(R.id.takeaway_stocksearch_listView);
        waitRows(act, R.id.takeaway_stocksearch_listView, 2);
        EditText keyword = act.findViewById(R.id.takeaway_stocksearch_et_keyword);
        keyword.setText("二店");
        // The search runs on an Enter key-up sent to the keyword field itself.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The keyword narrows the two shops down to one.
        waitRows(act, R.id.takeaway_stocksearch_listView, 1);
        // Position 1 is the first shop, since the header takes position 0.
        list.performItemClick(null, 1, 0);
        assertEquals("202", SPUtils.getInstance().getString("productShopId"));
        // The shop list ends with result code 1, not RESULT_OK, and stores the shop id in SPUtils
        // before returning.
        assertEquals(1, shadowOf(act).getResultCode());
    }

    @Test
    public void searchFindsProductsByName() {
        // The product search works on the shop given by the shopId extra.
        Activity act = Robolectric.buildActivity(ProductStockSearchList.class,
                new Intent().putExtra("shopId", "201")).setup().get();
        EditText keyword = act.findViewById(R.id.takeaway_stocksearch_et_keyword);
        keyword.setText("果");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitRows(act, R.id.takeaway_stocksearch_listView, 3);
        // Three products contain the keyword; the second of them in list order is the fruit
        // basket.
        assertEquals("精品果篮", name(act, R.id.takeaway_stocksearch_listView, 1));
        keyword.setText("橙"); // a second keyword lists only its own rows
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitRows(act, R.id.takeaway_stocksearch_listView, 1);
        assertEquals("鲜榨橙汁(秒杀中)", name(act, R.id.takeaway_stocksearch_listView, 0));
    }

    @Test
    public void productGoesOffTheShelfAndIsDeleted() {
        ProductStockMain main = Robolectric.buildActivity(ProductStockMain.class).setup().get();
        ListView list = main.findViewById(R.id.product_stocklist_listview);
        waitRows(main, R.id.product_stocklist_listview, 3);
        // row 2 is 红富士苹果, on the shelf
        row(main, R.id.product_stocklist_listview, 2).findViewById(R.id.product_shoplist_item_ll_grounding).performClick();
        // Taking a product off the shelf needs a confirm in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        // The toast is shown after the request returns, and by then the table row holds
        // groundingStatus "-1".
        waitFor(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("-1", product("61").get("groundingStatus"));

        // The long click is called through the listener, at position 3, which is row 2 plus the
        // header, and it asks to confirm a delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        // The product row leaves the table, and the list reloads with two products.
        waitFor(() -> product("61") == null && rows(main, R.id.product_stocklist_listview).getCount() == 2);
    }

    @Test
    public void productInAnActivityCannotBeEditedOrShelved() {
        // With TC on, editing a product that takes part in an activity is refused with a toast.
        HQCHApplication.IS_VERSION_TC = 1;
        ProductStockMain main = Robolectric.buildActivity(ProductStockMain.class).setup().get();
        waitRows(main, R.id.product_stocklist_listview, 3);
        ((ViewGroup) main.findViewById(R.id.product_stocklist_ll_type_root)).getChildAt(1).performClick();
        waitRows(main, R.id.product_stocklist_listview, 1);
        row(main, R.id.product_stocklist_listview, 0).findViewById(R.id.product_shoplist_item_ll_edit).performClick();
        assertEquals("参加活动商品不允许编辑！", ShadowToast.getTextOfLatestToast());
        // No editor is started for that product.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void categoryIsAddedRenamedAndDeleted() {
        ProductStockMain main = Robolectric.buildActivity(ProductStockMain.class).setup().get();
        // This click switches the main screen to its category page.
        main.findViewById(R.id.product_stock_main_ll_type).performClick();
        ListView list = main.findViewById(R.id.product_stock_type_listView);
        waitRows(main, R.id.product_stock_type_listView, 3);
        // The same top add button acts on the page currently shown, so here it adds a category.
        main.findViewById(R.id.product_stocklist_top_btn_add).performClick();
        typeInDialog("蔬菜");
        // Both the reloaded list and the table must show the new category before the test goes on.
        waitFor(() -> rows(main, R.id.product_stock_type_listView).getCount() == 4 && Backend.first("mall_categories", "name", "蔬菜") != null);

        // The new category's id is read from the table so the same row can be followed after it is
        // renamed.
        String id = Backend.text(Backend.first("mall_categories", "name", "蔬菜").get("id"));
        // The new category is the fourth row, at index 3.
        row(main, R.id.product_stock_type_listView, 3).findViewById(R.id.product_type_item_tv_edit).performClick();
        typeInDialog("鲜蔬");
        waitFor(() -> "鲜蔬".equals(Backend.text(Backend.first("mall_categories", "id", id).get("name")))
                && "鲜蔬".equals(((ProductTypeVo) rows(main, R.id.product_stock_type_listView).getItem(3)).getName())); // the list reloaded

        // Position 4 is list row 3 because the header takes position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> Backend.first("mall_categories", "id", id) == null && rows(main, R.id.product_stock_type_listView).getCount() == 3);
    }

    @Test
    public void categoryNameOverSixCharactersIsRefused() {
        ProductStockMain main = Robolectric.buildActivity(ProductStockMain.class).setup().get();
        main.findViewById(R.id.product_stock_main_ll_type).performClick();
        main.findViewById(R.id.product_stocklist_top_btn_add).performClick();
        typeInDialog("一二三四五六七");
        // The length check runs on the screen before any request, so the toast can be asserted at
        // once; seven characters exceed the limit of six.
        assertEquals("输入内容不能超过6个字符", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.first("mall_categories", "name", "一二三四五六七"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as on a device: the first value fills a row of the dialog alone
    public void specTemplateIsAddedEditedAndDeleted() {
        ProductStockMain main = Robolectric.buildActivity(ProductStockMain.class).setup().get();
        // This click switches to the spec-template page.
        main.findViewById(R.id.product_stock_main_ll_standard).performClick();
        ListView list = main.findViewById(R.id.product_stock_standard_listView);
        waitRows(main, R.id.product_stock_standard_listView, 2);
        main.findViewById(R.id.product_stocklist_top_btn_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_product_editstandard_et_standardName)).setText("颜色款");
        ((EditText) d.findViewById(R.id.dialog_product_editstandard_et_propertyOneName)).setText("颜色");
        // A property with a name but no values is refused on the screen.
        d.findViewById(R.id.dialog_product_editstandard_tv_save).performClick();
        assertEquals("请输入属性值", ShadowToast.getTextOfLatestToast());
        // This value is long enough to fill a dialog row by itself, so the next "+" cell sits in a
        // new row, and addValue always clicks the last cell of the last row.
        addValue(d, R.id.dialog_product_editstandard_ll_propertyOneContent, "中国红限量版新年礼盒装含贺卡与手提袋");
        addValue(d, R.id.dialog_product_editstandard_ll_propertyOneContent, "蓝");
        d.findViewById(R.id.dialog_product_editstandard_tv_save).performClick();
        waitRows(main, R.id.product_stock_standard_listView, 3);
        Map<String, Object> t = Backend.first("mall_standards", "name", "颜色款");
        // The values are stored in the order they were typed.
        assertEquals("[中国红限量版新年礼盒装含贺卡与手提袋, 蓝]", String.valueOf(t.get("firstValueNameList")));

        // The item is kept so a reload can be told from an in-place change by comparing identity.
        Object edited = rows(main, R.id.product_stock_standard_listView).getItem(2);
        row(main, R.id.product_stock_standard_listView, 2).findViewById(R.id.product_type_standard_tv_edit).performClick();
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_product_editstandard_et_standardName)).setText("颜色规格");
        d.findViewById(R.id.dialog_product_editstandard_tv_save).performClick();
        // t is the table's own row map and is read again on each check, so the rename must update
        // that row in place, and the list must hold a new item object.
        waitFor(() -> "颜色规格".equals(Backend.text(t.get("name"))) && rows(main, R.id.product_stock_standard_listView).getItem(2) != edited); // the list reloaded

        // Deleting a template needs the confirm in the latest dialog, then the row leaves the
        // table and the list drops back to two.
        row(main, R.id.product_stock_standard_listView, 2).findViewById(R.id.product_type_standard_tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> Backend.first("mall_standards", "name", "颜色规格") == null && rows(main, R.id.product_stock_standard_listView).getCount() == 2);
    }

    @Test
    public void secondPropertyRemovedFromATemplateIsSavedAway() {
        ProductStockMain main = Robolectric.buildActivity(ProductStockMain.class).setup().get();
        main.findViewById(R.id.product_stock_main_ll_standard).performClick();
        waitRows(main, R.id.product_stock_standard_listView, 2);
        // Item 0 at this point is a template with two properties.
        Object edited = rows(main, R.id.product_stock_standard_listView).getItem(0); // 果篮规格: 重量, 包装
        row(main, R.id.product_stock_standard_listView, 0).findViewById(R.id.product_type_standard_tv_edit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Removing the second property and saving clears it in the table.
        d.findViewById(R.id.dialog_product_editstandard_tv_propertyTwoDel).performClick();
        d.findViewById(R.id.dialog_product_editstandard_tv_save).performClick();
        waitFor(() -> rows(main, R.id.product_stock_standard_listView).getItem(0) != edited); // the list reloaded
        Map<String, Object> t = Backend.first("mall_standards", "id", "51");
        // The removed property is saved as an empty name and an empty value list rather than being
        // left as it was.
        assertEquals("", Backend.text(t.get("secondTypeName")));
        assertEquals("[]", String.valueOf(t.get("secondValueNameList")));
    }

    @Test
    public void specTemplatesAreListedOnceOnTheModulesFirstOpen() {
        ProductStockMain main = firstOpen();
        waitRows(main, R.id.product_stocklist_listview, 3); // the shop reply came and the pages reloaded
        // The template page has loaded its templates once the shop reply arrives.
        waitRows(main, R.id.product_stock_standard_listView, 2);
    }

    @Test
    public void specPickerReturnsTheTappedTemplate() {
        ProductSelectStandardAct act = Robolectric.buildActivity(ProductSelectStandardAct.class).setup().get();
        ListView list = act.findViewById(R.id.product_stock_standard_listView);
        waitRows(act, R.id.product_stock_standard_listView, 2);
        // Position 2 is the second template past the header, and tapping it returns that template
        // at once.
        list.performItemClick(null, 2, 0);
        ShadowActivity shadow = shadowOf(act);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries the whole ProductStandardListVo as a serializable extra under
        // "standardListVo".
        assertEquals("杯型", ((ProductStandardListVo) shadow.getResultIntent().getSerializableExtra("standardListVo")).getName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void stockWarningIsSwitchedOnWithItsCount() {
        // The table row is changed before the screen opens, so the screen must show 7, read from
        // the backend.
        Backend.first("mall_shops", "shopId", "201").put("stockMinCount", "7");
        Activity act = Robolectric.buildActivity(ProductStockWarning.class, new Intent().putExtra("shopId", "201")).setup().get();
        EditText count = act.findViewById(R.id.takeaway_stockeidt_warning_et_num);
        waitFor(() -> "7".equals(count.getText().toString()));
        // An empty count is refused on the screen, before any request.
        count.setText("");
        act.findViewById(R.id.takeaway_stockeidt_warning_btn_sure).performClick();
        assertEquals("预警量不能为空", ShadowToast.getTextOfLatestToast());
        // The open button switches the warning on, and the new count is saved with it.
        act.findViewById(R.id.takeaway_stockeidt_warning_btn_open).performClick();
        count.setText("60");
        act.findViewById(R.id.takeaway_stockeidt_warning_btn_sure).performClick();
        waitFor(act::isFinishing);
        Map<String, Object> shop = Backend.first("mall_shops", "shopId", "201");
        // The table holds isOpenWarning "1" and the new count, both as strings.
        assertEquals("1", shop.get("isOpenWarning"));
        assertEquals("60", shop.get("stockMinCount"));

        ProductStockMain main = Robolectric.buildActivity(ProductStockMain.class).setup().get();
        waitRows(main, R.id.product_stocklist_listview, 3);
        // The list is opened again so that item 2 is read from a reload that used the new warning
        // count.
        assertEquals("1", ((ProductShopProductVo) rows(main, R.id.product_stocklist_listview).getItem(2)).getIsEnoughStock()); // 红富士苹果: 50 < 60
    }

    @Test
    public void tcBuildEditsTheStockAndPricesOfASpecProduct() {
        HQCHApplication.IS_VERSION_TC = 1;
        ProductStockMain main = Robolectric.buildActivity(ProductStockMain.class).setup().get();
        waitRows(main, R.id.product_stocklist_listview, 3);
        // With TC on, editing a product with specs opens ProductStockEdit4Normal instead of the
        // full editor.
        row(main, R.id.product_stocklist_listview, 1).findViewById(R.id.product_shoplist_item_ll_edit).performClick(); // 精品果篮
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductStockEdit4Normal.class.getName(), it.getComponent().getClassName());

        Activity edit = Robolectric.buildActivity(ProductStockEdit4Normal.class, it).setup().get();
        // The editor is loaded when its two spec rows have been added.
        waitFor(() -> ((ViewGroup) edit.findViewById(R.id.product_stockedit_ll_standardcontent)).getChildCount() == 2);
        // findViewById returns the first match in the content, which is the first spec row's price
        // field.
        EditText firstPrice = edit.findViewById(R.id.product_stockedit_ll_standardcontent)
                .findViewById(R.id.takeaway_stockeidt_item2_et_price);
        assertEquals("30.00", firstPrice.getText().toString());
        firstPrice.setText("35.00");
        // Putting the product on the shelf from this screen sets result code 1 once the reply
        // returns.
        edit.findViewById(R.id.product_stockedit_btn_grounding).performClick();
        waitFor(() -> shadowOf(edit).getResultCode() == 1); // the shelf reply came back
        assertEquals("1", product("62").get("groundingStatus"));
        // The top right button saves the prices, and the screen finishes after saving.
        edit.findViewById(R.id.product_stockedit_top_btn_right).performClick();
        waitFor(edit::isFinishing);
        // The edited price is stored on the first entry of the product's relations list.
        assertEquals("35.00", ((List<Map<String, Object>>) product("62").get("relations")).get(0).get("price"));
    }

    @Test
    public void tcBuildEditsAVirtualProduct() {
        HQCHApplication.IS_VERSION_TC = 1;
        Activity edit = Robolectric.buildActivity(ProductStockEdit4Virtual.class,
                new Intent().putExtra("shopId", "201").putExtra("productId", "64")).setup().get();
        EditText price = edit.findViewById(R.id.product_stockedit_et_price);
        // The price field gets its value only after the product has loaded.
        waitFor(() -> "59.00".equals(price.getText().toString()));
        assertEquals("星期一", text(edit, R.id.product_stockedit_et_usetime_start));
        price.setText("");
        // An empty price is refused on the screen with a toast.
        edit.findViewById(R.id.product_stockedit_top_btn_right).performClick();
        assertEquals("请输入产品价格", ShadowToast.getTextOfLatestToast());
        price.setText("49.00");
        // Tapping the end field opens a weekday picker as a dialog whose views are searched
        // through its window's decor view.
        edit.findViewById(R.id.product_stockedit_et_usetime_end).performClick(); // weekday picker
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class, "")).setValue(4);
        find(picker, TextView.class, "确定").performClick();
        // Picker value 4 shows as 星期五 and is stored as endWeekday "5".
        assertEquals("星期五", text(edit, R.id.product_stockedit_et_usetime_end));
        edit.findViewById(R.id.product_stockedit_top_btn_right).performClick();
        waitFor(edit::isFinishing);
        assertEquals("49.00", product("64").get("price"));
        assertEquals("5", product("64").get("endWeekday"));
    }

    @Test
    public void productWithoutTitleIsNotSaved() {
        // isEdit "0" opens the editor on a new product with no productId.
        ProductEditOrAddMain editor = Robolectric.buildActivity(ProductEditOrAddMain.class, new Intent()
                .putExtra("shopId", "201").putExtra("productType", 1).putExtra("isEdit", "0")).setup().get();
        // The title field is added to the view tree after setup, so the test waits for it to
        // exist.
        waitFor(() -> editor.findViewById(R.id.product_stockedit_et_productTitle) != null);
        // The row count before saving shows that the refused save writes nothing.
        int before = Backend.find("mall_products").size();
        editor.findViewById(R.id.product_addoredit_tv_saveandpublish).performClick();
        // A missing title is refused on the screen, so the toast is there at once.
        assertEquals("请输入产品标题", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.find("mall_products").size());
    }

    @Test
    public void newProductIsSavedWithItsPicturesAndDetailAndListed() throws Exception {
        ProductStockMain main = Robolectric.buildActivity(ProductStockMain.class).setup().get();
        waitRows(main, R.id.product_stocklist_listview, 3);
        // Adding on the product page opens a dialog that asks which kind of product to make, and
        // the normal kind opens the editor.
        main.findViewById(R.id.product_stocklist_top_btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_addproducttype_ll_normalProduct).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        ProductEditOrAddMain editor = Robolectric.buildActivity(ProductEditOrAddMain.class, it).setup().get();
        waitFor(() -> editor.findViewById(R.id.product_stockedit_et_productTitle) != null
                && editor.findViewById(R.id.product_stockedit_picContentAdd) != null);
        ((EditText) editor.findViewById(R.id.product_stockedit_et_productTitle)).setText("阳光玫瑰葡萄");
        ((EditText) editor.findViewById(R.id.product_stockedit_et_price)).setText("25.00");
        ((EditText) editor.findViewById(R.id.product_stockedit_et_stock)).setText("40");
        // Each picture pick is answered at once by pick(), which takes the pending GET_CONTENT
        // request.
        editor.findViewById(R.id.product_stockedit_img).performClick();
        pick(editor, picture("cover"));

        // category from the multi-select picker
        editor.findViewById(R.id.product_stockedit_tv_productType).performClick();
        // The request is peeked so it stays queued, and getNextStartedActivityForResult below
        // takes the same request to answer it.
        Intent pickIntent = shadowOf(editor).peekNextStartedActivityForResult().intent;
        ProductMultySelectAct select = Robolectric.buildActivity(ProductMultySelectAct.class, pickIntent).setup().get();
        ListView options = select.findViewById(R.id.multySelect_listView);
        waitRows(select, R.id.multySelect_listView, 3);
        // Position 2 is the second category past the header.
        options.performItemClick(null, 2, 0); // 饮品
        select.findViewById(R.id.multySelect_btn_sure).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(select).getResultIntent());
        assertEquals("饮品", text(editor, R.id.product_stockedit_tv_productType));

        // gallery picture and a text line in the picture/text tab
        editor.findViewById(R.id.product_edit_pic_rel_galleryImg).performClick();
        pick(editor, picture("banner"));
        // Adding a detail line opens a dialog that asks for a text or a picture line, and the text
        // option is chosen.
        editor.findViewById(R.id.product_stockedit_picContentAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_addline_ll_txt).performClick();
        ((EditText) editor.findViewById(R.id.productaddline_et_content)).setText("产地直发");

        editor.findViewById(R.id.product_addoredit_tv_saveandpublish).performClick();
        // The saved row may appear before the editor finishes, so the row is checked first and the
        // finish is waited for afterwards.
        waitFor(() -> Backend.first("mall_products", "productName", "阳光玫瑰葡萄") != null);
        Map<String, Object> p = Backend.first("mall_products", "productName", "阳光玫瑰葡萄");
        assertEquals("12", p.get("sortIds"));
        // Save-and-publish stores the product on the shelf.
        assertEquals("1", p.get("groundingStatus"));
        // Both chosen pictures were uploaded, and their stored paths point under /files/.
        assertTrue(Backend.text(p.get("picPath")).startsWith("/files/"));
        assertTrue(Backend.text(p.get("bannerPicUrl")).startsWith("/files/"));
        assertEquals("产地直发", ((Map<?, ?>) ((List<?>) p.get("typeList")).get(0)).get("text"));
        waitFor(editor::isFinishing);

        ProductStockMain again = Robolectric.buildActivity(ProductStockMain.class).setup().get();
        waitRows(again, R.id.product_stocklist_listview, 3);
        ((ViewGroup) again.findViewById(R.id.product_stocklist_ll_type_root)).getChildAt(1).performClick();
        waitRows(again, R.id.product_stocklist_listview, 2);
        assertEquals("阳光玫瑰葡萄", name(again, R.id.product_stocklist_listview, 0));
    }

    @Test
    public void existingProductIsLoadedAndSavedOffTheShelf() {
        // The editor is returned only after the stored title of product 61 is shown.
        ProductEditOrAddMain editor = edit("201", "61", "红富士苹果");
        assertEquals("生鲜", text(editor, R.id.product_stockedit_tv_productTag));
        assertEquals("国产", text(editor, R.id.product_stockedit_tv_productThirdTag));
        ((EditText) editor.findViewById(R.id.product_stockedit_et_price)).setText("13.50");
        // a text line inserted below the first detail line (its linked text; a picture line follows)
        ViewGroup lines = editor.findViewById(R.id.product_stockedit_picContent);
        // The add button of the first detail line inserts the new line right after it, so the text
        // goes in at index 1 and the picture line moves to index 2.
        lines.getChildAt(0).findViewById(R.id.productaddline_ll_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_addline_ll_txt).performClick();
        ((EditText) lines.getChildAt(1).findViewById(R.id.productaddline_et_content)).setText("礼盒可选");
        // the mark from the single-select list, pulled down once (its header stops refreshing)
        editor.findViewById(R.id.product_stockedit_tv_productFlag).performClick();
        // Again peeked, so the same request can be taken and answered after the list closes.
        Intent flagIntent = shadowOf(editor).peekNextStartedActivityForResult().intent;
        ProductSingleSelectAct flags = Robolectric.buildActivity(ProductSingleSelectAct.class, flagIntent).setup().get();
        ListView flagList = flags.findViewById(R.id.singleSelect_listView);
        // Pulling the list down once leaves its header hidden when the refresh ends.
        pullDown(flagList);
        assertEquals(View.GONE, flagList.getAdapter().getView(0, null, flagList).getVisibility());
        assertEquals(5, rows(flags, R.id.singleSelect_listView).getCount());
        // Position 3 is the third mark past the header.
        flagList.performItemClick(null, 3, 0); // 热卖
        flags.findViewById(R.id.singleSelect_btn_sure).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(flags).getResultIntent());
        assertEquals("热卖", text(editor, R.id.product_stockedit_tv_productFlag));
        // Plain save keeps the product off the shelf, unlike save-and-publish.
        editor.findViewById(R.id.product_addoredit_tv_save).performClick();
        waitFor(editor::isFinishing);
        Map<String, Object> p = product("61");
        assertEquals("2", p.get("type"));
        assertEquals("13.50", p.get("price"));
        assertEquals("-1", p.get("groundingStatus"));
        // The cover picture was not changed, so its stored path stays as loaded.
        assertEquals("/formPic?n=1", p.get("picPath"));
        List<Map<String, Object>> detail = (List<Map<String, Object>>) p.get("typeList");
        // The first detail line keeps its text, link flag and link URL after the save.
        assertEquals("烟台栖霞产地直发 1 https://example.com/apple", detail.get(0).get("text") + " " + detail.get(0).get("isLink") + " " + detail.get(0).get("linkUrl"));
        assertEquals("礼盒可选", detail.get(1).get("text"));
        // The picture line keeps its picture and size after the inserted text line.
        assertEquals("/formPic?n=6 60x60", detail.get(2).get("picUrl") + " " + detail.get(2).get("picWidth") + "x" + detail.get(2).get("picHeight"));
    }

    @Test
    public void productEditedInTheBackendAsksHowToEditItsDetail() {
        ProductEditOrAddMain editor = edit("202", "65", "笔记本");
        // For product 65 of shop 202, opening the picture tab shows a DialogEditProductDetailTip.
        editor.findViewById(R.id.product_addoredit_ll_pic).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogEditProductDetailTip);
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the module with no shop stored yet, as on its first open. */
    private static ProductStockMain firstOpen() {
        // Both keys are removed so the screen finds no stored shop.
        SPUtils.getInstance().remove("productShopId");
        SPUtils.getInstance().remove("productShopName");
        // as on a device, the pages are laid out before the shop reply comes: the stand-in waits on its shop table meanwhile
        synchronized (Backend.table("mall_shops")) {
            return Robolectric.buildActivity(ProductStockMain.class).setup().get();
        }
    }

    /** Opens the editor on a stored normal product and waits until it shows the product's title. */
    private static ProductEditOrAddMain edit(String shopId, String productId, String title) {
        ProductEditOrAddMain editor = Robolectric.buildActivity(ProductEditOrAddMain.class, new Intent().putExtra("shopId", shopId)
                .putExtra("productId", productId).putExtra("productType", 1).putExtra("isEdit", "1")).setup().get();
        // The title field may not exist yet, so it is checked for null before its text is
        // compared.
        waitFor(() -> editor.findViewById(R.id.product_stockedit_et_productTitle) != null
                && title.equals(text(editor, R.id.product_stockedit_et_productTitle)));
        return editor;
    }

    private static Map<String, Object> product(String id) {
        // Returns null when no product row has that id, which the delete test waits for.
        return Backend.first("mall_products", "productId", id);
    }

    private static String name(Activity a, int listId, int position) {
        // The list items are ProductShopProductVo, so this works only on product lists.
        return ((ProductShopProductVo) rows(a, listId).getItem(position)).getProductName();
    }

    /** Types into the latest DialogProductAddEditText and confirms. */
    private static void typeInDialog(String value) {
        // The value is typed into dialog_addproductlink_et and confirmed with its sure button.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_addproductlink_et)).setText(value);
        d.findViewById(R.id.dialog_addproductlink_tv_srure).performClick();
    }

    /** Taps the "+" cell of a property of the spec dialog and types the value into the new cell. */
    private static void addValue(Dialog d, int propertyId, String value) {
        ViewGroup property = d.findViewById(propertyId);
        // The "+" cell is the last child of the property's last row, so values go in one after
        // another.
        ViewGroup lastRow = (ViewGroup) property.getChildAt(property.getChildCount() - 1);
        lastRow.getChildAt(lastRow.getChildCount() - 1).performClick();
        List<View> cells = new ArrayList<>();
        // After the click the new cell's EditText is the last one in depth-first order, so it
        // receives the value.
        collect(property, EditText.class, cells);
        ((EditText) cells.get(cells.size() - 1)).setText(value);
    }

    /** The first view of the type under root whose text (for TextViews) equals text, "" for any. */
    private static View find(View root, Class<?> type, String text) {
        List<View> views = new ArrayList<>();
        collect(root, type, views);
        // With a non-empty text each match is cast to TextView, so type must then be TextView or a
        // subclass of it.
        for (View v : views) if (text.isEmpty() || text.contentEquals(((TextView) v).getText())) return v;
        // Fails the test when nothing matches, instead of returning null.
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        // The root itself is checked first, then its children in depth-first order, which decides
        // which match find() returns.
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    /** Answers the picture picking the screen just started (ACTION_GET_CONTENT) with the file. */
    private static void pick(Activity activity, File file) {
        // Taking the request removes it from the queue, so each pick answers exactly one request
        // started by the screen.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        // The file's URI is returned as the result's data, the way a single picked picture comes
        // back.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
