/*
 * Holds process-wide static state: device values read from Build at class load, screen metrics,
 * and service URLs built from HQCHApplication addresses. It also holds status, type and request
 * codes, plus parallel id and name arrays with lookup helpers. Most fields are mutable statics
 * shared by every caller. The URL fields are computed once when the class initialises, so
 * refInterfaceUrl must be called after HQCHApplication's addresses change, or they keep the old
 * host. checkResult reads the success flag of a server reply.
 */
package cn.cyrenia.yygy_ass;

import android.os.Build;

import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.imge.BitmapCache;
import cn.cyrenia.mcd.util.imge.DrawableCache;

import org.json.JSONException;
import org.json.JSONObject;

public class YYGYContants {
    /**
     * Parsed from the string Build.VERSION.SDK once at class load; if that string were not
     * numeric, Integer.valueOf would throw NumberFormatException during class initialisation.
     */
    public static int SDK = Integer.valueOf(Build.VERSION.SDK);
    public static String MODEL = Build.MODEL;
    public static String RELEASE = Build.VERSION.RELEASE;
    /**
     * The screen metrics and dpi start at 0 and dpiScaleUnite at 0.0, while scaleUnite starts at
     * 1.0; nothing in this class assigns them.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static float scaleUnite = 1.0F;
    public static int dpi;

    public static float dpiScaleUnite;
    //网络根地址提出
    public static String CYRENIA_HELP_V2_WS = HQCHApplication.CYRENIA_IP + "/v2.0/helper.ws";
    /**
     * The paths are concatenated directly onto HQCHApplication.IP, so that value must include the
     * scheme and have no trailing slash, or the URL gains a double slash.
     */
    public static String HELP_WS = HQCHApplication.IP + "/helper.ws";
    public static String HELP_V2_WS = HQCHApplication.IP + "/v2.0/helper.ws";
    public static String BUY_SUBURL_BUSINESS = HQCHApplication.IP + "/business.ws";
    public static String PRODUCT_SAVE = HQCHApplication.IP + "/v2.0/editBusinessProduct";
    public static String TAKEAWAY_DETAIL_SAVE = HQCHApplication.IP + "/v2.0/takeawayProductAddOrEdit";
    public static String XMPP_HISTORY = HQCHApplication.IP + "/v2.0/openfire.ws";
    /**
     * The scheme and port are fixed here, and the URL ends in "?" so that query parameters can be
     * appended straight after it.
     */
    public static String XMPP_REG = "http://" + HQCHApplication.XMPP_SERVER + ":9090/plugins/userRegister?";
    public static String FORM_REPLY = HQCHApplication.IP + "/v2.0/formReply";

    public static final String NAME_SPACE = "http://ws.namespace.example";


