/*
 * Base screen for editing one free-text resume field with a live "length/limit" counter.
 * Subclasses set hint and countNum before calling super.onCreate, and on confirm they put the
 * trimmed text into dto, attach it to mRequset and call saveInfoToService. A "describe" extra
 * pre-fills the editor, and the soft keyboard is requested after 500 ms. A successful save hands
 * the text back with DES_RESULT_CODE and leaves the screen. EditChangedListener updates the
 * counter and trims input beyond the limit.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.http.ZLZW.Dto.PromotionResumeDto;
import com.valtero.http.ZLZW.SavePromotionResumeRequest;
import com.valtero.http.ZLZW.SavePromotionResumeResponse;
import com.valtero.http.ZLZW.ZlzwApi;
import com.valtero.util.TaskExecutor;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public class ZLZWBasicDescribe extends BasicActivity {

    @InjectView(R.id.edit_content_job_desc)
    EditText editContentJobDesc;
    @InjectView(R.id.tv_count_job_desc)
    TextView tvCountJobDesc;

    SavePromotionResumeRequest mRequset = new SavePromotionResumeRequest();
    PromotionResumeDto dto = new PromotionResumeDto();
    /**
     * Defaults to 1000. onCreate reads it for the counter text and the listener's limit, so
     * subclasses must change it before super.onCreate.
     */
    public int countNum = 1000;
    public String hint = "";
    public String describe = "";
    /**
     * Key of the text in the result intent; the incoming text is read under the same literal key.
     */
    public static final String DESCRIBE = "describe";

    /**
     * Result code of a successful save, used in place of RESULT_OK, so callers must compare
     * against 2000.
     */
    public static final int DES_RESULT_CODE=2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_job_description);
        ButterKnife.inject(this);
        tvCountJobDesc.setText("0/" + countNum);
        editContentJobDesc.setHint(hint);
        editContentJobDesc.addTextChangedListener(new EditChangedListener());
        // The listener is attached before pre-filling, so setting the text also brings the counter
        // up to date.
        describe = getIntent().getStringExtra("describe");
        if (!TextUtils.isEmpty(describe)) {
            editContentJobDesc.setText(describe);
        }
        final Timer timer = new Timer();
        // Delays the keyboard request by 500 ms. The timer cancels itself after its single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editContentJobDesc.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editContentJobDesc, 0);
                timer.cancel();
            }
        }, 500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_make_sure, menu);
        return true;
    }

    public void saveInfoToService(final SavePromotionResumeRequest mRequset) {
        TaskExecutor.getInstance().execute(new Callable<SavePromotionResumeResponse>() {
            @Override
            public SavePromotionResumeResponse call() throws Exception {
                return ZlzwApi.savePromotionResume(mRequset);
            }
        }, new TaskExecutor.SimpleTaskCallback<SavePromotionResumeResponse>() {
            @Override
            public void onTaskSuccess(SavePromotionResumeResponse mResponse, Bundle extras, Object tag) {
                super.onTaskSuccess(mResponse, extras, tag);
                // Only a non-failed result leaves the screen; otherwise the editor stays open with
                // the text intact.
                if (!mResponse.getResult().isFailed()) {
                    afterSave();
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
            }
        }, this);
    }

    public void afterSave(){
        Intent data=new Intent();
        // Sends back the text held in describe, which subclasses set to the trimmed editor text
        // before saving.
        data.putExtra(DESCRIBE,describe);
        setResult(DES_RESULT_CODE,data);
        backToParentActivity();
    }

    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        /**
         * Copied from countNum when the listener is constructed in onCreate, after a subclass's
         * init, so the subclass limit applies.
         */
        private final int charMaxNum = countNum;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tvCountJobDesc.setText(s.length() + "/" + countNum);
        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置，超过最大数后记录刚超出的数字索引进行控制  */
            editStart = editContentJobDesc.getSelectionStart();
            editEnd = editContentJobDesc.getSelectionEnd();
            // Over the limit, removes the excess characters just before the cursor and then puts the
            // cursor back.
            if (temp.length() > charMaxNum) {
                Toast.makeText(getApplicationContext(),
                        "你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
                // Example with a limit of 200: text grown to 203 with the cursor at 150 gives
                // excess 3, deletes 147..150 and puts the cursor at 147. With the cursor at 2,
                // which is less than the excess, it deletes 200..203 instead and keeps the cursor
                // at 2.
                int excess = temp.length() - charMaxNum;
                int from = editStart >= excess ? editStart - excess : charMaxNum;
                s.delete(from, from + excess);
                int tempSelection = Math.min(editStart, from);
                // Setting the text fires the listener again. The length is now at the limit, so no
                // second trim happens.
                editContentJobDesc.setText(s);
                editContentJobDesc.setSelection(tempSelection);
            }
        }
    }

}
