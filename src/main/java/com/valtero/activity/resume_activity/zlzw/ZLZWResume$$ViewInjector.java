/*
 * Binds the resume screen's view fields to the views with matching ids in a given source, and
 * clears them again, in the static inject/reset form ButterKnife pairs with a target class. inject
 * looks up each id through the Finder and casts the result to the field's declared type, so a
 * layout whose view has a different class fails at that cast. reset sets the same fields back to
 * null, and any later code on the target that touches them would then fail.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;
import com.valtero.ui.LoadingView;

public class ZLZWResume$$ViewInjector {
  /**
   * source is whatever the Finder searches, here the activity passed to ButterKnife.inject.
   * findRequiredView fails with the quoted field description when an id is absent, so every id
   * listed here must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final ZLZWResume target, Object source) {
    View view;
    // The lookups go in label and row pairs for each resume section, then the photo views, the
    // outer layout and the loading view.
    view = finder.findRequiredView(source, R.id.tv_person_basic, "field 'tvPersonBasic'");
    target.tvPersonBasic = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_person_basic, "field 'rlPersonBasic'");
    target.rlPersonBasic = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_family_members, "field 'tvFamilyMembers'");
    target.tvFamilyMembers = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_family_members, "field 'rlFamilyMembers'");
    target.rlFamilyMembers = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_other_skills, "field 'tvOtherSkills'");
    target.tvOtherSkills = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_other_skills, "field 'rlOtherSkills'");
    target.rlOtherSkills = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_life_story, "field 'tvLifeStory'");
    target.tvLifeStory = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_life_story, "field 'rlLifeStory'");
    target.rlLifeStory = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_character, "field 'tvCharacter'");
    target.tvCharacter = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_character, "field 'rlCharacter'");
    target.rlCharacter = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_dream, "field 'tvDream'");
    target.tvDream = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_dream, "field 'rlDream'");
    target.rlDream = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_hobby, "field 'tvHobby'");
    target.tvHobby = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_hobby, "field 'rlHobby'");
    target.rlHobby = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_motto, "field 'tvMotto'");
    target.tvMotto = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_motto, "field 'rlMotto'");
    target.rlMotto = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_other_information, "field 'tvOtherInformation'");
    target.tvOtherInformation = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_other_information, "field 'rlOtherInformation'");
    target.rlOtherInformation = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'");
    target.tvPhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_personal_photo, "field 'rlPersonalPhoto'");
    target.rlPersonalPhoto = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_zlzw_resume, "field 'llZlzwResume'");
    target.llZlzwResume = (LinearLayout) view;
    // LoadingView is a project class, so the layout must declare that exact type or a subclass for
    // this cast to succeed.
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (LoadingView) view;
  }

  /**
   * Nulls every field that inject set, in the same order. It only clears the fields and leaves any
   * listeners already set on those views in place.
   */
  public static void reset(ZLZWResume target) {
    target.tvPersonBasic = null;
    target.rlPersonBasic = null;
    target.tvFamilyMembers = null;
    target.rlFamilyMembers = null;
    target.tvOtherSkills = null;
    target.rlOtherSkills = null;
    target.tvLifeStory = null;
    target.rlLifeStory = null;
    target.tvCharacter = null;
    target.rlCharacter = null;
    target.tvDream = null;
    target.rlDream = null;
    target.tvHobby = null;
    target.rlHobby = null;
    target.tvMotto = null;
    target.rlMotto = null;
    target.tvOtherInformation = null;
    target.rlOtherInformation = null;
    target.tvPhoto = null;
    target.rlPersonalPhoto = null;
    target.ivPhoto = null;
    target.llZlzwResume = null;
    target.loadingView = null;
  }
}
