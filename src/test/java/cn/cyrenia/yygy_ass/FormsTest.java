/*
 * Exercises the form screens against the formResults, forms and formReplies tables of Backend. It
 * covers the answer list with its unread filter and its single-form view, the settings list that
 * switches push and reading for each form, an answer's detail with its page, pictures and reply
 * switch, the reply screen with pictures picked through the image selector, and the answer web
 * page. Activities are built with Robolectric, child screens are followed through the intents
 * their shadows record, and results are handed back with receiveResult to trigger the reload that
 * a return causes. Each test checks both the views and the table rows the screens write.
 */
package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.cyrenia.mcd.vo.FormVo;
import cn.cyrenia.mcd.widget.imgpicker.MultiImageSelectorActivity;
import cn.cyrenia.mcd.widget.photoview.PhotoViewPagerActivity;
import cn.cyrenia.stub.Backend;
import cn.cyrenia.yygy_ass.activity.form.FormDetail;
import cn.cyrenia.yygy_ass.activity.form.FormDetailWebView;
import cn.cyrenia.yygy_ass.activity.form.FormReply;
import cn.cyrenia.yygy_ass.activity.form.FormResultList;
import cn.cyrenia.yygy_ass.activity.form.FormSel;

/** Forms (module 8): answers list, form settings, answer detail with pictures and reply state, reply with pictures, answer page. */
public class FormsTest extends StubTestBase {

    @Test
    public void unreadAnswersOfFormsToReadAndOpeningOneMarksItRead() {
        // With an empty intent the list opens on all forms and starts on its unread answers.
        FormResultList act = Robolectric.buildActivity(FormResultList.class, new Intent()).setup().get();
        // unread answers of the forms that need reading: 101 and 102 (104's form needs no reading, 103 is read)
        waitRows(act, R.id.formresult_listview, 2);
        View row = row(act, R.id.formresult_listview, 0);
        assertEquals("活动报名表", text(row, R.id.formresult_tv_formname));
        // Clicking the content opens the detail for a result; its formId extra carries the answer
        // id, 101, not a form id.
        row.findViewById(R.id.formresult_ll_content).performClick();
        Intent detail = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(FormDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("formId"));
        // Opening the answer marks it read in the table, and this happens on its own without
        // anything being done on the detail screen.
        waitFor(() -> "1".equals(Backend.text(Backend.first("formResults", "formResultId", "101").get("readStatus"))));

        // Even a cancelled result makes the list reload, and 101, now read, drops out, leaving one
        // unread answer.
        shadowOf(act).receiveResult(detail, Activity.RESULT_CANCELED, null);
        waitRows(act, R.id.formresult_listview, 1);
        assertEquals("满意度调查", text(row(act, R.id.formresult_listview, 0), R.id.formresult_tv_formname));
        // tv_all lists every answer, read or not, which here means four.
        act.findViewById(R.id.tv_all).performClick();
        waitRows(act, R.id.formresult_listview, 4);
    }

    @Test
    public void titleOfAnAnswerListsThatFormOnly() {
        FormResultList act = Robolectric.buildActivity(FormResultList.class, new Intent()).setup().get();
        waitRows(act, R.id.formresult_listview, 2);
        // Clicking the title opens another answer list, not for a result, that is limited to that
        // answer's form.
        row(act, R.id.formresult_listview, 0).findViewById(R.id.formresult_ll_title).performClick();
        Intent single = shadowOf(act).getNextStartedActivity();
        FormResultList one = Robolectric.buildActivity(FormResultList.class, single).setup().get();
        waitRows(one, R.id.formresult_listview, 1);
        // The single-form list puts the form's name in its title bar.
        assertEquals("活动报名表", text(one, R.id.topmenu_tv_title));
        one.findViewById(R.id.tv_all).performClick();
        waitRows(one, R.id.formresult_listview, 2); // 101 and 103
    }

