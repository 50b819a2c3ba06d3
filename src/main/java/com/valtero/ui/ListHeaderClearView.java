/*
 * A header row for a keyword list that inflates its layout into itself and keeps references to a
 * left icon and label and to a right button and image button. setLiftStyle switches between
 * association mode (link icon, fixed label, right controls hidden) and history mode (history icon,
 * caller's text, right controls shown). setRightButtonClick sends both right controls' clicks to
 * the hosting Context when that Context is an OnClickListener. isShowRightView hides the right
 * controls when the title matches either of two "no history" strings.
 */
package com.valtero.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtero.R;

public class ListHeaderClearView extends RelativeLayout {

	public View mMainLayout;

	private TextView mLeftTextView;

	private ImageView mLeftImageView;

	private Button mRightButton;

	private ImageButton mRightImageButton;

	private Context mContext;

	public ListHeaderClearView(Context context) {
		super(context);
		this.mContext = context;
		initView(context);
	}

	public ListHeaderClearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView(context);
	}

	public ListHeaderClearView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView(context);
	}

	private void initView(Context paramContext) {
		// Attached to this view with true, so the four lookups below search the inflated children.
		mMainLayout = LayoutInflater.from(paramContext).inflate(R.layout.keywords_associate_list_header_layout, this, true);
		mLeftImageView = (ImageView) mMainLayout.findViewById(R.id.list_header_left_image);
		mLeftTextView = (TextView) mMainLayout.findViewById(R.id.list_header_left_textview);
		mRightButton = (Button) mMainLayout.findViewById(R.id.list_header_right_button);
		mRightImageButton = (ImageButton) mMainLayout.findViewById(R.id.list_header_right_image);
	}

	public Context getmContext() {
		return mContext;
	}

	public ImageView getmLeftImageView() {
		return mLeftImageView;
	}

	public TextView getmLeftTextView() {
		return mLeftTextView;
	}

	public View getmMainLayout() {
		return mMainLayout;
	}

	public TextView getmRightButton() {
		return mRightButton;
	}

	public ImageButton getmRightImageButton() {
		return mRightImageButton;
	}

	public boolean isShowRightView(String title) {
		// title must not be null. If it matches either resource string, the method returns true
		// after hiding both right controls; otherwise it returns false and leaves their visibility
		// unchanged.
		boolean isShow = true;
		String noHistoryKeywords = mContext.getString(R.string.jobsearch_home_info_no_history);
		String noAssociate = mContext.getString(R.string.jobsearch_home_associate_nohistory);

		if (title.equals(noHistoryKeywords) || title.equals(noAssociate)) {
			isShow = true;
			setRightViewGone(true);
		} else {
			isShow = false;
		}

		return isShow;
	}

	/**
	 * 设置左方视图样式
	 * 
	 * @param type
	 *            :true 是联想关键字，false 搜索历史 ,如果是联想关键字， 不需要传text参数，默认文字是 联想关键字
	 */
	public void setLiftStyle(boolean type, String text) {
		if (type) {
			mLeftImageView.setImageResource(R.drawable.common_index_link);
			mLeftTextView.setText(mContext.getString(R.string.jobsearch_home_keywords_association));

			setRightViewGone(true);
		} else {
			mLeftImageView.setImageResource(R.drawable.common_index_history);
			mLeftTextView.setText(text);

			setRightViewGone(false);
		}
	}

	/**
	 * 设置点击事件是否能响应
	 */
	public void setRightButtonClick(boolean type) {
		if (type) {
			// If the Context does not implement OnClickListener, nothing changes, and any
			// listeners set earlier stay in place.
			if (mContext instanceof OnClickListener) {
				mRightButton.setOnClickListener((OnClickListener) mContext);
				mRightImageButton.setOnClickListener((OnClickListener) mContext);
			}
		} else {
			mRightButton.setOnClickListener(null);
			mRightImageButton.setOnClickListener(null);
		}

	}

	public void setRightViewGone(boolean type) {
		// Both right controls are always shown or hidden together, using GONE so they take no
		// space.
		if (type) {
			mRightImageButton.setVisibility(View.GONE);
			mRightButton.setVisibility(View.GONE);
		} else {
			mRightImageButton.setVisibility(View.VISIBLE);
			mRightButton.setVisibility(View.VISIBLE);
		}
	}

}
