/*
 * Animates a centered "LOADING" label whose trailing dots cycle through none, one, two and three,
 * advancing every 500 ms. A Handler on the creating thread's looper advances currentProgress,
 * invalidates the view and posts itself again. onDraw turns currentProgress into the text and
 * paints it with a horizontal gradient spanning the view width. Attaching restarts the loop and
 * detaching removes the pending message.
 */
package com.valtero.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带渐变色文字和循环省略号的“LOADING”加载动画控件
 */
public class MyLoadingView extends View {
	private String textLoading ="LOADING";
	private String textNeedDraw ="";
	private int count1=3;
	private int currentProgress=0;
	Paint mPaint;
	private static final int NEED_INVALIDATE=283;
	/**
	 * Each tick moves currentProgress 0→1→2→3 and then back to 0, because at 3 the increment gives
	 * 4, which exceeds count1; a full dot cycle therefore takes four ticks, or two seconds.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case NEED_INVALIDATE:
				if(++currentProgress>count1){
					currentProgress=0;
				}
				invalidate();
				sendEmptyMessageDelayed(NEED_INVALIDATE, 500);
			}
		}
	};

	public MyLoadingView(Context context) {
		super(context);
		init();
	}

	public MyLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	private void init() {
		initPaint();
	}
	private void initPaint() {
		mPaint = new Paint();
		mPaint.setColor(Color.parseColor("#FFff0000"));
		mPaint.setTextSize(36);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		
		 //开始绘制
		mHandler.sendEmptyMessageDelayed(NEED_INVALIDATE, 500);
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before posting again keeps a single pending tick, so the message already queued
		// by initPaint does not double into a faster animation.
		mHandler.removeMessages(NEED_INVALIDATE);
		mHandler.sendEmptyMessageDelayed(NEED_INVALIDATE, 500);
	}
	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeMessages(NEED_INVALIDATE);
		super.onDetachedFromWindow();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(currentProgress==1){
			textNeedDraw=textLoading+".";
		}
		if(currentProgress==2){
			textNeedDraw=textLoading+"..";
		}
		if(currentProgress==3){
			textNeedDraw=textLoading+"...";
		}
		if(currentProgress==0){
			textNeedDraw=""+textLoading;
		}
	    mViewWidth = getMeasuredWidth();//得到控件宽度
	    String mTipText = textNeedDraw.toString();//要显示的文字转成字符串
	    mPaint.getTextBounds(mTipText, 0, mTipText.length(), textRect);//得到文字宽度和高度
	    //实例化着色器
	    //这里实例化了一个线性着色器,前4个参数分别x0,y0,x1,y1确定了线段的两个端点
	    //第5个参数是渐变颜色数组，第6个参数为null表示颜色均匀分布，最后一个参数是平铺模式
	    shader = new LinearGradient(0, 0, mViewWidth, 0, new int[]{0xFF61C0FF, 0xFF56ECF2}, null, Shader.TileMode.REPEAT);
	    //给画笔着色
	    mPaint.setShader(shader);
	    // setLetterSpacing exists only from API 21, so older devices draw the text with default
	    // spacing.
	    if(Build.VERSION. SDK_INT >= 21){
    		mPaint.setLetterSpacing(0.3f);
    	}
	    //在view的中间将文字画出来
	    canvas.drawText(mTipText, getMeasuredWidth() / 2 - textRect.width() / 2, getMeasuredHeight() / 2 + textRect.height() / 2, mPaint);
	}
	
	/**
	 * Every onDraw reuses this to hold the measured text bounds that center the text: with view
	 * width 300 and text width 120, x = 150 − 60 = 90.
	 */
	Rect textRect = new Rect();
	LinearGradient shader;
	private int mViewWidth = 0;
}
