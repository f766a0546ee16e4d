/*
 * Lists a shop's user comments, twenty per page, in a pull-down list filtered by a star-rating
 * tab, and lets the user reply to or edit one comment through a bottom input panel. Each list
 * fetch and each reply or edit submit goes to a web service through WebServicePool, which hands
 * the JSON result back to MyHandler under a what code. MyHandler parses the result and calls
 * setData, or after a successful submit reloads from page one. The fields type, currentPage,
 * itemList and count carry paging and filter state between requests. A reply or edit tap must set
 * commentId and commType before send is pressed.
 */
package cn.cyrenia.yygy_ass.activity.newOrder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.CommVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.UserCommAdapter;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户评论列表
 */
public class UserCommList extends BaseAct implements View.OnClickListener{
	
	@BindView(R.id.comm_list_btn_back)
	Button commListBtnBack;
	/**根父布局*/
	@BindView(R.id.comm_list_rel_root)
	RelativeLayout commListRelRoot;
	/**全部评论*/
	@BindView(R.id.comm_list_rel_all) 
	RelativeLayout commListRelAll;
	/**五星*/
	@BindView(R.id.comm_list_rel_five) 
	RelativeLayout commListRelFive;
	/**四星*/
	@BindView(R.id.comm_list_rel_four) 
	RelativeLayout commListRelFour;
	/**三星*/
	@BindView(R.id.comm_list_rel_three) 
	RelativeLayout commListRelThree;
	/**二星*/
	@BindView(R.id.comm_list_rel_two) 
	RelativeLayout commListRelTwo;
	/**一星*/
	@BindView(R.id.comm_list_rel_one) 
	RelativeLayout commListRelOne;
	@BindView(R.id.comm_list_tv_all)
	TextView commListTvAll;
	@BindView(R.id.comm_list_tv_five)
	TextView commListTvFive;
	@BindView(R.id.comm_list_tv_four)
	TextView commListTvFour;
	@BindView(R.id.comm_list_tv_three)
	TextView commListTvThree;
	@BindView(R.id.comm_list_tv_two)
	TextView commListTvTwo;
	@BindView(R.id.comm_list_tv_one)
	TextView commListTvOne;
	@BindView(R.id.comm_list_tv_five_count)
	TextView commListTvFiveCount;
	@BindView(R.id.comm_list_tv_four_count)
	TextView commListTvFourCount;
	@BindView(R.id.comm_list_tv_three_count)
	TextView commListTvThreeCount;
	@BindView(R.id.comm_list_tv_two_count)
	TextView commListTvTwoCount;
	@BindView(R.id.comm_list_tv_one_count)
	TextView commListTvOneCount;
	/**全部等待回复条数*/
	@BindView(R.id.comm_list_tv_wait_all_count)
	TextView commListTvWaitAllCount;
	@BindView(R.id.comm_list_line_all)
	View commListLineAll;
	@BindView(R.id.comm_list_line_five)
	View commListLineFive;
	@BindView(R.id.comm_list_line_four)
	View commListLineFour;
	@BindView(R.id.comm_list_line_three)
	View commListLineThree;
	@BindView(R.id.comm_list_line_two)
	View commListLineTwo;
	@BindView(R.id.comm_list_line_one)
	View commListLineOne;
	/**
	 * Tapping this area closes the comment panel and hides the keyboard, the same as the cancel
	 * text.
	 */
	@BindView(R.id.comm_list_view_empty)
	View commListViewEmpty;
	
	@BindView(R.id.wid_loaddata)
	LoadDataProgress load;
	@BindView(R.id.comm_list_listview)
	PullDownListView commListListview;
	@BindView(R.id.comm_list_ll_comm)
	LinearLayout commListLlComm;
	@BindView(R.id.comm_list_et_comm)
	EditText commListEtComm;
	@BindView(R.id.comm_list_tv_comm_num)
	TextView commListTvCommNum;
	@BindView(R.id.comm_list_tv_cancelcomm)
	TextView commListTvCancelcomm;
	@BindView(R.id.comm_list_tv_sendcomm)
	TextView commListTvSendcomm;
	
	@BindView(R.id.takeaway_list_ll_dyn)
	LinearLayout takeawayListLlDyn;
	
    /**
     * What code for list fetches. MyHandler switches on it, so each kind of request needs its own
     * value.
     */
    private final int WHAT_GETDETAIL = 1;
    private final String METHOD_DETAIL = "getUserComment ";
    
