/*
 * Takes a six-digit code through one hidden EditText stacked over a row of six boxes. The EditText
 * accepts numbers only, at most six, and draws its text and background transparent.
 * afterTextChanged copies each character into its box and compares the new length with lastLength
 * to call inputComplete on growth or deleteContent on shrinkage. Tapping the view gives the
 * EditText focus, and getInputContent returns its text.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.yygy_ass.R;

/**
 * Six boxes for an SMS code. A transparent input lies over them; each typed or deleted digit
 * is shown in the boxes and reported to the InputCompleteListener.
 */
public class VerificationCodeView extends RelativeLayout {

	public interface InputCompleteListener {
		void inputComplete();

		void deleteContent();
	}

	private static final int NUMBER = 6;
	private final TextView[] boxes = new TextView[NUMBER];
	private final EditText editText;
	private InputCompleteListener listener;
	/**
	 * Text length after the previous change, starting at 0; it tells typing from deleting.
	 */
	private int lastLength;

	public VerificationCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < NUMBER; i++) {
			boxes[i] = new TextView(context);
			boxes[i].setGravity(Gravity.CENTER);
			boxes[i].setTextSize(20);
			boxes[i].setTextColor(Color.BLACK);
			boxes[i].setBackgroundResource(R.drawable.shape_code_box);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			// The margins are raw pixels, not dp.
			lp.setMargins(6, 0, 6, 0);
			row.addView(boxes[i], lp);
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Blocks a seventh character, so indices 0 to 5 always match a box.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NUMBER)});
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextColor(Color.TRANSPARENT);
		editText.setCursorVisible(false);
		editText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				for (int i = 0; i < NUMBER; i++) {
					// Boxes past the text length are cleared, so a deletion empties its box.
					boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
				}
				int length = s.length();
				// inputComplete fires on every added digit, not only at six. Pasting 3 digits into
				// an empty field goes from 0 to 3 in one change and calls it once; a change that
				// keeps the length calls nothing.
				if (listener != null && length != lastLength) {
					if (length > lastLength) {
						listener.inputComplete();
					} else {
						listener.deleteContent();
					}
				}
				lastLength = length;
			}
		});
		// Added after the row, so it lies on top and gets the taps and key input.
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				editText.requestFocus();
			}
		});
	}

	public void setInputCompleteListener(InputCompleteListener listener) {
		this.listener = listener;
	}

	public String getInputContent() {
		return editText.getText().toString();
	}
}
