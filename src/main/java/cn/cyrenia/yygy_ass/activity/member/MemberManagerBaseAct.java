/*
 * Lists the current app's members page by page from a web service, and manages a popup layer with
 * three panels: a level filter for the list, an action menu for one member, and a single-level
 * picker. Every request goes through WebServicePool with a "what" code and mHandler, and MyHandler
 * routes each reply by that code. A reply either fills the list, parses level data, or patches the
 * clicked row in place. initWidget, initTopMenu and initSearchMenu are not called in this class,
 * and initWidget must run before any request because it creates mHandler and binds the list view.
 * currentPage, currentClickPos and the chosen level are shared by the click handlers and the reply
 * handler.
 */
package cn.cyrenia.yygy_ass.activity.member;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.AppInfoVo;
import cn.cyrenia.mcd.vo.MemberTypeVo;
import cn.cyrenia.mcd.vo.MemberVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MyEditText2;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtn;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.adapter.MemberLevelBindAdapter;
import cn.cyrenia.yygy_ass.adapter.MemberManagerAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 会员管理基类
 */
public abstract class MemberManagerBaseAct extends BaseAct implements View.OnClickListener
{
	/**
	 * Web service method names. Each one is paired with a WHAT_ code below so its reply can be
	 * routed.
	 */
	private final String METHOD_MEMBERLIST = "getMemberList";
	private final String METHOD_MEMBERLEVEL = "getMemberLevelList";//获取会员等级数据
	private final String METHOD_UPDATELEVEL = "updateMemberLevel";//修改会员等级
	private final String METHOD_UPDATEBLACK = "updateBlacklist";//加减黑名单
	/**
	 * Passed in the launching intent. Its blacklist and level-power flags, when equal to 1, allow
	 * the member menu and its two buttons.
	 */
	private AppInfoVo appInfo;
	/**
	 * Made visible by changeTipState only while itemList is empty.
	 */
	private LinearLayout ll_null;//提示控件
	
	private PullDownListView listView_member;
	protected LoadDataProgress load;
	protected Dialog loadDialog;
	/**
	 * Created in initWidget. Every request in this class delivers its result here.
	 */
	private MyHandler mHandler; // 异步刷新界面
	private MemberManagerAdapter adapter;
	/**
	 * Sent back as msg.what. Codes 2 and 3 call the same web method, and only the code decides
	 * which panel checkLevelData opens.
	 */
	protected final int WHAT_MEMBERLIST = 1;//获取会员列表
	protected final int WHAT_MEMBERLEVEL_FORVIEW = 2;//获取会员等级
	protected final int WHAT_MEMBERLEVEL_FORSEL = 3;//获取会员等级数据
	protected final int WHAT_UPDATELEVEL = 4;//修改会员等级
	protected final int WHAT_UPDATEBLACK = 5;//加减黑名单
	
	/**
	 * Root of the overlay. It stays visible while one of the three content panels is shown, and is
	 * hidden on close, on a tap outside, or after a confirm.
	 */
	private LinearLayout pop_ll_root;
	private LinearLayout level_ll_content,menu_ll_content,levelselect_ll_content;//pop菜单内容
	private Button level_btn_close,menu_btn_close,levelselect_btn_close;
	private Button level_btn_sure,levelselect_btn_sure;//等级pop的确认按钮
	private Button menu_btn_editpower,menu_btn_addblack;//编辑权限，加减黑名单
	private ListView levelBind_listview,levelselect_listview;//等级绑定pop
	private TextView menu_tv_name,tv_lineAddBlack,tv_lineEditPower;
	
	private Button btn_menuRight, btn_menuLeft;
	private TextView tv_title;
	private Button btn_cancel;
	private MyEditText2 et_key;
	/**
	 * Next page to request. It starts at 1, is reset by refData, and is increased by setData only
	 * when a page brings rows.
	 */
	private int currentPage = 1;
	/**
	 * Index into itemList of the member whose menu is open. It is read by showMenu, showSelLevel,
	 * the update calls and the reply handler.
	 */
	private int currentClickPos;//当前点击项
	/**
	 * Level picked in the picker. It is stored before the update request so the row can be patched
	 * when the request succeeds.
	 */
	private int currentSelLevel;//当前选择权限级别
	private String currentSelLevelName;//当前权限名称
	private MemberLevelBindAdapter levelBindAdapter,levelSelectsAdapter;//权限pop的adapter
	
