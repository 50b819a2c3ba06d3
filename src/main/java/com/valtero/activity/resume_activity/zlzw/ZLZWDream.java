/*
 * Edits the resume's dream text with a 1000-character limit and its own hint. Confirm saves
 * non-empty trimmed text as the dream field.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.valtero.R;

public class ZLZWDream extends ZLZWBasicDescribe{

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Must run before super.onCreate, because the base reads hint and countNum while setting
        // up the editor and counter.
        init();
        super.onCreate(savedInstanceState);
        setToolBars("梦想");
    }


    private void init(){
        hint="梦想是前行的动力，说出你的梦想，给伯乐一个发现你的机会（1000字以内）";
        countNum=1000;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item){
        switch (item.getItemId()){
            case R.id.item_make_sure:
                describe= editContentJobDesc.getText().toString().trim();
                // Empty or whitespace-only input does nothing, and the screen stays open.
                if(!TextUtils.isEmpty(describe)){
                    dto.setDream(describe);
                    mRequset.setResume(dto);
                    saveInfoToService(mRequset);
                }
                break;
        }
        return true;
    }

}
