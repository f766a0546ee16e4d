/*
 * Shows a list of images full screen as swipeable pages with a "current/total" label, and closes
 * when any image is tapped. onCreate flattens the intent's list into urls, reading the message
 * content from each XChartMsgVo and taking other entries as strings. The anonymous adapter builds
 * one ImageView per page and loads it with Glide. The page-change listener and the initial call
 * both route through showIndex, so the label always follows the visible page.
 */
package cn.cyrenia.mcd.widget.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览:左右滑动翻页,点击图片关闭
 */
public class PhotoViewPagerActivity extends Activity {
	/** 图片列表:XChartMsgVo(msgContent为图片)或String;网址、本地路径或Base64(聊天收到的图片) */
	public static final String PARAM_PICURLS = "picUrls";
	/** 初始显示第几张 */
	public static final String PARAM_INITPOSITION = "initPosition";

	/**
	 * Holds one string per page, in pager order; getCount, instantiateItem and showIndex all read
	 * this list, so it must be filled before the adapter is set.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	private ViewPager viewPager;
	private TextView tvIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoview_pager);
		for (Object o : (List<?>) getIntent().getSerializableExtra(PARAM_PICURLS)) {
			urls.add(o instanceof XChartMsgVo ? ((XChartMsgVo) o).getMsgContent() : (String) o);
		}
		tvIndex = (TextView) findViewById(R.id.photoview_tv_index);
		viewPager = (ViewPager) findViewById(R.id.photoview_pager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so the pager's key
				// and its view are compared by identity.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(PhotoViewPagerActivity.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String url = urls.get(position);
				// Strings starting with "http" or "/" are passed to Glide as a URL or file path;
				// anything else is treated as Base64 text and decoded to bytes first.
				if (url.startsWith("http") || url.startsWith("/")) {
					Glide.with(PhotoViewPagerActivity.this).load(url).into(iv);
				} else {
					Glide.with(PhotoViewPagerActivity.this).load(Base64.decode(url, Base64.DEFAULT)).into(iv);
				}
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The object is the ImageView returned by instantiateItem, so removing it undoes
				// the addView.
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// ViewPager clamps an out-of-range start position to the last page, so with 3 images and
		// initPosition 7 page 2 is shown.
		viewPager.setCurrentItem(getIntent().getIntExtra(PARAM_INITPOSITION, 0));
		// Sets the label directly from the pager's actual current page rather than waiting for a
		// page-change callback. After the clamp above this gives "3/3".
		showIndex(viewPager.getCurrentItem());
	}

	private void showIndex(int position) {
		// Converts the zero-based position to one-based, so position 0 of 4 shows "1/4".
		tvIndex.setText((position + 1) + "/" + urls.size());
	}
}
