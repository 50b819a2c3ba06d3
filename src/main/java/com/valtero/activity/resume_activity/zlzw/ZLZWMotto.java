/*
 * Motto editor on top of ZLZWBasicDescribe. It sets the hint and a 200-character count before the
 * base onCreate runs. On confirm it stores the trimmed text as the resume's motto and saves the
 * request; blank text saves nothing, yet the menu click is still reported as handled.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.valtero.R;

public class ZLZWMotto extends ZLZWBasicDescribe {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init();
        super.onCreate(savedInstanceState);
        setToolBars("座右铭");
    }
    private void init(){
        hint="分享你的人生格言，让HR更懂你（200字以内）";
        countNum=200;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.item_make_sure:
                describe= editContentJobDesc.getText().toString().trim();
                if(!TextUtils.isEmpty(describe)){
                    dto.setMotto(describe);
                    mRequset.setResume(dto);
                    saveInfoToService(mRequset);
                }
                break;
        }
        return true;
    }
}
