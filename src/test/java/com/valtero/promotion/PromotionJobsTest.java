/*
 * Walks the promotion resume through its screens. These are an entry page that routes by login and
 * base resume, the personal info and family forms, the seven free-text parts, and a photo that is
 * taken, deleted and picked. They also include the hub's tag as the resume fills, the submit step
 * and the read-only preview. Screens are opened through Promo so their controllers are kept. When
 * a child finishes, Promo.back hands its result to the parent and pauses and resumes the parent
 * before its views are checked. Data is seeded with Promo.fillAll and Promo.baseResume and read
 * back through ZlzwApi, so assertions check what the server stores as well as the screen. Most
 * tests sign in with a distinct user id.
 */
package com.valtero.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.activity.HomeActivity;
import com.valtero.Screens;
import com.valtero.activity.ChangeHeadActivity;
import com.valtero.activity.ConcreteLoginActivity;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.activity.resume_activity.ResumePersonBasicInfoActivity;
import com.valtero.activity.resume_activity.zlzw.ZLZWCharacter;
import com.valtero.activity.resume_activity.zlzw.ZLZWDeletePhotoActivity;
import com.valtero.activity.resume_activity.zlzw.ZLZWDream;
import com.valtero.activity.resume_activity.zlzw.ZLZWFamily;
import com.valtero.activity.resume_activity.zlzw.ZLZWFamilyAdd;
import com.valtero.activity.resume_activity.zlzw.ZLZWHobby;
import com.valtero.activity.resume_activity.zlzw.ZLZWLifeStory;
import com.valtero.activity.resume_activity.zlzw.ZLZWMiddlePage;
import com.valtero.activity.resume_activity.zlzw.ZLZWMotto;
import com.valtero.activity.resume_activity.zlzw.ZLZWOtherInformation;
import com.valtero.activity.resume_activity.zlzw.ZLZWOtherSkill;
import com.valtero.activity.resume_activity.zlzw.ZLZWPersonBasic;
import com.valtero.activity.resume_activity.zlzw.ZLZWPhoto;
import com.valtero.activity.resume_activity.zlzw.ZLZWResume;
import com.valtero.activity.resume_activity.zlzw.ZLZWResumePreviewActivity;
import com.valtero.activity.resume_activity.zlzw.ZLZWSubmitOk;
import com.valtero.http.ZLZW.SaveIsSubmittedRequest;
import com.valtero.http.ZLZW.SavePromotionResumeImgRequest;
import com.valtero.http.ZLZW.ZlzwApi;
import com.valtero.user.LoginInfo;
import com.valtero.util.BitmapUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The promotion resume's jobs, run through its screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionJobsTest {
    /**
     * The test application, used to build intents, grant the camera permission, and hold the
     * picked picture in its cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    @Test
    public void entryGoesToLoginThenBasicInfoThenResumeHub() throws Exception {
        // Signed out, the entry button must start the login screen, naming the entry page as the
        // place login should lead back to.
        LoginInfo.setUserInfo(null, false);
        Activity middle = Promo.open(new Intent(app, ZLZWMiddlePage.class));
        Promo.click(middle, R.id.toResume);
        Intent login = Screens.nextStarted();
        assertEquals(ConcreteLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(ZLZWMiddlePage.ZLZW_MIDDLE, login.getStringExtra(ConcreteLoginActivity.TOACTIVITY));

        // Signed in but without a base resume, the same button leads to the basic info screen. The
        // 1500 ms idle lets the resume check finish before the started screen is read.
        Screens.login(9101);
        Promo.click(middle, R.id.toResume);
        Screens.idle(1500);
        assertEquals(ResumePersonBasicInfoActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Once Promo.baseResume has stored the base, intent, education and work parts, the button
        // opens the resume hub instead.
        Promo.baseResume();
        Promo.click(middle, R.id.toResume);
        Screens.idle(1500);
        assertEquals(ResumeEditActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Screens.shot(middle, "promotion-middle");
    }

    @Test
    public void homesFirstBannerOpensTheEntryPage() throws Exception {
        Activity home = Promo.open(new Intent(app, HomeActivity.class));
        // The ViewPager is found inside the first home banner, and its first page is the one that
        // opens the promotion entry.
        ViewGroup pager = (ViewGroup) home.findViewById(R.id.id_kanner_first_home).findViewById(R.id.vp);
        pager.getChildAt(0).performClick();
        assertEquals(ZLZWMiddlePage.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void personalInfoAndFamilyAreSaved() throws Exception {
        Screens.login(9301);
        ZLZWResume resume = Promo.open(new Intent(app, ZLZWResume.class));
        // Opens the personal info form and types nation, height and weight. The origin dialog is
        // then confirmed with its 确定 button without choosing a place, and the stored province is
        // expected to be 北京.
        Promo.click(resume, R.id.rl_person_basic);
        ZLZWPersonBasic basic = Promo.next(ZLZWPersonBasic.class);
        Promo.type(basic, R.id.ed_nation, "汉族");
        Promo.type(basic, R.id.ed_height, "175");
        Promo.type(basic, R.id.ed_weight, "65");
        Screens.idle(500);
        Promo.click(basic, R.id.rl_origin);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Screens.shot(basic, "promotion-person-basic");
        // The confirm menu item saves and finishes the form; the stored info is then read back
        // through ZlzwApi.
        shadowOf(basic).clickMenuItem(R.id.item_make_sure);
        Screens.until(basic::isFinishing, 3000);
        assertEquals("汉族", Promo.info().getNation());
        assertEquals("北京", Promo.info().getProvince().getName());
        assertEquals(Integer.valueOf(175), Promo.info().getHeight());

        Promo.click(resume, R.id.rl_family_members);
        ZLZWFamily family = Promo.next(ZLZWFamily.class);
        Promo.click(family, R.id.ll_add_family);
        ZLZWFamilyAdd add = Promo.next(ZLZWFamilyAdd.class);
        Promo.type(add, R.id.ed_relationship, "父亲");
        Promo.type(add, R.id.ed_name, "张大山");
        Promo.type(add, R.id.ed_position, "工程师");
        Promo.type(add, R.id.ed_phone_num, "13912345678");
        shadowOf(add).clickMenuItem(R.id.item_make_sure);
        // Promo.back delivers the add screen's result to the family list and resumes it, after
        // which the list shows the new member's name.
        Promo.back(family, add);
        Screens.until(() -> family.findViewById(R.id.tv_name) != null, 3000);
        assertEquals("张大山", ((TextView) family.findViewById(R.id.tv_name)).getText().toString());
        Screens.shot(family, "promotion-family");

        android.widget.ListView list = (android.widget.ListView) family.findViewById(R.id.lv_family);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ZLZWFamilyAdd edit = Promo.next(ZLZWFamilyAdd.class);
        // The edit form is the add screen opened from a list row. Typing waits until the stored
        // member has been loaded into the form.
        Screens.until(() -> ((TextView) edit.findViewById(R.id.ed_name)).length() > 0, 3000);
        Promo.type(edit, R.id.ed_name, "张山");
        shadowOf(edit).clickMenuItem(R.id.item_make_sure);
        Promo.back(family, edit);
        Screens.idle(1000);
        // Editing must replace the member, not add one: the server still holds one member, now
        // named 张山.
        assertEquals(1, Promo.family().size());
        assertEquals("张山", Promo.family().get(0).getName());

        // The delete icon asks for confirmation in a dialog. tv_sure_common confirms it, and the
        // stored list empties.
        Promo.click(family, R.id.iv_delete_work);
        Promo.click(ShadowDialog.getLatestDialog().getWindow().getDecorView().getRootView(), R.id.tv_sure_common);
        Screens.until(() -> Promo.family().isEmpty(), 3000);
        assertTrue(Promo.family().isEmpty());
    }

    @Test
    public void sevenTextScreensEachKeepTheOthers() throws Exception {
        Screens.login(9302);
        ZLZWResume resume = Promo.open(new Intent(app, ZLZWResume.class));
        // Each pair is a hub row and the screen it must open. The array order sets the index i
        // typed into each part.
        Object[][] rows = {{R.id.rl_other_skills, ZLZWOtherSkill.class}, {R.id.rl_life_story, ZLZWLifeStory.class},
                {R.id.rl_character, ZLZWCharacter.class}, {R.id.rl_dream, ZLZWDream.class}, {R.id.rl_hobby, ZLZWHobby.class},
                {R.id.rl_motto, ZLZWMotto.class}, {R.id.rl_other_information, ZLZWOtherInformation.class}};
        for (int i = 0; i < rows.length; i++) {
            Promo.click(resume, (Integer) rows[i][0]);
            // The text is typed with spaces around it and stored trimmed. So i = 0 gives "第0段" as
            // the qualification, and i = 6 gives "第6段" as the remark.
            @SuppressWarnings("unchecked")
            Activity text = Promo.next((Class<? extends Activity>) rows[i][1]);
            Promo.type(text, R.id.edit_content_job_desc, " 第" + i + "段 ");
            shadowOf(text).clickMenuItem(R.id.item_make_sure);
            Promo.back(resume, text);
        }
        // The hub labels the last part 完整 once the server has it. The text screens leave personal
        // info untouched, so that row stays 待完善 and no user info is stored.
        Screens.until(() -> "完整".contentEquals(((TextView) resume.findViewById(R.id.tv_other_information)).getText()), 3000);
        Screens.shot(resume, "promotion-resume");
        com.valtero.http.ZLZW.Dto.PromotionResumeDto stored = Promo.resume();
        assertEquals("第0段", stored.getQualification());
        assertNotNull(stored.getSpecialExperience());
        assertNotNull(stored.getCharacter());
        assertNotNull(stored.getDream());
        assertNotNull(stored.getHobby());
        assertNotNull(stored.getMotto());
        assertEquals("第6段", stored.getRemark());
        assertEquals("完整", ((TextView) resume.findViewById(R.id.tv_life_story)).getText().toString());
        assertEquals("待完善", ((TextView) resume.findViewById(R.id.tv_person_basic)).getText().toString());
        assertNull(Promo.info());
    }

    @Test
    public void hubTagShowsToPerfectThenOver() throws Exception {
        Screens.login(9201);
        Promo.baseResume();
        ResumeEditActivity hub = Promo.open(new Intent(app, ResumeEditActivity.class));
        // The row turning clickable is what these tests wait on before reading the hub's tag. With
        // only a base resume, the tag reads to-perfect and the submit button is hidden.
        Screens.until(() -> hub.findViewById(R.id.rl_zlzw_resume_edit).isClickable(), 3000);
        assertEquals(R.drawable.zlzw_ic_tag_to_perfect, Promo.background(hub, R.id.iv_zlzw_tag));
        assertEquals(View.GONE, hub.findViewById(R.id.zlzw_submit_resume).getVisibility());

        // After Promo.fillAll stores every part, the resume screen shows person basic as 完整. Its
        // OK item returns to the hub, which must then show the submit button and the over tag.
        Promo.fillAll();
        Promo.click(hub, R.id.rl_zlzw_resume_edit);
        ZLZWResume resume = Promo.next(ZLZWResume.class);
        Screens.until(() -> "完整".contentEquals(((TextView) resume.findViewById(R.id.tv_person_basic)).getText()), 3000);
        shadowOf(resume).clickMenuItem(R.id.item_ok);
        Promo.back(hub, resume);
        Screens.until(() -> hub.findViewById(R.id.zlzw_submit_resume).getVisibility() == View.VISIBLE, 3000);
        assertEquals(R.drawable.zlzw_ic_tag_over, Promo.background(hub, R.id.iv_zlzw_tag));
    }

    @Test
    public void photoTakenPickedAndDeleted() throws Exception {
        Screens.login(9401);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ZLZWResume resume = Promo.open(new Intent(app, ZLZWResume.class));
        // The photo row asks for the camera permission; here it is granted by hand and the result
        // fed back. Mounted external storage is set above, and the chooser's take-photo option
        // then leads to a capture intent.
        Promo.click(resume, R.id.rl_personal_photo);
        ShadowActivity.PermissionsRequest asked = shadowOf(resume).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        resume.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Activity chooser = Promo.next(ChangeHeadActivity.class);
        Promo.click(chooser, R.id.tv_take_photo);
        Promo.back(resume, chooser);
        Intent camera = Screens.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a real JPEG where the capture intent asked for output, as a camera app would,
        // then returns RESULT_OK with no data. The placeholder text then hides and one photo is
        // stored.
        Files.write(new File(output.getPath()).toPath(), Promo.picture(Color.RED));
        shadowOf(resume).receiveResult(camera, Activity.RESULT_OK, null);
        Screens.until(() -> resume.findViewById(R.id.tv_photo).getVisibility() == View.GONE, 3000);
        assertEquals(1, Promo.photos());

        // With a photo stored, the row opens the photo viewer instead of the chooser, and its
        // window status bar must be black.
        Promo.click(resume, R.id.rl_personal_photo);
        ZLZWPhoto photo = Promo.next(ZLZWPhoto.class);
        assertEquals(Color.BLACK, photo.getWindow().getStatusBarColor());
        Screens.shot(photo, "promotion-photo");
        Promo.click(photo, R.id.iv_delete_photo);
        Activity delete = Promo.next(ZLZWDeletePhotoActivity.class);
        // Confirming on the delete screen removes the photo and finishes the viewer; back on the
        // resume, the placeholder shows again.
        Promo.click(delete, R.id.tv_delete_photo);
        Promo.back(photo, delete);
        Screens.until(photo::isFinishing, 3000);
        assertEquals(0, Promo.photos());
        Promo.back(resume, photo);
        assertEquals(View.VISIBLE, resume.findViewById(R.id.tv_photo).getVisibility());

        Promo.click(resume, R.id.rl_personal_photo);
        Activity chooser2 = Promo.next(ChangeHeadActivity.class);
        Promo.click(chooser2, R.id.tv_pick_photo);
        Promo.back(resume, chooser2);
        Intent gallery = Screens.nextStarted();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The pick path returns the picture as the result's data Uri, pointing at a file in the
        // app's cache directory.
        File picked = new File(app.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), Promo.picture(Color.BLUE));
        shadowOf(resume).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Screens.until(() -> resume.findViewById(R.id.tv_photo).getVisibility() == View.GONE, 3000);
        assertEquals(1, Promo.photos());
        assertEquals(View.VISIBLE, resume.findViewById(R.id.iv_photo).getVisibility());
    }

    @Test
    public void submitShowsOkThenSubmittedTag() throws Exception {
        Screens.login(9501);
        Promo.baseResume();
        // Both the base and promotion resumes are complete, so the hub shows the submit button.
        // The one-second idle lets the hub settle before the tap.
        Promo.fillAll();
        ResumeEditActivity hub = Promo.open(new Intent(app, ResumeEditActivity.class));
        Screens.until(() -> hub.findViewById(R.id.zlzw_submit_resume).getVisibility() == View.VISIBLE, 3000);
        Screens.idle(1000);
        Promo.click(hub, R.id.zlzw_submit_resume);
        // Submitting asks for confirmation in a dialog. btn_make_sure confirms it, the success
        // screen opens, and the server records the resume as submitted.
        Promo.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_make_sure);
        Activity ok = Promo.next(ZLZWSubmitOk.class);
        assertTrue(Promo.info().isSubmitted());
        Screens.shot(ok, "promotion-submit-ok");
        // The success screen's OK item finishes the old hub and starts a new one. The new hub's
        // tag shows submitted, with no submit button.
        shadowOf(ok).clickMenuItem(R.id.item_ok);
        assertTrue(hub.isFinishing());
        ResumeEditActivity again = Promo.next(ResumeEditActivity.class);
        Screens.until(() -> again.findViewById(R.id.rl_zlzw_resume_edit).isClickable(), 3000);
        assertEquals(R.drawable.zlzw_ic_tag_has_submit, Promo.background(again, R.id.iv_zlzw_tag));
        assertEquals(View.GONE, again.findViewById(R.id.zlzw_submit_resume).getVisibility());
        Screens.shot(again, "promotion-hub");
    }

    @Test
    public void previewShowsEveryPartAndDownloadsThePhoto() throws Exception {
        Screens.login(9601);
        Promo.fillAll();
        // Stores a photo and marks the resume submitted directly through ZlzwApi, so the hub row
        // opens the preview, where an unsubmitted resume's row opened ZLZWResume. No base resume
        // is seeded for this path.
        SavePromotionResumeImgRequest img = new SavePromotionResumeImgRequest();
        img.setBytes(Promo.picture(Color.GREEN));
        img.setFileName("1.jpg");
        ZlzwApi.savePromotionResumeImg(img);
        ZlzwApi.saveIsSubmitted(new SaveIsSubmittedRequest());
        ResumeEditActivity hub = Promo.open(new Intent(app, ResumeEditActivity.class));
        Screens.until(() -> hub.findViewById(R.id.rl_zlzw_resume_edit).isClickable(), 3000);
        Promo.click(hub, R.id.rl_zlzw_resume_edit);
        Activity preview = Promo.next(ZLZWResumePreviewActivity.class);
        ImageView photo = (ImageView) preview.findViewById(R.id.iv_photo);
        Screens.until(() -> photo.getDrawable() != null, 5000);
        assertEquals("汉族", ((TextView) preview.findViewById(R.id.tv_nation)).getText().toString());
        // These values come from Promo.fillAll: province 110000 with city 110101 shown as 北京-东城区,
        // height 170, and the one family member 李梅.
        assertEquals("北京-东城区", ((TextView) preview.findViewById(R.id.tv_origin)).getText().toString());
        assertEquals("170", ((TextView) preview.findViewById(R.id.tv_height)).getText().toString());
        assertEquals("李梅", ((TextView) preview.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("天道酬勤", ((TextView) preview.findViewById(R.id.tv_motto)).getText().toString());
        assertEquals("无补充", ((TextView) preview.findViewById(R.id.tv_other_information)).getText().toString());
        // Besides showing the photo, the preview saves it to the file that
        // BitmapUtil.getZLZWPhotoPath() names.
        Screens.until(() -> new File(BitmapUtil.getZLZWPhotoPath()).exists(), 2000);
        assertTrue(new File(BitmapUtil.getZLZWPhotoPath()).exists());
        Screens.shot(preview, "promotion-preview");
    }

    /**
     * Walks the view tree depth-first and clicks every TextView whose text equals the given
     * string. It does not stop at the first match, and does nothing when none matches.
     */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
