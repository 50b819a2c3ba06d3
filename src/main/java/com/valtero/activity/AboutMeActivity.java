/*
 * Fills the about screen with the application label and the version name read from the package
 * manager.
 */
package com.valtero.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.valtero.R;

/**
 * 关于我们：显示应用名称和版本号
 */
public class AboutMeActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        setToolBars("关于我们");
        PackageManager pm = getPackageManager();
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(pm));
        String versionName = "";
        try {
            // If the lookup throws NameNotFoundException, the stack trace is printed and the label
            // shows "版本号：" with nothing after it.
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version_name)).setText("版本号：" + versionName);
    }
}
