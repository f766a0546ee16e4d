/*
 * Drives the settlement screens under Robolectric against the stub backend. The tests check the
 * first merchant account's balance figures, switch to another account through the account and
 * account-type lists, withdraw the whole available amount, refuse a zero withdrawal, and browse
 * the settlement records by status tab. Screens are chained by clicking, following the started
 * activity, and passing its result back with returnResult, so each step needs the previous screen
 * to have finished with RESULT_OK. What a withdrawal wrote is checked by reading the Backend's
 * clearing table directly.
 */
package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.stub.Backend;
import cn.cyrenia.yygy_ass.activity.balances.BalancesAccountList;
import cn.cyrenia.yygy_ass.activity.balances.BalancesAccountTypeList;
import cn.cyrenia.yygy_ass.activity.balances.BalancesMain;
import cn.cyrenia.yygy_ass.activity.balances.BalancesManagerDetail;
import cn.cyrenia.yygy_ass.activity.balances.BalancesManagerList;

/** Settlement (module 11): balance figures, switching account, withdrawing, the settlement records. */
public class BalancesTest extends StubTestBase {

    /**
     * Waits until the withdrawable amount has text, meaning the first account's figures have
     * loaded, so callers can assert on every figure at once.
     */
    private BalancesMain openBalances() {
        BalancesMain main = Robolectric.buildActivity(BalancesMain.class).setup().get();
        waitFor(() -> text(main, R.id.balances_main_canwithdrawalmoney).length() > 0);
        return main;
    }

    /** Clicks a data row of a list whose first row is a header. */
    private static void clickRow(Activity a, int listId, int row) {
        ListView list = (ListView) a.findViewById(listId);
        // Waits for more than row + 2 adapter entries before clicking, so for row 0 the count must
        // reach 3.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row + 2);
        // Adds one to skip the header row, so row 2 clicks adapter position 3.
        list.performItemClick(null, row + 1, 0);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity to, Activity from) {
        // Fails early if the finished screen did not end with RESULT_OK, before its result intent
        // is delivered.
        assertEquals(Activity.RESULT_OK, shadowOf(from).getResultCode());
        // The finished screen's own starting intent is passed as the request being answered,
        // together with the result intent it set.
        shadowOf(to).receiveResult(from.getIntent(), Activity.RESULT_OK, shadowOf(from).getResultIntent());
    }

    @Test
    public void showsFirstAccountAndSwitchesToTheChosenOne() {
        // Checks the first account's figures, then filters the account list by the 支付宝 type,
        // searches for 分店, and picks the one match. The main screen must then reload with that
        // account's name, type and amount.
        BalancesMain main = openBalances();
        assertEquals("总店11", text(main, R.id.topmenu_tv_name));
        assertEquals("¥245.50", text(main, R.id.balances_main_canwithdrawalmoney));
        assertEquals("¥60.00", text(main, R.id.balances_main_forbiddenmoney));
        assertEquals("¥100.00", text(main, R.id.balances_main_withdrawalingmoney));
        assertEquals("银行", text(main, R.id.balances_main_tv_accounttype));

        main.findViewById(R.id.topmenu_btn_right).performClick();
        BalancesAccountList accounts = follow(main, BalancesAccountList.class);
        waitRows(accounts, R.id.balances_account_listview, 3);
        accounts.findViewById(R.id.balances_account_tv_type).performClick();
        BalancesAccountTypeList types = follow(accounts, BalancesAccountTypeList.class);
        clickRow(types, R.id.balances_account_listview, 2); // 支付宝
        returnResult(accounts, types);
        assertEquals("支付宝", text(accounts, R.id.balances_account_tv_type));

        EditText search = (EditText) accounts.findViewById(R.id.balances_account_et_search);
        search.setText("分店");
        // An Enter key-up is dispatched after the text is set, which runs the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitRows(accounts, R.id.balances_account_listview, 1);
        clickRow(accounts, R.id.balances_account_listview, 0);
        returnResult(main, accounts);

        // The main screen reloads asynchronously after the result, so the test waits for the new
        // amount before checking the name and type.
        waitFor(() -> text(main, R.id.balances_main_canwithdrawalmoney).equals("¥30.00"));
        assertEquals("东街分店12", text(main, R.id.topmenu_tv_name));
        assertEquals("支付宝", text(main, R.id.balances_main_tv_accounttype));
    }

