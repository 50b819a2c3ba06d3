/*
 * Lets the user choose where a photo comes from and returns that choice to the caller.
 */
package com.valtero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtero.R;

/**
 * 选择照片来源：返回RESULT_OK，"button"为1拍照、2相册；取消直接关闭
 */
public class ChangeHeadActivity extends BasicActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_head);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_pick_photo).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The outer layout is clickable too, so a tap outside the two options reaches the default
        // branch and closes like cancel.
        findViewById(R.id.ll_change_head).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_photo:
                backWithButton(1);
                break;
            case R.id.tv_pick_photo:
                backWithButton(2);
                break;
            // Cancel and the outer layout finish without setResult, so the caller gets the default
            // canceled result and no data.
            default:
                finish();
                break;
        }
    }

    private void backWithButton(int button) {
        Intent data = new Intent();
        data.putExtra("button", button);
        setResult(RESULT_OK, data);
        finish();
    }
}
