package com.valtero.promotion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtero.Screens;
import com.valtero.http.ZLZW.Dto.PromotionResumeDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeFamilyDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeUserInfoDto;
import com.valtero.http.ZLZW.GetPromotionResumeFamilyRequest;
import com.valtero.http.ZLZW.GetPromotionResumeImgRequest;
import com.valtero.http.ZLZW.GetPromotionResumeRequest;
import com.valtero.http.ZLZW.GetPromotionResumeUserInfoRequest;
import com.valtero.http.ZLZW.SavePromotionResumeFamilyRequest;
import com.valtero.http.ZLZW.SavePromotionResumeRequest;
import com.valtero.http.ZLZW.SavePromotionResumeUserInfoRequest;
import com.valtero.http.ZLZW.ZlzwApi;
import com.valtero.http.api.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Small steps of the promotion resume tests: a stored login, screens followed with their lifecycle. */
class Promo {
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** Logs a user in as a stored login would: a user id and a token. */
    /** What the stand-in stores for the logged-in user, as it serves it back. */
    static PromotionResumeUserInfoDto info() {
        return ZlzwApi.getPromotionResumeUserInfo(new GetPromotionResumeUserInfoRequest()).getResumeUserInfo();
    }

    static List<PromotionResumeFamilyDto> family() {
        return ZlzwApi.getPromotionResumeFamily(new GetPromotionResumeFamilyRequest()).getResumeFamily();
    }

    static PromotionResumeDto resume() {
        return ZlzwApi.getPromotionResume(new GetPromotionResumeRequest()).getResume();
    }

    static int photos() {
        return ZlzwApi.getPromotionResumeImg(new GetPromotionResumeImgRequest()).getResumeImgs().size();
    }

    /** Opens the activity an intent names and keeps its controller. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Opens the next screen the app started, after waiting for it. */
    static <T extends Activity> T next(Class<T> type) throws ClassNotFoundException {
        Intent[] started = new Intent[1];
        Screens.until(() -> (started[0] = Screens.nextStarted()) != null, 5000);
        if (started[0] == null || !started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + started[0]);
        }
        return open(started[0]);
    }

    /** Hands a finished screen's result to the screen that started it, which comes back to the front. */
    static void back(Activity parent, Activity child) {
        Screens.until(child::isFinishing, 5000);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ActivityController<? extends Activity> controller = controllers.get(parent);
        if (controller != null) {
            controller.pause().resume();
        }
    }

    /** The drawable resource an image view's background was made from. */
    static int background(Activity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** A small real picture, as a camera or gallery app would hand back. */
    static byte[] picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** All nine parts of the promotion resume, sent as its screens send them. */
    static void fillAll() {
        PromotionResumeUserInfoDto info = new PromotionResumeUserInfoDto();
        info.setNation("汉族");
        info.setNativePlaceProvinceId(110000);
        info.setNativePlaceCityId(110101);
        info.setHeight(170);
        info.setWeight(60);
        SavePromotionResumeUserInfoRequest infoRequest = new SavePromotionResumeUserInfoRequest();
        infoRequest.setResumeUserInfo(info);
        ZlzwApi.savePromotionResumeUserInfo(infoRequest);
        PromotionResumeFamilyDto member = new PromotionResumeFamilyDto();
        member.setRelationship("母亲");
        member.setName("李梅");
        member.setUnitTitle("教师");
        member.setContact("13712345678");
        SavePromotionResumeFamilyRequest familyRequest = new SavePromotionResumeFamilyRequest();
        familyRequest.setResumeFamily(member);
        ZlzwApi.savePromotionResumeFamily(familyRequest);
        PromotionResumeDto resume = new PromotionResumeDto();
        resume.setQualification("驾照");
        resume.setSpecialExperience("支教一年");
        resume.setCharacter("开朗");
        resume.setDream("做产品");
        resume.setHobby("篮球");
        resume.setMotto("天道酬勤");
        resume.setRemark("无补充");
        SavePromotionResumeRequest request = new SavePromotionResumeRequest();
        request.setResume(resume);
        ZlzwApi.savePromotionResume(request);
    }

    /** A complete base resume (base, intent, education, work) at the resume stand-in, as the resume screens store it. */
    static void baseResume() {
        JsonObject base = JsonParser.parseString("{\"ResumeBase\":{\"Type\":1,\"Name\":\"张三\",\"BirthDate\":\"1995-01-01 00:00:00\","
                + "\"CellPhone\":\"13800000000\",\"Email\":\"a@b.cn\",\"LiveInCityId\":110101,\"HouseholdCityId\":110101,\"Presentation\":\"认真\"}}").getAsJsonObject();
        String url = "http://app.svc.jobhub.example:18888/ResumeService/";
        int id = JsonParser.parseString(HttpUtils.doPost(url + "CreateResumeBase", base.toString()).getResult()).getAsJsonObject().get("Id").getAsInt();
        HttpUtils.doPost(url + "SaveResumeIntent", "{\"Intent\":{\"ResumeId\":" + id + "}}");
        HttpUtils.doPost(url + "SaveResumeEduExp", "{\"EduExp\":{\"ResumeId\":" + id + "}}");
        HttpUtils.doPost(url + "SaveResumeWorkExp", "{\"WorkExp\":{\"ResumeId\":" + id + "}}");
    }

}
