/*
 * Binds ZLZWBasicDescribe's text editor and counter fields from a source through ButterKnife's
 * Finder; reset sets both back to null.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class ZLZWBasicDescribe$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valtero.activity.resume_activity.zlzw.ZLZWBasicDescribe target, Object source) {
    View view;
    // A required lookup fails if the id is absent, and the third argument names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.edit_content_job_desc, "field 'editContentJobDesc'");
    target.editContentJobDesc = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_count_job_desc, "field 'tvCountJobDesc'");
    target.tvCountJobDesc = (TextView) view;
  }

  public static void reset(com.valtero.activity.resume_activity.zlzw.ZLZWBasicDescribe target) {
    target.editContentJobDesc = null;
    target.tvCountJobDesc = null;
  }
}
