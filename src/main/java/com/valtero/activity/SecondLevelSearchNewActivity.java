/*
 * Hosts a search screen whose results area holds one of several fragments, chosen from the text of
 * the type label. On creation the label is restored from the 'user_config' preferences, under one
 * of two keys depending on UserUtil.needShowTypeIsStudent, and itemChangeFuncation swaps in the
 * matching fragment. Tapping the label opens a popup with three or four type choices; each choice
 * rewrites the label, saves it, dismisses the popup and runs itemChangeFuncation again. The
 * face-test search button hands the search box text to the listener set through
 * setOnFaceTestSearchListener, and the static getActivity gives other code the latest instance.
 */
package com.valtero.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.fragment.second_level_fragments.FaceTestInSecondLevelFragment;
import com.valtero.fragment.second_level_fragments.PartTimeSearchInSecondFragment;
import com.valtero.fragment.second_level_fragments.PracticeSearchInSecondFragment;
import com.valtero.fragment.second_level_fragments.PreashMeetingInSecondLevelFragment;
import com.valtero.fragment.second_level_fragments.SchoolRecruitInSecondLevelFragment;
import com.valtero.fragment.second_level_fragments.SociaSearchInSecondLevelFragment;
import com.valtero.ui.MySearchView;
import com.valtero.user.UserUtil;
import com.valtero.util.PreferencesUtil;

