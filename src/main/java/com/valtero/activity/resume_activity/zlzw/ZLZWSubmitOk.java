/*
 * Confirmation screen shown after a resume submission, offering two exits. Tapping the message
 * text opens `HomeActivity` with an extra naming the message tab, then finishes
 * `ResumeEditActivity` and this screen. The toolbar's ok item instead finishes the existing
 * `ResumeEditActivity`, starts a fresh one, and closes this screen.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.app.AppActivities;

/**
 * @describe:职来职往提交成功界面
 */
public class ZLZWSubmitOk extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zlzw_activity_submit_ok);
        setToolBars("职来职往报名直通车");
        setLeftButton(-1);
        TextView tv = (TextView) findViewById(R.id.tv_to_message);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZLZWSubmitOk.this, HomeActivity.class);
                // The key and value are passed exactly as written, so the receiving side has to
                // use the same spelling.
                intent.putExtra("firstt_home_tab_start", "first_home_tab_message");
                startActivity(intent);
                AppActivities.finishTheActivity(ResumeEditActivity.class);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_ok:

                // The existing edit screen is finished before a new one is started, so the user
                // lands on a newly created edit screen.
                AppActivities
                        .finishTheActivity(ResumeEditActivity.class);
                startActivity(new Intent(ZLZWSubmitOk.this,
                        ResumeEditActivity.class));

                finish();
                break;

        }
        // Returns true for every item, so every menu click counts as handled here, including ids
        // with no case.
        return true;
    }

}
