/*
 * Handles taps on search-result lists. When the tapped item is a RecruitBaseDto, it appends the
 * item's mobile URL to a comma-delimited preference string that SocialSearchAdapter reads to grey
 * out read rows. It then uploads a behavior event with the record ID and site, and opens the
 * detail activity for the search type for a result. Any other item opens the search activity for
 * that type instead. The search type given to the constructor must match the list's DTO class,
 * because viewDetail casts the item to the class tied to that type.
 */
package com.valtero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.activity.SearchCampusActivity;
import com.valtero.activity.SearchDetailCampusActivity;
import com.valtero.activity.SearchDetailPracticeActivity;
import com.valtero.activity.SearchDetailSocialActivity;
import com.valtero.activity.SearchPracticeActivity;
import com.valtero.activity.SearchSocietyActivity;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.entity.RecruitBaseDto;
import com.valtero.http.entity.RecruitCampusDto;
import com.valtero.http.entity.RecruitPracticeDto;
import com.valtero.http.entity.RecruitSocialDto;
import com.valtero.util.PreferencesUtil;

public class RecruitItemClickListener implements AdapterView.OnItemClickListener {

    public final static int SOCIAL = 1;
    public final static int CAMPUS = 2;
    public final static int PRACTICE = 3;
    public final static int PART_TIME = 4;
    /**
     * The activity used both as the Intent source and to start the next screen.
     */
    private Activity mActivity;
    /**
     * One of SOCIAL, CAMPUS, PRACTICE or PART_TIME. It picks the target activity in both the
     * detail and the non-DTO paths.
     */
    private int mSearchType;
    /**
     * Sent with the behavior upload and put into every detail Intent as "extra_recordID".
     */
    private int RecordID;

    public RecruitItemClickListener(Activity activity, int detailType, int sendRecordID) {
        this.mActivity = activity;
        this.mSearchType = detailType;
        this.RecordID = sendRecordID;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter rather than the clicked view, so its type alone decides
        // which of the two paths runs.
        Adapter adapter = parent.getAdapter();
        Object data = adapter.getItem(position);
        if (data instanceof RecruitBaseDto) {
            // An empty prefix turns the URL into a string, so a null URL is recorded as "null".
            // Viewed URLs are appended to one preference string, each between commas.
            // SocialSearchAdapter greys a row when this string contains the row's URL so.
            String is_browse = "," + ((RecruitBaseDto) data).getMobileUrl() + ",";
            // The contains check keeps each URL from being stored twice. With ",u1," stored and u2
            // tapped, the string becomes ",u1,,u2,". Tapping u1 again leaves it unchanged.
            if (!PreferencesUtil.getPreference("already_browse_config", "is_browse").contains(is_browse)) {
                PreferencesUtil.savePreference("already_browse_config", "is_browse", PreferencesUtil.getPreference("already_browse_config", "is_browse") + is_browse);

            }
            // The behavior event is sent before navigation, so it is recorded even if the detail
            // screen is never shown. The DTO's id and site are passed along.
            UserBehaviorApi.uploadUserBehaviorOperate(mActivity, ((RecruitBaseDto) data).getId(), "查看", RecordID, ((RecruitBaseDto) data).getSite());
            viewDetail(mActivity, data, position);
        } else {
            // Items that are not RecruitBaseDto open the search screen for the current type.
            // PART_TIME shares SearchPracticeActivity with PRACTICE, and any unknown type falls
            // back to SearchSocietyActivity.
            Intent intent;
            switch (mSearchType) {
                case SOCIAL:
                    intent = new Intent(mActivity, SearchSocietyActivity.class);
                    break;
                case CAMPUS:
                    intent = new Intent(mActivity, SearchCampusActivity.class);
                    break;
                case PRACTICE:
                    intent = new Intent(mActivity, SearchPracticeActivity.class);
                    break;
                case PART_TIME:
                    intent = new Intent(mActivity, SearchPracticeActivity.class);
                    break;
                default:
                    intent = new Intent(mActivity, SearchSocietyActivity.class);
                    break;
            }
            mActivity.startActivity(intent);
        }
    }

    /**
     * Trims the title and university text and colours five row fields grey. Writing back the
     * trimmed String drops any spans, such as keyword highlights, that the text carried.
     */
    private void modifyStyle(View view) {

        TextView jobTitle = (TextView) view.findViewById(R.id.jobTitle);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView univerSityName = (TextView) view.findViewById(R.id.univerSityName);
        TextView salary = (TextView) view.findViewById(R.id.salary);
        TextView siteTv = (TextView) view.findViewById(R.id.Site);
        TextView experience = (TextView) view.findViewById(R.id.experience);

        String titleStr = jobTitle.getText().toString().trim();
        jobTitle.setText(titleStr);
        String universityStr = univerSityName.getText().toString().trim();
        univerSityName.setText(universityStr);

        jobTitle.setTextColor(mActivity.getResources().getColor(R.color.text_c0c0c0));
        date.setTextColor(mActivity.getResources().getColor(R.color.text_c0c0c0));
        univerSityName.setTextColor(mActivity.getResources().getColor(R.color.text_c0c0c0));
        salary.setTextColor(mActivity.getResources().getColor(R.color.text_c0c0c0));
        experience.setTextColor(mActivity.getResources().getColor(R.color.text_c0c0c0));


    }

