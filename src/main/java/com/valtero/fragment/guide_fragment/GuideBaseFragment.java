/*
 * Base class for guide pages; each page must supply its own start and stop animation hooks.
 */
package com.valtero.fragment.guide_fragment;

import android.support.v4.app.Fragment;

/**
 * 导航Fragment要继承的基类
 *
 */
public abstract class GuideBaseFragment extends Fragment {

	public abstract void startAnimation();

	public abstract void stopAnimation();
}
