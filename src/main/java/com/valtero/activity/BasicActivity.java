/*
 * Base for the app's screens: each one registers with AppActivities when created, is marked
 * current on create and on resume, and unregisters when destroyed. onContentChanged finds the
 * Toolbar with id toolbar once a layout is set, so setToolBars only has an effect after
 * setContentView. The home button goes to leftOnClick, which finishes by default; other menu items
 * go to onMenuItemClick first.
 */
package com.valtero.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.valtero.R;
import com.valtero.app.AppActivities;

/**
 * 所有界面的基类：登记当前界面，并提供标题栏（布局中id为toolbar的Toolbar）
 */
public class BasicActivity extends AppCompatActivity {

    /**
     * 布局中的标题栏，没有时为null
     */
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivities.pushActivity(this);
        AppActivities.setCurrentActivity(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after each setContentView, so toolbar follows the current layout and is null when
        // that layout has no toolbar view.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppActivities.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        // If this was the current screen, removal makes the last opened screen current.
        AppActivities.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 把toolbar设为标题栏，带返回按钮
     */
    public void setToolBars(String title) {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setAppTitle(title);
    }

    public void setAppTitle(String title) {
        // Prefers the support action bar; without one the title goes to the toolbar view, and with
        // neither nothing changes.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * 设置左边按钮的图标，-1为不显示
     */
    public void setLeftButton(int resId) {
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            return;
        }
        // Example: -1 hides the button; any other id shows it with that drawable.
        bar.setDisplayHomeAsUpEnabled(resId != -1);
        if (resId != -1) {
            bar.setHomeAsUpIndicator(resId);
        }
    }

    public void leftOnClick() {
        backToParentActivity();
    }

    public void backToParentActivity() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            leftOnClick();
            return true;
        }
        // A subclass returning true from onMenuItemClick skips the default handling.
        return onMenuItemClick(item) || super.onOptionsItemSelected(item);
    }

    /**
     * 标题栏菜单项点击，子类按需处理
     */
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
