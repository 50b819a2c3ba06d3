/*
 * Checks the discovery tab of the home screen. Its list fills with six articles, and the first row
 * shows a title, a date and a cover image loaded as a 360-pixel-wide bitmap. Tapping the second
 * row starts the article detail with the article passed as a serializable extra, and that
 * article's title becomes the detail screen's action bar title.
 */
package com.valtero.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.DiscoveryDetailActivity;
import com.valtero.activity.HomeActivity;
import com.valtero.http.entity.ArticalDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoveryTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    @Test
    public void discoveryListsArticlesWithCoversAndOpensOne() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // rb_b selects the discovery tab; the idle lets it attach before the list is polled.
        home.findViewById(R.id.rb_b).performClick();
        Screens.idle(300);
        View root = home.getWindow().getDecorView();
        assertTrue(Screens.until(() -> MsgScreens.count(root, R.id.list_view_discovery) == 6, 5000));
        List<View> rows = MsgScreens.rows(root, R.id.list_view_discovery);
        assertEquals("一封得体的求职邮件", MsgScreens.text(rows.get(0), R.id.tv_title_discovery));
        assertEquals("2024-03-26", MsgScreens.text(rows.get(0), R.id.tv_date_discovery));
        ImageView cover = (ImageView) rows.get(0).findViewById(R.id.image_title_discovery);
        // The cover loads separately from the list rows, so this waits up to 15000 ms for a bitmap
        // of width 360 in the ImageView.
        assertTrue(Screens.until(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 360, 15000));
        Screens.shot(home, "discovery");

        // Index 1 counts data rows only; MsgScreens.tap adds the header count to reach the list
        // position.
        MsgScreens.tap(root, R.id.list_view_discovery, 1);
        Intent next = Screens.nextStarted();
        assertEquals(DiscoveryDetailActivity.class.getName(), next.getComponent().getClassName());
        ArticalDto article = (ArticalDto) next.getSerializableExtra("discovery_dto");
        assertEquals(5, article.getId());
        Activity detail = Screens.open(next);
        assertEquals("薪资谈判的底线与话术", ((AppCompatActivity) detail).getSupportActionBar().getTitle());
    }
}
