/*
 * Test screen that fills a BannerYao with three image entries and opens ZLZWMiddlePage when the
 * entry with id 1 is tapped. onCreate inflates the layout and looks up the views before
 * initViewData builds the list, so the banner reference is set by then.
 */
package com.valtero.a_plug_in.utils.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.activity.resume_activity.zlzw.ZLZWMiddlePage;
import com.valtero.http.entity.MyBanner;
import com.valtero.ui.BannerYao;

import java.util.ArrayList;

public class TestActivity2 extends BasicActivity{
    private BannerYao kanner;
    private Button btn_test;
    private ImageView imgView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_test2);
        btn_test= (Button) findViewById(R.id.btn_text);
        kanner= (BannerYao) findViewById(R.id.ban_yao);
        initViewData();
    }
    private void initViewData(){
        ArrayList<MyBanner> entity=new ArrayList<>();
        MyBanner b1=new MyBanner();
        // Ids 0 to 2 identify the entries in the click callback, and only id 1 is acted on.
        b1.setId(0);
        b1.setImageResource(R.drawable.ic_banner);
        MyBanner b2=new MyBanner();
        b2.setId(1);
        b2.setImageResource(R.drawable.zlzw_banner);
        MyBanner b3=new MyBanner();
        b3.setId(2);
        b3.setImageResource(R.drawable.zlzw_banner);
        entity.add(b1);
        entity.add(b2);
        entity.add(b3);
        kanner.setTopEntities(entity);
        kanner.setOnItemClickListener(new BannerYao.OnItemClickListener() {
            @Override
            public void click(View v,MyBanner i) {
                // Entries are compared by id, not by position, so reordering the list keeps b2 as
                // the entry that navigates.
                if (i.getId()==1){
                    startActivity(new Intent(TestActivity2.this,ZLZWMiddlePage.class));
                }
            }
        });
    }


}
