/*
 * Shows a static user agreement screen by inflating its layout and setting the toolbar title.
 */
package com.valtero.activity;

import android.os.Bundle;

import com.valtero.R;

/**
 * 用户服务协议activity
 * 
 */
public class MyRegisterActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
        setToolBars("样例用户协议");
	}

}
