/*
 * Builds a title bar by inflating common_top_blue_view into this RelativeLayout and keeping
 * references to its back button, right button, title text and top container. Callers either take
 * those views through the getters or use the setters, which set text or images and make the view
 * visible in the same step. Click handling for either button can be routed to the hosting Context
 * when that Context implements OnClickListener.
 */
package com.valtero.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtero.R;

/**
 * 功 能: 公共页面头部，只主要用于显示标题（带返回按钮或带右边按钮）
 *
 */
public class CommonBlueTopView extends RelativeLayout {
	private Context mContext;
	private LayoutInflater mInflater;
	private View mLayout;
	private ImageButton mGoback;//返回按钮
	private Button mRightButton;//右边按钮
	private TextView mAppTextView;//文字提示框
	private RelativeLayout mTopView;//顶部view

	public CommonBlueTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context);
	}

	public CommonBlueTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	public CommonBlueTopView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	/**
	 * Every constructor calls this, so the child views are looked up before any getter or setter
	 * can run.
	 */
	private void initView(Context context) {
		mInflater = LayoutInflater.from(context);
		mLayout = mInflater.inflate(R.layout.common_top_blue_view, this,
				true);
		mTopView = mLayout.findViewById(R.id.top_view);
		mGoback = mLayout.findViewById(R.id.goback);
		mRightButton = mLayout.findViewById(R.id.rightButton);
		mAppTextView = mLayout.findViewById(R.id.app_title);
	}

	/**
	 * 获取app名称文字提示框
	 * @return TextView
	 */
	public TextView getAppTitle() {
		return mAppTextView;
	}

	/**
	 * 获取返回按钮
	 * @return ImageButton
	 */
	public ImageButton getGoBackButton() {
		return mGoback;
	}

	/**
	 * 获取标题右边按钮
	 * @return Button
	 */
	public Button getRightButton(){
		return mRightButton;
	}

	/**
	 * 设置app名称
	 * @param resId
	 */
	public void setAppTitle(int resId) {
		// Setting the title also makes it visible, so it is shown even if it was hidden before.
		mAppTextView.setText(mContext.getString(resId));
		mAppTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置app名称
	 */
	public void setAppTitle(String name) {
		mAppTextView.setText(name);
		mAppTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置返回按钮图片
	 * @param drawable
	 */
	public void setGoBackImageDrawable(Drawable drawable){
		mGoback.setImageDrawable(drawable);
		mGoback.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置返回按钮图片
	 * @param resId
	 */
	public void setGoBackImageResource(int resId){
		mGoback.setImageResource(resId);
		mGoback.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置返回按钮是否使用Context作为点击监听
	 */
	public void setLeftButtonClick(boolean hasClickListener){
		// With true, the Context becomes the listener only if it implements OnClickListener, and
		// otherwise the current listener stays. With false, any listener is removed.
		if (hasClickListener) {
			if(mContext instanceof OnClickListener){
				mGoback.setOnClickListener((OnClickListener)mContext);
			}
		}
		else{
			mGoback.setOnClickListener(null);
		}
	}

	/**
	 * 设置右边按钮是否使用Context作为点击监听
	 */
	public void setRightButtonClick(boolean hasClickListener){
		// This follows the same rule as the back button: the Context is used as the listener only
		// when it implements OnClickListener, and false clears the listener.
		if (hasClickListener) {
			if(mContext instanceof OnClickListener){
				mRightButton.setOnClickListener((OnClickListener)mContext);
			}
		}
		else{
			mRightButton.setOnClickListener(null);
		}
	}

	/**
	 * 设置标题右边按钮是否可见
	 *
	 * @param visible
	 */
	public void setRightButtonVisible(boolean visible) {
		// Hiding uses INVISIBLE rather than GONE, so the button keeps its space in the layout.
		if (visible) {
			mRightButton.setVisibility(View.VISIBLE);
		} else {
			mRightButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置标题左边按钮是否可见
	 *
	 */
	public void setLeftBackVisible(boolean visible){
		if (visible) {
			mGoback.setVisibility(View.VISIBLE);
		} else {
			mGoback.setVisibility(View.INVISIBLE);
		}
	}

	public void setRightTitle(int resId){
		mRightButton.setText(mContext.getString(resId));
		mRightButton.setVisibility(View.VISIBLE);
	}

	public void setRightTitle(String title){
		mRightButton.setText(title);
		mRightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Makes the top container focusable, including in touch mode, so it can take focus.
	 */
	public void setTopViewFocus() {
		mTopView.setFocusable(true);
		mTopView.setFocusableInTouchMode(true);
	}
}
