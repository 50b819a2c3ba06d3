/*
 * Binds each view field of the resume preview activity to the view with the matching layout id,
 * and clears those fields again. `inject` looks up every id through the finder in `source` and
 * casts the result to the field's type, while `reset` sets the same 24 fields back to null.
 * `inject` has to run after the layout is on `source`, because every lookup is required.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;
import com.valtero.ui.LoadingView;

public class ZLZWResumePreviewActivity$$ViewInjector {
  /**
   * Each `findRequiredView` call fails with the quoted field description when the id is absent
   * from `source`. Each cast fails when the layout holds a different widget type under that id.
   * The lookups do not depend on one another, so their order does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final com.valtero.activity.resume_activity.zlzw.ZLZWResumePreviewActivity target, Object source) {
    // A single temporary that is reused for every lookup before the cast into the target field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation'");
    target.tvNation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_origin, "field 'tvOrigin'");
    target.tvOrigin = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = (TextView) view;
    // The `tv`/`ll` fields come in pairs: the text view holds the value, and the linear layout is
    // the row around it, which the activity hides when the value is empty.
    view = finder.findRequiredView(source, R.id.tv_other_skills, "field 'tvOtherSkills'");
    target.tvOtherSkills = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_other_skills, "field 'llOtherSkills'");
    target.llOtherSkills = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_life_story, "field 'tvLifeStory'");
    target.tvLifeStory = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_life_story, "field 'llLifeStory'");
    target.llLifeStory = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_character, "field 'tvCharacter'");
    target.tvCharacter = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_character, "field 'llCharacter'");
    target.llCharacter = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_dream, "field 'tvDream'");
    target.tvDream = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_dream, "field 'llDream'");
    target.llDream = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_hobby, "field 'tvHobby'");
    target.tvHobby = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_hobby, "field 'llHobby'");
    target.llHobby = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_motto, "field 'tvMotto'");
    target.tvMotto = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_motto, "field 'llMotto'");
    target.llMotto = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_other_information, "field 'tvOtherInformation'");
    target.tvOtherInformation = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_other_information, "field 'llOtherInformation'");
    target.llOtherInformation = (LinearLayout) view;
    // This is the content root that the activity keeps hidden while `loadingView` is shown, and
    // swaps in once data is filled.
    view = finder.findRequiredView(source, R.id.ll_preview_resume, "field 'llPreviewResume'");
    target.llPreviewResume = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_family, "field 'llFamily'");
    target.llFamily = (LinearLayout) view;
    // This is the container that receives one inflated row per family member; `llFamily` is the
    // section around it that gets shown or hidden.
    view = finder.findRequiredView(source, R.id.ll_add_family, "field 'llAddFamily'");
    target.llAddFamily = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto'");
    target.llPhoto = (LinearLayout) view;
    // The last lookup binds the loading indicator, which the activity shows first in `onCreate`.
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (LoadingView) view;
  }

  /**
   * Drops every reference set by `inject`, in the same field order. After this call, any activity
   * code that touches these fields gets a `NullPointerException`.
   */
  public static void reset(com.valtero.activity.resume_activity.zlzw.ZLZWResumePreviewActivity target) {
    target.tvNation = null;
    target.tvOrigin = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvOtherSkills = null;
    target.llOtherSkills = null;
    target.tvLifeStory = null;
    target.llLifeStory = null;
    target.tvCharacter = null;
    target.llCharacter = null;
    target.tvDream = null;
    target.llDream = null;
    target.tvHobby = null;
    target.llHobby = null;
    target.tvMotto = null;
    target.llMotto = null;
    target.tvOtherInformation = null;
    target.llOtherInformation = null;
    target.llPreviewResume = null;
    target.llFamily = null;
    target.llAddFamily = null;
    target.ivPhoto = null;
    target.llPhoto = null;
    target.loadingView = null;
  }
}
