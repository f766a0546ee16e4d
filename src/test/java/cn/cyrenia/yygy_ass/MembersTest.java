/*
 * Drives the member screens under Robolectric against the stub backend. Each test opens
 * MemberManagerAct or MemberSearchAct with an AppInfoVo extra carrying the two power flags, waits
 * for the list to fill, clicks rows, panels or menu buttons, and then checks the drawn rows, the
 * latest toast and the stored member fields. All view helpers read from the screen field that open
 * sets, so they can only run after open within the same test. Member indexes and adapter positions
 * differ by one, because the list adapter places a header row ahead of the members and a footer
 * after them.
 */
package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.mcd.vo.AppInfoVo;
import cn.cyrenia.mcd.widget.MyEditText2;
import cn.cyrenia.stub.Backend;
import cn.cyrenia.yygy_ass.activity.member.MemberManagerAct;
import cn.cyrenia.yygy_ass.activity.member.MemberSearchAct;

/** Member management (module 9): list, level filter, search, level change, blacklist, power gates. */
public class MembersTest extends StubTestBase {

    /**
     * The activity opened last in this test; every view lookup below goes through it, and JUnit 4
     * builds a fresh instance for each test method.
     */
    private Activity screen;

    /** Opens a member screen with the "appInfo" extra as MainNew passes it. */
    private <T extends Activity> T open(Class<T> cls, int isBlacklist, int isUserLevelPower) {
        // Only the two power flags are set: 1 grants a power and 0 withholds it, as the last two
        // tests show by passing 0.
        AppInfoVo appInfo = new AppInfoVo();
        appInfo.setIsBlacklist(isBlacklist);
        appInfo.setIsUserLevelPower(isUserLevelPower);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("appInfo", appInfo);
        // setup() runs the create, start and resume steps, so the list load has already been
        // started when open returns.
        T activity = Robolectric.buildActivity(cls, it).setup().get();
        screen = activity;
        return activity;
    }

    private ListView list(int id) {
        return screen.findViewById(id);
    }

    /** Rows of the member list (without its pull-down header and footer). */
    private int rows() {
        ListView lv = list(R.id.membermanager_listview);
        // The adapter count includes the header and footer, so 12 adapter items mean 10 members;
        // -1 while no adapter is set lets the waits keep waiting instead of failing on null.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - 2;
    }

