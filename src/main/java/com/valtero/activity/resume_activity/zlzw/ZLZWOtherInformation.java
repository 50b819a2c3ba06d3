/*
 * Supplementary-information editor on ZLZWBasicDescribe. It sets the hint and a 1000-character
 * count before the base onCreate runs. On confirm it stores the trimmed text with setRemark and
 * saves the request; blank text saves nothing, but the click is still reported as handled.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.valtero.R;

public class ZLZWOtherInformation extends ZLZWBasicDescribe {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init();
        super.onCreate(savedInstanceState);
        setToolBars("其他补充信息");
    }
    private void init(){
        hint="把握机会展示自己（1000字以内）";
        countNum=1000;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.item_make_sure:
                describe= editContentJobDesc.getText().toString().trim();
                if(!TextUtils.isEmpty(describe)){
                    dto.setRemark(describe);
                    mRequset.setResume(dto);
                    saveInfoToService(mRequset);
                }
                break;
        }
        return true;
    }
}
