/*
 * Shows a read-only preview of the resume. `onCreate` binds the views, shows the loading view and
 * starts a background request through `TaskExecutor`. On a successful response with a preview, the
 * callback stores the DTO in `PreviewDto` and posts `initData` to the UI thread, which fills user
 * info, family rows, the free-text sections and the photo, then swaps the loading view for the
 * content. The photo is read from a local file when one exists. Otherwise the first image URL is
 * downloaded on its own thread and saved to that same path, so later openings use the file.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.http.ZLZW.Dto.PromotionResumeDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeFamilyDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeImgDto;
import com.valtero.http.ZLZW.Dto.PromotionResumePreviewDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeUserInfoDto;
import com.valtero.http.ZLZW.GetPromotionResumePreviewRequest;
import com.valtero.http.ZLZW.GetPromotionResumePreviewResponse;
import com.valtero.http.ZLZW.ZlzwApi;
import com.valtero.ui.LoadingView;
import com.valtero.util.BitmapUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * @describe:职来职往简历预览
 */
public class ZLZWResumePreviewActivity extends BasicActivity {

    /**
     * These fields are filled by `ButterKnife.inject` in `onCreate` and are null before that call.
     */
    @InjectView(R.id.tv_nation)
    TextView tvNation;
    @InjectView(R.id.tv_origin)
    TextView tvOrigin;
    @InjectView(R.id.tv_height)
    TextView tvHeight;
    @InjectView(R.id.tv_weight)
    TextView tvWeight;
    @InjectView(R.id.tv_other_skills)
    TextView tvOtherSkills;
    @InjectView(R.id.ll_other_skills)
    LinearLayout llOtherSkills;
    @InjectView(R.id.tv_life_story)
    TextView tvLifeStory;
    @InjectView(R.id.ll_life_story)
    LinearLayout llLifeStory;
    @InjectView(R.id.tv_character)
    TextView tvCharacter;
    @InjectView(R.id.ll_character)
    LinearLayout llCharacter;
    @InjectView(R.id.tv_dream)
    TextView tvDream;
    @InjectView(R.id.ll_dream)
    LinearLayout llDream;
    @InjectView(R.id.tv_hobby)
    TextView tvHobby;
    @InjectView(R.id.ll_hobby)
    LinearLayout llHobby;
    @InjectView(R.id.tv_motto)
    TextView tvMotto;
    @InjectView(R.id.ll_motto)
    LinearLayout llMotto;
    @InjectView(R.id.tv_other_information)
    TextView tvOtherInformation;
    @InjectView(R.id.ll_other_information)
    LinearLayout llOtherInformation;
    @InjectView(R.id.ll_preview_resume)
    LinearLayout llPreviewResume;
    @InjectView(R.id.ll_family)
    LinearLayout llFamily;
    @InjectView(R.id.ll_add_family)
    LinearLayout llAddFamily;
    @InjectView(R.id.iv_photo)
    ImageView ivPhoto;
    @InjectView(R.id.ll_photo)
    LinearLayout llPhoto;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;

