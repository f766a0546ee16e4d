/*
 * Shows one lesson order, loaded by the id passed in the "orderId" intent extra, and lets the user
 * confirm, cancel or finish it. onCreate binds the views, reads the id, shows the loading widget,
 * wires the click listeners and then requests the order details. Both web requests reply through
 * MyHandler, keyed by their WHAT codes. A detail reply is parsed into orderDetailVo and drawn by
 * setData. A successful operation sets hasStatusChange and fetches the details again. Leaving
 * through the back key or the top-left button then returns result code 1.
 */
package cn.cyrenia.yygy_ass.activity.lesson;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.vo.lesson.LessonOrderDetailVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtn;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;

public class LessonOrderDetailAct extends BaseAct implements View.OnClickListener{
	
    /**
     * Service method names passed to WebServicePool; the matching WHAT codes tell MyHandler which
     * request a reply belongs to.
     */
    private static final String METHOD_GET_ORDER_DETAIL = "getLessonOrderDetail";
    private static final String METHOD_OPERATE_ORDER = "operateLessonOrder";
    private static final int WHAT_GET_ORDER_DETAIL = 1;
    private static final int WHAT_OPERATE_ORDER = 2;
	
    @BindView(R.id.topmenu_tv_title)
    TextView topmenu_tv_tile;
    @BindView(R.id.topmenu_btn_left)
    Button topmenu_btn_left;
    @BindView(R.id.wid_loaddata)
	LoadDataProgress load;

    @BindView(R.id.lesson_order_detail_text_number)
    TextView tv_number;
    @BindView(R.id.lesson_order_detail_text_number2)
    TextView tv_number2;
    @BindView(R.id.lesson_order_detail_text_status)
    TextView tv_status;
    @BindView(R.id.lesson_order_detail_text_remark)
    TextView tv_remark;
    @BindView(R.id.lesson_order_detail_text_time)
    TextView tv_time;
    @BindView(R.id.lesson_order_detail_text_copy)
    TextView tv_copy;

    @BindView(R.id.lesson_order_detail_rl_product)
    RelativeLayout rl_product;
    @BindView(R.id.lesson_order_detail_image_productPic)
	RemoteImageView iv_productPic;
    @BindView(R.id.lesson_order_detail_text_productName)
    TextView tv_productName;
    @BindView(R.id.lesson_order_detail_text_productNum)
    TextView tv_productNum;
    @BindView(R.id.lesson_order_detail_text_productPrice)
    TextView tv_productPrice;
    @BindView(R.id.lesson_order_detail_text_learningObj)
    TextView tv_learningObj;
    @BindView(R.id.lesson_order_detail_text_reserveNotes)
    TextView tv_reserveNotes;
    @BindView(R.id.lesson_order_detail_text_lessonNum)
    TextView tv_lessonNum;
    @BindView(R.id.lesson_order_detail_text_learningGoals)
    TextView tv_learningGoals;

    @BindView(R.id.lesson_contact_text_phone)
    TextView tv_contactPhone;
    @BindView(R.id.lesson_contact_text_name)
    TextView tv_contactName;
    @BindView(R.id.lesson_contact_image_name)
    ImageView iv_contactName;
    @BindView(R.id.lesson_contact_ll_contact_student)
    LinearLayout ll_contactStudent;
    @BindView(R.id.lesson_contact_text_student_name)
    TextView tv_studentName;
    @BindView(R.id.lesson_contact_text_student_age)
    TextView tv_studentAge;
    @BindView(R.id.lesson_contact_ll_student_woman)
    LinearLayout ll_studentWoman;
    @BindView(R.id.lesson_contact_ll_student_man)
    LinearLayout ll_studentMan;

    @BindView(R.id.lesson_order_detail_ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.lesson_order_detail_btn_cancel)
    Button btn_cancel;
    @BindView(R.id.lesson_order_detail_btn_confirm)
    Button btn_confirm;
    @BindView(R.id.lesson_order_detail_btn_finish)
    Button btn_finish;