public class SecondLevelSearchNewActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Holds the most recently constructed instance; each new instance overwrites it, and it is
     * null until the first one is created and again once that instance is destroyed.
     */
    private static SecondLevelSearchNewActivity activity = null;
    @InjectView(R.id.rl_top_head_second_search_activity)
    protected RelativeLayout rlTopHead;
    @InjectView(R.id.app_back_item_search)
    protected ImageView mCancelImage;
    /**
     * Assigned in onCreate before the first itemChangeFuncation call; every fragment swap uses it.
     */
    FragmentManager fragmentManager;
    @InjectView(R.id.tv_face_test_search)
    protected TextView tvFaceTestSearch;
    @InjectView(R.id.tv_search_type)
    protected TextView mSearchType;
    @InjectView(R.id.mContentSearchView)
    public MySearchView mContentSearchView;
    private Context mContext;
    /**
     * Receives the trimmed search text when the face-test search button is tapped, so it must be
     * set before that button can be used.
     */
    private OnFaceTestSearchListener onFaceTestSearchListener;

    /**
     * Records the instance as soon as the framework constructs it, so getActivity returns it even
     * before onCreate has bound the views.
     */
    public SecondLevelSearchNewActivity() {
        activity = this;
    }

    public static SecondLevelSearchNewActivity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_search_new);
        // Must follow setContentView so the ids resolve in the inflated layout, and precede
        // initIntentFromOtherActivity, which writes to mSearchType.
        ButterKnife.inject(this);
        fragmentManager = getSupportFragmentManager();
        // The label has to be restored before itemChangeFuncation, because that method picks the
        // fragment from the label's text.
        initIntentFromOtherActivity();
        //默认的Fragment添加
        this.itemChangeFuncation();
        initClickListener();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here; if a newer instance has
        // already replaced it, that newer one stays reachable through getActivity.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }


    private void initClickListener() {
        mCancelImage.setOnClickListener(this);
        mSearchType.setOnClickListener(this);
        tvFaceTestSearch.setOnClickListener(this);
    }

    /**
     * Non-student users read 'second_level_type_show_user_is_adult', defaulting to the social
     * title; students read 'second_level_type_show_is_studeng', defaulting to the school title.
     * The keys match the ones onClick writes, so the last choice is shown again on the next
     * launch.
     */
    private void initIntentFromOtherActivity() {
        if (!UserUtil.needShowTypeIsStudent()) {
            mSearchType.setText(PreferencesUtil.getPreferences("user_config").getString("second_level_type_show_user_is_adult", getResources().getString(R.string.recruit_social_title)));
        } else {
            mSearchType.setText(PreferencesUtil.getPreferences("user_config").getString("second_level_type_show_is_studeng", getResources().getString(R.string.recruit_school_title)));
        }
    }

    /**
     * Compares the trimmed label with each of six title strings and replaces whatever sits in
     * layout_second_search with the matching fragment. Only the face-test title makes the
     * face-test search button visible; every other branch hides it. A label equal to none of the
     * titles falls back to the social fragment for non-student users and to the school-recruit
     * fragment for students.
     */
    public void itemChangeFuncation() {
        String searchType = mSearchType.getText().toString().trim();
        if (searchType.equals(getResources().getString(R.string.recruit_preach_meeting_title))) {
            FragmentTransaction ft;
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.layout_second_search, new PreashMeetingInSecondLevelFragment());
            tvFaceTestSearch.setVisibility(View.GONE);
            // commit schedules the replacement on the main thread instead of applying it at once,
            // so the new fragment is not attached when this method returns.
            ft.commit();
        } else if (searchType.equals(getResources().getString(R.string.recruit_face_test_exp_title))) {
            FragmentTransaction ft;
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.layout_second_search, new FaceTestInSecondLevelFragment());
            tvFaceTestSearch.setVisibility(View.VISIBLE);
            ft.commit();
        } else if (searchType.equals(getResources().getString(R.string.recruit_school_title))) {
            FragmentTransaction ft;
            ft = fragmentManager.beginTransaction();
            tvFaceTestSearch.setVisibility(View.GONE);
            ft.replace(R.id.layout_second_search, new SchoolRecruitInSecondLevelFragment());
            ft.commit();
        } else if (searchType.equals(getResources().getString(R.string.recruit_practice_title))) {
            tvFaceTestSearch.setVisibility(View.GONE);
            FragmentTransaction ft;
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.layout_second_search, new PracticeSearchInSecondFragment());
            ft.commit();
        } else if (searchType.equals(getResources().getString(R.string.recruit_parttime_title))) {
            tvFaceTestSearch.setVisibility(View.GONE);
            FragmentTransaction ft;
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.layout_second_search, new PartTimeSearchInSecondFragment());
            ft.commit();
        } else if (searchType.equals(getResources().getString(R.string.recruit_social_title))) {
            tvFaceTestSearch.setVisibility(View.GONE);
            FragmentTransaction ft;
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.layout_second_search, new SociaSearchInSecondLevelFragment());
            ft.commit();
        } else {
            if (!UserUtil.needShowTypeIsStudent()) {
                tvFaceTestSearch.setVisibility(View.GONE);
                FragmentTransaction ft;
                ft = fragmentManager.beginTransaction();
                ft.replace(R.id.layout_second_search, new SociaSearchInSecondLevelFragment());
                ft.commit();
            } else {
                FragmentTransaction ft;
                ft = fragmentManager.beginTransaction();
                tvFaceTestSearch.setVisibility(View.GONE);
                ft.replace(R.id.layout_second_search, new SchoolRecruitInSecondLevelFragment());
                ft.commit();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // One listener serves both the header views and the popup items. Popup ids only arrive
        // here after showShowTypePopWindow has registered them, and that method also assigns
        // popupWindow, so the dismiss calls below find it set.
        switch (v.getId()) {
            case R.id.app_back_item_search:
                finish();
                break;
            case R.id.tv_search_type:
                showShowTypePopWindow(mSearchType);
                break;
            case R.id.tv_face_test_search:
                //面试确定键点击：
                String keyWords = mContentSearchView.getText().toString().trim();
                onFaceTestSearchListener.onFaceTestSearchListener(keyWords);
                break;
            // Every student choice is saved under 'second_level_type_show_is_studeng', the same
            // key initIntentFromOtherActivity reads for students.
            case R.id.tv_show_school:
                mSearchType.setText(R.string.recruit_school_title);
                PreferencesUtil.savePreference("user_config", "second_level_type_show_is_studeng", getResources().getString(R.string.recruit_school_title));
                popupWindow.dismiss();
                // Called after setText so that the fragment choice reads the new label.
                itemChangeFuncation();
                break;
            case R.id.tv_show_preach_meeting:
                mSearchType.setText(R.string.recruit_preach_meeting_title);
                PreferencesUtil.savePreference("user_config", "second_level_type_show_is_studeng", getResources().getString(R.string.recruit_preach_meeting_title));
                popupWindow.dismiss();
                //改变Fragment
                itemChangeFuncation();
                break;
            case R.id.tv_show_practice:
                mSearchType.setText(R.string.recruit_practice_title);
                PreferencesUtil.savePreference("user_config", "second_level_type_show_is_studeng", getResources().getString(R.string.recruit_practice_title));
                popupWindow.dismiss();
                itemChangeFuncation();
                break;
            case R.id.tv_show_face_test:
                mSearchType.setText(R.string.recruit_face_test_exp_title);
                PreferencesUtil.savePreference("user_config", "second_level_type_show_is_studeng", getResources().getString(R.string.recruit_face_test_exp_title));
                popupWindow.dismiss();
                itemChangeFuncation();
                break;
            // Non-student choices are saved under 'second_level_type_show_user_is_adult'. The
            // face-test title can end up under either key, depending on which popup offered it.
            case R.id.tv_show_social_three:
                mSearchType.setText(R.string.recruit_social_title);
                popupWindow.dismiss();
                PreferencesUtil.savePreference("user_config", "second_level_type_show_user_is_adult", getResources().getString(R.string.recruit_social_title));
                itemChangeFuncation();
                break;
            case R.id.tv_show_practice_three:
                mSearchType.setText(R.string.recruit_parttime_title);
                popupWindow.dismiss();
                PreferencesUtil.savePreference("user_config", "second_level_type_show_user_is_adult", getResources().getString(R.string.recruit_parttime_title));
                itemChangeFuncation();
                break;
            case R.id.tv_show_face_test_three:
                mSearchType.setText(R.string.recruit_face_test_exp_title);
                popupWindow.dismiss();
                PreferencesUtil.savePreference("user_config", "second_level_type_show_user_is_adult", getResources().getString(R.string.recruit_face_test_exp_title));
                itemChangeFuncation();
                break;
            default:
                break;
        }
    }

    /**
     * Replaced by a new window on every showShowTypePopWindow call, then dismissed by the choice
     * cases in onClick.
     */
    PopupWindow popupWindow;

    /**
     * Inflates the three-item layout for non-student users or the four-item layout for students,
     * and routes each item's click to onClick. It then sizes the popup, shifts its arrow image and
     * shows it below the given view.
     */
    public void showShowTypePopWindow(View tv_type_show) {
        View contentView = null;
        if (!UserUtil.needShowTypeIsStudent()) {
            contentView = getLayoutInflater().inflate(R.layout.item_pop_window_show_job_search_three_type, null);
            TextView tvShowType_Social = (TextView) contentView.findViewById(R.id.tv_show_social_three);
            TextView tvShowType_practice = (TextView) contentView.findViewById(R.id.tv_show_practice_three);
            TextView tvShowType_faceTest = (TextView) contentView.findViewById(R.id.tv_show_face_test_three);
            tvShowType_faceTest.setOnClickListener(this);
            tvShowType_Social.setOnClickListener(this);
            tvShowType_practice.setOnClickListener(this);
        } else {
            contentView = getLayoutInflater().inflate(R.layout.item_pop_window_show_job_search_four_type, null);
            TextView tvShowType_School = (TextView) contentView.findViewById(R.id.tv_show_school);
            TextView tvShowType_PreachMeeting = (TextView) contentView.findViewById(R.id.tv_show_preach_meeting);
            TextView tvShowType_Practice = (TextView) contentView.findViewById(R.id.tv_show_practice);
            TextView tvShowType_FaceTest = (TextView) contentView.findViewById(R.id.tv_show_face_test);
            tvShowType_School.setOnClickListener(this);
            tvShowType_PreachMeeting.setOnClickListener(this);
            tvShowType_Practice.setOnClickListener(this);
            tvShowType_FaceTest.setOnClickListener(this);
        }
        // The arrow starts with zero margins so that the measure below reports the popup's natural
        // width.
        ImageView imgTop = (ImageView) contentView.findViewById(R.id.pop_three_home);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        imgTop.setLayoutParams(layoutParams);
        // measure(0, 0) passes unspecified specs, which lets getMeasuredWidth give the content's
        // wrap size before the window is shown.
        contentView.measure(0, 0);
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is needed for outside touches to dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int pxTopHeadHeight = rlTopHead.getMeasuredHeight();
        int pxTblSearchTypeWidth = tv_type_show.getMeasuredWidth();
        int pxTblSearchTypeheight = tv_type_show.getMeasuredHeight();
        int popWidth = contentView.getMeasuredWidth();
        int[] btnLoc = new int[2];
        tv_type_show.getLocationOnScreen(btnLoc);
        int[] backLoc = new int[2];
        mCancelImage.getLocationOnScreen(backLoc);
        // Shifts the arrow right by half the popup's width; for example, a popup 300 px wide puts
        // it 150 px from the left edge.
        layoutParams.setMargins(popWidth / 2, 0, 0, 0);
        imgTop.setLayoutParams(layoutParams);
        // Aligned with the back button horizontally, just below the type selector
        popupWindow.showAtLocation(tv_type_show, Gravity.NO_GRAVITY, backLoc[0], btnLoc[1] + pxTblSearchTypeheight + 20);
    }


    /**
     * Callback for the face-test search button; onClick passes it the trimmed text of the search
     * box.
     */
    public interface OnFaceTestSearchListener {
        public abstract void onFaceTestSearchListener(String keyWords);
    }


    public OnFaceTestSearchListener getOnFaceTestSearchListener() {
        return onFaceTestSearchListener;
    }

    /**
     * Replaces any earlier listener, so only the most recently set one is called.
     */
    public void setOnFaceTestSearchListener(OnFaceTestSearchListener onFaceTestSearchListener) {
        this.onFaceTestSearchListener = onFaceTestSearchListener;
    }

}
