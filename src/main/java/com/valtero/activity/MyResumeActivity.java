/*
 * Shows the resume entry screen, whose one button opens the personal basic info editor to create a
 * resume. onClick routes that button to goToResumeEditActivity and then finishes this activity. As
 * a result, going back from the editor does not return to this screen.
 */
package com.valtero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valtero.R;
import com.valtero.activity.resume_activity.ResumePersonBasicInfoActivity;

/**
 * 我的简历activity
 * 
 */
public class MyResumeActivity extends BasicActivity implements View.OnClickListener {
	private Button btnCreateResume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_resume);
		btnCreateResume = (Button) findViewById(R.id.btn_create_resume);
		btnCreateResume.setOnClickListener(this);

		setToolBars("我的简历");
	}

	@Override
	public void onClick(View v) {

		// Only the create-resume button is registered with this listener; any other id falls
		// through and is ignored.
		switch (v.getId()) {
		case R.id.btn_create_resume:
			goToResumeEditActivity();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 我的简历-个人资料编辑跳转
	 * 
	 */
	public void goToResumeEditActivity() {
		startActivity(new Intent(MyResumeActivity.this, ResumePersonBasicInfoActivity.class));
	}

}
