/*
 * Renders social job search results. Each row shows salary, update date, experience, location,
 * degree, site, and a title and company name with keywords highlighted. The resume-delivery area
 * depends on the site's CompleteSiteDto. An unknown or disabled site shows a "developing" label
 * that shows a tip when tapped. An already submitted job shows a success label. Otherwise a
 * deliver button passes the row position to the registered listener. The read state comes from the
 * comma-delimited preference string that RecruitItemClickListener and modifyStyle append to.
 */
package com.valtero.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.a_plug_in.utils.data.TipsShowDialog;
import com.valtero.http.entity.CompleteSiteDto;
import com.valtero.http.entity.RecruitSocialDto;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.Tips;

import java.util.List;

public class SocialSearchAdapter extends BaseCommonAdapter<RecruitSocialDto> {

    /**
     * Set through setSocietyDeliverListener. The deliver button calls it directly, so it must be
     * set before an enabled row's button is tapped.
     */
    OnOneKeySocietyDeliverListener societyDeliverListener;
    /**
     * Holds the holder from the most recent getView call. modifyStyle reads its title view.
     */
    CommonViewHolder viewHolder;

    public SocialSearchAdapter(Activity context, List<RecruitSocialDto> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.search_result_item_layout, position);
        TextView universityNameTv = (TextView) viewHolder.getView(R.id.univerSityName);
        TextView salaryTv = (TextView) viewHolder.getView(R.id.salary);
        TextView dateTv = (TextView) viewHolder.getView(R.id.date);
        TextView locationTv = (TextView) viewHolder.getView(R.id.location);
        TextView jobTitleTv = (TextView) viewHolder.getView(R.id.jobTitle);
        TextView degree = (TextView) viewHolder.getView(R.id.degree);
        TextView Site = (TextView) viewHolder.getView(R.id.Site);
        final TextView experience = (TextView) viewHolder.getView(R.id.experience);

        TextView tvCanotDeliver = (TextView) viewHolder.getView(R.id.tv_cannot_deliver);
        final RecruitSocialDto recruitSocialDto = mDatas.get(position);
        final Button button = (Button) viewHolder.getView(R.id.btn_one_key_deliver);
        final TextView tvSuccess = (TextView) viewHolder.getView(R.id.tv_one_key_success_deliver);

        final CompleteSiteDto completeSiteDto = StringUtil.getSiteCanNotDeliver(recruitSocialDto.getSite());

