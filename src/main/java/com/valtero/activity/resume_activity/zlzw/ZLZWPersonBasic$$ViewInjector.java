/*
 * Binds the nine views of ZLZWPersonBasic to its package-private fields and unbinds them. inject
 * looks up each view by resource ID through the ButterKnife finder on source and casts it to the
 * field's type. findRequiredView fails, naming the given field, if a view is absent, so the layout
 * must contain every listed ID. reset sets the same nine fields back to null, dropping the
 * activity's references to the views.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class ZLZWPersonBasic$$ViewInjector {
  /**
   * Each field is assigned on its own, so lookup order does not matter; a view of the wrong type
   * fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final ZLZWPersonBasic target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_nation, "field 'edNation'");
    target.edNation = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_nation, "field 'rlNation'");
    target.rlNation = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_origin, "field 'tvOrigin'");
    target.tvOrigin = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_origin, "field 'rlOrigin'");
    target.rlOrigin = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ed_height, "field 'edHeight'");
    target.edHeight = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_height, "field 'rlHeight'");
    target.rlHeight = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ed_weight, "field 'edWeight'");
    target.edWeight = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_weight, "field 'rlWeight'");
    target.rlWeight = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_zlzw_person_basic, "field 'llZlzwPersonBasic'");
    target.llZlzwPersonBasic = (LinearLayout) view;
  }

  public static void reset(ZLZWPersonBasic target) {
    target.edNation = null;
    target.rlNation = null;
    target.tvOrigin = null;
    target.rlOrigin = null;
    target.edHeight = null;
    target.rlHeight = null;
    target.edWeight = null;
    target.rlWeight = null;
    target.llZlzwPersonBasic = null;
  }
}
