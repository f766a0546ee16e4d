/*
 * Loads a picture from a URL through Glide as a bitmap, optionally with rounded corners or cut to
 * a circle. All three setters go through load. An empty URL clears any running request and shows
 * the default image, or nothing. Otherwise the request goes into a custom target that keeps its
 * Request in loadRequest, so the next load on this view replaces the previous one.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import cn.cyrenia.mcd.util.StringUtil;

/**
 * ImageView that loads its picture from a URL (Glide), showing the default image meanwhile and
 * when there is none.
 */
public class RemoteImageView extends ImageView {

	private int defaultImage;
	/** The running load, kept here and not in the view's tag, which callers use for their holders. */
	private Request loadRequest;

	public RemoteImageView(Context context) {
		super(context);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultImage(int resId) {
		defaultImage = resId;
		// Shown at once; load also uses it as the placeholder and error image, and 0 means there
		// is none.
		setImageResource(resId);
	}

	public void setImageUrl(String url) {
		load(url, 0, false);
	}

	/** corners rounded by radius px */
	public void setImageUrlCorner(String url, int radius) {
		load(url, radius, false);
	}

	/** cut to a circle */
	public void setImageUrlRound(String url, int radius) {
		// radius has no effect here, because setCircular overrides the corner radius.
		load(url, radius, true);
	}

	private void load(String url, final int radius, final boolean circular) {
		if (StringUtil.isNull(url)) {
			if (loadRequest != null) {
				loadRequest.clear();
				loadRequest = null;
			}
			if (defaultImage != 0) {
				setImageResource(defaultImage);
			} else {
				setImageDrawable(null);
			}
			return;
		}
		// The application context ties the request to the application's lifecycle, not an
		// activity's.
		BitmapRequestBuilder<String, Bitmap> request = Glide.with(getContext().getApplicationContext()).load(url).asBitmap();
		if (defaultImage != 0) {
			request = request.placeholder(defaultImage).error(defaultImage);
		}
		request.into(new BitmapImageViewTarget(this) {
			@Override
			public Request getRequest() {
				return loadRequest;
			}

			@Override
			public void setRequest(Request request) {
				loadRequest = request;
			}

			@Override
			protected void setResource(Bitmap resource) {
				// A null resource, or a plain bitmap, takes the default path; only a radius above
				// 0 or a circle wraps the bitmap in a RoundedBitmapDrawable.
				if (resource == null || (radius <= 0 && !circular)) {
					super.setResource(resource);
					return;
				}
				RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(getResources(), resource);
				d.setCornerRadius(radius);
				d.setCircular(circular);
				setImageDrawable(d);
			}
		});
	}
}

