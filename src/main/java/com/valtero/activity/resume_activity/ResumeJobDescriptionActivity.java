/*
 * Edits a work description of 10 to 400 characters. The current text and an optional hint come in
 * the launching Intent, a counter shows the length against 400, and a watcher trims input past
 * 400. Saving from the toolbar right button or the confirm menu item trims whitespace and checks
 * both bounds, with a separate tip for each. It returns the text as an OK result under
 * "description_job", a different key from the incoming "description".
 */
package com.valtero.activity.resume_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.util.Tips;

/**
 * 页面简介描述 工作描述
 */
public class ResumeJobDescriptionActivity extends BasicActivity implements
		View.OnClickListener {

	
	public EditText edContent;
	public TextView tvCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_job_description);
		initFindView();
		initViewData();
		
	}

	// 初始化数据
	private void initViewData() {
		Intent data = getIntent();
		data.getStringExtra("description_title");
		String deccription = data.getStringExtra("description");
		String hint = data.getStringExtra("description_hint");
		// Without a description extra, the counter keeps the layout's initial text.
		if (deccription != null) {
			tvCount.setText(deccription.length()+"/400");
		}
		
		if (!TextUtils.isEmpty(hint)) {
			edContent.setHint(hint);
		}
		if (!TextUtils.isEmpty(deccription)) {
			edContent.setText(deccription);
		}
		
		
		//设置计数
		edContent.addTextChangedListener(new EditChangedListener());
		
		
	}

	private void initFindView() {
		setToolBars("工作描述");
		edContent = (EditText) findViewById(R.id.edit_content_job_desc);
		tvCount = (TextView) findViewById(R.id.tv_count_job_desc);
	}

	
	/**
	 * 页面点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			backToParentActivity();
			break;
		case R.id.rightButton:// 保存数据
			String content = edContent.getText().toString().trim();
			// Checked after trimming: 9 characters get the minimum tip, 401 get the maximum tip,
			// and 10 to 400 are returned.
			if (content.length()<10) {
				Tips.showTips("工作描述最少为10位");
			}else {
				if (content.length()>400) {
					Tips.showTips("工作描述最多为400位");
				}else {
					Intent in = new Intent();
					in.putExtra("description_job", content);
					setResult(RESULT_OK, in);
					ResumeJobDescriptionActivity.this.backToParentActivity();
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 填充xml到menu
		getMenuInflater().inflate(R.menu.menu_make_sure, menu);
		return true;
	}
	
	
	/**
	 * 保存数据
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Same bounds, tips and result key as the right-button branch of onClick; true is returned
		// for any item.
		switch (item.getItemId()) {
		case R.id.item_make_sure:
			String content = edContent.getText().toString().trim();
			if (content.length()<10) {
				Tips.showTips("工作描述最少为10位");
			}else {
				if (content.length()>400) {
					
					Tips.showTips("工作描述最多为400位");
					
				}else {
					
					Intent in = new Intent();
					in.putExtra("description_job", content);
					setResult(RESULT_OK, in);
					ResumeJobDescriptionActivity.this.backToParentActivity();
					
				}
			}
			break;
		}
		return true;
	}
	
	/**
	 * Works like the one-sentence intro watcher, with a limit of 400. It updates "length/400" and,
	 * past the limit, removes the excess characters just before the cursor.
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 400;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
				int length = s.length();
				tvCount.setText(length+"/400");
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = edContent.getSelectionStart();
			editEnd = edContent.getSelectionEnd();
			// Worked example: with 405 characters and the cursor at the end, excess is 5 and from
			// is 400, so characters 400 to 405 are removed and the cursor moves to 400. A cursor
			// before the excess, such as at 3, also makes from 400, so the tail is cut.
			if (temp.length() > charMaxNum) {
				Toast.makeText(getApplicationContext(),
						"你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
				int excess = temp.length() - charMaxNum;
				int from = editStart >= excess ? editStart - excess : charMaxNum;
				s.delete(from, from + excess);
				int tempSelection = Math.min(editStart, from);
				edContent.setText(s);
				edContent.setSelection(tempSelection);
			}
		}
	}
	
}
