/*
 * Decides whether the student or adult edition is shown from the signed-in identity type and keeps
 * that choice in the user_config preferences.
 */
package com.valtero.user;

import android.app.Activity;

import com.valtero.R;
import com.valtero.util.PreferencesUtil;

public class UserUtil {

    /**
     * 判断显示的版本是否为学生版
     */
    public static boolean needShowTypeIsStudent(){
        // A missing or other type_show value counts as adult.
        return "type_show_is_student".equals(PreferencesUtil.getPreference("user_config", "type_show"));
    }

    /**
     * 比较当前身份类型，确定当前显示版本（成人版，学生版），并记录在偏好设置中
     */
    public static void setVersionWithIdentityType(Activity activity){
        // Type 0, as after clearUserInfo, or a type matching neither resource value leaves the
        // stored choice unchanged.
        if (LoginInfo.getIdentityType()!= 0) {
            if (LoginInfo.getIdentityType() == Integer.parseInt(activity.getResources().getString(R.string.userIdentityType_value_Campus))){
                PreferencesUtil.savePreference("user_config", "type_show",
                        "type_show_is_student");
            } else if(LoginInfo.getIdentityType() == Integer.parseInt(activity.getResources().getString(R.string.userIdentityType_value_Social))){
                PreferencesUtil.savePreference("user_config", "type_show",
                        "type_show_is_adult");
            }
        }
    }
}