    /**
     * This is written only by the request callback when the response carries a preview, and read
     * by `initData` on the UI thread.
     */
    private PromotionResumePreviewDto PreviewDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before `inject`, because binding looks the ids up in the
        // content view.
        setContentView(R.layout.zlzw_activity_resume_preview);
        ButterKnife.inject(this);
        setToolBars("《职来职往》简历预览");
        loadingView.setTv("加载中");
        loadingView.setVisibility(View.VISIBLE);
        // The content stays hidden until `initData` has filled it.
        llPreviewResume.setVisibility(View.GONE);
        getPreviewService();

    }

    /**
     * 请求加载简历预览
     */
    private void getPreviewService() {
        // `call` runs the request off the UI thread, and its return value is handed to
        // `onTaskSuccess`.
        TaskExecutor.getInstance().execute(
                new Callable<GetPromotionResumePreviewResponse>() {
                    @Override
                    public GetPromotionResumePreviewResponse call()
                            throws Exception {

                        // The request is sent with no fields set on it.
                        GetPromotionResumePreviewRequest mRequest = new GetPromotionResumePreviewRequest();

                        return ZlzwApi.getResumePreview(mRequest);
                    }
                }, new TaskExecutor.SimpleTaskCallback<GetPromotionResumePreviewResponse>() {
                    @Override
                    public void onTaskSuccess(
                            GetPromotionResumePreviewResponse mResponse,
                            Bundle extras, Object object) {
                        super.onTaskSuccess(mResponse, extras, object);

                        // A successful result without a preview matches neither inner branch, so
                        // the screen is left as it is.
                        if (!mResponse.getResult().isFailed()) {
                            if (mResponse.getPreview() != null) {
                                PreviewDto = mResponse.getPreview();
                                // `initData` touches views, so it is posted with `runOnUiThread`
                                // whichever thread delivers this callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initData();
                                    }
                                });
                            }
                        } else {
                            Tips.showTips("服务器异常");
                        }

                    }

                    @Override
                    public void onTaskFailure(Throwable e, Bundle extras) {
                        // A failure only goes to the base callback; nothing on this screen
                        // changes.
                        super.onTaskFailure(e, extras);

                    }
                }, ZLZWResumePreviewActivity.this);
    }

    private void initData() {
        if (PreviewDto != null) {
            //用户信息
            PromotionResumeUserInfoDto userInfoDto = PreviewDto.getPromotionResumeUserInfo();
            // Each user info value is written only when non-null, so otherwise the layout's
            // default text stays.
            if (userInfoDto.getNation() != null) {
                tvNation.setText(userInfoDto.getNation());
            }
            // Origin needs both parts: province "A" with city "B" shows "A-B", and if either is
            // missing nothing is set.
            if (userInfoDto.getProvince() != null && userInfoDto.getCity() != null) {
                String locationStr = userInfoDto.getProvince().getName() + "-" + userInfoDto.getCity().getName();
                tvOrigin.setText(locationStr);
            }
            if (userInfoDto.getHeight() != null) {
                // Concatenating with an empty string turns the value into text for `setText`.
                tvHeight.setText(userInfoDto.getHeight() + "");
            }
            if (userInfoDto.getWeight() != null) {
                tvWeight.setText(userInfoDto.getWeight() + "");
            }


            //家属
            List<PromotionResumeFamilyDto> Familys = PreviewDto
                    .getPromotionFamily();
            // Rows are added in list order. With three members, rows 0, 1 and 2 are appended, and
            // only row 0 hides its dashed line, so lines appear between rows and never above the
            // first.
            if (Familys != null && Familys.size() > 0) {
                llFamily.setVisibility(View.VISIBLE);

                for (int i = 0; i < Familys.size(); i++) {
                    View view = View
                            .inflate(this,
                                    R.layout.zlzw_item_resume_preview_family,
                                    null);

                    TextView tvRelationship = (TextView) view
                            .findViewById(R.id.tv_relationship);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    TextView tvPosition = (TextView) view
                            .findViewById(R.id.tv_position);
                    TextView tvPhoneNum = (TextView) view
                            .findViewById(R.id.tv_phone_num);
                    View view_line = view.findViewById(R.id.view_dashed_line);
                    // 第一条不显示分隔线
                    if (i == 0) {
                        view_line.setVisibility(View.GONE);
                    }

                    PromotionResumeFamilyDto familyDto = Familys.get(i);
                    tvRelationship.setText(familyDto.getRelationship());
                    tvName.setText(familyDto.getName());
                    tvPosition.setText(familyDto.getUnitTitle());
                    tvPhoneNum.setText(familyDto.getContact());

                    // Rows are appended to `llAddFamily` and never removed here, so each call to
                    // `initData` adds another full set.
                    llAddFamily.addView(view);
                }
            } else {
                llFamily.setVisibility(View.GONE);
            }

            //简历
            PromotionResumeDto ResumeDto = PreviewDto.getPromotionResume();
            // Each resume text feeds one row through `viewUtil`, which decides whether that row is
            // shown.
            viewUtil(ResumeDto.getQualification(), llOtherSkills, tvOtherSkills);
            viewUtil(ResumeDto.getSpecialExperience(), llLifeStory, tvLifeStory);
            viewUtil(ResumeDto.getCharacter(), llCharacter, tvCharacter);
            viewUtil(ResumeDto.getDream(), llDream, tvDream);
            viewUtil(ResumeDto.getHobby(), llHobby, tvHobby);
            viewUtil(ResumeDto.getMotto(), llMotto, tvMotto);
            viewUtil(ResumeDto.getRemark(), llOtherInformation, tvOtherInformation);

            //头像
            if (BitmapUtil.isExists(BitmapUtil.getZLZWPhotoPath())) {
                llPhoto.setVisibility(View.VISIBLE);
                String filePath = BitmapUtil.getZLZWPhotoPath();
                Bitmap photoBitmap = BitmapFactory.decodeFile(filePath);
                ivPhoto.setImageBitmap(photoBitmap);
            } else {
                List<PromotionResumeImgDto> PromotionResumeImg = PreviewDto
                        .getPromotionResumeImg();
                if (PromotionResumeImg != null && PromotionResumeImg.size() > 0) {
                    llPhoto.setVisibility(View.VISIBLE);

                    // Only the first image in the list is used.
                    PromotionResumeImgDto imgDto = PromotionResumeImg.get(0);
                    if (imgDto.getImgUrl() != null) {
                        // The download runs on its own thread, so the row is visible before the
                        // image arrives.
                        setBitmap(imgDto.getImgUrl());
                    }
                } else {
                    llPhoto.setVisibility(View.GONE);
                }
            }


            // The content is shown as soon as the text is filled, without waiting for the photo
            // download.
            loadingView.setVisibility(View.GONE);
            llPreviewResume.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            Tips.showTips("加载失败...");
        }

    }

    /**
     * Downloads the image on a new thread with a 5000 ms connect timeout and decodes the body only
     * on HTTP 200. The bitmap is posted to `ivPhoto` on the UI thread first, then converted to
     * bytes and saved at the local photo path that `initData` checks first next time. The stream
     * is closed and the connection disconnected in `finally` blocks. Any exception is printed and
     * dropped, leaving the image view unchanged.
     */
    private void setBitmap(final String urlpath) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    URL url = new URL(urlpath);
                    final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        conn.setConnectTimeout(5000);
                        conn.setRequestMethod("GET");

                        if (conn.getResponseCode() == 200) {
                            InputStream inputStream = conn.getInputStream();
                            try {
                                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivPhoto.setImageBitmap(bitmap);
                                    }
                                });
                                byte[] b = BitmapUtil.bitmapToByte(bitmap);
                                BitmapUtil.saveAvatar(b, BitmapUtil.getZLZWPhotoPath());
                            } finally {
                                inputStream.close();
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 填充数据的工具方法，减少代码：开始
    private void viewUtil(String text, View ll_view, TextView tv_view) {
        if (!TextUtils.isEmpty(text) && !"未知".equals(text)
                && !"无".equals(text)) {
            ll_view.setVisibility(View.VISIBLE);
            tv_view.setText(text);
        } else {
            ll_view.setVisibility(View.GONE);
        }
    }
    // 填充数据的工具方法，减少代码：结束
}
