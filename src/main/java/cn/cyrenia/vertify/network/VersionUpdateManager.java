/*
 * Asks the user in a two-button dialog whether to update. On acceptance it shows a non-cancelable
 * progress bar and downloads the package on a background thread into the cache directory. That
 * thread reports progress, completion and failure as messages to mHandler on the main looper. The
 * handler updates or dismisses the dialog and, on completion, opens the installer through a
 * FileProvider content URI. downloadApk sets progressDialog and apkFile before starting the
 * thread, and the handler and installApk depend on both.
 */
package cn.cyrenia.vertify.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import cn.cyrenia.mcd.widget.dialog.DialogTwoBtn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: 询问后下载新版本安装包, 下载完成交给系统安装器
 */
public class VersionUpdateManager {
	/**
	 * Message codes the download thread sends to mHandler.
	 */
	private static final int WHAT_PROGRESS = 1, WHAT_FINISH = 2, WHAT_FAIL = 3;
	private Context mContext;
	private String apkUrl;
	private String isForce;// 是否强制更新, 调用处只传"0"(可以取消)
	private ProgressDialog progressDialog;
	private File apkFile;

	/**
	 * Bound to the main looper, so dialog and toast work runs on the UI thread even though the
	 * messages come from the download thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_PROGRESS:
				// arg1 is the percentage from 0 to 100, as computed by the download loop.
				progressDialog.setProgress(msg.arg1);
				break;
			case WHAT_FINISH:
				progressDialog.dismiss();
				installApk();
				break;
			case WHAT_FAIL:
				progressDialog.dismiss();
				Toast.makeText(mContext, "下载失败,请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public VersionUpdateManager(Context context, String apkUrl, String isForce) {
		this.mContext = context;
		this.apkUrl = apkUrl;
		this.isForce = isForce;
	}

	/** 提示有新版本 */
	public void checkUpdate() {
		new DialogTwoBtn.Builder(mContext).setTitle("版本更新").setMessage("发现新版本,是否立即更新?")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadApk();
					}
				}).setNegativeButton("以后再说", null).create().show();
	}

	private void downloadApk() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载新版本");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// FileProvider.getUriForFile only accepts files under a root configured for the authority
		// used in installApk, so that configuration must cover this directory.
		File dir = new File(mContext.getCacheDir(), "apk");
		dir.mkdirs();
		// A fixed name, so each download overwrites the previous package.
		apkFile = new File(dir, "update.apk");
		new Thread() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream in = null;
				OutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					// -1 when the server gives no length; no progress messages are then sent and
					// the bar stays at 0 until the download finishes.
					int length = conn.getContentLength();
					in = conn.getInputStream();
					out = new FileOutputStream(apkFile);
					byte[] buf = new byte[8192];
					int count = 0;
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
						count += n;
						// count is widened to long before multiplying: 30,000,000 bytes times 100
						// would overflow an int. With a length of 40,000,000 the result is 75.
						if (length > 0) mHandler.obtainMessage(WHAT_PROGRESS, (int) (count * 100L / length), 0).sendToTarget();
					}
					out.close();
					in.close();
					// Sent only after both streams are closed, so the installer sees the complete
					// file.
					mHandler.sendEmptyMessage(WHAT_FINISH);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception on the way, network or file, ends in the failure toast.
					mHandler.sendEmptyMessage(WHAT_FAIL);
				} finally {
					try {
						if (out != null) out.close();
					} catch (Exception ignored) {
					}
					try {
						if (in != null) in.close();
					} catch (Exception ignored) {
					}
					if (conn != null) conn.disconnect();
				}
			}
		}.start();
	}

	/** 交给系统安装器 */
	private void installApk() {
		Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK allows starting from a non-Activity context, and the read grant lets the
		// installer open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(intent);
	}
}
