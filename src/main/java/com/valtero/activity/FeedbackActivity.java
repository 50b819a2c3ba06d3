/*
 * Collects a contact and a message and posts them as feedback. onCreate prefills the contact with
 * the logged-in phone, or else the email. The submit button checks the network, requires the
 * contact to be an email or a mobile number and the content to be non-empty. sendFeedback then
 * sends it on TaskExecutor with the button disabled until a result arrives. Success shows a
 * thank-you tip and closes the screen; a failed result or an error shows a toast and keeps the
 * input.
 */
package com.valtero.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valtero.R;
import com.valtero.http.api.UserApi;
import com.valtero.http.request.SaveFeedbackRequest;
import com.valtero.http.response.SaveFeedbackResponse;
import com.valtero.net.NetworkManager;
import com.valtero.user.LoginInfo;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.concurrent.Callable;

public class FeedbackActivity extends BasicActivity implements View.OnClickListener {

    public static final String FEEDBACK_FRAGMENT_TAG = "feedback";
    private EditText mContactView;
    private EditText mContentView;
    private View mFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mContactView = (EditText) findViewById(R.id.edit_contact);
        setToolBars("意见反馈");
        // The phone takes priority over the email; with neither, or when logged out, the field
        // stays blank for the user to fill.
        if (LoginInfo.hasLogin()) {
            if (!TextUtils.isEmpty(LoginInfo.getCellPhone())) {
                mContactView.setText(LoginInfo.getCellPhone());
            } else if (!TextUtils.isEmpty(LoginInfo.getEmail())) {
                mContactView.setText(LoginInfo.getEmail());
            }
        }
        mContentView = (EditText) findViewById(R.id.edit_content);
        mFeedback = findViewById(R.id.btn_feedback);
        mFeedback.setOnClickListener(this);
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_feedback:
            if (!NetworkManager.networkIsConnected()) {
                Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
                return;
            }
            String contact = mContactView.getText().toString();
            // Either format passes; text that matches neither stops here with a toast.
            if (!StringUtil.isEmail(contact)
                    && !StringUtil.isMobile(contact)) {
                Toast.makeText(this, R.string.invalid_contact_info, Toast.LENGTH_SHORT).show();
                return;
            }
            String content = mContentView.getText().toString();
            if (content == null || content.length() < 1) {
                Toast.makeText(this, R.string.invalid_feedback_content, Toast.LENGTH_SHORT).show();
                return;
            }
            sendFeedback(contact, content);
            break;
        case R.id.goback:
            backToParentActivity();
            break;
        }
    }

    private void sendFeedback(final String contactInfo, final String content) {
        // Disabled while the request is in flight so that repeated taps cannot send duplicates;
        // both callbacks enable it again.
        mFeedback.setEnabled(false);
        TaskExecutor.getInstance().execute(new Callable<SaveFeedbackResponse>() {
            @Override
            public SaveFeedbackResponse call() throws Exception {
                SaveFeedbackRequest request = new SaveFeedbackRequest();
                request.setContactInfo(contactInfo);
                request.setContent(content);
                return UserApi.feedback(request);
            }
        }, new TaskExecutor.TaskCallback<SaveFeedbackResponse>() {
            @Override
            public void onTaskSuccess(SaveFeedbackResponse response, Bundle extras, Object state) {
                mFeedback.setEnabled(true);
                // Only a result that is not failed closes the screen; a failed result shows the
                // same toast as a task error and leaves the input in place.
                if (!response.getResult().isFailed()) {
                    Tips.showTips("反馈成功，感谢您的宝贵意见。");
                    finish();
                } else {
                    Toast.makeText(FeedbackActivity.this, R.string.feedback_fail_message,
                            Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                mFeedback.setEnabled(true);
                Toast.makeText(FeedbackActivity.this, R.string.feedback_fail_message,
                        Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    private class mRun extends Thread{

        @Override
        public void run() {
            for(int i=0;i<=100;i++){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        
    }

}
