/*
 * Edits the hobbies and talents text of a resume, reusing ZLZWBasicDescribe with its own hint and
 * a countNum of 1000. init runs before super.onCreate, so both values are already assigned when
 * the base onCreate executes. On confirm the trimmed text goes into the dto through setHobby and
 * is sent with saveInfoToService. Empty text sends nothing and shows no message.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.valtero.R;

public class ZLZWHobby extends ZLZWBasicDescribe {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init();
        super.onCreate(savedInstanceState);
        setToolBars("兴趣爱好/才艺");
    }

    private void init() {
        hint="简单介绍，让HR更懂你（1000字以内）";
        countNum=1000;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_make_sure:
                describe=editContentJobDesc.getText().toString().trim();
                if(!TextUtils.isEmpty(describe)){
                    dto.setHobby(describe);
                    mRequset.setResume(dto);
                    saveInfoToService(mRequset);
                }
                break;
        }
        return true;
    }
}
