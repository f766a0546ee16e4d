/*
 * Shows a paged, pull-to-refresh list of forms for the current user and app, and lets the user
 * toggle each form's read and push flags. getData sends currentPage with a page size of 10 to
 * getFormList. The GET_WHAT reply is parsed in MyHandler and passed to setData, which appends the
 * rows and advances the page; checkListResult then updates the list footer. A toggle from the
 * adapter stores the row in mPosition and the new flags in needReadType and needPushType, and
 * saveForm sends them. The BIND_WHAT reply copies those same fields onto the row, so they must not
 * change while a save is pending, which the isSaving checks enforce. The title strip, the close
 * button and back end the activity with a fade; the finish button sets result 1 first.
 */
package cn.cyrenia.yygy_ass.activity.form;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.FormVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.adapter.FormListAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 问卷选择
 */
public class FormSel extends BaseAct implements View.OnClickListener, FormListAdapter.OnViewBtnClick {
    /**
     * Request codes double as message what values, and the handler dispatches on them. getData is
     * always called with GET_WHAT, so list responses arrive as GET_WHAT.
     */
    private static final int GET_WHAT = 1;
    /**
     * Tags save replies; MyHandler clears isSaving for these and applies the pending flags to the
     * row at mPosition.
     */
    private static final int BIND_WHAT = 2;

    private LinearLayout ll_title;
    private LinearLayout ll_content;
    private Button btn_close;
    private Button btn_finish;

    private PullDownListView listView;
    private MyHandler mHandler;

    /**
     * 1-based page sent as currPage. refData resets it to 1, and only setData increments it, and
     * only when a page returns at least one item, so an empty page is requested again on the next
     * foot refresh.
     */
    private int currentPage = 1;
    private FormListAdapter mAdapter;
    /**
     * The one list the adapter is built on; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the current rows.
     */
    private ArrayList<FormVo> itemList = new ArrayList<>();

    /**
     * Set by saveForm and cleared when the BIND_WHAT reply arrives; while it is true, both toggle
     * callbacks and saveForm ignore taps.
     */
    private boolean isSaving = false;//是否正在提交修改状态

