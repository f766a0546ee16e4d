/*
 * Draws a white line chart across the screen width. SetInfo copies titles and values in reverse
 * order, sets up the paints and derives the cell sizes. For each point up to the static
 * currentShowPos, onDraw draws a label under the baseline, a small circle at the value's height
 * and a segment to the next point. SetInfo must run before the first draw, because it creates the
 * lists and paints.
 */
package cn.cyrenia.mcd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

public class MyCharView extends View {
	public ArrayList<Integer> mDatas;
	public ArrayList<String> mTitles;
	
	/**
	 * Static, so shared by every instance; onDraw stops at this index, so raising it and redrawing
	 * reveals more points.
	 */
	public static  int currentShowPos;
	public static int currentShowPosX=0;
	/** * 原点坐标 * */
	private int zeroX = 0;
	private int zeroY = 0;
	/** * 坐标系长宽高 * */
	private int yLength = 0;
	private int xLength = 0;
	/** * 间隔格宽 * */
	private int xCellLen = 0;
	/** * 间隔格高 * */
	private int yCellLen = 0;
	
	private int yMaxValues=50;
	private int lineSize;
	private int circleSize;
	private int setStrokeWidth;//圆外框宽度
	
	Paint LinePaint;
	Paint paintText;
	Paint paintCircle;
	
	//控制文字居中
	float[] textWidth;
	
	public MyCharView(Context context) {
		super(context);
	}

	public void SetInfo(ArrayList<String> mTitlesT, ArrayList<Integer> mDatasT, int yValues,int yMax) {
		mDatas=new ArrayList<Integer>();
		mTitles=new ArrayList<String>();
		// The last input item becomes the first drawn; mDatasT is read with indexes taken from the
		// titles' size.
		for (int i = mTitlesT.size()-1; i >=0; i--) {
			mDatas.add(mDatasT.get(i));
			mTitles.add(mTitlesT.get(i));
		}
		
		lineSize=PublicUtil.dip2px(2);
		circleSize=PublicUtil.dip2px(3);
		setStrokeWidth=PublicUtil.dip2px(2);
		yMaxValues=yMax;
		
		zeroX = 0;
		zeroY = PublicUtil.dip2px(yValues);
		xLength = YYGYContants.screenWidth;
		yLength = PublicUtil.dip2px(yValues);
		// Integer division; e.g. xLength 1080 with 6 points gives 180 px cells, with point i
		// centred at 180*i+90. mDatas must be non-empty and yMax non-zero, because both are
		// divisors.
		xCellLen =  xLength / mDatas.size();
		// For example, a yLength of 300 px with yMax 50 gives 6 px per unit.
		yCellLen =  yLength / yMaxValues;
		initPaint();
	}

	private void initPaint() {
		//画线
		LinePaint = new Paint();
		LinePaint.setStyle(Paint.Style.STROKE);
		LinePaint.setStrokeWidth(lineSize);// width
		LinePaint.setAntiAlias(true);// 消除锯齿
		LinePaint.setColor(Color.WHITE);

		paintText = new Paint();
		paintText.setAntiAlias(true);
		paintText.setColor(Color.DKGRAY);
		paintText.setColor(Color.WHITE);
		paintText.setTextSize(PublicUtil.dip2px(12));
		textWidth=new float[2];
		// The width of "0" serves as a per-character estimate for centring the labels.
		paintText.getTextWidths("0", textWidth);
		//画圆
		paintCircle = new Paint();
		paintCircle.setStyle(Paint.Style.STROKE);
		paintCircle.setStrokeWidth(setStrokeWidth);// width
		paintCircle.setAntiAlias(true);// 消除锯齿
		paintCircle.setColor(Color.WHITE);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int i = 0;i<mDatas.size()&&i<=currentShowPos;i++) {
			//画文字
    		String textTemp=getFomartData(mTitles.get(i));
			// Centres the label by subtracting half of its length times that digit width, and
			// draws it 30 dp below the baseline.
			canvas.drawText(textTemp, zeroX + xCellLen*(i) +(xCellLen/2-textWidth[0]*textTemp.length()/2), zeroY+PublicUtil.dip2px(30), paintText);
			int nextPostion=i+1;
			if (nextPostion<mDatas.size()-1) {
				
			}else{
				// Clamps the next index to the last point.
				nextPostion=mDatas.size()-1;
			}
			//画小圆
			canvas.drawCircle(zeroX + xCellLen*(i)+xCellLen/2, getYcoordinate(mDatas.get(i)), circleSize, paintCircle);
			//画线
			if (i<mDatas.size()-1) {
				// Both segment ends are pulled in horizontally by the circle radius.
				canvas.drawLine(zeroX + xCellLen*(i)+xCellLen/2+circleSize, getYcoordinate(mDatas.get(i)), zeroX + xCellLen*(nextPostion)+xCellLen/2-circleSize, getYcoordinate(mDatas.get(nextPostion)), LinePaint);
			}
		}

	}
	//转换y点
	private int getYcoordinate(int value) {
		// Screen y grows downward; e.g. value 20 with zeroY 300 and yCellLen 6 gives 180, and
		// values above yMax land above the top.
		return zeroY-yCellLen*value;
	}
	//获取日期后时间
	private String getFomartData(String text) {
		// Strings of ten or more characters lose their first five, e.g. "abcdefghij" gives
		// "fghij"; shorter ones produce an empty label.
		if (text.length()>=10) {
			return text.substring(5);
		}else{
			return "";
		}
	}
	
}
