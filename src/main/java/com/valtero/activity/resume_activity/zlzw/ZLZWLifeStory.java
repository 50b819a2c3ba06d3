/*
 * Edits the special-experience text of a resume, built on ZLZWBasicDescribe with its own hint and
 * a countNum of 5000. init runs before super.onCreate, so both values are assigned before the base
 * onCreate executes. On confirm the trimmed text is stored with setSpecialExperience and sent
 * through saveInfoToService. Empty text is not sent and shows no message.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.valtero.R;

public class ZLZWLifeStory extends ZLZWBasicDescribe {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init();
        super.onCreate(savedInstanceState);
        setToolBars("特殊经历/人生故事");
    }

    private void init() {
        hint="每一段经历都是人生的一笔财富，你的故事或许帮你脱颖而出哦（5000字以内）";
        countNum=5000;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_make_sure:
                describe=editContentJobDesc.getText().toString().trim();
                if(!TextUtils.isEmpty(describe)){
                    dto.setSpecialExperience(describe);
                    mRequset.setResume(dto);
                    saveInfoToService(mRequset);
                }
                break;
        }
        return true;
    }
}
