/*
 * Builds a new bottom-anchored dialog on each show(): a top bar with cancel, title and confirm
 * texts, a divider line, and a centre view that a subclass supplies through makeCenterView.
 * Subclasses create their wheels with newWheel, which records them in wheels. That lets show()
 * apply looping to every wheel after the centre view is built, plus text colour and divider height
 * on Android 10 and later. Styling setters only store values, so they take effect at the next
 * show(); setTitleText alone also updates a dialog already built. Confirm dismisses the dialog and
 * then calls onSubmit, while cancel only dismisses.
 */
package cn.cyrenia.mcd.widget.picker.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.widget.picker.util.LineConfig;

import java.util.ArrayList;

/**
 * 选择器基类：底部弹出的对话框，顶部为 取消 / 标题 / 确定，下面是 Android 的 NumberPicker 滚轮
 */
public abstract class ConfirmPicker {
    protected Activity activity;
    private Dialog dialog;
    private TextView tv_title;
    /**
     * An empty default leaves the title blank when setTitleText is never called.
     */
    private String titleText = "";
    private int titleTextColor = Color.BLACK, titleTextSize = 16;
    private int cancelTextColor = Color.BLACK, cancelTextSize = 14;
    private int submitTextColor = Color.BLACK, submitTextSize = 14;
    /**
     * Height, padding and line height are passed through PublicUtil.dip2px in show(); text sizes
     * go to TextView.setTextSize as sp.
     */
    private int topBackgroundColor = Color.WHITE, topHeight = 40, topPadding = 15;
    private int topLineColor = 0xFFDDDDDD, topLineHeight = 1;
    private int backgroundColor = Color.WHITE;
    private int selectedTextColor = Color.BLACK;
    private boolean lineVisible = true;
    /**
     * Applied to every recorded wheel with setWrapSelectorWheel in show().
     */
    protected boolean canLoop = true;
    /**
     * DateTimePicker reads this: when false, the day wheel always runs 1 to 31 instead of
     * following the month's length.
     */
    protected boolean canLinkage = true;
    /**
     * SinglePicker uses a positive value as a fixed wheel width; 0 lets the wheel wrap its
     * content.
     */
    protected int itemWidth;
    /**
     * Cleared at the start of each show() and refilled by newWheel while makeCenterView runs.
     */
    protected ArrayList<NumberPicker> wheels = new ArrayList<>();

    public ConfirmPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        // tv_title is null until the first show(); before that the stored text is picked up when
        // the title view is created.
        if (tv_title != null) tv_title.setText(titleText);
    }

    public void setTitleTextColor(int color) { titleTextColor = color; }

    public void setTitleTextSize(int size) { titleTextSize = size; }

    public void setCancelTextColor(int color) { cancelTextColor = color; }

    public void setCancelTextSize(int size) { cancelTextSize = size; }

    public void setSubmitTextColor(int color) { submitTextColor = color; }

    public void setSubmitTextSize(int size) { submitTextSize = size; }

    public void setTopBackgroundColor(int color) { topBackgroundColor = color; }

    public void setTopHeight(int dp) { topHeight = dp; }

    public void setTopPadding(int dp) { topPadding = dp; }

    public void setTopLineColor(int color) { topLineColor = color; }

    public void setTopLineHeight(int dp) { topLineHeight = dp; }

    public void setBackgroundColor(int color) { backgroundColor = color; }

    public void setSelectedTextColor(int color) { selectedTextColor = color; }

    /** NumberPicker draws unselected items faded from the same text colour. */
    public void setUnSelectedTextColor(int color) { }

    /** NumberPicker keeps its theme's divider colour; only its visibility is set. */
    public void setLineColor(int color) { }

    public void setLineVisible(boolean visible) { lineVisible = visible; }

    public void setLineConfig(LineConfig config) { }

    public void setCanLoop(boolean canLoop) { this.canLoop = canLoop; }

    public void setCanLinkage(boolean canLinkage) { this.canLinkage = canLinkage; }

    public void setItemWidth(int dp) { itemWidth = dp; }

    /** The wheels are always NumberPicker wheels sized by weight. */
    public void setWheelModeEnable(boolean enable) { }

    public void setWeightEnable(boolean enable) { }

    /** 滚轮区域 */
    protected abstract View makeCenterView();

    /** 点击确定 */
    protected abstract void onSubmit();

    /** 新建一个滚轮并记下，供统一设置循环与颜色 */
    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        // Blocking descendant focus stops the NumberPicker's inner text field from taking focus,
        // so a tap does not open the keyboard to type a value.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.add(wheel);
        return wheel;
    }

    public void show() {
        // Without clearing, wheels from an earlier show() would remain in the list and be styled
        // again along with the new ones.
        wheels.clear();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        top.setPadding(PublicUtil.dip2px(topPadding), 0, PublicUtil.dip2px(topPadding), 0);
        TextView tv_cancel = newText("取消", cancelTextColor, cancelTextSize);
        tv_title = newText(titleText, titleTextColor, titleTextSize);
        tv_title.setGravity(Gravity.CENTER);
        TextView tv_submit = newText("确定", submitTextColor, submitTextSize);
        top.addView(tv_cancel);
        // Width 0 with weight 1 makes the title fill the space between cancel and confirm, and its
        // centre gravity centres the text in that span.
        top.addView(tv_title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(tv_submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(topHeight)));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(topLineHeight)));
        // makeCenterView must run before the loop below, because it is what fills wheels through
        // newWheel.
        root.addView(makeCenterView());
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(canLoop);
            // NumberPicker.setTextColor and setSelectionDividerHeight exist only from API 29, so
            // older devices keep the theme's colours and divider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(selectedTextColor);
                // A height of 0 px hides the selection divider when lineVisible is false.
                wheel.setSelectionDividerHeight(lineVisible ? 1 : 0);
            }
        }

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Bottom gravity plus full width and wrapped height make the dialog sit as a strip along
        // the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmit runs after dismissal; subclasses still read their wheels' values, which
                // remain set on the views.
                dialog.dismiss();
                onSubmit();
            }
        });
        dialog.show();
    }

    private TextView newText(String text, int color, int sizeSp) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(sizeSp);
        return tv;
    }
}
