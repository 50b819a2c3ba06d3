/*
 * Supplies the last guide page. It inflates its layout and registers itself as the click handler
 * for the finish view. Tapping that view opens the concrete login screen and closes the hosting
 * activity.
 */
package com.valtero.fragment.guide_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtero.R;
import com.valtero.activity.ConcreteLoginActivity;

/**
 * 导航页最后一页
 *
 */
public class ThirdGuideFragment extends GuideBaseFragment implements View.OnClickListener {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.guide_third_frag, null);
		View finish = rootView.findViewById(R.id.view_finish);
		finish.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void startAnimation() {

	}

	@Override
	public void stopAnimation() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.view_finish:
				//跳转到具体登陆页面
				startActivity(new Intent(getActivity(), ConcreteLoginActivity.class));
				// Finishing the host right after starting login takes the guide off the back
				// stack, so pressing back from login does not come back to it.
				getActivity().finish();
				break;
		}
	}
}
