/*
 * Runs the settings screen, which offers feedback, about, an upgrade check, cache clearing and a
 * button that either opens login or asks to log out. The button's text is set in onResume from
 * LoginInfo.hasLogin, and onClick tests that same text to choose between the two actions. The
 * upgrade check runs on a background thread and posts NORMAL_UPGRADE or FORCE_UPGRADE messages to
 * the handler, which calls the UpgradeHelper on the main thread. Both confirmation dialogs get the
 * same window setup: a transparent background, 30% dimming and 75% of the screen width.
 */
package com.valtero.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.app.AppUtil;
import com.valtero.data.DataItemDetail;
import com.valtero.net.NetworkManager;
import com.valtero.upgrade.AppVersionCheck;
import com.valtero.upgrade.UpgradeHelper;
import com.valtero.user.LoginHelper;
import com.valtero.user.LoginInfo;
import com.valtero.util.BitmapUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.Tips;

public class SettingActivity extends BasicActivity implements View.OnClickListener {
    @InjectView(R.id.rl_to_feedback)
    RelativeLayout rlToFeedback;
    @InjectView(R.id.rl_to_aboutme)
    RelativeLayout rlToAboutme;
    @InjectView(R.id.rl_to_check_upgrade)
    RelativeLayout rlToCheckUpgrade;
    @InjectView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @InjectView(R.id.btn_exit_account)
    TextView btnExitAccount;
    @InjectView(R.id.tv_version_num)
    TextView tvVersionNum;
    private Dialog mLogoutDialog;

    //升级module
    private static UpgradeHelper mUpgradeHelper;
    //常量
    private static final int NORMAL_UPGRADE = 666;
    private static final int FORCE_UPGRADE = 777;

    /**
     * Built during field initialisation on the main thread, so handleMessage runs there. Each case
     * casts msg.obj back to the DataItemDetail that checkUpgrade attached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NORMAL_UPGRADE:
                    DataItemDetail clientInfoNormal = (DataItemDetail) msg.obj;
                    mUpgradeHelper.normalUpgradeInfo(SettingActivity.this, clientInfoNormal);
                    break;
                case FORCE_UPGRADE:
                    DataItemDetail clientInfoForce = (DataItemDetail) msg.obj;
                    mUpgradeHelper.forceUpgradeInfo(SettingActivity.this, clientInfoForce);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        setToolBars("设置");
        rlToFeedback.setOnClickListener(this);
        rlToAboutme.setOnClickListener(this);
        rlToCheckUpgrade.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        btnExitAccount.setOnClickListener(this);

        // The current_app_version resource is a format string that receives the app's version name
        // as its argument.
        String version = String.format(getString(R.string.current_app_version), AppUtil.appVersionName());
        tvVersionNum.setText(version);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, so the label reflects a login or logout
        // made on another screen.
        if (!LoginInfo.hasLogin()) {
            btnExitAccount.setText("登录");
        } else {
            btnExitAccount.setText("退出登录");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_to_feedback:
                //反馈界面
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.rl_to_aboutme:
                //关于我们界面
                startActivity(new Intent(this, AboutMeActivity.class));
                break;
            case R.id.rl_to_check_upgrade:
                //检测升级
                checkUpgrade(true);
                break;
            case R.id.rl_clear_cache:
                //清理选择缓存
                showClearHistoryCacheDialog();
                break;
            case R.id.btn_exit_account:
                //退出选择登录
                if (btnExitAccount.getText().toString().trim().equals("登录")) {
                    startActivity(new Intent(SettingActivity.this, ConcreteLoginActivity.class));
                } else {
                    showLogoutDialog();
                }
                break;
        }
    }

    /**
     * Assigns a new UpgradeHelper before starting the thread, so any handler message later finds
     * it set. Nothing happens without a network connection. A null clientInfo always shows the
     * up-to-date tip, while a NO_UPGRADE status shows it only when byUser is true.
     */
    public void checkUpgrade(final boolean byUser) {
        mUpgradeHelper = new UpgradeHelper();
        new Thread() {
            @Override
            public void run() {
                if (NetworkManager.networkIsConnected()) {
                    AppVersionCheck.autoCheckAppVersion(new AppVersionCheck.UpgradeAction() {
                        @Override
                        public void versionCheckSuccess(AppVersionCheck.VersionCheckStatus status, DataItemDetail clientInfo) {
                            if (clientInfo == null) {
                                Tips.showTips("当前为最新版本，请放心使用");
                            } else {
                                if (status == AppVersionCheck.VersionCheckStatus.NORMAL_UPGRADE) {
                                    Message msg = Message.obtain();
                                    msg.what = NORMAL_UPGRADE;
                                    msg.obj = clientInfo;
                                    // Goes through the handler so the upgrade prompt is shown on
                                    // the main thread, whatever thread delivers this callback.
                                    handler.sendMessage(msg);
                                } else if (status == AppVersionCheck.VersionCheckStatus.FORCE_UPGRADE) {
                                    Message msg = Message.obtain();
                                    msg.what = FORCE_UPGRADE;
                                    msg.obj = clientInfo;
                                    handler.sendMessage(msg);
                                } else if (status == AppVersionCheck.VersionCheckStatus.NO_UPGRADE) {
                                    if (byUser) {
                                        Tips.showTips("当前为最新版本，请放心使用");
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Asks for confirmation first; only the confirm button clears the 'search_history_config' and
     * 'already_browse_config' preference files.
     */
    private void showClearHistoryCacheDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(this, R.layout.dialog_clear_history_cache, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_dialog);
        TextView tvMakeSure = (TextView) view.findViewById(R.id.tv_make_sure_dialog);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtil.clearPreference("search_history_config");
                PreferencesUtil.clearPreference("already_browse_config");
                Tips.showTips("清除成功");
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        window.setDimAmount(0.3f);
        d.getMetrics(dm);
        // For example, a 1080 px wide screen gives a dialog 810 px wide; the int cast drops any
        // fraction.
        int widthD = (int) (dm.widthPixels * 0.75);
        window.setLayout(widthD, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void showLogoutDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(this, R.layout.dialog_exit_account, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_dialog);
        TextView tvMakeSure = (TextView) view.findViewById(R.id.tv_make_sure_dialog);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.logout();//先调这个
                // After logout, the stored loginInfo is blanked and both cached images are
                // deleted. The label is reset to "登录" so that onClick treats the button as a login
                // entry on the next tap.
                PreferencesUtil.savePreference("user_config", "loginInfo", "");
                BitmapUtil.clearAvatar(BitmapUtil.getAvatarPath());
                BitmapUtil.clearAvatar(BitmapUtil.getZLZWPhotoPath());
                btnExitAccount.setText("登录");
                startActivity(new Intent(SettingActivity.this, ConcreteLoginActivity.class));
                Toast.makeText(SettingActivity.this, R.string.common_text_logout_success, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        window.setDimAmount(0.3f);
        d.getMetrics(dm);
        int widthD = (int) (dm.widthPixels * 0.75);
        window.setLayout(widthD, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