    /** A text of member row i as the screen draws it. */
    private String rowText(int i, int viewId) {
        ListView lv = list(R.id.membermanager_listview);
        // Adapter position i + 1 skips the header, so rowText(0, ...) draws adapter position 1.
        View row = lv.getAdapter().getView(i + 1, null, lv);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    private void clickRow(int listId, int position) {
        // The position is a raw adapter position: on the member list 1 is the first member, while
        // the level lists have no header, so there 0 is their first entry.
        list(listId).performItemClick(null, position, 0);
    }

    private boolean visible(int id) {
        return screen.findViewById(id).isShown(); // the pop panels are shown only inside their shown root
    }

    private Object member(String nickName, String field) {
        // Returns the raw value from the first stored member with that nickname; callers pass it
        // through Backend.text before comparing.
        return Backend.first("member", "nickName", nickName).get(field);
    }

    @Test
    public void listsMembersNewestFirstPageByPage() {
        open(MemberManagerAct.class, 1, 1);
        // The first page holds 10 members; clicking the footer loads the next page, giving 12 in
        // total with 张三 last.
        waitFor(() -> rows() == 10);
        assertEquals("何小红", rowText(0, R.id.membermanager_item_tv_name));
        assertEquals("普通会员", rowText(0, R.id.membermanager_item_tv_level));
        screen.findViewById(R.id.pulldown_footer).performClick();
        waitFor(() -> rows() == 12);
        assertEquals("张三", rowText(11, R.id.membermanager_item_tv_name));
    }

    @Test
    public void theLevelFilterKeepsOnlyTheChosenLevels() {
        open(MemberManagerAct.class, 1, 1);
        waitFor(() -> rows() == 10);
        // Tapping the title opens the level filter panel.
        screen.findViewById(R.id.topmenu_tv_title).performClick();
        waitFor(() -> visible(R.id.membermanager_level_ll_content));
        // every level starts checked; uncheck 黑名单, 普通会员, 银卡会员 and keep 金卡会员
        for (int i = 0; i < 3; i++) clickRow(R.id.membermanager_level_listview, i);
        screen.findViewById(R.id.membermanager_level_btn_sure).performClick();
        waitFor(() -> rows() == 2);
        // With only the fourth level kept, the saved filter for "1001" is the single level code
        // "3", the same code a gold member stores after a level change.
        assertEquals("3", info.getViewMemberLevel("1001"));
        assertEquals("金卡会员", rowText(0, R.id.membermanager_item_tv_level));
        assertEquals("金卡会员", rowText(1, R.id.membermanager_item_tv_level));
    }

    @Test
    public void searchFindsMembersByPhoneOrName() {
        open(MemberSearchAct.class, 1, 1);
        // MyEditText2 wraps the real input as its child 0, so the editor action has to be fired on
        // that inner EditText.
        EditText key = (EditText) ((MyEditText2) screen.findViewById(R.id.membermanager_search_et_key)).getChildAt(0);
        // An empty key is refused with a toast and no search is made.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        key.setText("1390000001");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows() == 3); // 13900000010, ...11, ...12
        key.setText("小明");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The name part "小明" matches a single member.
        waitFor(() -> rows() == 1);
        assertEquals("黄小明", rowText(0, R.id.membermanager_item_tv_name));
    }

    @Test
    public void changingAMembersLevelIsStoredAndShown() {
        open(MemberManagerAct.class, 1, 1);
        waitFor(() -> rows() == 10);
        // Adapter position 1 is the first member, the same row that rowText(0, ...) reads.
        clickRow(R.id.membermanager_listview, 1); // 何小红, 普通会员
        assertEquals("何小红", ((TextView) screen.findViewById(R.id.membermanager_menu_tv_name)).getText().toString());
        screen.findViewById(R.id.membermanager_menu_btn_editpower).performClick();
        waitFor(() -> visible(R.id.membermanager_levelselect_ll_content));
        clickRow(R.id.membermanager_levelselect_listview, 2); // 金卡会员 (the blacklist is not offered)
        screen.findViewById(R.id.membermanager_levelselect_btn_sure).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new level is stored as code "3", and the refreshed first row draws it.
        assertEquals("3", Backend.text(member("何小红", "level")));
        assertEquals("金卡会员", rowText(0, R.id.membermanager_item_tv_level));
    }

    @Test
    public void blacklistingAMemberIsStoredAndShownThenLifted() {
        open(MemberManagerAct.class, 1, 1);
        waitFor(() -> rows() == 10);
        // Both passes act on the same member and depend on their order: the first adds it to the
        // blacklist (status "2") and the second lifts it (status "0"), so the button label flips
        // between the passes.
        for (String expected : new String[]{"2", "0"}) {
            // Cleared so the wait for the success toast in the second pass cannot be met by the
            // toast left from the first.
            ShadowToast.reset();
            clickRow(R.id.membermanager_listview, 1);
            TextView addBlack = screen.findViewById(R.id.membermanager_menu_btn_addblack);
            assertEquals(expected.equals("2") ? "添加至黑名单" : "解除黑名单", addBlack.getText().toString());
            addBlack.performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.dialog_yes).performClick();
            waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(expected, Backend.text(member("何小红", "status")));
            ListView lv = list(R.id.membermanager_listview);
            // getView(1) is an adapter position and therefore the first member, not the second.
            View row = lv.getAdapter().getView(1, null, lv);
            assertEquals(expected.equals("2") ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.membermanager_item_img_forbidden).getVisibility());
        }
    }

    @Test
    public void withoutTheLevelPowerTheMenuOffersOnlyTheBlacklist() {
        // Blacklist power granted, level power withheld.
        open(MemberManagerAct.class, 1, 0);
        waitFor(() -> rows() == 10);
        clickRow(R.id.membermanager_listview, 1);
        assertEquals(true, visible(R.id.membermanager_menu_ll_content));
        assertEquals(View.GONE, screen.findViewById(R.id.membermanager_menu_btn_editpower).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.membermanager_menu_btn_addblack).getVisibility());
    }

    @Test
    public void withNeitherPowerARowOpensNoMenu() {
        open(MemberManagerAct.class, 0, 0);
        waitFor(() -> rows() == 10);
        clickRow(R.id.membermanager_listview, 1);
        // With both flags at 0, the pop panel root stays GONE after the click.
        assertEquals(View.GONE, screen.findViewById(R.id.membermanager_pop_ll_root).getVisibility());
    }
}