    @Test
    public void formSettingsTogglePushAndReading() {
        FormSel act = Robolectric.buildActivity(FormSel.class, new Intent()).setup().get();
        waitRows(act, R.id.formsel_listview, 3);
        // The FormVo is taken before the click, and the wait reads that same object, so it passes
        // only if the screen updates the item in place.
        FormVo first = (FormVo) rows(act, R.id.formsel_listview).getItem(0);
        row(act, R.id.formsel_listview, 0).findViewById(R.id.formsel_item_tv_ispush).performClick();
        waitFor(() -> first.getNeedPush() == 0);
        assertEquals("0", Backend.text(Backend.first("forms", "formId", "1").get("needPush")));
        // Switching push leaves the form's reading setting unchanged in the table.
        assertEquals("1", Backend.text(Backend.first("forms", "formId", "1").get("needRead")));

        row(act, R.id.formsel_listview, 1).findViewById(R.id.formsel_item_ll_root).performClick(); // form 2 needs reading: no longer
        // This time the item is fetched again from the adapter before its reading setting is
        // checked.
        waitFor(() -> ((FormVo) rows(act, R.id.formsel_listview).getItem(1)).getNeedRead() == 0);
        assertEquals("0", Backend.text(Backend.first("forms", "formId", "2").get("needRead")));
        // Once a form no longer needs reading, its push switch is hidden but still takes up its
        // space in the row.
        assertEquals(View.INVISIBLE, row(act, R.id.formsel_listview, 1).findViewById(R.id.formsel_item_tv_ispush).getVisibility());
        // The finish button closes the screen at once, with no request to wait for.
        act.findViewById(R.id.formsel_btn_finish).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void answerDetailShowsPagePicturesAndSwitchesReplies() throws Exception {
        FormDetail act = Robolectric.buildActivity(FormDetail.class,
                new Intent().putExtra("formId", "101").putExtra("title", "活动报名表")).setup().get();
        ListView list = act.findViewById(R.id.reply_listview);
        // The adapter is set only when the answer has loaded, so its presence marks the end of
        // loading.
        waitFor(() -> list.getAdapter() != null);
        View head = list.getAdapter().getView(1, null, list); // after the pull-down header
        assertEquals("示例商户", text(head, R.id.tv_appname));
        assertEquals("已收到您的报名，请按时到场。", text(head, R.id.tv_content));
        // The answer's page is loaded from the full backend URL that Backend.url builds from the
        // path.
        String formUrl = Backend.url("/formResult?answerId=101");
        assertEquals(formUrl, shadowOf((WebView) head.findViewById(R.id.form_webview)).getLastLoadedUrl());
        // The wrapped list holds a single item, the one drawn as the head row.
        assertEquals(1, rows(act, R.id.reply_listview).getCount());

        ViewGroup pics = head.findViewById(R.id.formdetail_item_dyn_add_root);
        assertEquals(2, pics.getChildCount()); // 4 pictures, 3 a row
        ((ViewGroup) pics.getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second picture opens the viewer at that picture, shown as 2/4.
        Intent viewer = shadowOf(act).getNextStartedActivity();
        PhotoViewPagerActivity photos = Robolectric.buildActivity(PhotoViewPagerActivity.class, viewer).setup().get();
        assertEquals("2/4", text(photos, R.id.photoview_tv_index));
        ((ViewPager) photos.findViewById(R.id.photoview_pager)).setCurrentItem(3);
        assertEquals("4/4", text(photos, R.id.photoview_tv_index));

        // While replies are open, the reply entry tv_reply is shown.
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_reply).getVisibility());
        act.findViewById(R.id.tv_close_reply).performClick();
        // Closing replies needs the confirm button of the latest dialog; the click alone changes
        // nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        // After the request comes back, the screen swaps tv_reply for tv_act_reply, and the table
        // holds isOpenReply "0".
        waitFor(() -> act.findViewById(R.id.tv_act_reply).getVisibility() == View.VISIBLE);
        assertEquals("0", Backend.text(Backend.first("formResults", "formResultId", "101").get("isOpenReply")));
        assertEquals(View.GONE, act.findViewById(R.id.tv_reply).getVisibility());
        // Opening replies again goes through the same confirm dialog and brings the reply entry
        // back with isOpenReply "1".
        act.findViewById(R.id.tv_act_reply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> act.findViewById(R.id.tv_reply).getVisibility() == View.VISIBLE);
        assertEquals("1", Backend.text(Backend.first("formResults", "formResultId", "101").get("isOpenReply")));
    }

