/*
 * Asks the user to confirm that a photo should be deleted.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtero.R;
import com.valtero.activity.BasicActivity;

/**
 * 确认删除照片：返回RESULT_OK，"button"为4；取消直接关闭
 */
public class ZLZWDeletePhotoActivity extends BasicActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zlzw_delete_photo);
        findViewById(R.id.tv_delete_photo).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Cancel and the outer layout reach finish without a result, leaving the caller the
        // default canceled result.
        findViewById(R.id.ll_delete_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete_photo) {
            Intent data = new Intent();
            data.putExtra("button", 4);
            setResult(RESULT_OK, data);
        }
        // Runs for every click; only the delete option sets a result before it.
        finish();
    }
}
