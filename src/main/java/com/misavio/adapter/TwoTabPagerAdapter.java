/*
 * Supplies two reward pages to a view pager. addFragment fills parallel fragment and title lists,
 * which set the page count and titles, so with no calls the pager has zero pages. getItem does not
 * read the fragment list and creates a new fragment for position 0 or 1.
 */
package com.misavio.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import com.misavio.base.BaseFragment;
import com.misavio.reward.home.RedeemHistoryFragment;
import com.misavio.reward.home.RewardsFragment;

public class TwoTabPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TwoTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(BaseFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public BaseFragment getItem(int position) {
        switch (position) {
            case 0:
                return new RewardsFragment();
            case 1:
                return new RedeemHistoryFragment();
        }
        // Positions other than 0 and 1 yield null.
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
