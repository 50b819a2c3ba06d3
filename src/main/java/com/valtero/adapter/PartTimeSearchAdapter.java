/*
 * Fills each row of a part-time job search list from a RecruitPracticeDto and remembers which jobs
 * the user has opened. getView picks the deliver controls from the site lookup, strips marker
 * characters from the title and company name to colour the keywords, formats salary, date, degree
 * and site, then greys the title if the job's mobile URL is in the browsed preference. modifyStyle
 * adds that URL to the preference and asks for a refresh, so the next getView shows the browsed
 * style. The one-key deliver tap is passed to the registered listener along with the row position.
 */
package com.valtero.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

import java.util.ArrayList;
import java.util.List;

public class PartTimeSearchAdapter extends  BaseCommonAdapter<RecruitPracticeDto>  {

	/**
	 * Holds the holder from the latest getView call, so modifyStyle works on whichever row was
	 * bound last, not always the row at its position argument.
	 */
	CommonViewHolder viewHolder;
	/**
	 * Called without a null check, so it must be set before any deliver button can be tapped.
	 */
	private OnOneKeyPracticeDeliverListener practiceDeliverListener;

	public PartTimeSearchAdapter(Context context, List<RecruitPracticeDto> mDatas) {
		super(context, mDatas);
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.search_result_item_layout, position);


		TextView universityNameTv = (TextView) viewHolder.getView(R.id.univerSityName);
		TextView salaryTv = (TextView) viewHolder.getView(R.id.salary);
		TextView dateTv = (TextView) viewHolder.getView(R.id.date);
		TextView locationTv = (TextView) viewHolder.getView(R.id.location);
		TextView jobTitleTv = (TextView) viewHolder.getView(R.id.jobTitle);
		TextView degree = (TextView) viewHolder.getView(R.id.degree);
		TextView experience = (TextView) viewHolder.getView(R.id.experience);
		TextView Site = (TextView) viewHolder.getView(R.id.Site);
		final TextView tvCanotDeliver=(TextView) viewHolder.getView(R.id.tv_cannot_deliver);

