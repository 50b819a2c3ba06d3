/*
 * Editor for other skills and certifications on ZLZWBasicDescribe. It sets the hint and a
 * 1000-character count before the base onCreate runs. On confirm it stores the trimmed text with
 * setQualification and saves the request; blank text skips the save, while the menu click is still
 * reported as handled.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.valtero.R;

public class ZLZWOtherSkill extends ZLZWBasicDescribe {

    public static final String OTHER_SKILL="other_skill";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init();
        super.onCreate(savedInstanceState);
        setToolBars("其他技能/专业资格认证");
    }

    private void init(){
        hint="亮出你与众不同的技能或各种资格认证，提高竞争力（1000字以内）";
        countNum=1000;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.item_make_sure:
                describe= editContentJobDesc.getText().toString().trim();
                if(!TextUtils.isEmpty(describe)){
                    dto.setQualification(describe);
                    mRequset.setResume(dto);
                    saveInfoToService(mRequset);
                }
                break;
        }
        return true;
    }


}
