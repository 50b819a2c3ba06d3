/*
 * Binds the seven view fields of ResumeEditActivity to views found by resource id in the given
 * source, and clears them again. The inject step needs the layout to be set first, which is why
 * ResumeEditActivity.onCreate calls setContentView before ButterKnife.inject.
 */
package com.valtero.activity.resume_activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class ResumeEditActivity$$ViewInjector {
  /**
   * Each lookup is followed by a cast to the field's declared type; the quoted string names the
   * field in the error ButterKnife raises when a required id is not found.
   */
  public static void inject(ButterKnife.Finder finder, final com.valtero.activity.resume_activity.ResumeEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_basic_info_complete_resume_edit, "field 'tvBasicInfoCompleteResumeEdit'");
    target.tvBasicInfoCompleteResumeEdit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_job_intent_complete_resume_edit, "field 'tvJobIntentCompleteResumeEdit'");
    target.tvJobIntentCompleteResumeEdit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_edu_exprence_complete_resume_edit, "field 'tvEduExprenceCompleteResumeEdit'");
    target.tvEduExprenceCompleteResumeEdit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_job_exprence_complete_resume_edit, "field 'tvJobExprenceCompleteResumeEdit'");
    target.tvJobExprenceCompleteResumeEdit = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_zlzw_resume_edit, "field 'rlZlzwResume'");
    target.rlZlzwResume = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_zlzw_tag, "field 'ivZlzwTag'");
    target.ivZlzwTag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zlzw_submit_resume, "field 'btnSubmit'");
    target.btnSubmit = (Button) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer refers to views from the layout
   * it was bound to.
   */
  public static void reset(com.valtero.activity.resume_activity.ResumeEditActivity target) {
    target.tvBasicInfoCompleteResumeEdit = null;
    target.tvJobIntentCompleteResumeEdit = null;
    target.tvEduExprenceCompleteResumeEdit = null;
    target.tvJobExprenceCompleteResumeEdit = null;
    target.rlZlzwResume = null;
    target.ivZlzwTag = null;
    target.btnSubmit = null;
  }
}