	/**
	 * Holds every loaded page in order, and is the list the member adapter is built on.
	 */
	private ArrayList<MemberVo> itemList = new ArrayList<MemberVo>();//会员列表
	/**
	 * Both level lists are replaced together on each level reply. This one backs the multi-choice
	 * filter, and itemLevelSelects backs the single-choice picker.
	 */
	private ArrayList<MemberTypeVo> itemBindLevels = new ArrayList<MemberTypeVo>();//用于查看的会员权限列表
	private ArrayList<MemberTypeVo> itemLevelSelects = new ArrayList<MemberTypeVo>();//用于设置单个会员的权限列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is finished when the intent carries no appInfo.
		appInfo = (AppInfoVo) getIntent().getSerializableExtra("appInfo");
		System.out.println(appInfo);
		if(appInfo == null){//app信息获取失败则返回
			finish();
		}
	}
	
	/**
	 * Binds the overlay panels and the member list, and registers this activity as the click
	 * handler for the overlay root and all its buttons.
	 */
	protected void initWidget(){
		loadDialog = this.createLoadingDialog(R.string.loaddata);
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		mHandler = new MyHandler();
		pop_ll_root = (LinearLayout)findViewById(R.id.membermanager_pop_ll_root);
		// The overlay starts hidden and is only opened by showBindLevel, showMenu or showSelLevel.
		pop_ll_root.setVisibility(View.GONE);
		level_ll_content = (LinearLayout)findViewById(R.id.membermanager_level_ll_content);
		level_btn_close = (Button)findViewById(R.id.membermanager_level_btn_close);
		levelBind_listview = (ListView)findViewById(R.id.membermanager_level_listview);
		level_btn_sure = (Button)findViewById(R.id.membermanager_level_btn_sure);
		
		levelselect_ll_content = (LinearLayout)findViewById(R.id.membermanager_levelselect_ll_content);
		levelselect_btn_close = (Button)findViewById(R.id.membermanager_levelselect_btn_close);
		levelselect_btn_sure = (Button)findViewById(R.id.membermanager_levelselect_btn_sure);
		levelselect_listview = (ListView)findViewById(R.id.membermanager_levelselect_listview);
		
		menu_ll_content = (LinearLayout)findViewById(R.id.membermanager_menu_ll_content);
		menu_tv_name = (TextView)findViewById(R.id.membermanager_menu_tv_name);
		menu_btn_editpower = (Button)findViewById(R.id.membermanager_menu_btn_editpower);
		menu_btn_addblack = (Button)findViewById(R.id.membermanager_menu_btn_addblack);
		menu_btn_close = (Button)findViewById(R.id.membermanager_menu_btn_close);
		tv_lineEditPower = (TextView)findViewById(R.id.membermanager_menu_tv_lineeditpower);
		tv_lineAddBlack = (TextView)findViewById(R.id.membermanager_menu_tv_lineaddblack);
		
		pop_ll_root.setOnClickListener(this);
		level_btn_close.setOnClickListener(this);
		level_btn_sure.setOnClickListener(this);
		levelselect_btn_close.setOnClickListener(this);
		levelselect_btn_sure.setOnClickListener(this);
		menu_btn_editpower.setOnClickListener(this);
		menu_btn_addblack.setOnClickListener(this);
		menu_btn_close.setOnClickListener(this);
		
		ll_null = (LinearLayout)findViewById(R.id.buy_ll_null);
		ll_null.setVisibility(View.GONE);
		
		levelBind_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// In the filter, each level toggles on its own, so several can be selected. The
				// choice is only saved when the sure button runs saveBindLevel.
				if(itemBindLevels.get(position).isSelect()){
					itemBindLevels.get(position).setSelect(false);
				}else{
					itemBindLevels.get(position).setSelect(true);
				}
				
				if(levelBindAdapter != null){
					levelBindAdapter.notifyDataSetChanged();
				}
			}
		});
		
		levelselect_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The picker is single-choice: every entry is cleared, then the tapped one is
				// marked. levelSelectsAdapter is always set before this panel is shown.
				for(MemberTypeVo vo:itemLevelSelects){
					vo.setSelect(false);
				}
				itemLevelSelects.get(position).setSelect(true);
				levelSelectsAdapter.notifyDataSetChanged();//列表刷新
			}
		});
		
		
		listView_member = (PullDownListView) findViewById(R.id.membermanager_listview);
		listView_member.setonRefreshListener(new PullDownListView.OnRefreshListener()
		{
			@Override
			public void onRefresh() {
				// Pulling down reloads from page 1 and drops the rows already shown.
				refData();
			}
		}, true);

		listView_member.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener()
		{
			@Override
			public void onFootRefresh() {
				// currentPage already points past the last page loaded, so this asks for the next
				// one.
				getMemberList(currentPage, 1);
			}
		});

		listView_member.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				//加减黑名单权限、修改会员权限
				if(appInfo.getIsBlacklist() == 1 || appInfo.getIsUserLevelPower() == 1){
					currentClickPos = position - 1;//修改当前选择项
					showMenu();
				}
			}

		});
	}

	/**
	 * Sets up the title bar. Tapping the title opens the level filter, and the right button opens
	 * the search screen.
	 */
	protected void initTopMenu() {
		btn_menuRight = (Button) findViewById(R.id.topmenu_btn_right);
		btn_menuLeft = (Button) findViewById(R.id.topmenu_btn_left);
		tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
		tv_title.setText("会员管理 ");

		Drawable rightDrawable;
		rightDrawable = getResources().getDrawable(R.drawable.icon_more);

		// setCompoundDrawables draws the drawable at its own bounds, so an 18dp square is set
		// first.
		rightDrawable
				.setBounds(0, 0, PublicUtil.dip2px(18), PublicUtil.dip2px(18));
		tv_title.setCompoundDrawables(null, null, rightDrawable, null);
		tv_title.setOnClickListener(this);
		
		btn_menuLeft.setBackgroundResource(R.drawable.style_back);
		btn_menuRight.setBackgroundResource(R.drawable.style_search);

		btn_menuLeft.setVisibility(View.VISIBLE);
		btn_menuRight.setVisibility(View.VISIBLE);

		btn_menuLeft.setOnClickListener(this);
		btn_menuRight.setOnClickListener(this);
	}
	
	/**
	 * 初始化搜索菜单
	 * @return void 
	 */
	protected void initSearchMenu(){
		et_key = (MyEditText2)findViewById(R.id.membermanager_search_et_key);
		btn_cancel = (Button)findViewById(R.id.membermanager_search_btn_cancel);
		btn_cancel.setOnClickListener(this);
		
		
		et_key.setHint("请输入手机号码/会员名称/邮箱");
		et_key.setMyOnKeyEnter(new MyEditText2.MyOnKeyEnter()
		{
			@Override
			public void onKeyEnter() {

				// With text present, the list restarts from page 1 using the keyword. Empty text
				// only shows a toast.
				if (StringUtil.isNotNull(et_key.getText().toString())) {
					listView_member.autoHeadRefresh();
					refData();
					PublicUtil.closeKeyBoard(MemberManagerBaseAct.this);
				} else {
					initToast("请输入关键字", 0);
				}
			}
		});
	}
	
	/**
	 * 页面上下拉刷新，重新读取数据
	 * @return void 
	 */
	private void refData(){
		// The page must be reset before the request so that setData clears itemList when the reply
		// arrives.
		currentPage = 1;
		getMemberList(currentPage, 1);
	}
	
	/**
	 * 获取会员列表数据
	 * @param currentPage 当前页面
	 * @param what
	 * @return void 
	 */
	protected void getMemberList(int currentPage,int what){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getInfo().getUserId());
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType()); // 登录时的用户所属角色标识
		map.put("currPage", currentPage);
		map.put("pageSize", 10);
		// Search mode reads et_key, so initSearchMenu must have run. List mode instead sends the
		// comma-separated level ids saved for this app.
		if(this.getIsSearch()){//搜索界面
			map.put("keyword", et_key.getText().toString());
		}else{ //普通列表界面
			map.put("levelIds", this.getInfo().getViewMemberLevel(this.getInfo().getCurrentAppId()));  // 会员类型id（多个用逗号分隔）
		}
		
		WebServicePool wsp = new WebServicePool(what,mHandler, "json",PublicUtil.map2Json(map),
				"http://ws.service.example", YYGYContants.HELP_WS,  METHOD_MEMBERLIST);
		wsp.doRequest(wsp);
	}
	
	/**
	 * 获取会员权限列表
	 * @param what
	 * @return void 
	 */
	private void getMemberLevel(int what){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getInfo().getUserId());
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());  // 登录时的用户所属角色标识

		WebServicePool wsp = new WebServicePool(what,mHandler, "json",PublicUtil.map2Json(map),
				"http://ws.service.example", YYGYContants.HELP_WS,  METHOD_MEMBERLEVEL);
		wsp.doRequest(wsp);
	}
	
	/**
	 * 添加或解除黑名单
	 * @param what
	 * @param memberId 被操作会员ID
	 * @param blackStatus  0 解除 2加入
	 * @return void 
	 */
	private void updateBlackStats(int what,String memberId,int blackStatus){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getInfo().getUserId());
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());  // 登录时的用户所属角色标识
		map.put("memberId", memberId);  // 被操作会员ID
		map.put("blackStatus", blackStatus);  // 点击状态  0 解除 2加入

		WebServicePool wsp = new WebServicePool(what,mHandler, "json",PublicUtil.map2Json(map),
				"http://ws.service.example", YYGYContants.HELP_WS,  METHOD_UPDATEBLACK);
		wsp.doRequest(wsp);
	}
	
	/**
	 * 会员分配权限
	 * @param what
	 * @param memberId
	 * @param level  权限等级
	 * @return void 
	 */
	private void updateMemberLevel(int what,String memberId,int level){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getInfo().getUserId());
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());  // 登录时的用户所属角色标识
		map.put("memberId", memberId);  // 被操作会员ID
		map.put("level", level);  // 权限等级

		WebServicePool wsp = new WebServicePool(what,mHandler, "json",PublicUtil.map2Json(map),
				"http://ws.service.example", YYGYContants.HELP_WS,  METHOD_UPDATELEVEL);
		wsp.doRequest(wsp);
	}
	
	/**
	 * 检查会员权限列表
	 * @param result
	 * @param what
	 * @return void 
	 */
	private void checkLevelData(String result,int what){
		if(checkResult(result, "查询等级数据失败")){
			Type type = new TypeToken<ArrayList<MemberTypeVo>>()
			{
			}.getType();
			
			itemBindLevels = (ArrayList<MemberTypeVo>) JsonParserDyn.parseItem2Vo(result, type, "memberLevelArray");
			itemLevelSelects = (ArrayList<MemberTypeVo>) JsonParserDyn.parseItem2Vo(result, type, "memberLevelNoBlackArray");
			// The picker code opens the picker. Any other code opens the filter.
			if(what == WHAT_MEMBERLEVEL_FORSEL){//查询用于选择的会员权限列表
				if(itemLevelSelects != null && itemLevelSelects.size() >0){
					levelSelectsAdapter = new MemberLevelBindAdapter(mContext, itemLevelSelects);
					levelselect_listview.setAdapter(levelSelectsAdapter);
					showSelLevel();//显示会员选择权限
				}else{
					initToast("没有查询到相关会员等级数据", 0);
				}	
			}else{//查询绑定相关级别的会员列表，用于会员列表的显示
				if(itemBindLevels != null && itemBindLevels.size() >0){
					levelBindAdapter = new MemberLevelBindAdapter(mContext, itemBindLevels);
					levelBind_listview.setAdapter(levelBindAdapter);
					showBindLevel();//显示会员权限级别选择
				}else{
					initToast("没有查询到相关会员等级数据", 0);
				}	
			}	
		}
	}
	
	// /////////////////////////////数据/////////////////////////////
	
	/**
	 * 设置会员列表界面数据
	 * @param list
	 * @return void 
	 */
	private void setData(ArrayList<MemberVo> list) {

		if (currentPage == 1) {
			itemList.clear();
		}
		if (list != null && list.size() > 0) {
			itemList.addAll(list);
			currentPage++;
		}
		// The adapter is built once over itemList, and later pages only notify it.
		if (adapter == null) {
			adapter = new MemberManagerAdapter(mContext,itemList);
			listView_member.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 查询会员列表完毕校验
	 * @return void 
	 */
	private void checkListResult() {

		if (itemList.size() == 0) {

			initToast("暂无内容", 0);
		}
		if (itemList != null && itemList.size() > 0) {
			// Passes onFootNodata the total from the first row's count and the number loaded, for
			// example 23 and 20.
			listView_member.onFootNodata(itemList.get(0).getCount(), itemList.size());
		} else {
			listView_member.onFootNodata(0, 0);
		}

		changeTipState();
	}

	/**
	 * 获取是否为搜索，由继承类描述
	 * @return boolean 
	 */
	abstract boolean getIsSearch();

	/**
	 * Runs the reply for each request on the handler's thread. The result text is read from the
	 * "soresult" key of the message data.
	 */
	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			String result = msg.getData().getString("soresult");
			switch (msg.what) {

				case WHAT_MEMBERLIST:
					listView_member.onFootRefreshComplete();
					listView_member.onHeadRefreshComplete();
					// A null adapter means no page was ever shown, so an error panel with a reload
					// action appears. A later failure just hides the loader and keeps the rows
					// already shown.
					if (adapter == null
							&& (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR
									.equals(result))) {

						load.showError(R.string.loadfail, true, false, "255");
						load.setInterfaceRef(new IReloadDataProgress()
						{

							@Override
							public void reloadData() {
								load.show(R.string.loaddata);
								// currentPage is still 1 here, because setData, the only place
								// that raises it, would also have created the adapter.
								getMemberList(1, 1); 
							}
						});

					} else if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR
									.equals(result)) {
						load.hidden();
					} else {
						load.hidden();
						// Parses the rows under "memberArray" along with "count", which
						// checkListResult later reads from the first row.
						ArrayList<MemberVo> list = (ArrayList<MemberVo>) JsonParserDyn.parseJson2List(result,
								new TypeToken<ArrayList<MemberVo>>()
								{
								}.getType(), "memberArray", "count");
						setData(list);
						checkListResult();
					}
					break;
				case WHAT_MEMBERLEVEL_FORVIEW:	
				case WHAT_MEMBERLEVEL_FORSEL:			
					// Both level codes are handled the same way, and msg.what passes through to
					// choose the panel.
					loadDialog.hide();
					checkLevelData(result, msg.what);
					break;
				case WHAT_UPDATELEVEL:
					loadDialog.hide();
					if(checkResult(result)){
						initToast("修改成功", 0);
						// The row is patched locally instead of reloaded. currentClickPos must
						// still point at the same member that was sent in the request.
						itemList.get(currentClickPos).setLevel(currentSelLevel);
						itemList.get(currentClickPos).setLevelName(currentSelLevelName);
						adapter.notifyDataSetChanged();
					}else{
						initToast("修改失败", 0);
					}
					
					break;
				case WHAT_UPDATEBLACK:
					loadDialog.hide();
					if(checkResult(result)){
						initToast("修改成功", 0);
						int status = itemList.get(currentClickPos).getStatus();
						//0 解除 2加入,完成文字修改
						status = status == 2?0:2;
						itemList.get(currentClickPos).setStatus(status);
						adapter.notifyDataSetChanged();
					}else{
						initToast("修改失败", 0);
					}
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Shows the empty-list tip only when itemList has no rows.
	 */
	private void changeTipState(){
		if (itemList.size() == 0) {
			ll_null.setVisibility(View.VISIBLE);
		}else{
			ll_null.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 refreshes the list from page 1. Other codes are ignored.
		if(resultCode == 1){
			listView_member.autoHeadRefresh();
			refData();
		}
	}
	
	/**
	 * 为pop设置进入动画
	 * @param view 执行动画的控件
	 * @param startOffset 动画延迟
	 * @return void 
	 */
	private void getAnimaIn(View view,int startOffset) {  
		Animation anima;  
		anima = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
		anima.setStartOffset(startOffset);
		view.setAnimation(anima);
		anima.start();
	}  
	
	/**
	 * 显示用于等级绑定的pop
	 * @return void 
	 */
	private void showBindLevel(){
		String appid = getInfo().getCurrentAppId();
		String viewLevel = getInfo().getViewMemberLevel(appid);
		String[] viewLevels = null;
		if(StringUtil.isNotNull(viewLevel)){
			viewLevels = viewLevel.split(",");
		}
		
		if(viewLevels != null && viewLevels.length > 0){//有选择的会员级别
			for(MemberTypeVo vo:itemBindLevels){
				vo.setSelect(false);//初始化所有数据都未被选中
				for(int i=0;i<viewLevels.length;i++){
					// Levels are compared as text, so getLevel() is turned into a string before
					// matching.
					if(viewLevels[i].equals(vo.getLevel()+"")){
						vo.setSelect(true);
						break;//找到设置完跳出此循环
					}
				}
			}
		}else{//选择全部会员级别
			for(MemberTypeVo vo:itemBindLevels){
				vo.setSelect(true);//所有数据都被选中
			}
		}
		
		if(itemBindLevels != null && itemBindLevels.size() >0){
			if(levelBindAdapter == null){
				levelBindAdapter = new MemberLevelBindAdapter(mContext, itemBindLevels);
				levelBind_listview.setAdapter(levelBindAdapter);
			}else{
				levelBindAdapter.notifyDataSetChanged();
			}
		}
		// Shows only the filter panel inside the overlay.
		pop_ll_root.setVisibility(View.VISIBLE);
		
		level_ll_content.setVisibility(View.VISIBLE);
		levelselect_ll_content.setVisibility(View.GONE);
		menu_ll_content.setVisibility(View.GONE);
		getAnimaIn(level_ll_content,100);
	}
	
	/**
	 * 显示菜单
	 * @return void 
	 */
	private void showMenu(){
		// The blacklist button label follows the row's status, where 2 means the member is already
		// blacklisted.
		menu_tv_name.setText(itemList.get(currentClickPos).getNickName());
		if(itemList.get(currentClickPos).getStatus() == 2){//当前加入黑名单
			menu_btn_addblack.setText("解除黑名单");
		}else{
			menu_btn_addblack.setText("添加至黑名单");
		}
		
		//根据当前app权限显示或隐藏按钮
		if(appInfo.getIsBlacklist() != 1){
			menu_btn_addblack.setVisibility(View.GONE);
			tv_lineAddBlack.setVisibility(View.GONE);
		}
		if(appInfo.getIsUserLevelPower() != 1){
			menu_btn_editpower.setVisibility(View.GONE);
			tv_lineEditPower.setVisibility(View.GONE);
		}
		
		pop_ll_root.setVisibility(View.VISIBLE);
		
		level_ll_content.setVisibility(View.GONE);
		levelselect_ll_content.setVisibility(View.GONE);
		menu_ll_content.setVisibility(View.VISIBLE);
		getAnimaIn(menu_ll_content,100);
	}
	
	/**
	 * 显示会员选择权限
	 * @return void 
	 */
	private void showSelLevel(){
		for(MemberTypeVo vo:itemLevelSelects){
			vo.setSelect(false);
		}
		for(MemberTypeVo vo:itemLevelSelects){
			if(vo.getLevel() == itemList.get(currentClickPos).getLevel()){
				vo.setSelect(true);
				break;
			}
		}
		if(levelSelectsAdapter != null){
			levelSelectsAdapter.notifyDataSetChanged();
		}
		
		pop_ll_root.setVisibility(View.VISIBLE);
		
		level_ll_content.setVisibility(View.GONE);
		levelselect_ll_content.setVisibility(View.VISIBLE);
		menu_ll_content.setVisibility(View.GONE);
		getAnimaIn(levelselect_ll_content,100);
	}
	
	/**
	 * 保存选择的bind权限级别
	 * @return void 
	 */
	private void saveBindLevel(){
		if(itemBindLevels != null){
			StringBuilder sb = new StringBuilder();
			for(MemberTypeVo vo:itemBindLevels){
				if(vo.isSelect()){
					sb.append(vo.getLevel());
					sb.append(",");
				}
			}
			if(sb.length() > 0){//至少选择了一个
				String viewData = sb.toString().substring(0, sb.toString().length()-1);
				String appid = getInfo().getCurrentAppId();
				getInfo().updateViewMemberLevel(appid, viewData);
				
				pop_ll_root.setVisibility(View.GONE);
				listView_member.autoHeadRefresh();
				refData();
			}else{
				initToast("请 至少选择一个会员类型", 0);
			}
		}else{
			initToast("请 至少选择一个会员类型", 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Used only by the picker's sure button.
		MemberTypeVo selectVo = null;//用于权限设置选择等级
		
		switch (v.getId()) {

			case R.id.topmenu_btn_left:
				this.finish();
				break;
				
			case R.id.topmenu_btn_right:// 搜索
				Intent it = new Intent(mContext,MemberSearchAct.class);
				// The search screen gets the same appInfo, which its own onCreate requires.
				it.putExtra("appInfo", appInfo);
				startActivity(it);
				break;

			case R.id.membermanager_search_btn_cancel:
				this.finish();
				break;
			case R.id.topmenu_tv_title://查看等级列表
				
				// Level data is fetched once and reused afterwards. The first tap loads it and
				// opens the filter from the reply.
				if(itemBindLevels != null && itemBindLevels.size() >0){
					if(levelBindAdapter == null){
						levelBindAdapter = new MemberLevelBindAdapter(mContext, itemBindLevels);
						levelBind_listview.setAdapter(levelBindAdapter);
					}
				    showBindLevel();//显示会员权限级别选择
				}else{
					loadDialog.show();
					getMemberLevel(WHAT_MEMBERLEVEL_FORVIEW);
				}			
				break;
				
			case R.id.membermanager_level_btn_close://会员类型选择框
				pop_ll_root.setVisibility(View.GONE);
				break;
				
			case R.id.membermanager_level_btn_sure:
				saveBindLevel();
				break;
				
			case R.id.membermanager_levelselect_btn_sure:
				
				// Takes the first selected entry. The picker's item handler keeps at most one
				// entry selected.
				for(MemberTypeVo vo:itemLevelSelects){
					if(vo.isSelect()){
						selectVo = vo;
						break;
					}
				}
				if(selectVo != null){//修改权限
					pop_ll_root.setVisibility(View.GONE);
					loadDialog.show();
					// Stored before the request so the WHAT_UPDATELEVEL reply can patch the row.
					currentSelLevel = selectVo.getLevel();
					currentSelLevelName = selectVo.getLevelName();
					updateMemberLevel(WHAT_UPDATELEVEL, itemList.get(currentClickPos).getMemberId(), currentSelLevel);
				}else{
					initToast("请选择会员权限", 0);
				}
				
				break;
				
			case R.id.membermanager_levelselect_btn_close://会员权限选择
				pop_ll_root.setVisibility(View.GONE);
				break;	
				
			case R.id.membermanager_pop_ll_root:
				pop_ll_root.setVisibility(View.GONE);
				break;
				
			case R.id.membermanager_menu_btn_close://关闭权限设置pop主页
				pop_ll_root.setVisibility(View.GONE);
				break;
			case R.id.membermanager_menu_btn_addblack://加减黑名单
				// Final so the dialog listener can read it. The request then asks for the opposite
				// state.
				final int status = itemList.get(currentClickPos).getStatus();//2为已加入黑名单
				String msg = "";
				if(status == 2){//已加入黑名单
					msg = "是否确认解除黑名单?";
				}else{
					msg = "是否确认添加至黑名单?";
				}

				// 先创建一个普通的对话框
				new DialogTwoBtn.Builder(this).setTitle(R.string.alertTitle)
						.setMessage(msg)
						.setPositiveButton(R.string.alertYES,
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog,
											int which) 
									{
										loadDialog.show();
										int blackStatus = status == 2?0:2;
										updateBlackStats(WHAT_UPDATEBLACK,itemList.get(currentClickPos).getMemberId(),blackStatus);
									}
								}).setNegativeButton(R.string.alertNO, null).show();
				// The overlay closes at once while the dialog stays open. The request is sent only
				// on the positive button.
				pop_ll_root.setVisibility(View.GONE);
				break;	
			case R.id.membermanager_menu_btn_editpower://等级选择框数据查询、显示
				// Reuses the cached picker list when it exists. Otherwise it loads the list, and
				// the reply opens the picker through checkLevelData.
				if(itemLevelSelects != null && itemLevelSelects.size() >0){
					if(levelSelectsAdapter == null){
						levelSelectsAdapter = new MemberLevelBindAdapter(mContext, itemLevelSelects);
						levelselect_listview.setAdapter(levelSelectsAdapter);
					}
					showSelLevel();//显示会员选择权限
				}else{
					loadDialog.show();
					getMemberLevel(WHAT_MEMBERLEVEL_FORSEL);
				}					
				break;	
			default:
				break;
		}
	}

}
