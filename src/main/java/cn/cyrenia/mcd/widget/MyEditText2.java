/*
 * Wraps a single-line EditText that fills the row with weight 1, and turns its keyboard search
 * action into a MyOnKeyEnter callback. getText, setHint and setInputTypeNum pass straight through
 * to the inner field.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search field: a one-line input whose enter / search key calls MyOnKeyEnter.
 */
public class MyEditText2 extends LinearLayout {

	public interface MyOnKeyEnter {
		void onKeyEnter();
	}

	private EditText editText;
	private MyOnKeyEnter onKeyEnter;

	public MyEditText2(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		editText.setSingleLine(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware enter key sends both a down and an up event. Firing only on down, or
				// on the null event of the soft keyboard's search action, calls the listener once
				// per press.
				if (onKeyEnter != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
					onKeyEnter.onKeyEnter();
				}
				// Returns true even with no listener, so the editor action is always consumed
				// here.
				return true;
			}
		});
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void setInputTypeNum() {
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public void setMyOnKeyEnter(MyOnKeyEnter onKeyEnter) {
		this.onKeyEnter = onKeyEnter;
	}
}
