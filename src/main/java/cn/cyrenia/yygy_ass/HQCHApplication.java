package cn.cyrenia.yygy_ass;

import android.app.Application;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

import cn.cyrenia.mcd.util.file.StorageAllocator;
import cn.cyrenia.yygy_ass.service.BluetoothService;

/**
 * The application: holds the hosts, flags and per-app settings that the screens read.
 */
public class HQCHApplication extends Application {

	private static HQCHApplication instance;

	public static boolean DEBUG = false;

	// backend and XMPP hosts, set in onCreate from R.string.backend_url
	public static String IP;
	public static String CYRENIA_IP;
	public static String XMPP_SERVER;
	public static String XMPP_SERVER_NAME;
	public static int XMPP_PORT = 5222;
	public static String XMPP_DEVICETYPE = "android";
	public static boolean isDeployAlone = false;
	public static String deployAloneKey = "";

	// TC build's screens when 1 (R.integer.is_version_tc)
	public static int IS_VERSION_TC = 0;

	public static String AGENCY_ID = "";
	public static String CURRENT_APP_FLAG = "";
	public static String CURRENT_VIP_LEVEL = YYGYContants.VIP_0;
	public static String PUSH_TYPE = "0";
	public static String PERSIONCENTER_TOP_COLOR = "#2F7FE8";
	public static int priceAccuracy = 2;
	public static int priceAccuracy_takeaway = 2;
	public static String QQ_KEY = "";
	public static String WX_KEY = "";

	public static String IMAGE_CACHE_PATH = "imgcache";
	public static String baseImgCachePath;
	public static StorageAllocator mDirGenerator = new StorageAllocator();

	// chat state
	public static String currentUserJid;
	public static String currentChatServerJID;
	public static boolean isChatActive = false;

	// the receipt printer's connection
	public static BluetoothService mService;

	public static HQCHApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Utils.init(this); // utilcode (SPUtils); its manifest provider that does this isn't merged here
		IP = CYRENIA_IP = getString(R.string.backend_url);
		XMPP_SERVER = XMPP_SERVER_NAME = Uri.parse(IP).getHost();
		IS_VERSION_TC = getResources().getInteger(R.integer.is_version_tc);
		WX_KEY = getString(R.string.wx_key);
		QQ_KEY = getString(R.string.qq_key);
		YYGYContants.refInterfaceUrl();
	}

	/**
	 * The app's own folder for files it keeps (image cache...).
	 */
	public String getResourceDir() {
		return getExternalFilesDir(null) != null ? getExternalFilesDir(null).getAbsolutePath() : getFilesDir().getAbsolutePath();
	}
}
