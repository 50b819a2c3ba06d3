/*
 * Compound status bar that inflates its layout into itself and switches between three states:
 * loading shows spinner and text, loaded hides everything, and no network shows an icon and fixed
 * text. The label's original text is saved at inflation so setLoading can restore it after
 * setNoNetwork has replaced it.
 */
package com.valtero.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtero.R;

public class MyProgressBar extends LinearLayout {
	private Context mContext;
	private View mLayout;
	private LayoutInflater mInflater;
	ImageView ivNoNetwork;
	ProgressBar pbProgressBar;
	TextView tvIsLoading;
	/**
	 * Outer container from the layout, separate from the spinner pbProgressBar; only
	 * setLoadSuccess hides it.
	 */
	LinearLayout progressBar;
	private CharSequence mLoadingText;

	public MyProgressBar(Context context) {
		super(context);

		mContext = context;
		initView(context);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		initView(context);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		mContext = context;
		initView(context);
	}

	private void initView(final Context context) {
		mInflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns this view, so the lookups below search the
		// children just added to it.
		mLayout = mInflater.inflate(R.layout.ui_my_progressbar, this, true);
		ivNoNetwork = (ImageView) mLayout.findViewById(R.id.iv_noNetwork);
		pbProgressBar = (ProgressBar) mLayout.findViewById(R.id.pb_progressBar);
		tvIsLoading = (TextView) mLayout.findViewById(R.id.tv_is_loading);
		mLoadingText = tvIsLoading.getText();
		progressBar =(LinearLayout) mLayout.findViewById(R.id.progressBar);
	}

	public void setLoading() {
		ivNoNetwork.setVisibility(View.GONE);
		pbProgressBar.setVisibility(View.VISIBLE);
		tvIsLoading.setVisibility(View.VISIBLE);
		tvIsLoading.setText(mLoadingText);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * The label text is not reset here; the next setLoading restores it.
	 */
	public void setLoadSuccess() {
		ivNoNetwork.setVisibility(View.GONE);
		pbProgressBar.setVisibility(View.GONE);
		tvIsLoading.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}
	
	public void setNoNetwork() {
		ivNoNetwork.setVisibility(View.VISIBLE);
		pbProgressBar.setVisibility(View.GONE);
		tvIsLoading.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		tvIsLoading.setText("无网络连接...");
	}
	
	
	
}