    private final int WHAT_COMMIT = 2;
    private final String METHOD_COMMIT = "getReplyComment ";

    private String shopId;
    private String type = "0";//0:全部评论，1一星，2二星	3三星,4四星,5五星
    /**
     * Next page to request, starting at 1. setData moves it forward only when a page returns
     * items. Every filter change, pull-down refresh, retry or successful submit resets it to 1.
     */
    private int currentPage = 1;
	/**
	 * Backing list handed to the adapter. It is cleared and refilled in place rather than
	 * replaced, so the adapter keeps seeing the same list.
	 */
	private ArrayList<CommVo> itemList = new ArrayList<>();
	private UserCommAdapter adapter;
	private MyHandler handler;
	/**
	 * Total comment count from the last successful fetch. It is passed, with the loaded size, to
	 * the list's footer check.
	 */
	private int count;
	/**
	 * Id of the comment picked by the last reply or edit tap. commitComm sends it, so it stays
	 * null until one of those taps happens.
	 */
	private String commentId;
	/**回复或修改评论*/
	private String commType;//1回复，2修改

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercommlist_layout);
		// Binding must follow setContentView so the annotated fields can be found in the inflated
		// layout. initWidget must follow binding because it uses those fields.
		ButterKnife.bind(this);
		
		// Read from the intent once and sent on every list fetch.
		shopId = getIntent().getStringExtra("shopId");
		initWidget();
	}
	
	private void initWidget() {
		commListBtnBack.setOnClickListener(this);
		commListRelAll.setOnClickListener(this);
		commListRelFive.setOnClickListener(this);
		commListRelFour.setOnClickListener(this);
		commListRelThree.setOnClickListener(this);
		commListRelTwo.setOnClickListener(this);
		commListRelOne.setOnClickListener(this);
		commListTvSendcomm.setOnClickListener(this);
		commListTvCancelcomm.setOnClickListener(this);

		commListViewEmpty.setOnClickListener(this);
		
		// The loading widget starts hidden; a failed fetch shows it as an error with a retry.
		load.setVisibility(View.GONE);
		
		// The handler must exist before the first fetch below, because WebServicePool is given
		// this.handler to post its result to.
		handler = new MyHandler();

		getCommList(WHAT_GETDETAIL);
		commListEtComm.setHint("请输入评论内容，最多150字");
		commListEtComm.setHintTextColor(getResources().getColorStateList(R.drawable.buy_title_text9));
		
		//listview点击底部事件
		commListListview.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

			@Override
			public void onFootRefresh() {
				// A footer tap fetches the page currentPage already points to, which setData
				// advanced after the last non-empty page.
				getCommList(WHAT_GETDETAIL);
			}
		});
		
		//listview点击下拉菜单事件
		commListListview.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Pull-down restarts at page 1, so setData clears the old items before adding the
				// new ones.
				currentPage = 1;
				getCommList(WHAT_GETDETAIL);
			}
		}, true);
		
		commListEtComm.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int before, int start, int count) {//在文本信息改变时调用
                // Shows the typed length against the 150 limit named in the hint; for example, 42
                // typed characters show as 42/150.
                commListTvCommNum.setText(s.length()+"/150");
            }
            @Override//在文本信息改变之后调用
            public void afterTextChanged(Editable s) {
            }
            @Override//在文本信息改变之前调用
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
	}
	
	/***
	 * 获取评论列表
	 */
	private void getCommList(int what){
		// Builds the request from the user info, the shop, the current star filter as a string,
		// and currentPage with a fixed page size of 20.
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("appId", this.getInfo().getCurrentAppId());
		maps.put("userType", this.getInfo().getUserType());//用户类型
		maps.put("userId", this.getInfo().getUserId());//用户ID
		maps.put("shopId", shopId);
		maps.put("scoreType", ""+type);
		maps.put("keyword", "");
		// The time stored by the previous fetch is sent as lastTime before it is overwritten just
		// below, so each request carries the time of the one before it.
		maps.put("lastTime", this.getInfo().getCommTime());
		this.getInfo().setCommTime( PublicUtil.getFormatTime()); //将当前时间保存
		maps.put("currPage", currentPage);
		maps.put("pageSize", 20);
		 
		// MyHandler switches on msg.what, so the code given here decides how the reply is parsed.
		WebServicePool wsp = new WebServicePool(what,
				this.handler, "json", PublicUtil.map2Json(maps),
				"http://api.example", YYGYContants.HELP_WS, METHOD_DETAIL);
		wsp.doRequest(wsp);
	}
	
	/***
	 * 提交回复或修改评论
	 */
	private void commitComm(int what,String type){
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("appId", this.getInfo().getCurrentAppId());
		maps.put("userType", this.getInfo().getUserType());//用户类型
		maps.put("userId", this.getInfo().getUserId());//用户ID
		// commentId comes from the last reply or edit tap, and type is the commType string passed
		// in.
		maps.put("commentId", commentId);
		maps.put("type", ""+type);//1回复 2修改
		// The trimmed text is sent; onClick has already refused the send when this trimmed text
		// was empty.
		maps.put("commentText", commListEtComm.getText().toString().trim());

		WebServicePool wsp = new WebServicePool(what,
				this.handler, "json", PublicUtil.map2Json(maps),
				"http://api.example", YYGYContants.HELP_WS, METHOD_COMMIT);
		wsp.doRequest(wsp);
	}
	
	private void setData(ArrayList<CommVo> dataList) {
		// Page 1 means a fresh load: first open, filter change, refresh, retry or after a submit.
		// The old items are dropped first.
		if(currentPage == 1){
			itemList.clear();
		}
		// A null or empty page leaves currentPage unchanged, so the next footer tap asks for the
		// same page again. For example, after two full pages currentPage is 3, and an empty third
		// reply keeps it at 3.
		if(dataList != null && dataList.size() > 0){
			itemList.addAll(dataList);
			currentPage++;
		}
		
		// The adapter is created once over itemList and afterwards only notified, because itemList
		// is changed in place.
		if (adapter == null) {
			adapter = new UserCommAdapter(mContext, itemList);
			commListListview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		
		load.hidden();
		
		if(itemList.size() == 0){
			initToast("暂无内容",0);
		}
		
		// With items, the footer gets the total count and the loaded size, for example count 45
		// with 40 loaded. With no items, both values are zero.
		if (itemList != null && itemList.size() > 0) {
			commListListview.onFootNodata(count, itemList.size());
		} else {
			commListListview.onFootNodata(0, 0);
		}
		
		// The listener is set again on every call. It reads itemList at tap time, so the position
		// maps to the item currently shown.
		adapter.setClickListener(new UserCommAdapter.onCommClickListener() {
			
			@Override
			public void onReplayClick(int position) {
				//获取焦点，弹出键盘
				KeyboardUtils.showSoftInput(UserCommList.this);
				commListEtComm.setFocusable(true);
				commListLlComm.setVisibility(View.VISIBLE);
				commListEtComm.setFocusableInTouchMode(true);
				commListEtComm.requestFocus();
				
				// Remembers which comment the send button will act on and marks the action as a
				// reply (1). The edit callback below does the same with 2.
				commentId = itemList.get(position).getCommentId();
				commType = "1";
			}
			
			@Override
			public void onEditClick(int position) {
				//获取焦点，弹出键盘
                KeyboardUtils.showSoftInput(UserCommList.this);
                
				commListEtComm.setFocusable(true);
				commListLlComm.setVisibility(View.VISIBLE);
				commListEtComm.setFocusableInTouchMode(true);
				commListEtComm.requestFocus();
                
                commentId = itemList.get(position).getCommentId();
                commType = "2";
			}
		});

	}
	
	/***
	 * 初始化item按钮颜色
	 */
	private void initTopBtn(){
		// Resets every tab to the unselected line and text colour. Each tab click calls this
		// before highlighting its own tab, so only one tab looks selected.
		commListLineAll.setVisibility(View.INVISIBLE);
		commListLineFive.setVisibility(View.INVISIBLE);
		commListLineFour.setVisibility(View.INVISIBLE);
		commListLineThree.setVisibility(View.INVISIBLE);
		commListLineTwo.setVisibility(View.INVISIBLE);
		commListLineOne.setVisibility(View.INVISIBLE);

		FunctionPublic.setTextColor(commListTvAll, "666666");
		FunctionPublic.setTextColor(commListTvFive, "666666");
		FunctionPublic.setTextColor(commListTvFour, "666666");
		FunctionPublic.setTextColor(commListTvThree, "666666");
		FunctionPublic.setTextColor(commListTvTwo, "666666");
		FunctionPublic.setTextColor(commListTvOne, "666666");

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_list_btn_back:
			finish();
			break;
		// Each tab sets the scoreType filter, highlights itself and reloads from page 1, so items
		// from the old filter are cleared.
		case R.id.comm_list_rel_all: 
			type = "0";
			this.initTopBtn();
			FunctionPublic.setTextColor(commListTvAll, "2DABFF");
			commListLineAll.setVisibility(View.VISIBLE);
			
			currentPage = 1;
			getCommList(WHAT_GETDETAIL);
			break;
		case R.id.comm_list_rel_five:
			type = "5";
			this.initTopBtn();
			FunctionPublic.setTextColor(commListTvFive, "2DABFF");
			commListLineFive.setVisibility(View.VISIBLE);
			
			currentPage = 1;
			getCommList(WHAT_GETDETAIL);
			break;
		case R.id.comm_list_rel_four: 
			type = "4";
			this.initTopBtn();
			FunctionPublic.setTextColor(commListTvFour, "2DABFF");
			commListLineFour.setVisibility(View.VISIBLE);
			
			currentPage = 1;
			getCommList(WHAT_GETDETAIL);
			break;
		case R.id.comm_list_rel_three:
			type = "3";
			this.initTopBtn();
			FunctionPublic.setTextColor(commListTvThree, "2DABFF");
			commListLineThree.setVisibility(View.VISIBLE);
			
			currentPage = 1;
			getCommList(WHAT_GETDETAIL);
			break;
		case R.id.comm_list_rel_two: 
			type = "2";
			this.initTopBtn();
			FunctionPublic.setTextColor(commListTvTwo, "2DABFF");
			commListLineTwo.setVisibility(View.VISIBLE);
			
			currentPage = 1;
			getCommList(WHAT_GETDETAIL);
			break;
		case R.id.comm_list_rel_one: 
			type = "1";
			this.initTopBtn();
			FunctionPublic.setTextColor(commListTvOne, "2DABFF");
			commListLineOne.setVisibility(View.VISIBLE);
			
			currentPage = 1;
			getCommList(WHAT_GETDETAIL);
			break;
		// Cancel and the empty area both close the panel without sending. commentId and commType
		// keep their values until the next reply or edit tap.
		case R.id.comm_list_tv_cancelcomm://取消评论
		case R.id.comm_list_view_empty:
			commListLlComm.setVisibility(View.GONE);
			com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(UserCommList.this);
			break;
		case R.id.comm_list_tv_sendcomm:
			// An empty or whitespace-only reply is rejected with a toast, and the panel stays
			// open.
			if(TextUtils.isEmpty(commListEtComm.getText().toString().trim())) {
				initToast("请输入回复内容",1);
				return;
			}
			// The panel and keyboard close before the request starts. The result is handled later
			// in MyHandler under the commit what code.
			commListLlComm.setVisibility(View.GONE);
			com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(UserCommList.this);
			commitComm(WHAT_COMMIT,commType);
			break;
		}
	}

	/**
	 * Created in initWidget on the UI thread, so it runs on that thread's looper and can touch
	 * views directly.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle data = msg.getData();
			// The raw result travels in the message bundle under this key. It is either JSON or
			// one of WebServiceRequest's no-data or error markers checked below.
			String jsonString = data.getString("soresult");

			switch (msg.what) {
			case WHAT_GETDETAIL:
				// Both refresh indicators are stopped first, so the list leaves its loading state
				// whether the fetch succeeded or failed.
				commListListview.onFootRefreshComplete();
				commListListview.onHeadRefreshComplete();
				// On failure the loaded items stay as they were, and the error view offers a retry
				// that restarts from page 1.
				if (WebServiceRequest.NO_DATA.equals(jsonString) ||WebServiceRequest.WEB_ERROR.equals(jsonString)) {
					load.showError(R.string.loadfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							currentPage = 1;
							getCommList(WHAT_GETDETAIL);
						}
					});
					return;
				}
				load.hidden();
				
				// count is parsed before setData runs, because setData passes it to the footer
				// check.
				count = JsonParserDyn.parseNodeResult2Int(jsonString,"count");
				ArrayList<CommVo> dataList = JsonParserDyn.parseJson2List(jsonString,new TypeToken<ArrayList<CommVo>>(){}.getType(), "commList","count");
				setData(dataList);
				break;
			case WHAT_COMMIT:
				// After a successful reply or edit, the list reloads from page 1 with the current
				// filter so the change appears; otherwise nothing is reloaded.
				if(checkResultShowRet(jsonString,"回复失败")){
					 currentPage = 1;
					 getCommList(WHAT_GETDETAIL);
				}
				break;
			default:
				break;
			}
		}
	}
	
}
