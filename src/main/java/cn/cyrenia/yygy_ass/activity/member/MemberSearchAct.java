/*
 * Member search screen: sets its own layout, builds the shared widgets and the search menu, and
 * hides the loading indicator because no list is requested on open. It reports search mode to the
 * base class.
 */
package cn.cyrenia.yygy_ass.activity.member;

import android.os.Bundle;
import android.view.View;

import cn.cyrenia.yygy_ass.R;

/**
 * 会员搜索界面
 */
public class MemberSearchAct extends MemberManagerBaseAct implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.membermanager2);
		initWidget();
		initSearchMenu();
		load.hidden();
	}

	@Override
	boolean getIsSearch() {
		return true;
	}

}
