/*
 * Fills a seven-column grid with the codes from EmojiParser, plus one last cell showing "⌫".
 * Nothing appears until init is called. A tap on an emoji passes its hexadecimal code to
 * onEmoticonTap, and a tap on the last cell calls onEmoticonDel.
 */
package cn.cyrenia.yygy_ass.activity.xmpp.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * The emoji panel of the chat: a grid of the EmojiParser's emoji, the last cell deleting one character.
 */
public class EmoticonView extends GridView {

	public interface OnEmoticonTapListener {
		void onEmoticonTap(String code);

		void onEmoticonDel();
	}

	public EmoticonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(final Activity activity, final OnEmoticonTapListener listener, final Resources res) {
		final String[] codes = EmojiParser.getInstance(activity).getCodes();
		setNumColumns(7);
		setAdapter(new BaseAdapter() {
			public int getCount() {
				// The one extra cell is the delete key, and getItem returns null for it.
				return codes.length + 1;
			}

			public Object getItem(int position) {
				return position < codes.length ? codes[position] : null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled TextView is reused, and its gravity, size and text are set again on
				// each call.
				TextView tv = convertView != null ? (TextView) convertView : new TextView(activity);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				// Each code is parsed as base 16 into a code point and turned into chars. For
				// example "1F600" is 128512, which becomes two UTF-16 chars (a surrogate pair),
				// while "2764" is 10084 and fits in one char.
				tv.setText(position < codes.length ? new String(Character.toChars(Integer.parseInt(codes[position], 16))) : "⌫");
				return tv;
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < codes.length) {
					// The listener is not checked for null, so init needs a non-null one or the
					// first tap throws.
					listener.onEmoticonTap(codes[position]);
				} else {
					listener.onEmoticonDel();
				}
			}
		});
	}
}
