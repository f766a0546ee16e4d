/*
 * A screen for viewing and changing a shop's stock warning: whether it is on, and the minimum
 * stock count. onCreate reads shopId, wires the buttons and the count field, and requests the
 * current setting. The reply reaches MyHandler by its what code, is parsed into StockWarningVo,
 * and setData fills the switch and the field. The toggle only flips saveWarningStatus between "1"
 * and "0" locally; the save button sends it with the count. A successful save sets result 1 and
 * closes, and a rejected or unparsable setting also closes the screen.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.StockWarningVo;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;

/**
 * 库存预警设置
 */
public class ProductStockWarning extends BaseAct implements View.OnClickListener
{

	private MyHandler handler;

	private String shopId;
	private StockWarningVo warningVo;
	
	private Button btn_warning;
	/**
	 * 保存按钮
	 */
	private Button btn_sure;
	/**
	 * 返回按钮
	 */
	private Button btn_back;
	
	private EditText et_stock;
	
	/**加载进度条*/
	private Dialog loadTipDialog;
	
	/**
	 * Each request's what code lets MyHandler tell the detail reply (2) from the save reply (1);
	 * each code pairs with the service method declared beside it.
	 */
	private final int GETTAG_WARNING_DETAIL_WHAT = 2;
	private final String METHOD_WARNING_DETAIL = "isOpenStockWarning";
	private final int SAVE_STOCK_WARNING_WHAT = 1;
	private final String METHOD_SAVE_STOCK_WARNING = "openOrCloseStockWarning";
	/**
	 * Holds "1" while the warning is on and is null until the detail reply arrives, so a toggle
	 * before then sets it to "1".
	 */
	private String saveWarningStatus;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.takeaway_stock_dialog);

		// Sent as-is in both requests, including when the intent carried no such extra.
		shopId = getIntent().getStringExtra("shopId");

		//初始化控件
		initWidget();

		// Only the save path shows this dialog, but both handler branches hide it.
		loadTipDialog=createLoadingDialog(R.string.loaddata);
		
		getWarningDetail(GETTAG_WARNING_DETAIL_WHAT);
	}
	
	/**
	 * 初始化控件
	 */
	private void initWidget()
	{
		btn_warning = (Button) findViewById(R.id.takeaway_stockeidt_warning_btn_open);
		
		btn_sure = (Button) findViewById(R.id.takeaway_stockeidt_warning_btn_sure);
		
		btn_back = (Button) findViewById(R.id.takeaway_stockeidt_warning_btn_cancel);
		
		et_stock = (EditText) findViewById(R.id.takeaway_stockeidt_warning_et_num);
		
		handler = new MyHandler();
		
		btn_warning.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	/**
	 * 获取预警设置
	 */
	private void getWarningDetail(int requestCode)
	{

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("userId", getInfo().getUserId());
		map.put("shopId", shopId);
		// The request code comes back as msg.what on handler, which initWidget creates, so
		// initWidget must run before this call.
		WebServicePool webServicePool = new WebServicePool(requestCode, this.handler, "json",
				PublicUtil.map2Json(map), "http://ws.service.example",
				YYGYContants.HELP_V2_WS, METHOD_WARNING_DETAIL);
		webServicePool.doRequest(webServicePool);

	}
	/**
	 * 保存库存预警
	 */
	private void saveWarningStatus(int requestCode) {

		Map<String, Object> map = new HashMap<>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("userId", getInfo().getUserId());
		map.put("shopId", shopId);
		// The raw text is sent; onClick checks only that it is not empty, not that it is a number.
		map.put("stockCount", et_stock.getText().toString());
		map.put("type", saveWarningStatus);
		WebServicePool webServicePool = new WebServicePool(requestCode, this.handler, "json",
				PublicUtil.map2Json(map), "http://ws.service.example",
				YYGYContants.HELP_V2_WS, METHOD_SAVE_STOCK_WARNING);
		webServicePool.doRequest(webServicePool);
	}
	
	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.takeaway_stockeidt_warning_btn_cancel:
			finish();
			break;
			//开启关闭
		case R.id.takeaway_stockeidt_warning_btn_open:
			// The toggle changes only local state and the switch image, and nothing is sent until
			// save. For example, "1" becomes "0", while null or "0" becomes "1".
			if("1".equals(saveWarningStatus)){
				saveWarningStatus = "0";
			}else {
				saveWarningStatus = "1";
			}
			changeWarningBtn(saveWarningStatus);
			break;
		case R.id.takeaway_stockeidt_warning_btn_sure:
			
			// An empty threshold shows a toast and no request is made.
			if(StringUtil.isNull(et_stock.getText().toString())){
				initToast("预警量不能为空", 0);
				return;
			}
			loadTipDialog.show();
			saveWarningStatus(SAVE_STOCK_WARNING_WHAT);
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	// Nulling the dialog makes the null checks in MyHandler skip hiding it if a reply comes in
    	// after destruction.
    	if (loadTipDialog != null) {
			loadTipDialog.cancel();
			loadTipDialog = null;
		}		
    }
    
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();		
			// Both replies carry the service text under "soresult", and it is passed unparsed to
			// checkResultRetMsg.
			String result = msg.getData().getString("soresult");
			
			switch (msg.what)
			{
			case SAVE_STOCK_WARNING_WHAT://保存
				if (loadTipDialog != null) {
					loadTipDialog.hide();
				}
				 // When the result is accepted, the caller gets result code 1 and the screen
				 // closes; otherwise it stays open so the user can retry.
				 if (checkResultRetMsg(result,"保存失败,请重试")){
                    initToast("保存成功", 1);
                    setResult(1);
                    finish();
                }
                break;
			case GETTAG_WARNING_DETAIL_WHAT://预警详情
				if (loadTipDialog != null) {
					loadTipDialog.hide();
				}
				if(checkResultRetMsg(result, "数据获取失败,请重试")){
					
					 // A null parse result closes the screen, the same as a rejected result.
					 warningVo = JsonParserDyn.parseJson2Vo(result, StockWarningVo.class);
     				if (null == warningVo) {
     					finish();
     				}else {
     					setData();
     				}
				}else {
					finish();
				}
				break;
			}
		}
	}
	
	
	/**
	 * 设置数据
	 */
	private void setData()
	{	
		// Seeds the toggle state from the server so that later toggles start from it.
		saveWarningStatus = warningVo.getIsOpenWarning();
		changeWarningBtn(warningVo.getIsOpenWarning());
		// The server's "-1" is shown as an empty field, which must be filled before saving.
		if("-1".equals(warningVo.getStockMinCount())){
			et_stock.setText("");
		}else{
			et_stock.setText(warningVo.getStockMinCount());
		}

	}
	/**
	 * 修改预警按钮的样式
	 */
	private void changeWarningBtn(String statusStr)
	{	
		
		// Only the exact string "1" shows the on image; null, "0" or any other value shows off.
		if("1".equals(statusStr)){
			btn_warning.setBackgroundResource(R.drawable.icon_switch_on);
		}else {
			btn_warning.setBackgroundResource(R.drawable.icon_switch_off);
		}
		
	}
}