    /**
     * Does nothing when the context is null, or when mSearchType matches no case. Each branch
     * casts the item to its type's DTO and builds the detail URL by appending the DTO id. It then
     * copies the title, id, collected, site, source id and submitted state into extras. The row
     * position goes in as "item_postion", so the caller's onActivityResult, which sees request
     * code 2016 from every branch, can tell which row was opened.
     */
    private void viewDetail(Context context, Object data, int position) {

        if (context != null) {
            switch (mSearchType) {
                case SOCIAL:
                    // Social results go to SearchDetailSocialActivity and must be RecruitSocialDto
                    // items.
                    Intent socialIntent = new Intent(mActivity, SearchDetailSocialActivity.class);
                    RecruitSocialDto socialDto = (RecruitSocialDto) data;
                    String urlSociety = "http://m.jobsite.example/Social/Detail?ty=app&&oId=" + socialDto.getId();
                    socialIntent.putExtra("content_url", urlSociety);
                    socialIntent.putExtra("title_resId", socialDto.getTitle());
                    socialIntent.putExtra("job_id", socialDto.getId());
                    socialIntent.putExtra("id_collect", socialDto.isCollected());
                    socialIntent.putExtra("Site", socialDto.getSite());
                    socialIntent.putExtra("SourceId", socialDto.getSourceId());
                    socialIntent.putExtra("is_submitted", socialDto.isSubmitted());
                    socialIntent.putExtra("item_postion", position);
                    socialIntent.putExtra("extra_activity", "SearchSocietyActivity");
                    socialIntent.putExtra("extra_recordID", RecordID);
                    mActivity.startActivityForResult(socialIntent, 2016);
                    break;
                case CAMPUS:
                    // Campus results go to SearchDetailCampusActivity and must be RecruitCampusDto
                    // items.
                    Intent campusIntent = new Intent(mActivity, SearchDetailCampusActivity.class);
                    RecruitCampusDto campusDto = (RecruitCampusDto) data;
                    String urlCampus = "http://m.jobsite.example/Campus/Detail?ty=app&&oId=" + campusDto.getId();

                    campusIntent.putExtra("content_url", urlCampus);
                    campusIntent.putExtra("title_resId", campusDto.getTitle());
                    campusIntent.putExtra("job_id", campusDto.getId());
                    campusIntent.putExtra("id_collect", campusDto.isCollected());
                    campusIntent.putExtra("Site", campusDto.getSite());
                    campusIntent.putExtra("SourceId", campusDto.getSourceId());
                    campusIntent.putExtra("is_submitted", campusDto.isSubmitted());
                    campusIntent.putExtra("item_postion", position);
                    campusIntent.putExtra("extra_activity", "SearchCampusActivity");
                    campusIntent.putExtra("extra_recordID", RecordID);
                    mActivity.startActivityForResult(campusIntent, 2016);
                    break;
                case PRACTICE:
                    // Practice results go to SearchDetailPracticeActivity and must be
                    // RecruitPracticeDto items.
                    Intent practiceIntent = new Intent(mActivity, SearchDetailPracticeActivity.class);
                    RecruitPracticeDto practiceDto = (RecruitPracticeDto) data;
                    String urlPractice = "http://m.jobsite.example/Practice/Detail?ty=app&&oId=" + practiceDto.getId();

                    practiceIntent.putExtra("content_url", urlPractice);
                    practiceIntent.putExtra("title_resId", practiceDto.getTitle());
                    practiceIntent.putExtra("job_id", practiceDto.getId());
                    practiceIntent.putExtra("id_collect", practiceDto.isCollected());
                    practiceIntent.putExtra("Site", practiceDto.getSite());
                    practiceIntent.putExtra("SourceId", practiceDto.getSourceId());
                    practiceIntent.putExtra("is_submitted", practiceDto.isSubmitted());
                    practiceIntent.putExtra("item_postion", position);
                    practiceIntent.putExtra("extra_activity", "SearchCampusActivity");
                    practiceIntent.putExtra("extra_recordID", RecordID);
                    mActivity.startActivityForResult(practiceIntent, 2016);
                    break;
                case PART_TIME:
                    // Part-time results reuse the practice detail activity, the practice URL path
                    // and the RecruitPracticeDto cast. Only the "extra_activity" value differs
                    // from the PRACTICE branch.
                    Intent parttimeIntent = new Intent(mActivity, SearchDetailPracticeActivity.class);
                    RecruitPracticeDto partTimeDto = (RecruitPracticeDto) data;
                    String urlParttime = "http://m.jobsite.example/Practice/Detail?ty=app&&oId=" + partTimeDto.getId();

                    parttimeIntent.putExtra("content_url", urlParttime);
                    parttimeIntent.putExtra("title_resId", partTimeDto.getTitle());
                    parttimeIntent.putExtra("job_id", partTimeDto.getId());
                    parttimeIntent.putExtra("id_collect", partTimeDto.isCollected());
                    parttimeIntent.putExtra("Site", partTimeDto.getSite());
                    parttimeIntent.putExtra("SourceId", partTimeDto.getSourceId());
                    parttimeIntent.putExtra("is_submitted", partTimeDto.isSubmitted());
                    parttimeIntent.putExtra("item_postion", position);
                    parttimeIntent.putExtra("extra_activity", "SearchSocietyActivity");
                    parttimeIntent.putExtra("extra_recordID", RecordID);
                    mActivity.startActivityForResult(parttimeIntent, 2016);
                    break;
            }
        }
    }
}
