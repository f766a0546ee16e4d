/*
 * Opens the system picker when the activity is created, with no layout of its own.
 * onActivityResult collects the returned URIs from ClipData or the single data URI and copies each
 * into a file under the cache folder imgpicker. It then returns those paths after any default_list
 * entries.
 */
package cn.cyrenia.mcd.widget.imgpicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选择图片:交给系统的图片选择(ACTION_GET_CONTENT),选中的图片复制到本地后以路径返回。
 * 传入:max_select_count 最多张数(默认9),select_count_mode 0单选/1多选,default_list 已选图片路径;
 * 返回:select_result 全部已选图片路径(default_list在前),总数不超过max_select_count。
 */
public class MultiImageSelectorActivity extends Activity {
	private static final int REQUEST_PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on re-creation, so a rotation does not open a second picker.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("select_count_mode", 1) == 1);
			startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		ArrayList<Uri> uris = new ArrayList<Uri>();
		ClipData clip = data.getClipData();
		for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
			uris.add(clip.getItemAt(i).getUri());
		}
		// A single pick comes as data.getData() with no ClipData; several picks come in ClipData.
		if (clip == null && data.getData() != null) {
			uris.add(data.getData());
		}
		int max = getIntent().getIntExtra("max_select_count", 9);
		ArrayList<String> result = new ArrayList<String>();
		// Earlier picks are kept only in multi mode; single mode returns just the new image.
		if (getIntent().getIntExtra("select_count_mode", 1) == 1 && getIntent().getStringArrayListExtra("default_list") != null) {
			result.addAll(getIntent().getStringArrayListExtra("default_list"));
		}
		File dir = new File(getCacheDir(), "imgpicker");
		dir.mkdirs();
		for (int i = 0; i < uris.size(); i++) {
			// With max 9 and 7 default paths, 2 new images are copied; the third shows the toast
			// and ends the loop.
			if (result.size() >= max) {
				Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
				break;
			}
			// Time plus index keeps names unique within one batch; the .jpg suffix is used
			// whatever the source format.
			File file = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
			InputStream in = null;
			OutputStream out = null;
			try {
				in = getContentResolver().openInputStream(uris.get(i));
				out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				in.close();
				out.close();
				result.add(file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
				closeQuietly(in);
				closeQuietly(out);
				// Removes a partial copy; the loop then goes on with the next image.
				file.delete();
				Toast.makeText(this, "部分图片读取失败", Toast.LENGTH_SHORT).show();
			}
		}
		// Returns RESULT_OK even if every copy failed, and then the list holds only the default
		// paths.
		setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
		finish();
	}

	/**
	 * Close errors are ignored, so the cleanup in the catch block cannot throw.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