    /**
     * Flags sent with the latest save, held until its reply so the handler can copy them onto the
     * row; the toggles only ever assign 0 or 1 here, or copy the row's current value.
     */
    int needPushType = 0;
    int needReadType = 0;
    /**
     * Index of the row being saved, read back by the BIND_WHAT branch of MyHandler.
     */
    int mPosition;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.formsel);
        // The handler must exist before initWidget, because initWidget issues the first request
        // and passes mHandler as the reply target.
        mHandler = new MyHandler();
        loadDialog = this.createLoadingDialog(R.string.loaddata);
        load = (LoadDataProgress) this.findViewById(R.id.wid_loaddata);
        initWidget();
    }

    private void initWidget() {
        ll_content = findViewById(R.id.formsel_ll_content);
        ll_title = findViewById(R.id.formsel_ll_title);
        btn_close = findViewById(R.id.formsel_btn_close);
        btn_finish = findViewById(R.id.formsel_btn_finish);

        ll_title.setOnClickListener(this);

        btn_close.setOnClickListener(this);
        btn_finish.setOnClickListener(this);

        ButtonColorFilter.setButtonFocusChanged(btn_close);
        ButtonColorFilter.setButtonFocusChanged(btn_finish);

        listView = (PullDownListView) findViewById(R.id.formsel_listview);
        listView.setDividerHeight(0);
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
            public void onRefresh() {
                // Starting again from page 1 makes setData clear the old rows instead of appending
                // to them.
                refData();
            }
        }, true);

        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
            @Override
            public void onFootRefresh() {
                // Asks for currentPage, which setData already moved past the last page that
                // returned rows.
                getData(GET_WHAT);
            }
        });

        getAnimaIn(ll_content, 0);

        //自动加载
        load.show(R.string.loaddata);
        // The load widget stays up until the GET_WHAT reply either hides it or shows an error.
        getData(GET_WHAT);
    }

    private void getAnimaIn(View view, int startOffset) {
        Animation anima = AnimationUtils.loadAnimation(mContext,
                R.anim.bottom_in);
        anima.setStartOffset(startOffset);
        view.setAnimation(anima);
        anima.start();
    }

    /**
     * Finishes the activity, then overridePendingTransition replaces the exit animation with the
     * platform fade pair; it takes effect because it follows finish.
     */
    private void getAnimaOut(View view, int startOffset) {
        this.finish();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    private void getData(int what) {
        // Builds the JSON body from the user's identity, the current page and a page size of 10;
        // the reply comes back on mHandler tagged with what.
        Map<String, Object> hashmap = new HashMap<>();
        hashmap.put("appId", this.getInfo().getCurrentAppId());
        hashmap.put("userId", this.getInfo().getUserId());
        hashmap.put("userType", this.getInfo().getUserType());
        hashmap.put("currPage", currentPage);
        hashmap.put("pageSize", 10);

        WebServicePool webPool = new WebServicePool(what, mHandler, "json", PublicUtil.map2Json(hashmap), "http://ws.service.example", YYGYContants.HELP_WS, "getFormList");
        webPool.doRequest(webPool);
    }

    /**
     * Pull-down entry point. Example: after two pages (20 rows, currentPage 3), this sets
     * currentPage to 1, so the reply replaces the 20 rows with the first 10 and moves currentPage
     * to 2.
     */
    private void refData(){
        currentPage = 1;
        getData(GET_WHAT);
    }

    /**
     * 保存问卷是否需要阅读及推送
     */
    private void saveNeedPushForm(int what, String formIdStr, int needPush, int needRead) {
        // Sends formId with both flags as integers to saveNeedReadAndPushForm; the reply is tagged
        // with what, which saveForm passes as BIND_WHAT.
        Map<String, Object> hashmap = new HashMap<>();
        hashmap.put("userId", this.getInfo().getUserId());
        hashmap.put("appId", this.getInfo().getCurrentAppId());
        hashmap.put("userType", this.getInfo().getUserType());
        hashmap.put("formId", formIdStr);
        hashmap.put("needPush", needPush);
        hashmap.put("needRead", needRead);

        WebServicePool webPool = new WebServicePool(what, mHandler, "json", PublicUtil.map2Json(hashmap), "http://ws.service.example", YYGYContants.HELP_WS, "saveNeedReadAndPushForm");
        webPool.doRequest(webPool);
    }


    private void setData(ArrayList<FormVo> tmpList) {
        // Emptying on page 1 is what makes a refresh replace the rows; if that page comes back
        // empty, the list stays empty and currentPage stays 1.
        if(currentPage == 1 && itemList != null) {
            itemList.clear();
        }
        if (tmpList != null && tmpList.size() > 0) {
            itemList.addAll(tmpList);
            currentPage++;
        }

        // The adapter and its click listener are set up once, on the first reply; later replies
        // only notify it that the list changed.
        if (mAdapter == null) {
            mAdapter = new FormListAdapter(mContext, itemList);
            listView.setAdapter(mAdapter);//为listview绑定适配器
            mAdapter.setOnViewBtnClickListener(this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 控制列表是否有内容以及加载更多的层实现
     */
    private void checkListResult() {
        // Passes onFootNodata the count carried by the first item together with the number of rows
        // loaded; an empty list passes 0 and 0.
        if (itemList != null && itemList.size() > 0) {
            listView.onFootNodata(itemList.get(0).getCount(), itemList.size());
        } else {
            listView.onFootNodata(0, 0);
        }
    }

    public void onClick(View v) {
        // The title strip and the close button leave without setting a result; the finish button
        // sets result code 1 and uses the default transition.
        switch (v.getId()) {
            case R.id.formsel_ll_title:
                getAnimaOut(ll_content, 10);
                break;
            case R.id.formsel_btn_close:
                getAnimaOut(ll_content, 10);
                break;
            case R.id.formsel_btn_finish:
                setResult(1);
                finish();
                break;
            default:
                break;
        }
    }

    private void saveForm(String formId, int needPush, int needRead) {
        // Only one save can be in flight. The dialog stays up and taps are ignored until the
        // BIND_WHAT reply clears isSaving.
        if (!isSaving) {
            loadDialog.show();
            isSaving = true;
            saveNeedPushForm(BIND_WHAT, formId, needPush, needRead);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // Back closes the screen through getAnimaOut; the method returns false for every key,
        // whatever super returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getAnimaOut(ll_content, 10);
        }
        return false;
    }

    @SuppressLint("HandlerLeak")
    protected class MyHandler extends Handler {
        /**
         * Dispatches replies by msg.what. The body comes from the "soresult" key and is checked
         * against the request layer's no-data and error markers.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case GET_WHAT:
                    // Both refresh indicators are stopped whatever the outcome, because either a
                    // pull-down or a foot load may have sent this request.
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
                        // On failure the widget shows an error whose reload callback shows loading
                        // again and repeats the request for the current page.
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            public void reloadData() {
                                load.show(R.string.loaddata, true, true, "255");
                                getData(GET_WHAT);
                            }
                        });
                    } else {
                        load.hidden();
                        // The anonymous TypeToken subclass keeps the generic ArrayList<FormVo>
                        // type, which a plain class literal loses to erasure.
                        Type type = new TypeToken<ArrayList<FormVo>>() {
                        }.getType();
                        ArrayList<FormVo> list = (ArrayList<FormVo>) JsonParserDyn.parseJson2List(result, type, "formResult","count");
                        setData(list);
                        checkListResult();
                    }
                    break;
                case BIND_WHAT: //保存表单的状态
                    // Cleared before the result check, so a failed save also unblocks further
                    // taps.
                    isSaving = false;
                    loadDialog.dismiss();
                    // The row takes the new flags and the list is redrawn only when checkResult
                    // passes; otherwise the row keeps its old flags.
                    if (checkResult(result, "保存失败,请重试")) {
                        if (itemList.get(mPosition) != null) {
                            itemList.get(mPosition).setNeedPush(needPushType);
                            itemList.get(mPosition).setNeedRead(needReadType);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onNeedViewClick(int position) {
        if (isSaving) {
            return;
        }
        this.mPosition = position;
        String formIdStr = itemList.get(position).getFormId();
        //操作设置哪些问卷需要阅读
        if (itemList.get(position).getNeedRead() == 1) {//需要阅读 则点击后不需要阅读
            needReadType = 0;
            needPushType = 0;
        } else {
            needReadType = 1;
            needPushType = itemList.get(position).getNeedPush();
        }

        saveForm(formIdStr, needPushType, needReadType);
    }

    @Override
    public void onNeedPushClick(int position) {
        if (isSaving) {
            return;
        }
        this.mPosition = position;
        String formIdStr = itemList.get(position).getFormId();

        //操作设置哪些问卷需要推送
        needReadType = itemList.get(position).getNeedRead();
        if (itemList.get(position).getNeedPush() == 1) {
            needPushType = 0;
        } else {
            needPushType = 1;
        }
        saveForm(formIdStr, needPushType, needReadType);
    }
}
