/*
 * Binds each RecruitPracticeDto search result to a recycled row from CommonViewHolder. It picks
 * between a deliver button, a delivered label and a cannot-deliver label from the site lookup and
 * the submitted flag. Salary, date, location, degree and site text are filled for each row, and
 * the title is drawn grey or dark depending on whether the row's mobile URL appears in a
 * comma-delimited preference string. modifyStyle appends a URL to that string and redraws the
 * list, and deliver taps are passed by position to the listener set through
 * setPracticeDeliverListener.
 */
package com.valtero.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.a_plug_in.utils.data.TipsShowDialog;
import com.valtero.http.entity.CompleteSiteDto;
import com.valtero.http.entity.RecruitPracticeDto;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.Tips;

import java.util.List;

/**
 * 搜索结果适配器
 */
public class PracticeSearchAdapter extends BaseCommonAdapter<RecruitPracticeDto>
{

	public PracticeSearchAdapter(Context context, List<RecruitPracticeDto> mDatas)
	{
		super(context, mDatas);

	}

	/**
	 * 一键投递按钮的监听
	 */
	private OnOneKeyPracticeDeliverListener practiceDeliverListener;

	/**
	 * Holds the holder from the most recent getView call; modifyStyle reads the title view from
	 * it.
	 */
	CommonViewHolder viewHolder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.search_result_item_layout,
				position);

		TextView univerSity_name_tv = (TextView) viewHolder.getView(R.id.univerSityName);
		TextView salary_tv = (TextView) viewHolder.getView(R.id.salary);
		TextView date_tv = (TextView) viewHolder.getView(R.id.date);
		TextView location_tv = (TextView) viewHolder.getView(R.id.location);
		TextView jobTitle_tv = (TextView) viewHolder.getView(R.id.jobTitle);
		TextView degree = (TextView) viewHolder.getView(R.id.degree);
		TextView experience = (TextView) viewHolder.getView(R.id.experience);
		TextView Site = (TextView) viewHolder.getView(R.id.Site);
		TextView tv_cannot_deliver = (TextView) viewHolder.getView(R.id.tv_cannot_deliver);
		
		final RecruitPracticeDto recruitPracticeDto = mDatas.get(position);
		final Button button = (Button) viewHolder.getView(R.id.btn_one_key_deliver);
		final TextView tv_success = (TextView)viewHolder.getView(R.id.tv_one_key_success_deliver);
		// A non-null result describes a site with a delivery setting; a null result sends the row
		// to the generic cannot-deliver branch.
		final CompleteSiteDto completeSiteDto = StringUtil.getSiteCanNotDeliver(recruitPracticeDto.getSite());
		//判断不能投递的网站
			if(completeSiteDto != null ){
				// Each branch sets the visibility of all three action views, because a recycled
				// row would otherwise keep the previous row's state.
				if (completeSiteDto.isDisabled()) {// 当前功能不可用
					//提示该网站不能投递
					tv_success.setVisibility(View.GONE);
					button.setVisibility(View.GONE);
					tv_cannot_deliver.setVisibility(View.VISIBLE);
					tv_cannot_deliver.setFocusable(true);
					tv_cannot_deliver.setText(R.string.is_developing_site);
					tv_cannot_deliver.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TipsShowDialog.showDeliverFailedTips((Activity)mContext,completeSiteDto.getDisabledMsg());
						}
					});
				} else {
			// Keeping the button unfocusable lets the list row still receive its own item clicks.
			button.setFocusable(false);
			button.setOnClickListener(new View.OnClickListener()
			{
	
				@Override
				public void onClick(View v)
				{
					// The listener is called without a null check, so it must be set before any
					// deliver button can be tapped.
					practiceDeliverListener.onKeyDeliverListen(position);
				}
			});
			
			//判断当前简历投递状态
			if(recruitPracticeDto.isSubmitted()){//已投递
				// An already submitted row swaps the button for the success label, and tapping the
				// label shows a tip against sending the same application twice.
				tv_success.setVisibility(View.VISIBLE);
				tv_cannot_deliver.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
				tv_success.setFocusable(true);
				tv_success.setText(R.string.deliver_resume_success);
				tv_success.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//提示不要重复投
						Tips.showTips(R.string.deliver_resume_dont_do_again);
					}
				});
				
			}else{//未投递
				tv_success.setVisibility(View.GONE);
				tv_cannot_deliver.setVisibility(View.GONE);
				button.setVisibility(View.VISIBLE);
				button.setText(R.string.deliver_resume);
			}
		}
	}else {//当前功能不可用
				// A null site lookup shows the same label as a disabled site, but tapping it shows
				// a fixed tip instead of a site-specific message.
				tv_success.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
				tv_cannot_deliver.setVisibility(View.VISIBLE);
				tv_cannot_deliver.setFocusable(true);
				tv_cannot_deliver.setText(R.string.is_developing_site);
				tv_cannot_deliver.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Tips.showTips(mContext.getString(R.string.this_site_can_not_deliver));
					}
				});
			}
		
		//具体参数列表
		experience.setText(recruitPracticeDto.getExperienceFormat());
		// A low value of 0 or less shows the negotiable text. Otherwise the low value shows alone
		// when high is 0 or less, or as "low-high" when both are set: low 3000 and high 5000 show
		// transferSalary(3000) + "-" + transferSalary(5000).
		if (recruitPracticeDto.getSalaryLow() <= 0)
		{
			salary_tv.setVisibility(View.VISIBLE);
			salary_tv.setText("面议");
		}
		else
		{
			salary_tv.setVisibility(View.VISIBLE);
			if(recruitPracticeDto.getSalaryHigh() <= 0){
				salary_tv.setText(StringUtil.transferSalary(recruitPracticeDto.getSalaryLow())); 
			}else{
				salary_tv.setText(StringUtil.transferSalary(recruitPracticeDto.getSalaryLow()) + "-"
						+ StringUtil.transferSalary(recruitPracticeDto.getSalaryHigh()));
				
			}
		}
		date_tv.setText(StringUtil.formatDateTime(recruitPracticeDto.getUpdateTime()));
		location_tv.setText(recruitPracticeDto.getLocation());
		degree.setText(StringUtil.getDegree(mContext, recruitPracticeDto.getDegree()));
		Site.setText(StringUtil.getSite(mContext, recruitPracticeDto.getSite()));

		// is_browse is one string with the mobile URLs appended, each between commas. A row counts
		// as read when its URL, between commas, occurs in it. A null URL becomes the text "null".
		String isBrowse = PreferencesUtil.getPreference("already_browse_config", "is_browse");
		String url = recruitPracticeDto.getMobileUrl() + "";
		// Wrapping the URL in commas keeps one URL from matching inside a longer one.
		if (isBrowse.contains("," + url + ","))
		{// 说明已读
			// toString drops the keyword-highlight spans, so a read row shows plain text in grey.
			jobTitle_tv.setText(StringUtil.highShowKeyWords(mContext, recruitPracticeDto.getTitle()).toString());
			univerSity_name_tv.setText(StringUtil.highShowKeyWords(mContext, recruitPracticeDto.getCompanyName())
					.toString());
			jobTitle_tv.setTextColor(mContext.getResources().getColor(R.color.text_c0c0c0));
		}
		else
		{// 说明是未读

			// Unread rows keep the highlight spans and use the dark title colour.
			jobTitle_tv.setText(StringUtil.highShowKeyWords(mContext, recruitPracticeDto.getTitle()));
			univerSity_name_tv.setText(StringUtil.highShowKeyWords(mContext, recruitPracticeDto.getCompanyName()));

			jobTitle_tv.setTextColor(mContext.getResources().getColor(R.color.common_color_222222));
		}

		return viewHolder.getConvertView();
	}

	/**
	 * [这个方法是搜索页面一级那个TextView的点击变色]<br/>
	 */
	public void modifyStyle(int position)
	{
		/* 把样式已读的ID保存起来 */
		String isBrowse = "," + mDatas.get(position).getMobileUrl() + ",";
		// Appends ",url," only when it is absent, so each URL is stored once; for example, ",a,"
		// plus URL b becomes ",a,,b,".
		if (!PreferencesUtil.getPreference("already_browse_config", "is_browse").contains(isBrowse))
		{
			PreferencesUtil.savePreference("already_browse_config",
					"is_browse", PreferencesUtil.getPreference(
							"already_browse_config",
							"is_browse")
							+ isBrowse);
		}
		// Recolours the title on the last-bound holder at once. notifyDataChanged then rebinds the
		// rows, which read the updated preference again.
		TextView jobTitle_tv = (TextView) viewHolder.getView(R.id.jobTitle);
		String titleText = jobTitle_tv.getText().toString().trim();
		jobTitle_tv.setText(titleText);
		jobTitle_tv.setTextColor(mContext.getResources().getColor(R.color.text_c0c0c0));
		notifyDataChanged(mDatas);
	}

	public OnOneKeyPracticeDeliverListener getPracticeDeliverListener()
	{
		return practiceDeliverListener;
	}

	public void setPracticeDeliverListener(OnOneKeyPracticeDeliverListener practiceDeliverListener)
	{
		this.practiceDeliverListener = practiceDeliverListener;
	}

	/**
	 * 一键投递按钮的监听
	 */
	public interface OnOneKeyPracticeDeliverListener
	{
		/**
		 * position is the row index in mDatas captured by the deliver button's click handler.
		 */
		void onKeyDeliverListen(int position);
	}
}
