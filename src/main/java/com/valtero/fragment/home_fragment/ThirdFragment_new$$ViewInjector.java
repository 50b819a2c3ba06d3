/*
 * Binds the thirteen view fields of ThirdFragment_new to views in its layout by resource id, and
 * clears them again. The fragment's initView calls ButterKnife.inject(this, view), which reaches
 * inject with that inflated view as source. Each lookup goes through the finder and is then cast
 * to the field's declared type. reset undoes every assignment inject makes.
 */
package com.valtero.fragment.home_fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.valtero.R;

public class ThirdFragment_new$$ViewInjector {
  /**
   * Each required lookup fails with its description string, which names the field, when the id is
   * missing from source. Each cast needs the layout view to have the field's type, or a
   * ClassCastException is thrown. Fields are assigned in layout order, so a failure part way
   * through leaves the earlier fields set and the later ones untouched.
   */
  public static void inject(ButterKnife.Finder finder, final com.valtero.fragment.home_fragment.ThirdFragment_new target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_in_third_msg, "field 'llForum'");
    target.llForum = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image_in_third_msg, "field 'imageForum'");
    target.imageForum = (BGABadgeImageView) view;
    view = finder.findRequiredView(source, R.id.tv_hold_time_in_third_msg, "field 'tvTimeForum'");
    target.tvTimeForum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content_in_third_msg, "field 'tvContentForum'");
    target.tvContentForum = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_deliver_in_third_msg, "field 'llDeliver'");
    target.llDeliver = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image_deliver_in_third_msg, "field 'imageDeliver'");
    target.imageDeliver = (BGABadgeImageView) view;
    view = finder.findRequiredView(source, R.id.tv_deliver_hold_time_in_third_msg, "field 'tvTimeDeliver'");
    target.tvTimeDeliver = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_deliver_content_in_third_msg, "field 'tvContentDeliver'");
    target.tvContentDeliver = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_zlzw_in_third_msg, "field 'llZLZW'");
    target.llZLZW = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image_zlzw_in_third_msg, "field 'imageZLZW'");
    target.imageZLZW = (BGABadgeImageView) view;
    view = finder.findRequiredView(source, R.id.tv_zlzw_state_in_third_msg, "field 'tvStateZLZW'");
    target.tvStateZLZW = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zlzw_content_in_third_msg, "field 'tvContentZLZW'");
    target.tvContentZLZW = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zlzw_title_in_third_msg, "field 'tvTitleZLZW'");
    target.tvTitleZLZW = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject assigns. After this, any fragment code that reaches these
   * views throws NullPointerException until inject runs again.
   */
  public static void reset(com.valtero.fragment.home_fragment.ThirdFragment_new target) {
    target.llForum = null;
    target.imageForum = null;
    target.tvTimeForum = null;
    target.tvContentForum = null;
    target.llDeliver = null;
    target.imageDeliver = null;
    target.tvTimeDeliver = null;
    target.tvContentDeliver = null;
    target.llZLZW = null;
    target.imageZLZW = null;
    target.tvStateZLZW = null;
    target.tvContentZLZW = null;
    target.tvTitleZLZW = null;
  }
}
