/*
 * Plain holder that HomePagerAdapter reads. fragmentClass gives the name the factory instantiates,
 * title feeds getPageTitle, and getArguments returns the same Bundle object that was passed to the
 * constructor.
 */
package lib.calendar.app.ui.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One pager page: the fragment class, its title and its arguments.
 */
public class PageInfo {

    public Class<? extends Fragment> fragmentClass;
    public String title;
    public Bundle arguments;

    public PageInfo(Class<? extends Fragment> fragmentClass, String title, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.title = title;
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
