/*
 * Supplies a fixed list of guide fragments to a ViewPager; the list is kept by reference.
 */
package com.valtero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtero.fragment.guide_fragment.GuideBaseFragment;

import java.util.List;

/**
 * 引导页ViewPager适配器，每页一个引导Fragment
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

    private List<GuideBaseFragment> mFragments;

    public GuidePagerAdapter(FragmentManager fm, List<GuideBaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position is used directly as the list index; FragmentPagerAdapter calls getItem only
        // when it has no fragment for that position yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