    @Test
    public void withdrawCreatesPendingRecordShownInTheList() {
        BalancesMain main = openBalances();
        main.findViewById(R.id.balances_main_withdrawal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the amount actually paid out, ¥244.03, which is lower than the full
        // withdrawable ¥245.50.
        assertEquals("¥244.03", ((TextView) dialog.findViewById(R.id.dialog_balance_realmoney)).getText().toString());
        dialog.findViewById(R.id.dialog_yes).performClick();

        // After confirming, the whole ¥245.50 moves from withdrawable to in progress: 100.00 +
        // 245.50 = 345.50.
        waitFor(() -> text(main, R.id.balances_main_canwithdrawalmoney).equals("¥0.00"));
        assertEquals("¥345.50", text(main, R.id.balances_main_withdrawalingmoney));
        // The new record with clearingId 4 must belong to account 11, have status 1, and hold the
        // amount as the string "245.50".
        Map<String, Object> record = Backend.first("clearing", "clearingId", "4");
        assertEquals("11", Backend.text(record.get("merAccountId")));
        assertEquals("1", Backend.text(record.get("status")));
        assertEquals("245.50", record.get("withdrawMoney"));

        main.findViewById(R.id.balances_main_balancesmanager).performClick();
        BalancesManagerList list = follow(main, BalancesManagerList.class);
        // The all-records tab lists four rows, and the 待审核 tab narrows them to the one new record.
        waitRows(list, R.id.balances_manager_listview, 4);
        list.findViewById(R.id.balance_manager_rel_wait).performClick();
        waitRows(list, R.id.balances_manager_listview, 1);
        ListView lv = (ListView) list.findViewById(R.id.balances_manager_listview);
        // Position 1 is the first record, because position 0 is the header.
        android.view.View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("ID:4", ((TextView) row.findViewById(R.id.manager_list_item_tv_id)).getText().toString());
        assertEquals("待审核", ((TextView) row.findViewById(R.id.manager_list_item_tv_status)).getText().toString());
    }

    @Test
    public void browsesRecordsByTabReadsReasonAndOpensDetail() {
        Intent intent = new Intent().putExtra("merAccountId", "11");
        BalancesManagerList list = Robolectric.buildActivity(BalancesManagerList.class, intent).setup().get();
        waitRows(list, R.id.balances_manager_listview, 3);
        list.findViewById(R.id.balance_manager_rel_disagree).performClick();
        waitRows(list, R.id.balances_manager_listview, 1);

        ListView lv = (ListView) list.findViewById(R.id.balances_manager_listview);
        android.view.View row = lv.getAdapter().getView(1, null, lv);
        row.findViewById(R.id.manager_list_item_ll_reason).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason.isShowing());
        // The reason dialog's text is gathered from every TextView under its decor view, so the
        // assertion does not depend on which view holds the reason.
        assertTrue(textsOf(reason.getWindow().getDecorView()).contains("收款账户信息有误"));

        row.findViewById(R.id.manager_list_item_tv_detail).performClick();
        BalancesManagerDetail detail = follow(list, BalancesManagerDetail.class);
        waitFor(() -> text(detail, R.id.balances_detail_tv_id).length() > 0);
        assertEquals("ID:2", text(detail, R.id.balances_detail_tv_id));
        ListView orders = (ListView) detail.findViewById(R.id.balances_detail_listview);
        // The detail for record 2 lists exactly one order, with the way it was paid shown after
        // the amount.
        assertEquals(1, orders.getAdapter().getCount());
        android.view.View order = orders.getAdapter().getView(0, null, orders);
        assertEquals("SO20240308003", ((TextView) order.findViewById(R.id.manager_orderitem_tv_orderid)).getText().toString());
        assertEquals("¥50.00(到店付款)", ((TextView) order.findViewById(R.id.manager_orderitem_tv_realmoney)).getText().toString());
    }

    @Test
    public void aTabTappedWhileTheFirstPageLoadsShowsItsOwnRecords() {
        Intent intent = new Intent().putExtra("merAccountId", "11");
        BalancesManagerList list;
        // The tab is tapped while the first page's request is still pending. Once the block exits,
        // both replies arrive, and the list must end up showing only the tapped tab's rows.
        synchronized (Backend.table("clearing")) { // the first page's reply waits until the tab is tapped
            list = Robolectric.buildActivity(BalancesManagerList.class, intent).setup().get();
            list.findViewById(R.id.balance_manager_rel_disagree).performClick();
        }
        // Waits for the loading widget to hide, rather than for a row count, so that a late
        // first-page reply would be caught by the assertions below.
        waitFor(() -> list.findViewById(R.id.wid_loaddata).getVisibility() == android.view.View.GONE);
        assertEquals(1, rows(list, R.id.balances_manager_listview).getCount());
        assertEquals("ID:2", text(row(list, R.id.balances_manager_listview, 0), R.id.manager_list_item_tv_id)); // the rejected one
    }

    @Test
    public void withdrawingNothingIsRefused() {
        BalancesMain main = openBalances();
        main.findViewById(R.id.topmenu_btn_right).performClick();
        // Instead of driving the account list, this fakes its result with account 13, whose
        // balance is zero. The intent the screen started is reused as the request being answered.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("merAccountId", "13").putExtra("merAccountName", "西街分店"));
        waitFor(() -> text(main, R.id.balances_main_canwithdrawalmoney).equals("¥0.00"));
        // Remembers the latest dialog, so the check after the click proves that no confirmation
        // dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.balances_main_withdrawal).performClick();
        assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        // No clearing record may exist for account 13 after the refusal.
        assertNull(Backend.first("clearing", "merAccountId", "13"));
    }

    /**
     * Walks the views depth first. A TextView (Button included) returns its own text, a ViewGroup
     * joins its children's texts, each followed by a newline, and any other view adds an empty
     * string.
     */
    private static String textsOf(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                sb.append(textsOf(((android.view.ViewGroup) v).getChildAt(i))).append('\n');
        return sb.toString();
    }
}
