/*
 * Supplies three fragment pages to a view pager. Callers register fragment and title pairs with
 * addFragment, which fill two parallel lists. The page count and titles come from those lists.
 * getItem does not read the fragment list: it builds a new fragment from the position alone.
 */
package com.misavio.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import com.misavio.base.BaseFragment;
import com.misavio.f.home.NewTasksFragment;
import com.misavio.f.home.RejectedTasksFragment;
import com.misavio.f.home.TaskListFragment;

public class ThreeTabPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public ThreeTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(BaseFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public BaseFragment getItem(int position) {
        // Positions 0 to 2 map to the task list, new tasks and rejected tasks pages. Any other
        // position yields null.
        switch (position) {
            case 0:
                return new TaskListFragment();
            case 1:
                return new NewTasksFragment();
            case 2:
                return new RejectedTasksFragment();
        }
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
