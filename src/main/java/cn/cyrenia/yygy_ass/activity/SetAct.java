/*
 * Settings screen with two message toggles, a link to printer settings and logout. Each toggle
 * state is stored through getInfo() as "1" (on) or "0" (off), and the button background is
 * switched to match. The first toggle also starts or stops ViewLBSService. Logout clears push
 * notifications and the push alias, logs the user out, returns result code 1 and closes the
 * screen.
 */
package cn.cyrenia.yygy_ass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.service.ViewLBSService;
import cn.jpush.android.api.JPushInterface;

public class SetAct extends BaseAct implements View.OnClickListener {

    private Button btn_set, btn_loginOff, btn_menuLeft,btn_setNew;
    private LinearLayout ll_printer;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);

        initView();
    }

    private void initView() {
        btn_set = (Button) findViewById(R.id.set_btn_msg);
        btn_loginOff = (Button) findViewById(R.id.set_btn_loginoff);
        ll_printer = (LinearLayout) findViewById(R.id.set_ll_printer);
        btn_setNew = (Button) findViewById(R.id.set_btn_msg_new);

        // Gives the logout button a colour change when it gains focus.
        ButtonColorFilter.setButtonFocusChanged(btn_loginOff);

        btn_set.setOnClickListener(this);
        ll_printer.setOnClickListener(this);
        btn_loginOff.setOnClickListener(this);
        btn_setNew.setOnClickListener(this);

        // Only "1" shows the "on" background; any other stored value, including null, shows "off".
        if ("1".equals(getInfo().getReceiveMsg())) {
            btn_set.setBackgroundResource(R.drawable.p_btn_getmsg);
        } else {
            btn_set.setBackgroundResource(R.drawable.p_btn_notgetmsg);
        }
        Log.e("lck", "initView: --------->" + getInfo().getReceiveNewOrderMsg());
        if ("1".equals(getInfo().getReceiveNewOrderMsg())) {
            btn_setNew.setBackgroundResource(R.drawable.p_btn_getmsg);
        } else {
            btn_setNew.setBackgroundResource(R.drawable.p_btn_notgetmsg);
        }
        // The top bar lives in the same layout and is set up after the body views.
        initTopMenu();
    }

    private void initTopMenu() {
        btn_menuLeft = (Button) findViewById(R.id.topmenu_btn_left);
        tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
        tv_title.setText("设置");

        // The left top-bar button acts as back, and onClick finishes the screen.
        btn_menuLeft.setBackgroundResource(R.drawable.style_back);
        btn_menuLeft.setVisibility(View.VISIBLE);

        btn_menuLeft.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topmenu_btn_left:
                finish();
                break;
            // Flips the stored flag: "1" becomes "0" and stops ViewLBSService; anything else
            // becomes "1" and starts it.
            case R.id.set_btn_msg:
                if ("1".equals(getInfo().getReceiveMsg())) {
                    btn_set.setBackgroundResource(R.drawable.p_btn_notgetmsg);
                    getInfo().updateReceiveMsg("0");
                    stopService(new Intent(mContext, ViewLBSService.class));
                } else {
                    btn_set.setBackgroundResource(R.drawable.p_btn_getmsg);
                    getInfo().updateReceiveMsg("1");
                    startService(new Intent(mContext, ViewLBSService.class));
                }
                break;
            // Same flip as above, but for new-order messages, and no service is started or
            // stopped.
            case R.id.set_btn_msg_new:
                if ("1".equals(getInfo().getReceiveNewOrderMsg())) {
                    btn_setNew.setBackgroundResource(R.drawable.p_btn_notgetmsg);
                    getInfo().updateReceiveNewOrderMsg("0");
                } else {
                    btn_setNew.setBackgroundResource(R.drawable.p_btn_getmsg);
                    getInfo().updateReceiveNewOrderMsg("1");
                }
                break;
            case R.id.set_ll_printer:
                // Opens the printer picker.
                startActivity(new Intent(this, PrinterSetting.class));
                break;
            case R.id.set_btn_loginoff:
                // 退出清除别名
                getInfo().getServerJsonInfo_default();
                JPushInterface.clearAllNotifications(this);
                // The alias is first set to an empty string and then deleted, both with the same
                // JPush sequence number.
                JPushInterface.setAlias(this, YYGYContants.JPUSH_SEQUENCE, "");
                JPushInterface.deleteAlias(this, YYGYContants.JPUSH_SEQUENCE);

                // Local login data is cleared only after the push alias has been removed.
                getInfo().LoginOff();
                // Result code 1 tells a caller that started this screen for a result that the user
                // logged out.
                setResult(1);
                finish();
                break;
        }
    }
}
