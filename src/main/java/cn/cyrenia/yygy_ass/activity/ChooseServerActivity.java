/*
 * Lets the user pick a server option: tapping either row finishes the activity and reports the
 * choice to the caller as result code 1 or 2, with no data attached.
 */
package cn.cyrenia.yygy_ass.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.cyrenia.yygy_ass.R;

/**
 * 选择服务器方式
 *
 */
public class ChooseServerActivity extends BaseAct {
    private LinearLayout ll_cyrenia; // apppark服务器
    private LinearLayout ll_deployAlone; // 独立服务器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chooseserver);

        ll_cyrenia = (LinearLayout) findViewById(R.id.chooseserver_ll_cyrenia);
        ll_deployAlone = (LinearLayout) findViewById(R.id.chooseserver_ll_deployAlone);

        ll_cyrenia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 1 stands for the row commented as the apppark server.
                setResult(1);
                finish();
            }
        });

        ll_deployAlone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 2 stands for the independent-server row.
                setResult(2);
                finish();
            }
        });

    }
}