		// Each row's click handlers capture this item and position as final values.
		final RecruitPracticeDto recruitPracticeDto = mDatas.get(position);
		Button button = (Button)viewHolder.getView(R.id.btn_one_key_deliver);
		final TextView tvSuccess=(TextView)viewHolder.getView(R.id.tv_one_key_success_deliver);
		//一键投递逻辑
		final CompleteSiteDto completeSiteDto=StringUtil.getSiteCanNotDeliver(recruitPracticeDto.getSite());
		// A null lookup result means the site is not supported for delivery, and the row shows the
		// same text as a disabled site with a different tip on tap.
		if(completeSiteDto!=null) {
			if(completeSiteDto.isDisabled()){
				tvSuccess.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
				tvCanotDeliver.setVisibility(View.VISIBLE);
				tvCanotDeliver.setFocusable(true);
				tvCanotDeliver.setText(R.string.is_developing_site);
				tvCanotDeliver.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The context is cast to Activity here, so this adapter must be built with
						// an Activity for the disabled-site tip to show.
						TipsShowDialog.showDeliverFailedTips((Activity)mContext,completeSiteDto.getDisabledMsg());
					}
				});
			} else {
				// Not focusable, so the button does not take focus from the list row and row
				// clicks still reach the list.
				button.setFocusable(false);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						practiceDeliverListener.onKeyDeliverListen(position);
					}
				});
				// Already-delivered items hide the button and show a success text whose tap only
				// repeats a tip.
				if(recruitPracticeDto.isSubmitted()){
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
				}else {
					tvSuccess.setVisibility(View.GONE);
					tvCanotDeliver.setVisibility(View.GONE);
					button.setVisibility(View.VISIBLE);
					button.setText(R.string.deliver_resume);
				}
			}
		}else{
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

		//处理职位名称关键字高亮的处理
		String titleStr = recruitPracticeDto.getTitle();
		// The title and company blocks do the same work, and each block keeps a StringBuffer copy
		// that loses the same characters as the builder.
		StringBuffer sb = new StringBuffer(titleStr);
		List<Integer> startMarks = new ArrayList<Integer>();
		List<Integer> endMarks = new ArrayList<Integer>();
		//先找出所有的不需要的符号的位置下标
		for (int i = titleStr.length(); titleStr.lastIndexOf("\u2ff8", i) >= 0; i = (titleStr.lastIndexOf("\u2ff8", i) - 1)) {
			// Start marks are collected from the right, so a lower index is never shifted by an
			// earlier deletion. Example with S and E for the two marker characters: "xSkeyEy"
			// gives start mark 1.
			startMarks.add(titleStr.lastIndexOf("\u2ff8", i));
		}
		// The search restarts just before the previous start mark, so each end mark pairs with the
		// start mark at the same list index; in "xSkeyEy" the end mark is 5.
		for (int i = titleStr.length(); titleStr.lastIndexOf("\u2ff9", i) >= 0; i = (titleStr.lastIndexOf("\u2ff8", i) - 1)) {
			endMarks.add(titleStr.lastIndexOf("\u2ff9", i));
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(titleStr);
		// Tracing "xSkeyEy": deleting 5 gives "xSkeyy", deleting 1 gives "xkeyy", and the span
		// runs from 1 to 4, which colours "key". The end mark is deleted first so the start mark's
		// index stays valid.
		for (int i = 0; i < startMarks.size(); i++) {
			//首先删除一个区间中较后位置的
			ssb.delete(endMarks.get(i), endMarks.get(i) + 1);
			//然后删除一个区间中较前位置的
			ssb.delete(startMarks.get(i), startMarks.get(i) + 1);
			//两个标记之间的字串即关键词，设为高亮色
			ssb.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_eb6100)),
					startMarks.get(i), endMarks.get(i) - 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 用来在整体字串中移除标记符号
			sb.delete(endMarks.get(i), endMarks.get(i) + 1);
			sb.delete(startMarks.get(i), startMarks.get(i) + 1);
		}
		// 实际展示的字串中已去掉标记符号
		jobTitleTv.setText(ssb);

		//处理专业或公司关键字高亮的处理
		String universiteTitle = recruitPracticeDto.getCompanyName();
		StringBuffer  companySb = new StringBuffer(universiteTitle);
		List<Integer> companyStartMarks = new ArrayList<Integer>();
		List<Integer> companyEndMarks = new ArrayList<Integer>();
		//先找出所有的不需要的符号的位置下标
		for (int i = universiteTitle.length(); universiteTitle.lastIndexOf("\u2ff8", i) >= 0; i = (universiteTitle.lastIndexOf("\u2ff8", i) - 1)) {
			companyStartMarks.add(universiteTitle.lastIndexOf("\u2ff8", i));
		}
		for (int i = universiteTitle.length(); universiteTitle.lastIndexOf("\u2ff9", i) >= 0; i = (universiteTitle.lastIndexOf("\u2ff8", i) - 1)) {
			companyEndMarks.add(universiteTitle.lastIndexOf("\u2ff9", i));
		}
		SpannableStringBuilder companyBuilder = new SpannableStringBuilder(universiteTitle);
		for (int i = 0; i < companyStartMarks.size(); i++) {
			//首先删除一个区间中较后位置的
			companyBuilder.delete(companyEndMarks.get(i), companyEndMarks.get(i) + 1);
			//然后删除一个区间中较前位置的
			companyBuilder.delete(companyStartMarks.get(i), companyStartMarks.get(i) + 1);
			//两个标记之间的字串即关键词，设为高亮色
			companyBuilder.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_eb6100)),
					companyStartMarks.get(i), companyEndMarks.get(i) - 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 用来在整体字串中移除标记符号
			companySb.delete(companyEndMarks.get(i), companyEndMarks.get(i) + 1);
			companySb.delete(companyStartMarks.get(i), companyStartMarks.get(i) + 1);
		}
		// 实际展示的字串中已去掉标记符号
		universityNameTv.setText(companyBuilder);

		experience.setText(recruitPracticeDto.getExperienceFormat());


		// A low salary of zero or less shows a fixed text instead of numbers. Otherwise the low
		// value is shown alone when the high value is zero or less, or both are joined as
		// "low-high".
		if(recruitPracticeDto.getSalaryLow() <= 0){

			salaryTv.setVisibility(View.VISIBLE);
			salaryTv.setText("\u9762\u8bae");

		}else{
			salaryTv.setVisibility(View.VISIBLE);
			if(recruitPracticeDto.getSalaryHigh() <=0){
				salaryTv.setText(StringUtil.transferSalary(recruitPracticeDto.getSalaryLow()));
			}else{
				salaryTv.setText(StringUtil.transferSalary(recruitPracticeDto.getSalaryLow()) + "-" + StringUtil.transferSalary(recruitPracticeDto.getSalaryHigh()));
			}
		}

		dateTv.setText(StringUtil.formatDateTime(recruitPracticeDto.getUpdateTime()));
		locationTv.setText(recruitPracticeDto.getLocation());
		degree.setText(StringUtil.getDegree(mContext, recruitPracticeDto.getDegree()));
		Site.setText(StringUtil.getSite(mContext,recruitPracticeDto.getSite()));


		//判断此页面是否点击过
		String readIds = PreferencesUtil.getPreference("already_browse_config", "is_browse");
		// readIds is every browsed mobile URL, each between commas, so only a whole URL matches.
		// Browsed rows get plain text, since toString drops the highlight spans, and a grey
		// title.
		if(readIds.contains(","+recruitPracticeDto.getMobileUrl()+",")){
			// These calls set the final title and company text, so they replace the text set by
			// the marker blocks above.
			jobTitleTv.setText(StringUtil.highShowKeyWords(mContext, recruitPracticeDto.getTitle()).toString());
			universityNameTv.setText(StringUtil.highShowKeyWords(mContext, recruitPracticeDto.getCompanyName()).toString());
			jobTitleTv.setTextColor(mContext.getResources().getColor(R.color.text_c0c0c0));
		}else{
			jobTitleTv.setText(StringUtil.highShowKeyWords(mContext, recruitPracticeDto.getTitle()));
			universityNameTv.setText(StringUtil.highShowKeyWords(mContext, recruitPracticeDto.getCompanyName()));
			jobTitleTv.setTextColor(mContext.getResources().getColor(R.color.common_color_222222));
		}

		return viewHolder.getConvertView();
	}

	/**
	 * Records the job at this position as browsed, greys the title on the held row, and refreshes
	 * the list.
	 */
	public void modifyStyle(int position) {
		//记录浏览过的职位链接
		String is_browse = ","+mDatas.get(position).getMobileUrl()+"," ;
		// Each URL is stored once, wrapped in commas, matching the check in getView; for example
		// an empty value becomes ",u1," and then ",u1,,u2,".
		if(!PreferencesUtil.getPreference("already_browse_config", "is_browse").contains(is_browse)) {
			PreferencesUtil.savePreference("already_browse_config","is_browse",PreferencesUtil.getPreference("already_browse_config","is_browse") + is_browse);
		}

		TextView jobTitle = (TextView)viewHolder.getView(R.id.jobTitle);
		String titleStr = jobTitle.getText().toString().trim();
		// Resetting the text drops any keyword spans, since only the plain string is kept.
		jobTitle.setText(titleStr);
		jobTitle.setTextColor(mContext.getResources().getColor(R.color.text_c0c0c0));

		// The refresh runs getView again, which reads the updated preference and applies the
		// browsed style to the matching rows.
		this.notifyDataChanged(mDatas);
	}

	public OnOneKeyPracticeDeliverListener getPracticeDeliverListener() {
		return practiceDeliverListener;
	}

	public void setPracticeDeliverListener(OnOneKeyPracticeDeliverListener practiceDeliverListener) {
		this.practiceDeliverListener = practiceDeliverListener;
	}

	/**
	 * Implemented by the screen that owns the list, which receives the tapped row's position and
	 * looks up the item itself.
	 */
	public static interface OnOneKeyPracticeDeliverListener {
		void onKeyDeliverListen(int position);
	}

	}