    /**
     * Receives the replies to both requests; orderId is sent with every request, and orderDetailVo
     * stays null until the first successful detail reply.
     */
    private MyHandler myHandler;
    private String orderId;
    private LessonOrderDetailVo orderDetailVo;
    // 是否改变过任务状态
    private boolean hasStatusChange;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_order_detail);
        ButterKnife.bind(this);
        // initData must run before getOrderDetail, because the request reads orderId and posts its
        // reply to myHandler, which are both set there.
        initData();
        load.show(R.string.loaddata);
        initWidget();
        getOrderDetail();
	}
	
    private void initData() {
    	// If the extra is missing, orderId is null and is still put into every request map as is.
    	orderId = getIntent().getStringExtra("orderId");
    	
        myHandler = new MyHandler();
        
        // loadDialog is shown before each order operation and dismissed when its reply arrives in
        // MyHandler.
        loadDialog = createLoadingDialog(R.string.loaddata);
    }
	
    private void initWidget() {
        // This activity handles every click in onClick, which branches on the view id.
        tv_copy.setOnClickListener(this);
		tv_contactPhone.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
    	
    	ButtonColorFilter.setButtonFocusChanged(btn_cancel);
    	ButtonColorFilter.setButtonFocusChanged(btn_confirm);
    	ButtonColorFilter.setButtonFocusChanged(btn_finish);
        initTopMenu();
    }
	
    /**
     * 显示顶部菜单
     */
    private void initTopMenu() {
        topmenu_tv_tile.setText(getResources().getText(R.string.id_185));
        topmenu_btn_left.setBackgroundResource(R.drawable.style_back);
        topmenu_btn_left.setVisibility(View.VISIBLE);
        topmenu_btn_left.setOnClickListener(this);
    }
    
    /**
     * 获取订单详情
     */
    private void getOrderDetail(){
        // Sends the user's app, user id and user type from getInfo plus orderId as JSON; the reply
        // arrives under WHAT_GET_ORDER_DETAIL.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userId", this.getInfo().getUserId());
        map.put("userType", this.getInfo().getUserType());
        map.put("orderId", orderId);
        
        WebServicePool pool = new WebServicePool(WHAT_GET_ORDER_DETAIL, myHandler, "json", map2Json(map), "http://ws.service.example",
                YYGYContants.HELP_V2_WS, METHOD_GET_ORDER_DETAIL);
        pool.doRequest(pool);
    }
    
    /**
     * 操作订单
     */
    private void operateOrder(String type,String status,String remark){
        // Same identity fields as the detail request plus type, status and remark. Callers here
        // always pass type "1", an empty remark and status "1" (confirm), "-1" (cancel) or "3"
        // (finish); the reply arrives under WHAT_OPERATE_ORDER.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userId", this.getInfo().getUserId());
        map.put("userType", this.getInfo().getUserType());
        map.put("orderId", orderId);
        map.put("type", type);
        map.put("status", status);
        map.put("remark", remark);
        
        WebServicePool pool = new WebServicePool(WHAT_OPERATE_ORDER, myHandler, "json", map2Json(map), "http://ws.service.example",
                YYGYContants.HELP_V2_WS, METHOD_OPERATE_ORDER);
        pool.doRequest(pool);
    }

    private void setData() {
    	// Parsing may yield null; in that case no view is touched and the loading widget stays
    	// hidden.
    	if(orderDetailVo == null){
    		return;
    	}
    	// The header shows the id_21 label before the number; tv_number2 shows the bare number.
    	tv_number.setText(getResources().getText(R.string.id_21) + orderDetailVo.getNumber());
    	tv_number2.setText(orderDetailVo.getNumber());
    	tv_time.setText(orderDetailVo.getCreateTime());
    	showStatusStr();

		// Remark line is label id_393, a colon, then the remark, or the id_396 text when
		// StringUtil.isNull reports the remark empty.
		if (StringUtil.isNull(orderDetailVo.getRemark())) {
			tv_remark.setText(getResources().getText(R.string.id_393) + ":" + mContext.getResources().getText(R.string.id_396));  
		} else {
			tv_remark.setText(getResources().getText(R.string.id_393) + ":" + orderDetailVo.getRemark());  
		}
		
    	// Only element 0 of the product list is shown, so the list must hold at least one entry;
    	// the picture is drawn with corner radius 10.
    	iv_productPic.setImageUrlCorner(orderDetailVo.getProductList().get(0).getPic(), 10);
    	tv_productName.setText(orderDetailVo.getProductList().get(0).getName());
    	// A quantity of 2 is shown as "2 X ", followed by the price in tv_productPrice.
    	tv_productNum.setText(orderDetailVo.getProductList().get(0).getNum() + " X ");
    	tv_productPrice.setText(YYGYContants.moneyFlag + orderDetailVo.getProductList().get(0).getPrice());
    	tv_learningObj.setText(orderDetailVo.getLearningObj());
    	tv_reserveNotes.setText(orderDetailVo.getReserveNotes());
    	tv_lessonNum.setText(orderDetailVo.getLessonNum());
    	tv_learningGoals.setText(orderDetailVo.getLearningGoals());
    	
    	tv_contactPhone.setText(orderDetailVo.getContactPhone());
    	tv_contactName.setText(orderDetailVo.getContactName());
    	// With no contact name, both the name text and its icon are hidden.
    	if(StringUtil.isNull(orderDetailVo.getContactName())){
    		tv_contactName.setVisibility(View.GONE);
    		iv_contactName.setVisibility(View.GONE);
    	}
		// With no student name the whole student block is hidden. Otherwise the age shows only
		// when above 0, with the id_394 suffix. Sex 2 shows the woman layout and sex 1 the man
		// layout; any other value hides both.
		if (StringUtil.isNull(orderDetailVo.getStudentName())) {
			ll_contactStudent.setVisibility(View.GONE);
		} else {
			tv_studentName.setText(orderDetailVo.getStudentName());
			tv_studentAge.setVisibility(orderDetailVo.getStudentAge() > 0 ? View.VISIBLE: View.GONE);
			tv_studentAge.setText(orderDetailVo.getStudentAge() + getResources().getText(R.string.id_394).toString());  
			ll_studentWoman.setVisibility(orderDetailVo.getStudentSex() == 2 ? View.VISIBLE: View.GONE);
			ll_studentMan.setVisibility(orderDetailVo.getStudentSex() == 1 ? View.VISIBLE: View.GONE);
		}
    	// Runs last so the button bar matches the status just drawn.
    	showBtn();
	}
	
	/**
	 * 显示订单状态
	 */
	private void showStatusStr() {
		tv_status.setText(orderDetailVo.getStatusStr());
		
		// Only statuses -1, 0, 1 and 3 set a background. Any other status keeps the background
		// from the previous draw, which matters when the order is reloaded.
		switch (orderDetailVo.getStatus()) {
		case -1:
			tv_status.setBackgroundResource(R.drawable.shape_corner2_666666);
			break;
		case 0:
			tv_status.setBackgroundResource(R.drawable.shape_corner2_fc5832);
			break;
		case 1:
			tv_status.setBackgroundResource(R.drawable.shape_corner2_07c160);
			break;
		case 3:
			tv_status.setBackgroundResource(R.drawable.shape_corner2_fa9d3b);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 显示底部操作按钮
	 */
	private void showBtn() {
		// The button bar shows only for status 0 or 1. Confirm shows only for 0, so status 1
		// leaves cancel and finish visible. Cancel and finish are never hidden on their own.
		if(orderDetailVo.getStatus() == 0 || orderDetailVo.getStatus() == 1){
			ll_btn.setVisibility(View.VISIBLE);
		}else{
			ll_btn.setVisibility(View.GONE);
			return;
		}
		
		btn_confirm.setVisibility(orderDetailVo.getStatus() == 0 ? View.VISIBLE:View.GONE);
	}
    
    @Override  
    public boolean onKeyUp(int keyCode, KeyEvent event) {  
    	// Sets result 1 only after a successful operation. Without one the default result is kept,
    	// and super.onKeyUp handles the back key.
    	if(keyCode == KeyEvent.KEYCODE_BACK && hasStatusChange){
    		// 如果改变过状态，向列表页返回刷新标识
    		setResult(1);
    	}
    	
    	return super.onKeyUp(keyCode, event);  
    } 

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The top-left button mirrors the back-key path: it sets the same result flag and then
		// closes the activity.
		if(id == R.id.topmenu_btn_left){
			if(hasStatusChange){
	    		// 如果改变过状态，向列表页返回刷新标识
	    		setResult(1);
			}
			finish();
		}else if (id == R.id.lesson_order_detail_text_copy) {
			// Uses the text-only android.text.ClipboardManager; it needs orderDetailVo to be
			// loaded, as does the dial branch.
			ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(orderDetailVo.getNumber());
			Toast.makeText(mContext, getResources().getText(R.string.id_397), Toast.LENGTH_SHORT).show();
			
		} else if (id == R.id.lesson_contact_text_phone) {
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call
			// itself.
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ orderDetailVo.getContactPhone()));
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(dialIntent);
			
		} else if (id == R.id.lesson_order_detail_btn_confirm) {
			// Each action asks first in a two-button dialog. Only the positive button shows
			// loadDialog and sends the operation; the negative button has no listener.
			new DialogTwoBtn.Builder(this)
			.setTitle(R.string.alertTitle)
			.setMessage(R.string.id_399)
			.setPositiveButton(R.string.alertYES,new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					loadDialog.show();
					operateOrder("1", "1", "");
				}
			}).setNegativeButton(R.string.alertNO, null).show();
			
		} else if (id == R.id.lesson_order_detail_btn_cancel) {
			new DialogTwoBtn.Builder(this)
			.setTitle(R.string.alertTitle)
			.setMessage(R.string.id_398)
			.setPositiveButton(R.string.alertYES,new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					loadDialog.show();
					operateOrder("1", "-1", "");
				}
			}).setNegativeButton(R.string.alertNO, null).show();
			
		} else if (id == R.id.lesson_order_detail_btn_finish) {
			new DialogTwoBtn.Builder(this)
			.setTitle(R.string.alertTitle)
			.setMessage(R.string.id_400)
			.setPositiveButton(R.string.alertYES,new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					loadDialog.show();
					operateOrder("1", "3", "");
				}
			}).setNegativeButton(R.string.alertNO, null).show();
		}
	}
    
    /**
     * An inner, non-static Handler (hence the lint suppression). It is created in onCreate, so it
     * handles messages on the main thread and can touch views directly.
     */
    @SuppressLint("HandlerLeak")  
    class MyHandler extends Handler {  
        @Override  
        public void handleMessage(Message msg)  
        {  
            super.handleMessage(msg);  
            // Both requests deliver their raw reply string under the "soresult" key.
            String result = msg.getData().getString("soresult");
            switch (msg.what)  
            {  
            case WHAT_GET_ORDER_DETAIL:
                // A reply counts as success only if it is neither the NO_DATA nor the WEB_ERROR
                // marker and YYGYContants.checkResult accepts it.
                if (!WebServiceRequest.NO_DATA.equals(result) && !WebServiceRequest.WEB_ERROR.equals(result) && YYGYContants.checkResult(result)) {
                	load.hidden();
                	orderDetailVo = JsonParserUtil.parseJson2Vo(result, LessonOrderDetailVo.class);
                	setData();
                }else{
                	// On failure, an error with a retry option is shown; retrying shows the
                	// progress again and repeats the same detail request.
                	load.showError(R.string.loadfail, true, false, "255");
                	load.setInterfaceRef(new IReloadDataProgress() {
        				@Override
        				public void reloadData() {
        					load.show(R.string.loaddata, true, true, "255");
        					getOrderDetail();
        				}
        			});
                }
                break;
                
            case WHAT_OPERATE_ORDER:
            	// Dismissed before the result is checked, so the dialog closes on both success and
            	// failure.
            	loadDialog.dismiss();
                if (checkResult(result)) {
                	initToast(R.string.opera_success, 0);
                	// The new status comes from the server, so the details are fetched again to
                	// redraw the status badge and buttons; the flag makes leaving return result 1.
                	hasStatusChange = true;
                	load.show(R.string.loaddata);
                	getOrderDetail();
                }else{
                	initToast(R.string.opera_fail, 0);
                }
                break;

            default:  
                break;  
            }  
        }  
    } 
}
