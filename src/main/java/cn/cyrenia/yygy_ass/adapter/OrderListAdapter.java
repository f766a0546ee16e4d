/*
 * Binds a list of orders to rows of an order-list layout. Each row shows either one product's
 * picture, name and spec, or a strip of up to four thumbnails, plus the group name, order number,
 * total price and product count. The isVirtual flag given at construction chooses between two
 * status schemes. Virtual orders are labelled from a virtual status code and a consumer code, and
 * other orders from the order status code. A refund or dispatch badge is drawn after either
 * scheme. Each row's use button reports its position through the OnBuyClick listener, so
 * setBuyClick has to be called before a button is tapped.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.BuyProductVo;
import cn.cyrenia.mcd.vo.OrderVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

/**
 * 
 * @ClassName: OrderListAdapter 
 * @Description: 多点订单列表adapter
 *
 */
public class OrderListAdapter extends BaseAdapter {
	/**
	 * Orders shown one per row, kept by reference rather than copied, so getView reads whatever
	 * the caller's list holds at bind time.
	 */
	private ArrayList<OrderVo> itemList;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Compared against "1" in getView; any other value, null included, selects the non-virtual
	 * status scheme.
	 */
	private String isVirtual;//是否虚拟商品
	
	int pos ;
	/**
	 * Receives the row position when a use button is tapped; MyClick reads this field at click
	 * time, so it may be set after rows are bound.
	 */
	private OnBuyClick buyClick;

	/**
	 * Callback for the use button, which is made visible only on virtual orders that carry a
	 * consumer code.
	 */
	public interface OnBuyClick{
		void onClickBuy(int i);
	}
	
	public void setBuyClick(OnBuyClick buyClick) {
		this.buyClick = buyClick;
	}

