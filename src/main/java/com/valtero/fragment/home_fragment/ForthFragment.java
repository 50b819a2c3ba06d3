/*
 * Runs the "mine" tab. Each time the tab is resumed or shown again, the header shows the logged-in
 * user's display name and avatar, or a login prompt. Clicks on the settings row always open
 * settings. The other rows open the login screen when nobody is logged in; otherwise they open the
 * resume or account screen. Whether the user has a resume is decided by the stored resume_id
 * preference.
 */
package com.valtero.fragment.home_fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.activity.ConcreteLoginActivity;
import com.valtero.activity.MyAccountActivityNew;
import com.valtero.activity.MyResumeActivity;
import com.valtero.activity.SettingActivity;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.fragment.BaseFragment;
import com.valtero.user.LoginInfo;
import com.valtero.util.BitmapUtil;
import com.valtero.util.PreferencesUtil;

/**
 * 首页第四个标签“我的”：头部显示登录用户或登录入口，下面是我的简历、我的账号、设置
 */
public class ForthFragment extends BaseFragment implements View.OnClickListener {
    private ImageView ivHead;
    private TextView tvUserName;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout attributes get no parent params.
        View view = inflater.inflate(R.layout.fragment_forth, null);
        ivHead = (ImageView) view.findViewById(R.id.iv_head_forth);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name_forth);
        view.findViewById(R.id.rl_user_forth).setOnClickListener(this);
        view.findViewById(R.id.rl_my_resume_forth).setOnClickListener(this);
        view.findViewById(R.id.rl_my_account_forth).setOnClickListener(this);
        view.findViewById(R.id.rl_setting_forth).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume picks up a login or logout made in another activity.
        showUser();
    }

    /**
     * HomeActivity切换标签时只是隐藏/显示，重新显示时刷新登录状态
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        // Views are null before initView runs, and onHiddenChanged may arrive before that.
        if (tvUserName == null) {
            return;
        }
        if (!LoginInfo.hasLogin()) {
            tvUserName.setText("登录/注册");
            ivHead.setImageResource(R.drawable.ic_launcher);
            return;
        }
        String name = "";
        // Takes the first non-empty value in this order; for example, with no name but a phone
        // number set, the phone number is shown.
        for (String s : new String[]{LoginInfo.getName(), LoginInfo.getCellPhone(), LoginInfo.getEmail(), LoginInfo.getQQName()}) {
            if (!TextUtils.isEmpty(s)) {
                name = s;
                break;
            }
        }
        tvUserName.setText(name);
        String avatar = BitmapUtil.getAvatarPath();
        // Falls back to the launcher icon when no avatar file exists.
        if (BitmapUtil.isExists(avatar)) {
            // decodeFile reads the whole image at full size.
            ivHead.setImageBitmap(BitmapFactory.decodeFile(avatar));
        } else {
            ivHead.setImageResource(R.drawable.ic_launcher);
        }
    }

    @Override
    public void onClick(View v) {
        // 设置不需要登录，其他入口未登录时先去登录
        if (v.getId() == R.id.rl_setting_forth) {
            startActivity(new Intent(mActivity, SettingActivity.class));
        } else if (!LoginInfo.hasLogin()) {
            startActivity(new Intent(mActivity, ConcreteLoginActivity.class));
        } else if (v.getId() == R.id.rl_my_resume_forth) {
            // 有简历时resume_id大于0（ResumeEditActivity没查到简历时存0）
            boolean hasResume = PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0) > 0;
            // A positive id opens the editor; otherwise MyResumeActivity opens.
            startActivity(new Intent(mActivity, hasResume ? ResumeEditActivity.class : MyResumeActivity.class));
        } else if (v.getId() == R.id.rl_my_account_forth) {
            startActivity(new Intent(mActivity, MyAccountActivityNew.class));
        }
    }
}
