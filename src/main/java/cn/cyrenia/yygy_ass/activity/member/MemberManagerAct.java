/*
 * Member management screen: sets its layout, builds the shared widgets and the top menu, requests
 * the member list, shows the loading indicator, and reports non-search mode to the base class.
 */
package cn.cyrenia.yygy_ass.activity.member;

import android.os.Bundle;
import android.view.View;

import cn.cyrenia.yygy_ass.R;

/**
 * 我的会员管理、我的粉丝管理的act
 */
public class MemberManagerAct extends MemberManagerBaseAct implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.membermanager);
		initWidget();
		initTopMenu();
		getMemberList(1,1);
		load.show(R.string.loaddata);
	}


	@Override
	boolean getIsSearch() {
		return false;
	}


}