    @Test
    public void replyWithTextAndPicturesPickedFromTheDevice() throws Exception {
        FormReply act = Robolectric.buildActivity(FormReply.class, new Intent().putExtra("formId", "103")).setup().get();
        TextView send = act.findViewById(R.id.tv_reply);
        // The send button is switched by adding and removing its click listener, so
        // hasOnClickListeners reports whether it is on.
        assertFalse(send.hasOnClickListeners()); // no text, no picture: off
        ((EditText) act.findViewById(R.id.et_reply)).setText("感谢参与");
        assertTrue(send.hasOnClickListeners());

        act.findViewById(R.id.iv_pic).performClick();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        // The picker is started with a limit of nine pictures.
        assertEquals(9, pick.getIntExtra("max_select_count", 0));
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        // The selector asks the system for content through a chooser, and the GET_CONTENT intent
        // is wrapped inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // the device's gallery hands back two pictures
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture("first")));
        // Two items in the ClipData are how a gallery hands back more than one picture at a time.
        clip.addItem(new ClipData.Item(Uri.fromFile(picture("second"))));
        // The selector finishes as soon as it gets the gallery's result.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, picked(clip));
        assertTrue(picker.isFinishing());
        // The selector's result code and intent are given to the reply screen as the answer to its
        // own pick request.
        shadowOf(act).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        send.performClick();
        waitFor(act::isFinishing);
        // The saved reply holds the text and both pictures in piclist.
        Map<String, Object> reply = Backend.first("formReplies", "answerId", "103");
        assertEquals("感谢参与", reply.get("replyContent"));
        assertEquals(2, ((List<?>) reply.get("piclist")).size());

        // The detail of 103 now shows the reply instead of the page text.
        FormDetail detail = Robolectric.buildActivity(FormDetail.class, new Intent().putExtra("formId", "103")).setup().get();
        ListView list = detail.findViewById(R.id.reply_listview);
        waitFor(() -> list.getAdapter() != null);
        View head = list.getAdapter().getView(1, null, list); // after the pull-down header
        assertEquals("感谢参与", text(head, R.id.tv_content));
        // Two pictures fit in one row of three, so the picture area has one row.
        assertEquals(1, ((ViewGroup) head.findViewById(R.id.formdetail_item_dyn_add_root)).getChildCount());
    }

    @Test
    public void replyButtonFollowsTextWhenNoPicture() {
        FormReply act = Robolectric.buildActivity(FormReply.class, new Intent().putExtra("formId", "103")).setup().get();
        EditText et = act.findViewById(R.id.et_reply);
        et.setText("好");
        // With no picture, clearing the text turns the send button off again.
        et.setText("");
        assertFalse(act.findViewById(R.id.tv_reply).hasOnClickListeners());
    }

    @Test
    public void replyToAnAnswerWithRepliesClosedIsRefused() {
        // Answer 102 has its replies closed.
        FormReply act = Robolectric.buildActivity(FormReply.class, new Intent().putExtra("formId", "102")).setup().get();
        ((EditText) act.findViewById(R.id.et_reply)).setText("您好");
        act.findViewById(R.id.tv_reply).performClick();
        // The refusal toast appears only after the request returns, so the test waits for it
        // rather than asserting at once.
        waitFor(() -> "该表单未开启回复".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        // No reply row is written for the refused answer.
        assertEquals(null, Backend.first("formReplies", "answerId", "102"));
    }

    @Test
    public void answerPageOpensFromItsUrl() throws Exception {
        // The page URL is passed as urlStr, together with the title shown in the title bar.
        String url = Backend.url("/formResult?answerId=102");
        FormDetailWebView act = Robolectric.buildActivity(FormDetailWebView.class,
                new Intent().putExtra("urlStr", url).putExtra("title", "满意度调查")).setup().get();
        assertEquals(url, shadowOf((WebView) act.findViewById(R.id.buy_webview)).getLastLoadedUrl());
        assertEquals("满意度调查", text(act, R.id.topmenu_tv_title));
    }

    @Test
    public void answerPageWithoutUrlCloses() {
        // Without urlStr the screen shows an error toast and finishes during setup.
        FormDetailWebView act = Robolectric.buildActivity(FormDetailWebView.class, new Intent()).setup().get();
        assertEquals("url地址错误", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    private static Intent picked(ClipData clip) {
        // The pictures are put into the ClipData of the result intent, not into its data URI.
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }
}
