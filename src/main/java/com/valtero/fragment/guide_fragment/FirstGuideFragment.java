/*
 * Supplies the first guide page by inflating a fixed layout. Both animation hooks are empty, so
 * starting or stopping this page has no effect.
 */
package com.valtero.fragment.guide_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtero.R;

public class FirstGuideFragment extends GuideBaseFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rooView = inflater.inflate(R.layout.guide_first_frag, null);

		return rooView;
	}

	@Override
	public void startAnimation() {

	}

	@Override
	public void stopAnimation() {

	}
}
