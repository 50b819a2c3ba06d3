/*
 * Shows the user's saved items as five swipeable tabs, each page a fragment held by a
 * FragmentPagerAdapter. initPagerAdapter builds the fragment list and the title list in the same
 * order, and the tab strip is then linked to the pager. When the stored "type_show" preference
 * equals "type_show_is_adult", the social and campus recruitment pages trade places in both lists.
 */
package com.valtero.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valtero.R;
import com.valtero.fragment.collect_fragment.CollectCampusSearchFragment;
import com.valtero.fragment.collect_fragment.CollectFaceTestSearchFragment;
import com.valtero.fragment.collect_fragment.CollectForumFragment;
import com.valtero.fragment.collect_fragment.CollectPracticeSearchFragment;
import com.valtero.fragment.collect_fragment.CollectSocialSearchFragment;
import com.valtero.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BasicActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private MyFragmentPagerAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initView();
    }

    private void initView() {

        mTabLayout = (TabLayout) findViewById(R.id.tabs_collect);
        mViewPager = (ViewPager) findViewById(R.id.vp_collect);

        setToolBars("我的收藏");

        // setupWithViewPager below removes these tabs and rebuilds them from the adapter's page
        // titles, so the visible tab order comes from titleList.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.campus_talk));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.campus_recruitment));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.social_recruitment));
        mTabLayout.addTab(mTabLayout.newTab().setText("实习兼职"));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.face_test));

        // The adapter and its fragments are created only once per activity instance.
        if (mAdapter == null) {
            initPagerAdapter();
        }
        mViewPager.setAdapter(mAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    private void initPagerAdapter() {
        ArrayList<Fragment> viewList = new ArrayList<>();
        Fragment collectCampusTalk = new CollectForumFragment();
        Fragment collectCampusSearch = new CollectCampusSearchFragment();
        Fragment collectSocialSearch = new CollectSocialSearchFragment();
        Fragment collectPracticeSearch = new CollectPracticeSearchFragment();
        Fragment collectFace = new CollectFaceTestSearchFragment();

        viewList.add(collectCampusTalk);
        // The same check is repeated for the titles, and both must stay in step so page i gets
        // title i. For example, in adult mode the pages are forum, social, campus, practice, face,
        // and the titles follow that order.
        if (PreferencesUtil.getPreference("user_config", "type_show").equals("type_show_is_adult")){
            viewList.add(collectSocialSearch);
            viewList.add(collectCampusSearch);
        }else {
            viewList.add(collectCampusSearch);
            viewList.add(collectSocialSearch);
        }

        viewList.add(collectPracticeSearch);
        viewList.add(collectFace);

        Resources res = getResources();
        List<String> titleList = new ArrayList<>();
        titleList.add(res.getString(R.string.campus_talk));
        if (PreferencesUtil.getPreference("user_config", "type_show").equals("type_show_is_adult")){
            titleList.add(res.getString(R.string.social_recruitment));
            titleList.add(res.getString(R.string.campus_recruitment));
        }else {
            titleList.add(res.getString(R.string.campus_recruitment));
            titleList.add(res.getString(R.string.social_recruitment));
        }

        titleList.add("实习兼职");
        titleList.add(res.getString(R.string.face_test));

        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), viewList, titleList);
    }


    /**
     * Returns fragments from the supplied list by position. FragmentPagerAdapter keeps the
     * fragments it has created in the fragment manager, so each page is reused, not rebuilt.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> listFragments; // fragment列表

        private List<String> mTitleList;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, List<String> titleList) {
            super(fm);
            listFragments = list;
            mTitleList = titleList;
        }

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragments.get(position);// 得到相应的fragment
        }

        @Override
        public int getCount() {
            return listFragments.size();
        }

        /**
         * The default returns POSITION_UNCHANGED, so existing pages are kept when the data set
         * changes.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }


        /**
         * Titles are looked up by the same index as the fragments, so titleList must be at least
         * as long as the fragment list.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