	/**
	 * isVirtual is fixed for the adapter's life, so every row in the list is labelled with the
	 * same status scheme.
	 */
	public OrderListAdapter(Context context, ArrayList<OrderVo> itemList,String isVirtual)
	{
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
		this.context = context;
		this.isVirtual = isVirtual;
	}
	
	
	@Override
	public int getCount() {
		
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		// A new view is inflated and its children cached in a ListItemHolder tag only when
		// convertView is null. Otherwise the cached holder is reused, so the branches below must
		// set every view they may change or the row keeps its previous content.
		ListItemHolder listItemHolder = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.orderlist_item, null);
			listItemHolder = new ListItemHolder();
			listItemHolder.ll_bg = (LinearLayout)convertView.findViewById(R.id.buy_ordermanager_item_ll_root);//item背景
			listItemHolder.ll_img = (LinearLayout)convertView.findViewById(R.id.buy_ordermanager_item_ll_img);//图片容器
			listItemHolder.rel_content = (RelativeLayout)convertView.findViewById(R.id.buy_ordermanager_item_rel_content);//列表item内容
			listItemHolder.img = (RemoteImageView)convertView.findViewById(R.id.buy_ordermanager_item_img);//商品图
			listItemHolder.tv_name = (TextView)convertView.findViewById(R.id.buy_ordermanager_item_tv_name);//商品名
			listItemHolder.tv_standard = (TextView)convertView.findViewById(R.id.buy_ordermanager_item_tv_standard);//规格
			listItemHolder.tv_price = (TextView)convertView.findViewById(R.id.buy_ordermanager_item_tv_price);//红色的总钱数
			listItemHolder.tv_number = (TextView)convertView.findViewById(R.id.buy_ordermanager_item_tv_number);//共X件商品
			listItemHolder.tv_pay = (TextView)convertView.findViewById(R.id.buy_ordermanager_item_tv_pay);//付款状态
			listItemHolder.tv_refund = (TextView)convertView.findViewById(R.id.refund_tv_state);//退货状态的tv
			listItemHolder.tv_footblank = (TextView)convertView.findViewById(R.id.buy_ordermanager_item_tv_space);//底部灰色的空区域的tv
			listItemHolder.tv_orderNumber = (TextView)convertView.findViewById(R.id.buy_ordermanager_item_tv_ordernumber);//订单编号
			listItemHolder.tv_groupName = (TextView)convertView.findViewById(R.id.buy_ordermanager_item_tv_groupname);//团购名称
			listItemHolder.ll_shopName = (LinearLayout)convertView.findViewById(R.id.buy_ordermanager_ll_shopname);//商品名称所在的容器
			listItemHolder.btn_use = (Button)convertView.findViewById(R.id.buy_ordermanager_item_btn_use);//使用按钮
			listItemHolder.spaceView = (convertView.findViewById(R.id.buy_ordermanager_spaceview));//间隔线
			convertView.setTag(listItemHolder);
		}else{
			listItemHolder = (ListItemHolder)convertView.getTag();
		}
		
		// A null order skips all binding, leaving the recycled row showing what it last held.
		OrderVo vo = itemList.get(pos);
		if(vo != null)
		{

			ArrayList<BuyProductVo> products = vo.getProducts();
			// One product shows the detail block and more than one shows the thumbnail strip; a
			// null or empty product list matches neither branch, so both keep their earlier
			// visibility.
			if(products!= null && products.size() == 1)
			{
				listItemHolder.img.setImageUrlCorner(products.get(0).getPic(),PublicUtil.dip2px(5));
				listItemHolder.tv_name.setText(products.get(0).getName());
				if(StringUtil.isNotNull(products.get(0).getStandardValue()))
				{
					listItemHolder.tv_standard.setVisibility(View.VISIBLE);
					listItemHolder.tv_standard.setText(products.get(0).getStandardValue());
				}else{
					listItemHolder.tv_standard.setVisibility(View.GONE);
				}
				// The strip is cleared as well as hidden so a recycled row drops thumbnails left
				// from an earlier multi-product order.
				listItemHolder.ll_img.setVisibility(View.GONE);
				listItemHolder.ll_img.removeAllViews();
				listItemHolder.rel_content.setVisibility(View.VISIBLE);
			}else if (products!= null && products.size() >1){
				listItemHolder.ll_img.setVisibility(View.VISIBLE);
				listItemHolder.rel_content.setVisibility(View.GONE);
				initProductImg(listItemHolder.ll_img,products);
			}
			listItemHolder.tv_groupName.setText(vo.getGroupName());
			listItemHolder.tv_orderNumber.setText("订单号: "+vo.getNumber());
			listItemHolder.tv_price.setText(YYGYContants.moneyFlag+vo.getTotalPrice());
			// Counts entries in the product list, not units: two products give 共 2 件商品, and a null
			// list gives 共 0 件商品.
			listItemHolder.tv_number.setText("共 "+(products == null ? 0 : products.size())+" 件商品");
            this.pos = pos ;
            // A new listener is made on every bind and captures this row's position, so a recycled
            // button reports the row it now shows, not the one it was inflated for.
            MyClick click = new MyClick(pos);
            listItemHolder.btn_use.setOnClickListener(click);

            if ("1".equals(isVirtual)) {//虚拟商品
				// Codes 1 to 5 each pick a label and background; -1 takes the else branch and
				// shows cancelled.
				int virtualStatus = FunctionPublic.str2int(vo.getOrdersVirtualStatus());
				if (virtualStatus != -1) {
					switch (virtualStatus){
					case 1:
						listItemHolder.tv_pay.setBackgroundResource(R.drawable.red_shape);
						listItemHolder.tv_pay.setText("未付款");
						break;
					case 2:
						listItemHolder.tv_pay.setBackgroundResource(R.drawable.shape_refund_type1);
						// Shows the count of usable codes (a number code of 3 gives 3张可用) unless
						// IsRelatedFirst is set, in which case the label is replaced with 未使用.
						listItemHolder.tv_pay.setText(vo.getNumberCode()+"张可用");
						if (StringUtil.isNotNull(vo.getIsRelatedFirst())) {
							listItemHolder.tv_pay.setText("未使用");
						}
						break;
					case 3:
						listItemHolder.tv_pay.setBackgroundResource(R.drawable.shape_refund_type2);
						listItemHolder.tv_pay.setText("已使用");
						break;
					case 4:
						listItemHolder.tv_pay.setBackgroundResource(R.drawable.shape_refund_type2);
						listItemHolder.tv_pay.setText("已过期");
						break;
					case 5:
						listItemHolder.tv_pay.setBackgroundResource(R.drawable.shape_refund_type2);
						listItemHolder.tv_pay.setText("已取消");
						break;
					default:
						break;
					}
				} else {
					listItemHolder.tv_pay.setBackgroundResource(R.drawable.shape_refund_type2);
					listItemHolder.tv_pay.setText("已取消");
				}
				// An order with a consumer code is shown as a single voucher. The code replaces
				// the spec line, the shop name and count are hidden, the price moves left and the
				// use button appears.
				if (StringUtil.isNotNull(vo.getConsumerCode())) {
					listItemHolder.tv_standard.setText("消费码:" + vo.getConsumerCode());
					listItemHolder.tv_standard.setVisibility(View.VISIBLE);
					listItemHolder.ll_shopName.setVisibility(View.GONE);
					listItemHolder.btn_use.setVisibility(View.VISIBLE);
					listItemHolder.tv_number.setVisibility(View.GONE);
					listItemHolder.tv_price.setGravity(Gravity.LEFT);
					listItemHolder.btn_use.setVisibility(View.VISIBLE);
					// A recycled row may hold a used voucher's gray button, so each bind starts from
					// the use button.
					listItemHolder.btn_use.setBackgroundResource(R.drawable.blue_shape);
					listItemHolder.btn_use.setText("使用");
					// An isUse of "0" or "1" overrides the status label chosen from the virtual
					// status code; any other value keeps that label.
					if ("0".equals(vo.getIsUse())) {
						listItemHolder.tv_pay.setBackgroundResource(R.drawable.shape_refund_type1);
						listItemHolder.tv_pay.setText("未使用");
					} else if ("1".equals(vo.getIsUse())) {
						listItemHolder.tv_pay.setBackgroundResource(R.drawable.shape_refund_type2);
						listItemHolder.tv_pay.setText("已使用");
						listItemHolder.btn_use.setBackgroundResource(R.drawable.gray_shape);
						listItemHolder.btn_use.setText("已使用");
					}
				} else {
					// Without a consumer code the row goes back to the order layout, undoing what
					// a recycled voucher row may have set.
					listItemHolder.btn_use.setVisibility(View.GONE);
					listItemHolder.ll_shopName.setVisibility(View.VISIBLE);
					listItemHolder.tv_number.setVisibility(View.VISIBLE);
					listItemHolder.tv_price.setGravity(Gravity.RIGHT);
				}
				// The related-codes header needs both the first-related flag and more than one
				// item in the list, so a list of one never shows it.
				if ("1".equals(vo.getIsRelatedFirst()) && itemList.size() > 1) {
					listItemHolder.tv_footblank.setText("相关消费码");
					listItemHolder.tv_footblank.setVisibility(View.VISIBLE);
				} else if (StringUtil.isNotNull(vo.getConsumerCode())) {
					listItemHolder.tv_footblank.setVisibility(View.GONE);
					listItemHolder.spaceView.setVisibility(View.VISIBLE);
				}
			}else{//非虚拟商品
				 //订单状态 -1关闭，0:新订单,1已付款，2已发货,3 已经完成
				switch(FunctionPublic.str2int(vo.getStatus())){
				case -1:
					listItemHolder.tv_pay.setText("已取消");
					listItemHolder.tv_pay.setBackgroundResource(R.drawable.shape_refund_type2);
					break;
				case 0:
					listItemHolder.tv_pay.setText("未确认");
					listItemHolder.tv_pay.setBackgroundResource(R.drawable.red_shape);
					break;
				case 1:
					if(vo.getPayType()==YYGYContants.PAYTYPE_ONLINE){
						listItemHolder.tv_pay.setText("待发货");
						listItemHolder.tv_pay.setBackgroundResource(R.drawable.orange_shape);
					}else{
						listItemHolder.tv_pay.setText("待发货");
						listItemHolder.tv_pay.setBackgroundResource(R.drawable.orange_shape);
					}
					break;
				case 2:
					listItemHolder.tv_pay.setText("已发货");
					listItemHolder.tv_pay.setBackgroundResource(R.drawable.blue_shape);
					break;
				case 3:
					listItemHolder.tv_pay.setText(R.string.id_262);
					listItemHolder.tv_pay.setBackgroundResource(R.drawable.shape_refund_type1);
					break;
				case 4:
					listItemHolder.tv_pay.setText("未付款");
					listItemHolder.tv_pay.setBackgroundResource(R.drawable.red_shape);
					break;
				default:
					break;
				}
			}
			//是否退货闪回4(店家驳回）|5（店家同意退款）|1(用户发起,等待商品寄回)|3(店家已收货)|2(用户填写物流信息，等待店家收货)|0普通状态
			if (vo.getRefundStatus().equals("4")) {
				listItemHolder.tv_refund.setVisibility(View.VISIBLE);
				listItemHolder.tv_refund.setText("已驳回");
				listItemHolder.tv_refund.setBackgroundResource(R.drawable.shape_refund_type2);
			} else if (vo.getRefundStatus().equals("5")) {
				listItemHolder.tv_refund.setVisibility(View.VISIBLE);
				listItemHolder.tv_refund.setText("已退款");
				listItemHolder.tv_refund.setBackgroundResource(R.drawable.orange_shape);
			} else if (vo.getRefundStatus().equals("1")) {
				listItemHolder.tv_refund.setVisibility(View.VISIBLE);
				listItemHolder.tv_refund.setText("申请退款");
				listItemHolder.tv_refund.setBackgroundResource(R.drawable.red_shape);
			} else if (vo.getRefundStatus().equals("3")) {
				listItemHolder.tv_refund.setVisibility(View.VISIBLE);
				listItemHolder.tv_refund.setText("正在退款");
				listItemHolder.tv_refund.setBackgroundResource(R.drawable.red_shape);
			} else if (vo.getRefundStatus().equals("2")) {
				listItemHolder.tv_refund.setVisibility(View.VISIBLE);
				listItemHolder.tv_refund.setText("正在退货");
				listItemHolder.tv_refund.setBackgroundResource(R.drawable.red_shape);
			} else if (vo.getRefundStatus().equals("0")) {
				// Of the refund codes, only "0" hides the badge.
				listItemHolder.tv_refund.setVisibility(View.GONE);
			}
			if ("1".equals(vo.getIsDispatch())){//是否是配送订单，覆盖退货状态的显示
				listItemHolder.tv_refund.setVisibility(View.VISIBLE);
				listItemHolder.tv_refund.setText("配送");
				listItemHolder.tv_refund.setBackgroundResource(R.drawable.shape_refund_type1);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Holds the position fixed when the row was bound. The adapter's pos field is overwritten on
	 * every bind and would give the last bound row instead.
	 */
	private class MyClick implements View.OnClickListener{

        private int position;

        public  MyClick(int pos){
            position = pos;
        }
        @Override
        public void onClick(View paramView) {
            // Relies on setBuyClick having been called; with no listener set, this call throws.
            buyClick.onClickBuy(position);
        }
    }
		
		
	/**
	 * Adds at most four 50dp thumbnails, each with a 10dp right margin and 5dp rounded corners, so
	 * seven products show only the first four. Existing children are removed first so a recycled
	 * row does not accumulate images.
	 */
	private void initProductImg(LinearLayout ll_img,ArrayList<BuyProductVo> products){
		ll_img.removeAllViews();
		for (int i = 0; i < products.size(); i++) {
			if (i<4) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PublicUtil.dip2px(50), PublicUtil.dip2px(50));
				lp.setMargins(0, 0, PublicUtil.dip2px(10), 0);
				RemoteImageView imgView = new RemoteImageView(context);
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);
				imgView.setImageUrlCorner(products.get(i).getPic(),PublicUtil.dip2px(5));
				ll_img.addView(imgView, lp);
			}
		}
	}
	
	/**
	 * Child views of one row, looked up once at inflation and stored as the row's tag.
	 */
	static class ListItemHolder{
		LinearLayout ll_bg;//背景
		LinearLayout ll_img;//多商品图片容器
		RemoteImageView img;//商品图
		TextView tv_name;//商品名
		TextView tv_standard;//规格
		TextView tv_price;//价格
		TextView tv_number;//共XXX件商品
		TextView tv_pay;//付款状态
		TextView tv_refund;//退货状态
		Button btn_use;
		TextView tv_footblank;
		TextView tv_orderNumber;
		TextView tv_groupName;
		LinearLayout ll_shopName;
		RelativeLayout rel_content;
		View spaceView;

	}

}
