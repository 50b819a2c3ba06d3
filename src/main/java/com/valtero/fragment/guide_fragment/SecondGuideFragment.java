/*
 * Inflates the second guide page's static layout. It implements the animation hooks as empty
 * methods because this page has nothing to animate.
 */
package com.valtero.fragment.guide_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtero.R;

/**
 * 导航页第二页
 */
public class SecondGuideFragment extends GuideBaseFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// With a null root, the layout is inflated without parent layout params.
		return inflater.inflate(R.layout.guide_second_frag, null);
	}

	@Override
	public void startAnimation() {

	}

	@Override
	public void stopAnimation() {

	}
}
