/*
 * Binds each view-holding field of ResumePreviewActivity to the view with the matching id, and
 * later clears those bindings. ButterKnife reaches inject when the activity calls
 * ButterKnife.inject(this) in onCreate, after setContentView, so the finder can search the
 * activity's own view tree. The pairing of id and field here must agree with the @InjectView
 * annotations in the activity. The casts must also agree with the view types in the layout. reset
 * undoes inject field by field, so the two methods must list the same fields.
 */
package com.valtero.activity.resume_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class ResumePreviewActivity$$ViewInjector {
  /**
   * Each step asks the finder for one required view in source and writes it straight into a
   * package-visible field of target, which is why those fields cannot be private. The steps do not
   * depend on one another, so their order has no effect on the result. A single missing id stops
   * the method, and the fields after it stay unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.valtero.activity.resume_activity.ResumePreviewActivity target, Object source) {
    // The quoted text names the field for the finder's error report if the id is absent from the
    // layout. findRequiredView does not return null for a missing view.
    View view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    // The cast to ImageView fails at run time if the layout uses a different view type under
    // iv_head. The same holds for every TextView and LinearLayout cast below.
    target.ivHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_degree, "field 'tvDegree'");
    target.tvDegree = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_degree, "field 'llDegree'");
    // Rows whose names start with ll and that are only shown or hidden are stored as plain View
    // without a cast, so the layout may use any view type for them.
    target.llDegree = view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = view;
    view = finder.findRequiredView(source, R.id.tv_current_residence, "field 'tvCurrentResidence'");
    target.tvCurrentResidence = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_current_residence, "field 'llCurrentResidence'");
    target.llCurrentResidence = view;
    view = finder.findRequiredView(source, R.id.tv_working_time, "field 'tvWorkingTime'");
    target.tvWorkingTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_working_time, "field 'llWorkingTime'");
    target.llWorkingTime = view;
    view = finder.findRequiredView(source, R.id.tv_ID_num, "field 'tvIDNum'");
    target.tvIDNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_ID_num, "field 'llIDNum'");
    target.llIDNum = view;
    view = finder.findRequiredView(source, R.id.tv_political_landscape, "field 'tvPoliticalLandscape'");
    target.tvPoliticalLandscape = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_origin_place, "field 'llOriginPlace'");
    target.llOriginPlace = view;
    view = finder.findRequiredView(source, R.id.tv_origin_place, "field 'tvOriginPlace'");
    target.tvOriginPlace = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_tall, "field 'llTall'");
    target.llTall = view;
    view = finder.findRequiredView(source, R.id.tv_tall, "field 'tvTall'");
    target.tvTall = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_weight, "field 'llWeight'");
    target.llWeight = view;
    // The id spelled tv_weigth feeds the field tvWeight. Renaming either side means changing this
    // line, the annotation in the activity and the layout together.
    view = finder.findRequiredView(source, R.id.tv_weigth, "field 'tvWeight'");
    target.tvWeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_nation, "field 'llNation'");
    target.llNation = view;
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation'");
    target.tvNation = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_political_landscape, "field 'llPoliticalLandscape'");
    target.llPoliticalLandscape = view;
    view = finder.findRequiredView(source, R.id.tv_registered_residence, "field 'tvRegisteredResidence'");
    target.tvRegisteredResidence = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_registered_residence, "field 'llRegisteredResidence'");
    target.llRegisteredResidence = view;
    view = finder.findRequiredView(source, R.id.tv_driving_license, "field 'tvDrivingLicense'");
    target.tvDrivingLicense = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_driving_license, "field 'llDrivingLicense'");
    target.llDrivingLicense = view;
    view = finder.findRequiredView(source, R.id.tv_marital_status, "field 'tvMaritalStatus'");
    target.tvMaritalStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_marital_status, "field 'llMaritalStatus'");
    target.llMaritalStatus = view;
    view = finder.findRequiredView(source, R.id.tv_forwork_status, "field 'tvForworkStatus'");
    target.tvForworkStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_forwork_status, "field 'llForworkStatus'");
    target.llForworkStatus = view;
    view = finder.findRequiredView(source, R.id.tv_presentation, "field 'tvPresentation'");
    target.tvPresentation = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_work_exp, "field 'llWorkExp'");
    // Section and container views are cast to LinearLayout because the activity calls addView on
    // the inner containers and toggles the outer sections.
    target.llWorkExp = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_work_exp, "field 'llAddWorkExp'");
    target.llAddWorkExp = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_edu_exp, "field 'llEduExp'");
    target.llEduExp = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_edu_exp, "field 'llAddEduExp'");
    target.llAddEduExp = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_campus_duties, "field 'llAddCampusDuties'");
    target.llAddCampusDuties = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_campus_duties, "field 'llCampusDuties'");
    target.llCampusDuties = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_campus_awards, "field 'llAddCampusAwards'");
    target.llAddCampusAwards = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_campus_awards, "field 'llCampusAwards'");
    target.llCampusAwards = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_campus_workexps, "field 'llAddCampusWorkexps'");
    target.llAddCampusWorkexps = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_campus_workexps, "field 'llCampusWorkexps'");
    target.llCampusWorkexps = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_licenses, "field 'llAddLicenses'");
    target.llAddLicenses = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_licenses, "field 'llLicenses'");
    target.llLicenses = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_training_exps, "field 'llAddTrainingExps'");
    target.llAddTrainingExps = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_training_exps, "field 'llTrainingExps'");
    target.llTrainingExps = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_lang_abilities, "field 'llAddLangAbilities'");
    target.llAddLangAbilities = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_lang_abilities, "field 'llLangAbilities'");
    target.llLangAbilities = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_job_intent, "field 'llAddJobIntent'");
    target.llAddJobIntent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_project_exp, "field 'llProjectExp'");
    target.llProjectExp = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_project_exp, "field 'llAddProjectExp'");
    target.llAddProjectExp = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_more_description, "field 'llMoreDescription'");
    target.llMoreDescription = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_more_description, "field 'tvMoreDescription'");
    target.tvMoreDescription = (TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null, so the activity stops holding those views.
   * The list must match inject one for one; a field left out here keeps its view after the reset.
   */
  public static void reset(com.valtero.activity.resume_activity.ResumePreviewActivity target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvAge = null;
    target.tvDegree = null;
    target.llDegree = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.llPhone = null;
    target.tvCurrentResidence = null;
    target.llCurrentResidence = null;
    target.tvWorkingTime = null;
    target.llWorkingTime = null;
    target.tvIDNum = null;
    target.llIDNum = null;
    target.tvPoliticalLandscape = null;
    target.llOriginPlace = null;
    target.tvOriginPlace = null;
    target.llTall = null;
    target.tvTall = null;
    target.llWeight = null;
    target.tvWeight = null;
    target.llNation = null;
    target.tvNation = null;
    target.llPoliticalLandscape = null;
    target.tvRegisteredResidence = null;
    target.llRegisteredResidence = null;
    target.tvDrivingLicense = null;
    target.llDrivingLicense = null;
    target.tvMaritalStatus = null;
    target.llMaritalStatus = null;
    target.tvForworkStatus = null;
    target.llForworkStatus = null;
    target.tvPresentation = null;
    target.llWorkExp = null;
    target.llAddWorkExp = null;
    target.llEduExp = null;
    target.llAddEduExp = null;
    target.llAddCampusDuties = null;
    target.llCampusDuties = null;
    target.llAddCampusAwards = null;
    target.llCampusAwards = null;
    target.llAddCampusWorkexps = null;
    target.llCampusWorkexps = null;
    target.llAddLicenses = null;
    target.llLicenses = null;
    target.llAddTrainingExps = null;
    target.llTrainingExps = null;
    target.llAddLangAbilities = null;
    target.llLangAbilities = null;
    target.llAddJobIntent = null;
    target.llProjectExp = null;
    target.llAddProjectExp = null;
    target.llMoreDescription = null;
    target.tvMoreDescription = null;
  }
}