    /**
     * Returns true only when res parses as JSON and its "retFlag" value reads as the string "1".
     * Unparseable text or a missing retFlag raises JSONException, which is caught and printed, so
     * the result falls through to isSuccess. isSuccess is never changed, so every other path
     * returns false.
     */
    public static boolean checkResult(String res) {
        boolean isSuccess = false;

        try {
            JSONObject obj = new JSONObject(res);
            if ("1".equals(obj.getString("retFlag"))) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isSuccess;
    }


    /**
     * Repeats each URL initializer above with the current addresses. A URL field added above but
     * not here would keep its old host after a refresh.
     */
    public static void refInterfaceUrl() {
        CYRENIA_HELP_V2_WS = HQCHApplication.CYRENIA_IP + "/v2.0/helper.ws";


        HELP_WS = HQCHApplication.IP + "/helper.ws";
        HELP_V2_WS = HQCHApplication.IP + "/v2.0/helper.ws";
        BUY_SUBURL_BUSINESS = HQCHApplication.IP + "/business.ws";
        PRODUCT_SAVE = HQCHApplication.IP + "/v2.0/editBusinessProduct";
        TAKEAWAY_DETAIL_SAVE = HQCHApplication.IP + "/v2.0/takeawayProductAddOrEdit";
        XMPP_HISTORY = HQCHApplication.IP + "/v2.0/openfire.ws";
        XMPP_REG = "http://" + HQCHApplication.XMPP_SERVER + ":9090/plugins/userRegister?";
        FORM_REPLY = HQCHApplication.IP + "/v2.0/formReply";
    }

    public static final String ROOT_DIR = "yygyassis";

    /**
     * IMEI and PHONE_NUMBER stay null until assigned, whereas CURRENT_LOCATION starts as an empty
     * string.
     */
    public static String IMEI;
    public static String PHONE_NUMBER;
    public static String CURRENT_LOCATION = "";
    public static String SYSTEM = "android";

    public static int STATUS_REG = 2;
    public static int STATUS_USER = 1;
    public static String moneyFlag = "¥";

    //订单查询状态
    public static String STATUS_NOTSURE = "0";//待确认
    /**
     * Order statuses are strings, so they must be compared with equals; "-1" marks a cancelled
     * order.
     */
    public static String STATUS_SURE = "1";//已确认
    public static String STATUS_SEND = "2";//已发货
    public static String STATUS_FINISH = "3";//已完成
    public static String STATUS_NOTPAY = "4";//待支付
    public static String STATUS_CANCEL = "-1";//已取消

    /**
     * STATUS_ALL uses a value that no individual status above has.
     */
    public static String STATUS_ALL = "-2";

    //支付类型
    public static int PAYTYPE_ONLINE = 1;//在线支付
    public static int PAYTYPE_OFFLINE = 0;//货到付款
    //广播
    public static String BORADCASET_PUSH = "push";//推送广播
    //定时发送接收时间
    public static final int PUSH_TIME = 10000;

    //添加菜单方式
    public static final int MENU_TYPE_DEL = 1;
    public static final int MENU_TYPE_UP = 2;
    public static final int MENU_TYPE_ADDLINK = 3;
    public static final int MENU_TYPE_ADD = 4;
    public static final int MENU_TYPE_ADDVIDEO = 5;

    //活动类型
    public static final int ACTIVITY_TYPE_DISCOUNT = 1;
    public static final int ACTIVITY_TYPE_FULLCUT = 2;
    public static final int ACTIVITY_TYPE_COUPON = 3;

    //拍照暂定的标志
    public static String UPLOAD_PIC_FLAG = "_";
    public static String UPLOAD_PIC_SPLIT_FLAG = "##";


    //商城文本编辑每行各种样式
    public static final int LINTYPE_TXT = 1;//文本
    public static final int LINTYPE_PIC = 2;//图片
    public static final int LINTYPE_VIDEO = 3;//视频

    public static int SMS_COUTTIME = 30;//请求验证码间隔
    public static long SMS_LAST_SENDTIME = 0;


    /**
     * The request codes 10 to 21 are all distinct, so the results of different pickers can be told
     * apart; a new code must not reuse one of these values.
     */
    public static final int REQUEST_IMAGE_MAIN = 10;//获取主界面相册图片
    public static final int REQUEST_SELECT_PRODOUCT_TYPE = 11;//咐选商品类型
    public static final int REQUEST_SELECT_PRODOUCT_FLAG = 12;//选择商品标签
    public static final int REQUEST_SELECT_PRODOUCT_GATHER = 13;//商品分组
    //一级标签
    public static final int REQUEST_SELECT_PRODOUCT_FIRSTTAG = 14;//商品标签
    //二级标签
    public static final int REQUEST_SELECT_PRODOUCT_SECONDTAG = 15;//商品标签
    //三级标签
    public static final int REQUEST_SELECT_PRODOUCT_THIRDTAG = 16;//商品标签

    //商品规格
    public static final int REQUEST_SELECT_PRODOUCT_STANDARD = 17;//商品规格

    //外卖一级分类
    public static final int REQUEST_SELECT_TAKEAWY_PRODOUCT_TYPE = 18;//商品类型

    //外卖选标签
    public static final int REQUEST_SELECT_TAKEAWY_PRODOUCT_FLAG = 19;

    //外卖二级分类
    public static final int REQUEST_SELECT_TAKEAWY_PRODOUCT_SUBTAG = 20;

    //麻辣
    public static final int REQUEST_SELECT_TAKEAWY_PRODOUCT_HOT = 21;

    public static final String TYPE_PRODUCT = "1";//商城
    public static final String TYPE_HOTEL = "2";//酒店
    public static final String TYPE_LIVE = "3";//住宿
    public static final String TYPE_PAYREAD = "4";//缴费
    public static final String TYPE_INFORELEASE = "5";//信息发布
    public static final String TYPE_TAKEWAY = "6";//外卖
    public static final String TYPE_FORM = "7";//表单
    public static final String TYPE_PLUS = "8";//跳转上架页面

    //用户类型
    public static String VIP_0 = "0";
    public static String VIP_1 = "1";
    public static String VIP_2 = "2";//vip标记
    public static String VIP_3 = "3";//vip标记
    public static String VIP_4 = "4";//vip标记

    public static final int PRODUCT_TYPE_NORMAL = 1;
    public static final int PRODUCT_TYPE_VIRTUAL = 2;


    //商品标签id和名称
    public static String[] PRODUCT_FLAG_NAMES = {"无", "新品", "热卖", "力荐", "人气"};
    public static String[] PRODUCT_FLAG_IDS = {"0", "1", "2", "3", "4"};

    //外卖麻辣
    public static String[] TAKEAWAY_HOT_NAMES = {"不辣", "微辣", "中辣", "特辣"};
    public static String[] TAKEAWAY_HOT_IDS = {"0", "1", "2", "3", "4"};

    /**
     * Scans the ids in order and returns the name at the index that matches. For example, "2"
     * matches index 2 and yields the third name. Ids that StringUtil.isNull accepts, and ids not
     * in the list, return an empty string.
     */
    public static String getHotTxt(String id) {
        if (StringUtil.isNull(id))
            return "";

        for (int i = 0, count = TAKEAWAY_HOT_IDS.length; i < count; i++) {
            // 名称比id少一个，越界时按未找到处理
            if (id.equals(TAKEAWAY_HOT_IDS[i]) && i < TAKEAWAY_HOT_NAMES.length) {
                return TAKEAWAY_HOT_NAMES[i];
            }
        }

        return "";
    }

    //外卖标签id和名称
    public static String[] TAKEAWAY_FLAG_NAMES = {"无", "新品", "招牌", "老板推荐", "网友最爱"};
    public static String[] TAKEAWAY_FLAG_IDS = {"0", "1", "2", "3", "4"};

    /**
     * Uses the same index scheme with no bounds check, so it relies on the two flag arrays staying
     * the same length; for example, "3" yields the fourth name.
     */
    public static String getTakeawayFlagTxt(String id) {
        if (StringUtil.isNull(id))
            return "";

        for (int i = 0, count = TAKEAWAY_FLAG_IDS.length; i < count; i++) {
            if (id.equals(TAKEAWAY_FLAG_IDS[i])) {
                return TAKEAWAY_FLAG_NAMES[i];
            }
        }

        return "";
    }


    /**
     * Same lookup over the product flag arrays; "0" yields the first name, and an unknown id
     * returns an empty string.
     */
    public static String getProductFlag(String id) {
        if (StringUtil.isNull(id))
            return "";

        for (int i = 0, count = PRODUCT_FLAG_IDS.length; i < count; i++) {
            if (id.equals(PRODUCT_FLAG_IDS[i])) {
                return PRODUCT_FLAG_NAMES[i];
            }
        }

        return "";
    }

    //商城订单排序标志
    public static int JPUSH_SEQUENCE = 6;
    public static int JPUSH_SEQUENCETAG = 7;

    //当前版本号(与AndroidManifest.xml的versionCode一致), 版本检测时上传
    public static final int VERSION_CODE = 1;

    // 星期几
    public static String[] useTimeArrKey = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六",
            "星期天"};
    public static String[] useTimeArrValue = new String[]{"1", "2", "3", "4", "5",
            "6", "7"};

    // 天或小时
    public static String[] subscribeArrKey = new String[]{"天", "小时"};
    /**
     * Order does not follow value: index 0 (day) pairs with "2" and index 1 (hour) pairs with "1".
     */
    public static String[] subscribeArrValue = new String[]{"2", "1"};


    //本地缓存
    public static DrawableCache mLocalDrawableCaches;//本地
    //网络缓存
    public static BitmapCache mNetworktImageCache;//网络图片缓存
}
