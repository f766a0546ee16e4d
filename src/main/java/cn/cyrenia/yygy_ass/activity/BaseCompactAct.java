/*
 * Base activity holding helpers shared by the app's screens: it records screen size and scale
 * factors into static fields of YYGYContants, builds loading, confirm and input dialogs, shows
 * toasts, and interprets web-service replies. Every reply check follows one path: a reply equal to
 * WebServiceRequest.WEB_ERROR counts as a transport failure, otherwise the text is parsed as a
 * JSON object whose "retFlag" equals "1" on success, with "retMsg" carrying the server's message.
 * A dialog that a subclass stores in loadDialog is dismissed in onDestroy.
 */
package cn.cyrenia.yygy_ass.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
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
import cn.cyrenia.yygy_ass.YYGYContants;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activitiy基类
 *
 */
public class BaseCompactAct extends AppCompatActivity{

    /**
     * Number of items per page for subclasses that load paged lists.
     */
    protected int pageSize = 10;


    /**
     * Built lazily by getInfo on first use, then reused for the activity's lifetime.
     */
    private ClientPersionInfo info;

    /**
     * Dismissed automatically only if a subclass assigns the dialog it shows here, for example one
     * from createLoadingDialog.
     */
    protected Dialog loadDialog;

    protected LoadDataProgress load;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println(">>>>>>>class name:" + getClass().getName());
    }

    /**
     * 初始化屏幕尺寸与缩放比例
     */
    protected void initBaseData() {
        // Needs the activity's window, since getWindowManager supplies the display; results are
        // stored in static fields shared across the app rather than returned.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        YYGYContants.screenHeight = dm.heightPixels;
        YYGYContants.screenWidth = dm.widthPixels;

        // Scale relative to a 320-pixel-wide layout: a 1080-pixel-wide screen gives 1080 / 320 =
        // 3.375.
        YYGYContants.scaleUnite = (float) (YYGYContants.screenWidth / 320.00);

        YYGYContants.dpi = dm.densityDpi;
        YYGYContants.density = getResources().getDisplayMetrics().density;
        // Scale relative to 160 dpi: a 480 dpi screen gives 480 / 160 = 3.0.
        YYGYContants.dpiScaleUnite = (float) (YYGYContants.dpi / 160.00);
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param msg     提示文字资源
     * @param context 上下文
     */
    protected Dialog createLoadingDialog(int msg, Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        // Returned unshown; the caller shows it and must assign it to loadDialog if onDestroy
        // should dismiss it.
        return loadingDialog;

    }

    /**
     * 创建dialog
     *
     * @param title              标题
     * @param msg                消息
     * @param sureDialogLinister 确定按钮监听
     */
    protected void createMsgDialog(String title, String msg, DialogInterface.OnClickListener sureDialogLinister) {

        // Built and shown at once; the cancel listener does no work of its own, so only the
        // confirm listener passed in reacts.
        new DialogTwoBtn.Builder(this).setTitle(title).setMessage(msg)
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

        // Same two-button arrangement as createMsgDialog with one text field; reading the entered
        // text is left to sureDialogLinister.
        new DialogWith1EditText.Builder(this).setTitle(title).setMessage(msg)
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
        // The duration goes straight to Toast, so 0 matches Toast.LENGTH_SHORT and 1 matches
        // Toast.LENGTH_LONG.
        Toast.makeText(this, msg, time).show();
    }

    /**
     * 吐出一个消息
     *
     * @param msg  消息资源
     * @param time dialog时间
     */
    protected void initToast(int msg, int time) {
        Toast.makeText(this, msg, time).show();
    }

    /**
     * 检查返回结果，成功时提示successMsg
     */
    protected boolean checkResult(String result, String errMsg, String successMsg) {
        // Returns true only when retFlag is "1". retMsg is read before the flag is tested, so a
        // success reply lacking retMsg throws JSONException, shows errMsg and returns false. A
        // null successMsg keeps success silent.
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
     * Parses the whole reply into a RetVo; after toasting errMsg it returns null for WEB_ERROR or
     * any parse exception, so callers must check for null.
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
     * Silent variant: no toast in any case; an error marker, malformed JSON or a flag other than
     * "1" all give false.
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
     * Shows the server's retMsg on success and failure alike; errMsg appears only for WEB_ERROR or
     * unparsable JSON.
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
     * retMsg is toasted only when retFlag is not "1", yet it is still required: a success reply
     * without it yields errMsg and false.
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
     * retMsg is read only on failure, so a success reply may omit it; a failure reply lacking
     * retMsg reaches the catch with retMsg still null and shows errMsg instead.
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

    /**
     * The first call builds ClientPersionInfo from the base context; later calls return the same
     * instance.
     */
    protected ClientPersionInfo getInfo() {
        if (info == null) {
            info = new ClientPersionInfo(getBaseContext());
        }
        return info;
    }

    @Override
    protected void onDestroy() {
        // Closes a still-showing dialog before the activity's own teardown runs.
        if (loadDialog != null)
            loadDialog.dismiss();
        super.onDestroy();
    }

    protected String map2Json(Map<String,?> map){
        // A new Gson per call; map keys become JSON field names, so a map holding page → 1 gives
        // {"page":1}.
        Gson gson = new Gson();
        return gson.toJson(map);
    }
}
