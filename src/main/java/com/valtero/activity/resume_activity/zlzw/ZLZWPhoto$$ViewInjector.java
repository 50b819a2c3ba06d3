/*
 * Binds the photo screen's five view fields to the views in its layout and clears them again.
 * inject looks each view up by resource id and casts it into the matching field. reset sets those
 * same five fields back to null, so it has to cover exactly the fields inject fills.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;
import com.valtero.ui.LoadingView;

public class ZLZWPhoto$$ViewInjector {
  /**
   * The text passed with each id names the field, so a view that is missing from the layout is
   * reported under its field name.
   */
  public static void inject(ButterKnife.Finder finder, final com.valtero.activity.resume_activity.zlzw.ZLZWPhoto target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_change_photo, "field 'tvChangePhoto'");
    target.tvChangePhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_delete_photo, "field 'ivDeletePhoto'");
    target.ivDeletePhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (LoadingView) view;
  }

  public static void reset(com.valtero.activity.resume_activity.zlzw.ZLZWPhoto target) {
    target.ivPhoto = null;
    target.ivBack = null;
    target.tvChangePhoto = null;
    target.ivDeletePhoto = null;
    target.loadingView = null;
  }
}