        // A null result means the site is unknown. That case, handled in the final else, shows the
        // same label as a disabled site but a generic tip instead of the site's own disabled
        // message.
        if (completeSiteDto != null) {
            if (completeSiteDto.isDisabled()) {
                tvSuccess.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                tvCanotDeliver.setVisibility(View.VISIBLE);
                tvCanotDeliver.setFocusable(true);
                tvCanotDeliver.setText(R.string.is_developing_site);
                tvCanotDeliver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TipsShowDialog.showDeliverFailedTips((Activity) mContext, completeSiteDto.getDisabledMsg());
                    }
                });
            } else {
                // Keeping the button unfocusable lets the ListView row still receive item clicks
                // that open the detail screen.
                button.setFocusable(false);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        societyDeliverListener.onSocietyDeliver(position);
                    }
                });

                // A submitted job hides the button and shows a success label. Tapping the label
                // only shows a tip that the resume was already delivered.
                if (recruitSocialDto.isSubmitted()) {
                    tvSuccess.setVisibility(View.VISIBLE);
                    tvCanotDeliver.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    tvSuccess.setFocusable(true);
                    tvSuccess.setText(R.string.deliver_resume_success);
                    tvSuccess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tips.showTips(R.string.deliver_resume_dont_do_again);
                        }
                    });
                } else {
                    // Every view's visibility is set on each branch, because recycled rows may
                    // still show the state of a previous item.
                    tvSuccess.setVisibility(View.GONE);
                    tvCanotDeliver.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                    button.setText(R.string.deliver_resume);
                }
            }
        } else {
            tvSuccess.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            tvCanotDeliver.setVisibility(View.VISIBLE);
            tvCanotDeliver.setFocusable(true);
            tvCanotDeliver.setText(R.string.is_developing_site);
            tvCanotDeliver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tips.showTips(mContext.getString(R.string.this_site_can_not_deliver));
                }
            });
        }

        String titleStr = recruitSocialDto.getTitle();
        String universiteTitle = recruitSocialDto.getCompanyName();


        // A low salary of zero or less shows the fixed negotiable text. Low 5000 with high 0 shows
        // only transferSalary(5000). Low 5000 with high 8000 shows transferSalary(5000), then "-",
        // then transferSalary(8000).
        if (recruitSocialDto.getSalaryLow() <= 0) {
            salaryTv.setVisibility(View.VISIBLE);
            salaryTv.setText("面议");
        } else {
            salaryTv.setVisibility(View.VISIBLE);
            if (recruitSocialDto.getSalaryHigh() <= 0) {
                salaryTv.setText(StringUtil.transferSalary(recruitSocialDto.getSalaryLow()));
            } else {
                salaryTv.setText(StringUtil.transferSalary(recruitSocialDto.getSalaryLow()) + "-" + StringUtil.transferSalary(recruitSocialDto.getSalaryHigh()));
            }
        }

        dateTv.setText(StringUtil.formatDateTime(recruitSocialDto.getUpdateTime()));

        experience.setText(recruitSocialDto.getExperienceFormat());
        locationTv.setText(recruitSocialDto.getLocation());
        degree.setText(StringUtil.getDegree(mContext, recruitSocialDto.getDegree()));

        int siteTemp = recruitSocialDto.getSite();
        String siteFlag = StringUtil.getSite(mContext, siteTemp);
        Site.setText(siteFlag);

        String readIds = PreferencesUtil.getPreference("already_browse_config", "is_browse");
        // A row counts as read when its URL appears, between commas, in the stored string. Read
        // rows get plain text, which toString strips of highlight spans, and a grey title. Unread
        // rows keep the highlighted spans.
        if (readIds.contains("," + recruitSocialDto.getMobileUrl() + ",")) {
            jobTitleTv.setText(StringUtil.highShowKeyWords(mContext, titleStr).toString());
            universityNameTv.setText(StringUtil.highShowKeyWords(mContext, universiteTitle).toString());

            jobTitleTv.setTextColor(mContext.getResources().getColor(R.color.text_c0c0c0));
        } else {
            jobTitleTv.setText(StringUtil.highShowKeyWords(mContext, titleStr));
            universityNameTv.setText(StringUtil.highShowKeyWords(mContext, universiteTitle));
            jobTitleTv.setTextColor(mContext.getResources().getColor(R.color.common_color_222222));
        }
        return viewHolder.getConvertView();
    }

    /**
     * Marks the row at position as read by adding its URL to the preference string in the same
     * comma-wrapped form the click listener uses. It greys the title in the last-bound holder,
     * then calls notifyDataChanged so getView redraws rows against the updated string. The save
     * has to come before the notify, or the redraw would still see the row as unread.
     */
    public void modifyStyle(int position) {

        String is_browse = "," + mDatas.get(position).getMobileUrl() + ",";
        if (!PreferencesUtil.getPreference("already_browse_config", "is_browse").contains(is_browse)) {
            PreferencesUtil.savePreference("already_browse_config", "is_browse", PreferencesUtil.getPreference("already_browse_config", "is_browse") + is_browse);

        }
        TextView jobTitle = (TextView) viewHolder.getView(R.id.jobTitle);
        String titleStr = jobTitle.getText().toString().trim();
        jobTitle.setText(titleStr);
        jobTitle.setTextColor(mContext.getResources().getColor(R.color.text_c0c0c0));
        notifyDataChanged(mDatas);
    }

    public OnOneKeySocietyDeliverListener getSocietyDeliverListener() {
        return societyDeliverListener;
    }

    public void setSocietyDeliverListener(OnOneKeySocietyDeliverListener societyDeliverListener) {
        this.societyDeliverListener = societyDeliverListener;
    }

    /**
     * Receives the position of the row whose deliver button was tapped. The position indexes the
     * adapter's data list.
     */
    public interface OnOneKeySocietyDeliverListener {
        void onSocietyDeliver(int position);
    }
}
