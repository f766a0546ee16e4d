/*
 * Fragment counterpart of the activity base, offering the same dialog, toast and reply-checking
 * helpers plus an image picker launcher. The loading and input dialogs take their context from
 * mContext, which onCreate and getInfo refresh, while toasts and the message dialog call
 * getContext directly, so all of them need the fragment attached to a host. Replies follow the
 * same rule as in the activity: WEB_ERROR marks a transport failure, otherwise JSON whose retFlag
 * "1" marks success. A dialog stored in loadDialog is dismissed in onDestroyView.
 */
package cn.cyrenia.yygy_ass.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.vo.base.RetVo;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtn;
import cn.cyrenia.mcd.widget.dialog.DialogWith1EditText;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.ClientPersionInfo;
import cn.cyrenia.yygy_ass.R;

import com.google.gson.Gson;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {

	protected Dialog loadDialog;
	protected LoadDataProgress load;//加载进度

	// 分页的请求数目
	protected int pageSize = 10;

	/**
	 * The initializer runs during construction, before the fragment is attached, so getContext
	 * yields null here and onCreate assigns the field again.
	 */
	protected Context mContext = getContext();
	//个人信息
	private ClientPersionInfo info;
	/**
	 * 得到自定义的progressDialog
	 *
	 * @param msg 提示文字资源
	 */
	protected Dialog createLoadingDialog(int msg) {

		// Relies on mContext having been set in onCreate; the dialog is returned unshown and
		// should go into loadDialog to be dismissed with the view.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		tipTextView.setText(msg);// 设置加载信息

		Dialog loadingDialog = new Dialog(mContext, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reassigned now that the fragment is attached to its host.
		mContext = getContext();
	}

	/**
	 * 创建dialog
	 *
	 * @param title              标题
	 * @param msg                消息
	 * @param sureDialogLinister 确定按钮监听
	 */
	protected void createMsgDialog(String title, String msg, DialogInterface.OnClickListener sureDialogLinister) {

		// Shown immediately; the cancel listener does no work of its own.
		new DialogTwoBtn.Builder(getContext()).setTitle(title).setMessage(msg)
				.setPositiveButton(R.string.alertYES, sureDialogLinister).setNegativeButton(R.string.alertNO,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}

	/**
	 * 创建带一个输入框的dialog
	 *
	 * @param title              标题
	 * @param msg                消息
	 * @param sureDialogLinister 确定按钮监听
	 */
	protected void createEditDialog(String title, String msg, DialogInterface.OnClickListener sureDialogLinister) {

		new DialogWith1EditText.Builder(mContext).setTitle(title).setMessage(msg)
				.setPositiveButton(R.string.alertYES, sureDialogLinister).setNegativeButton(R.string.alertNO,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	/**
	 * 吐出一个消息
	 *
	 * @param msg  消息
	 * @param time dialog时间
	 */
	protected void initToast(String msg, int time) {
		// Needs the fragment attached, since the context comes from getContext at call time.
		Toast.makeText(getContext(), msg, time).show();
	}

	/**
	 * 吐出一个消息
	 *
	 * @param msg  消息资源
	 * @param time dialog时间
	 */
	protected void initToast(int msg, int time) {
		Toast.makeText(getContext(), msg, time).show();
	}

	/**
	 * 检查返回结果，成功时提示successMsg
	 */
	protected boolean checkResult(String result, String errMsg, String successMsg) {
		// Success only when retFlag is "1"; retMsg is read first, so a success reply without it
		// shows errMsg and returns false.
		JSONObject jb = null;
		boolean checkResult = false;
		if (WebServiceRequest.WEB_ERROR.equals(result)) {
			initToast(errMsg, 0);
		} else {
			try {
				jb = new JSONObject(result);
				String retFlag = jb.getString("retFlag");
				String retMsg = jb.getString("retMsg");
				if ("1".equals(retFlag)) {
					if (successMsg != null) {
						initToast(successMsg, 0);
					}
					checkResult = true;
				} else {
					initToast(retMsg, Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				initToast(errMsg, 0);
				e.printStackTrace();
			}
		}
		return checkResult;
	}

	/**
	 * Returns null, after toasting errMsg, for WEB_ERROR or any exception while parsing into
	 * RetVo.
	 */
	protected RetVo getRetResult(String result, String errMsg) {
		RetVo checkResult = null;
		if (WebServiceRequest.WEB_ERROR.equals(result)) {
			initToast(errMsg, 0);
		} else {
			try {
				checkResult = JsonParserUtil.parseJson2Vo(result, RetVo.class);
			} catch (Exception e) {
				initToast(errMsg, 0);
				e.printStackTrace();
			}
		}
		return checkResult;
	}

	/**
	 * No toast in any case; only a parsed retFlag of "1" returns true.
	 */
	protected boolean checkResult(String result) {
		JSONObject jb = null;
		boolean checkResult = false;
		if (WebServiceRequest.WEB_ERROR.equals(result)) {

		} else {
			try {
				jb = new JSONObject(result);
				String retFlag = jb.getString("retFlag");
				if ("1".equals(retFlag)) {
					checkResult = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return checkResult;
	}

	/**
	 * The server's retMsg is toasted whether the flag signals success or failure.
	 */
	protected boolean checkResultShowRet(String result, String errMsg) {
		JSONObject jb = null;
		boolean checkResult = false;
		if (WebServiceRequest.WEB_ERROR.equals(result)) {
			initToast(errMsg, 0);
		} else {
			try {
				jb = new JSONObject(result);
				String retFlag = jb.getString("retFlag");
				String retMsg = jb.getString("retMsg");
				if ("1".equals(retFlag)) {
					checkResult = true;
					initToast(retMsg, Toast.LENGTH_LONG);
				} else {
					initToast(retMsg, Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				initToast(errMsg, 0);
				e.printStackTrace();
			}
		}
		return checkResult;
	}

	/**
	 * retMsg is toasted only on failure but still required, so its absence yields errMsg and
	 * false.
	 */
	protected boolean checkResult(String result, String errMsg) {
		JSONObject jb = null;
		boolean checkResult = false;
		if (WebServiceRequest.WEB_ERROR.equals(result)) {
			initToast(errMsg, 0);
		} else {
			try {
				jb = new JSONObject(result);
				String retFlag = jb.getString("retFlag");
				String retMsg = jb.getString("retMsg");
				if ("1".equals(retFlag)) {
					checkResult = true;
				} else {
					initToast(retMsg, Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				initToast(errMsg, 0);
				e.printStackTrace();
			}
		}
		return checkResult;
	}

	/**
	 * retMsg is read only on failure; if it is missing there, retMsg stays null in the catch and
	 * errMsg is shown.
	 */
	protected boolean checkResultRetMsg(String result, String errMsg) {
		String retMsg = null;
		JSONObject jb = null;
		boolean checkResult = false;
		if (WebServiceRequest.WEB_ERROR.equals(result)) {
			initToast(errMsg, 0);
		} else {
			try {
				jb = new JSONObject(result);
				String retFlag = jb.getString("retFlag");

				if ("1".equals(retFlag)) {
					checkResult = true;
				} else {
					retMsg = jb.getString("retMsg");
					initToast(retMsg, Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				if (StringUtil.isNotNull(retMsg)) {
					initToast(retMsg, Toast.LENGTH_LONG);
				} else {
					initToast(errMsg, Toast.LENGTH_LONG);
				}
				e.printStackTrace();
			}
		}
		return checkResult;
	}

	@Override
	public void onDestroyView() {
		// Ties the dialog to the view's lifetime, closing it before the base class tears the view
		// down.
		if (loadDialog != null)
			loadDialog.dismiss();
		super.onDestroyView();

	}

	/**
	 * Takes Map<String,Object>, unlike the activity's Map<String,?>, so a Map<String,String> must
	 * be widened before calling.
	 */
	protected String map2Json(Map<String,Object> map){
		Gson gson = new Gson();
		return gson.toJson(map);
	}

	protected ClientPersionInfo getInfo() {
		// Fills mContext if onCreate has not yet done so; the info is then built from getContext
		// once and cached.
		if(mContext==null){
			mContext = getContext();
		}
		if (info == null) {
			info = new ClientPersionInfo(getContext());
		}
		return info;
	}

	public void getPic(int MaxImgCount, int requestCode, List<?> pickedMediaList) {
		// Opens the picker for images only, allowing 0 up to MaxImgCount selections shown four per
		// row, with camera and compression on and images under 50 KB left uncompressed.
		// pickedMediaList marks items already chosen, and requestCode is passed to start so the
		// caller can match this picker's result.
		Phoenix.with()
				.theme(PhoenixOption.THEME_DEFAULT)// 主题
				.fileType(MimeType.ofImage()) // 显示的图片类型
				.maxPickNumber(MaxImgCount)      // 最大选择数量
				.minPickNumber(0)           // 最小选择数量
				.spanCount(4)               // 每行显示个数
				.enablePreview(true)        // 是否开启预览
				.enableCamera(true)         // 是否开启拍照
				.enableAnimation(true)      // 选择界面图片点击效果
				.enableCompress(true)       // 是否开启压缩
				.compressPictureFilterSize(50) //多少kb以下的图片不压缩
				.thumbnailHeight(160)       // 选择界面图片高度
				.thumbnailWidth(160)        // 选择界面图片宽度
				.enableClickSound(false)    // 是否开启点击声音
				.pickedMediaList(pickedMediaList)     // 已选图片
				.start(this, 1, requestCode);
	}
}
