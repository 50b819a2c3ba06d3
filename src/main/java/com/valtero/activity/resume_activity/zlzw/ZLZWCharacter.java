/*
 * Edits the resume's character text with a 200-character limit and its own hint. Confirm saves
 * non-empty trimmed text as the character field.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.valtero.R;

public class ZLZWCharacter extends ZLZWBasicDescribe {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Must run before super.onCreate, because the base reads hint and countNum while setting
        // up the editor and counter.
        init();
        super.onCreate(savedInstanceState);
        setToolBars("性格");
    }

    private void init(){
        hint="性格决定命运，，简单介绍，让HR更懂你（200字以内）";
        countNum=200;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item){
        switch (item.getItemId()){
            case R.id.item_make_sure:
                describe= editContentJobDesc.getText().toString().trim();
                // Empty or whitespace-only input does nothing, and the screen stays open.
                if(!TextUtils.isEmpty(describe)){
                    dto.setCharacter(describe);
                    mRequset.setResume(dto);
                    saveInfoToService(mRequset);
                }
                break;
        }
        return true;
    }

}
