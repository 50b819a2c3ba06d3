/*
 * Edits a one-sentence self-introduction. The current text arrives in the launching Intent, a
 * counter shows its length against 50, and a watcher trims typing past 50 characters. Saving can
 * start from the toolbar right button in onClick or from the confirm menu item; either way the
 * text is trimmed, must be 4 to 50 characters, and is returned as an OK result under the same key
 * it was read from.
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
 * 一句话介绍自己
 */
public class ResumeAWordIntroduceYourSelfActivity extends BasicActivity implements View.OnClickListener{
	
	public EditText edContent;
	public TextView tvCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_one_word_introduce);
		initFindView();
		initViewData();
	}

	private void initViewData() {
		Intent data = getIntent();
		data.getStringExtra("one_word_introduce_title");
		// When the content extra is missing, the counter keeps whatever the layout shows; when it
		// is missing or empty, the field stays empty.
		String content = data.getStringExtra("one_word_introduce_content");
		if (content!=null) {
			int length = content.length();
			tvCount.setText(length+"/50");
		}
		
		
		setToolBars("一句话介绍自己");
		
		if (!TextUtils.isEmpty(content)) {
			edContent.setText(content);
		}
		
		// The watcher is attached after the initial setText, so filling in the passed text never
		// runs the trim logic.
		edContent.addTextChangedListener(new EditChangedListener());
	}

	private void initFindView() {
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
			// Length is checked after trimming, so surrounding spaces do not count: "  ab  "
			// becomes "ab" (length 2) and is rejected, while 4 to 50 characters pass.
			String content = edContent.getText().toString().trim();
			if (content.length()<4||content.length()>50) {
				Tips.showTips("一句话介绍自己必须为4个字以上哦。");
			}else {
				Intent in = new Intent();
				in.putExtra("one_word_introduce_content", content);
				setResult(RESULT_OK, in);
				ResumeAWordIntroduceYourSelfActivity.this.backToParentActivity();
			}
			break;
		default:
			break;
		}
	}

	
//实现menuitem相关事件
	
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
		// Uses the same 4-to-50 rule and result key as the right-button branch of onClick, and
		// returns true for any item.
		switch (item.getItemId()) {
		case R.id.item_make_sure:
			String content = edContent.getText().toString().trim();
			if (content.length()<4||content.length()>50) {
				Tips.showTips("一句话介绍自己必须为4个字以上哦。");
			}else {
				Intent in = new Intent();
				in.putExtra("one_word_introduce_content", content);
				setResult(RESULT_OK, in);
				ResumeAWordIntroduceYourSelfActivity.this.backToParentActivity();
			}
			break;
		}
		return true;
	}
	
	class EditChangedListener implements TextWatcher {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 50;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
				int length = s.length();
				tvCount.setText(length+"/50");
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = edContent.getSelectionStart();
			editEnd = edContent.getSelectionEnd();
			// Worked example: with 53 characters and the cursor at 53, excess is 3 and from is 50,
			// so characters 50 to 53 are deleted and the cursor moves to 50. With the cursor
			// before the excess, such as at 2, from falls back to 50 and the tail is cut instead.
			if (temp.length() > charMaxNum) {
				Toast.makeText(getApplicationContext(),
						"你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
				int excess = temp.length() - charMaxNum;
				int from = editStart >= excess ? editStart - excess : charMaxNum;
				s.delete(from, from + excess);
				int tempSelection = Math.min(editStart, from);
				// setText on the trimmed text runs this watcher again; the cursor is then placed
				// explicitly at tempSelection.
				edContent.setText(s);
				edContent.setSelection(tempSelection);
			}
		}
	}
	
	
}
