/*
 * Gives a button a pressed look by tinting its background from a touch listener: the tint goes on
 * at touch-down and comes off at release or cancel.
 */
package cn.cyrenia.mcd.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Darkens a button's background while it is pressed.
 */
public class ButtonColorFilter {

    /**
     * Multiplies red, green and blue by 0.8 and keeps alpha unchanged, so a channel of 200 becomes
     * 160.
     */
    private static final ColorMatrixColorFilter PRESSED = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
            0.8f, 0, 0, 0, 0,
            0, 0.8f, 0, 0, 0,
            0, 0, 0.8f, 0, 0,
            0, 0, 0, 1, 0}));

    public static void setButtonFocusChanged(Button button) {
        // Replaces any touch listener already set on the button.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable bg = v.getBackground();
                // A button with no background is left untouched.
                if (bg != null) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        bg.setColorFilter(PRESSED);
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        bg.clearColorFilter();
                    }
                }
                // Returning false leaves the event unconsumed, so the button's own press and click
                // handling still runs.
                return false;
            }
        });
    }
}
