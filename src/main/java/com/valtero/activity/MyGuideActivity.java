/*
 * Runs a three-page introduction: a pager of three guide fragments with a row of three dots
 * marking the current page. onCreate finds the views, then builds the fragment list, the dots and
 * the adapter in that order, since the dots need their container and the adapter needs the list.
 * When paging comes to rest on a page, the listener highlights that page's dot. It then stops the
 * animation of the page last recorded and starts the new page's. The status bar is tinted white.
 */
package com.valtero.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtero.R;
import com.valtero.adapter.GuidePagerAdapter;
import com.valtero.fragment.guide_fragment.FirstGuideFragment;
import com.valtero.fragment.guide_fragment.GuideBaseFragment;
import com.valtero.fragment.guide_fragment.SecondGuideFragment;
import com.valtero.fragment.guide_fragment.ThirdGuideFragment;
import com.valtero.ui.GuideViewPager;
import com.valtero.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导activity
 *
 */
public class MyGuideActivity extends FragmentActivity {
	private GuideViewPager mGuideViewPager;
	private ViewGroup mDotLayout;
	/**
	 * One dot per guide page, indexed like mListData.
	 */
	private ImageView mImageDots[];

	private List<GuideBaseFragment> mListData;
	private GuidePagerAdapter mPagerAdapter;
	/**
	 * Index of the page whose animation was last started; it begins at 0, the first page.
	 */
	private int currentSelectedDot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initFindViewById();
		initListDataByFragment();
		initDotLayout();
		initViewPagerAdapter();

		/**
		 * 沉浸式状态栏
		 *
		 */
		ViewUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
	}

	/**
	 * 初始化引导页，小圆点视图
	 */
	private void initDotLayout() {
		// Fixed at three to match the three fragments; the listener indexes both with the same
		// position, so changing one count means changing the other.
		mImageDots = new ImageView[3];
		for (int i = 0; i < mImageDots.length; i++) {
			ImageView mImageView = new ImageView(this);
			// These 10x10 params are replaced by mParams when the view is added below, so the dot
			// is sized by wrap_content.
			mImageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));

			// The first dot starts focused because the pager opens on page 0.
			if (i == 0) {
				mImageView.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				mImageView.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			mImageDots[i] = mImageView;
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Margins are raw pixels, 20 on each side, so neighbouring dots sit 40 pixels apart.
			mParams.leftMargin = 20;
			mParams.rightMargin = 20;
			mDotLayout.addView(mImageView, mParams);
		}
	}

	/**
	 * 初始化viewpager适配器
	 */
	private void initViewPagerAdapter() {
		mPagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), mListData);
		mGuideViewPager.setAdapter(mPagerAdapter);
		// A limit of 2 on each side keeps all three fragments alive, so none is destroyed while
		// paging.
		mGuideViewPager.setOffscreenPageLimit(2);
		mGuideViewPager.setCurrentItem(0);
		mGuideViewPager.addOnPageChangeListener(changeListener);
	}

	/**
	 * 初始化集合数据(实例化引导页fragment集合)
	 */
	private void initListDataByFragment() {
		mListData = new ArrayList<GuideBaseFragment>();
		mListData.add(new FirstGuideFragment());
		mListData.add(new SecondGuideFragment());
		mListData.add(new ThirdGuideFragment());
	}

	/**
	 * 初始化视图变量
	 */
	private void initFindViewById() {
		mGuideViewPager = (GuideViewPager) findViewById(R.id.view_pager_guide);
		mDotLayout = (ViewGroup) findViewById(R.id.viewGroup_dot_guide);
	}

	/**
	 * viewPager监听事件
	 *
	 */
    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called on every frame while scrolling, with position the page to the left. Only a
            // page at rest (offset 0) stops the last tracked page's animation, starts its own and
            // is recorded in currentSelectedDot.
            if (positionOffset != 0) {
                return;
            }
            setImageBackground(position);
            GuideBaseFragment fragment = mListData.get(position);
            // On the first rest at page 0, currentSelectedDot is also 0, so the same fragment is
            // stopped and then started again.
            mListData.get(currentSelectedDot).stopAnimation();
            fragment.startAnimation();
            currentSelectedDot = position;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

	/**
	 * 设置引导页面小圆点
	 */
	private void setImageBackground(int selectItems) {
		// Exactly one dot, the one at selectItems, gets the focused drawable, and every other dot
		// is reset.
		for (int i = 0; i < mImageDots.length; i++) {
			if (i == selectItems) {
				mImageDots[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				mImageDots[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}
}
