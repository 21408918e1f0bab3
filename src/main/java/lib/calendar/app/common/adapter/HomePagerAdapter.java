/*
 * Supplies a ViewPager from a list of PageInfo entries. The page count and the titles come
 * straight from that list. Each fragment is built through the FragmentManager's FragmentFactory
 * from the entry's class name and is then given the entry's Bundle.
 */
package lib.calendar.app.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import lib.calendar.app.ui.model.PageInfo;

/**
 * Pager over PageInfo items: each page is its fragment class created with its arguments, titled
 * with its title. Pages get setUserVisibleHint calls.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public Context context;
    public FragmentManager fm;
    public List<PageInfo> pages;

    public HomePagerAdapter(Context context, FragmentManager fm, List<PageInfo> pages) {
        // With BEHAVIOR_SET_USER_VISIBLE_HINT, the pager keeps every created page resumed and
        // marks the shown page only through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
        this.fm = fm;
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        PageInfo page = pages.get(position);
        // FragmentPagerAdapter calls getItem only when no fragment for this position is attached
        // to the manager yet. The default factory needs the class to have a public no-argument
        // constructor.
        Fragment fragment = fm.getFragmentFactory().instantiate(context.getClassLoader(), page.fragmentClass.getName());
        fragment.setArguments(page.getArguments());
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
