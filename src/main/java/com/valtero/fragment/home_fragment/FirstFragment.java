/*
 * Builds the home screen: a two-image banner above a tab strip bound to a pager of child list
 * fragments. initFindViewById runs first and sets the banner field that initViewData then fills
 * and wires for clicks. The user type reported by UserUtil decides both the tabs and the pages:
 * three for non-students and four for students. Banner clicks report an analytics event, and one
 * banner item also opens another screen.
 */
package com.valtero.fragment.home_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtero.R;
import com.valtero.activity.resume_activity.zlzw.ZLZWMiddlePage;
import com.valtero.fragment.BaseFragment;
import com.valtero.fragment.first_home_frags.FaceTestExpFragment;
import com.valtero.fragment.first_home_frags.PartTimeInFirstHomeFragment;
import com.valtero.fragment.first_home_frags.PracticeInFirstHomeFragment;
import com.valtero.fragment.first_home_frags.PreachMeetingInFirstHomeFragment;
import com.valtero.fragment.first_home_frags.SchoolRecruitHomeFragment;
import com.valtero.fragment.first_home_frags.SocialRecruitHomeFragment;
import com.valtero.http.entity.MyBanner;
import com.valtero.ui.BannerYao;
import com.valtero.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstFragment extends BaseFragment {

	private ViewPager mViewPager;
	private MyFragmentPagerAdapter mAdapter;
	private TabLayout mTabLayout;
	// 广告条
	private BannerYao kanner;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_first_home, null);
		initFindViewById(view);
		initViewData();
		return view;
	}

	/**
	 * 给Banner填充数据
	 */
	private void initViewData() {
		// Banner items are told apart only by id: 0 for the first image and 1 for the second. The
		// click listener below branches on these same ids, so changing one side means changing the
		// other.
		ArrayList<MyBanner> entity = new ArrayList<MyBanner>();
		MyBanner b1 = new MyBanner();
		b1.setId(0);
		b1.setImageResource(R.drawable.zlzw_banner);
		MyBanner b2 = new MyBanner();
		b2.setId(1);
		b2.setImageResource(R.drawable.ic_banner);
		entity.add(b1);
		entity.add(b2);
		kanner.setTopEntities(entity);
		// 加载广告条点击事件接口
		kanner.setOnItemClickListener(new BannerYao.OnItemClickListener() {
			public void click(View v, MyBanner i) {
				// Id 0 logs the click with one tag and opens the middle page. Id 1 only logs the
				// click with a different tag. Any other id is ignored.
				if (i.getId() == 0) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("click", "zlzw");
					MobclickAgent.onEventValue(FirstFragment.this.getActivity(), "Submit_Banner_Click", map, 0);
					FirstFragment.this.startActivity(new Intent(mActivity, ZLZWMiddlePage.class));
				} else if (i.getId() == 1) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("click", "deliver");
					MobclickAgent.onEventValue(FirstFragment.this.getActivity(), "Submit_Banner_Click", map, 0);
				}
			}
		});
	}

	@Override
	protected void initData() {

		super.initData();
	}

	/**
	 * 加载ViewById
	 * 
	 * @param view
	 */
	private void initFindViewById(View view) {
		// 加载banner
		kanner = (BannerYao) view.findViewById(R.id.id_kanner_first_home);

		mTabLayout = (TabLayout) view.findViewById(R.id.tabs_collect);
		mViewPager = (ViewPager) view.findViewById(R.id.vp_collect);
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		// 添加选项
		if (!UserUtil.needShowTypeIsStudent()) {
			mTabLayout.addTab(mTabLayout.newTab().setText("社会招聘"));
			mTabLayout.addTab(mTabLayout.newTab().setText("实习兼职"));
			mTabLayout.addTab(mTabLayout.newTab().setText("面试经验"));
		} else {
			mTabLayout.addTab(mTabLayout.newTab().setText("校园招聘"));
			mTabLayout.addTab(mTabLayout.newTab().setText("宣讲会"));
			mTabLayout.addTab(mTabLayout.newTab().setText("实习招聘"));
			mTabLayout.addTab(mTabLayout.newTab().setText("面试经验"));

		}
		/**
		 * 分段列表选择器
		 */
		if (mAdapter == null) {
			initPagerAdapter();
		}

		// A limit of 3 keeps up to three pages on each side of the current one. With at most four
		// pages, every page is created and kept alive from the first layout onward.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(mAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.setTabsFromPagerAdapter(mAdapter);

	}

	private void initPagerAdapter() {
		// Pages and titles are kept as parallel lists: entry i of one must match entry i of the
		// other, because getItem and getPageTitle index both by the same pager position. The
		// user-type check repeats the one used for the tabs, giving three entries when it returns
		// false and four when it returns true.
		ArrayList<Fragment> viewList = new ArrayList<Fragment>();
		List<String> titleList = new ArrayList<String>();
		viewList.clear();
		titleList.clear();
		if (!UserUtil.needShowTypeIsStudent()) {
			SocialRecruitHomeFragment collectCampusTalk = new SocialRecruitHomeFragment();
			PartTimeInFirstHomeFragment collectCampusSearch = new PartTimeInFirstHomeFragment();
			FaceTestExpFragment collectSocialSearch = new FaceTestExpFragment();
			viewList.add(collectCampusTalk);
			viewList.add(collectCampusSearch);
			viewList.add(collectSocialSearch);
			titleList.add("社会招聘");
			titleList.add("兼职职位");
			titleList.add("面试经验");
		} else {
			SchoolRecruitHomeFragment collectCampusTalk = new SchoolRecruitHomeFragment();
			PreachMeetingInFirstHomeFragment collectCampusSearch = new PreachMeetingInFirstHomeFragment();
			PracticeInFirstHomeFragment collectSocialSearch = new PracticeInFirstHomeFragment();
			FaceTestExpFragment collectPracticeSearch = new FaceTestExpFragment();
			viewList.add(collectCampusTalk);
			viewList.add(collectCampusSearch);
			viewList.add(collectSocialSearch);
			viewList.add(collectPracticeSearch);
			titleList.add("校园招聘");
			titleList.add("宣讲会");
			titleList.add("实习招聘");
			titleList.add("面试经验");
		}
		mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), viewList, titleList);
	}

	/**
	 * Serves the page fragments and titles built by initPagerAdapter, using the child fragment
	 * manager so the pages belong to this fragment rather than the activity.
	 */
	class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		private ArrayList<Fragment> listFragments;
		private List<String> mTitleList;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> viewList,
				List<String> titleList) {
			super(fm);
			this.listFragments = viewList;
			this.mTitleList = titleList;
		}

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return listFragments.get(position);
		}

		@Override
		public int getCount() {
			return listFragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Keeps the default result, which reports every page as unchanged, so a data-set
			// change does not rebuild existing pages.
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {// 每用回调,with position 得到TabLayout的标题
			return mTitleList.get(position);
		}
	}

}
