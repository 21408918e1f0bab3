/*
 * Switches which fragment is shown in one container within a single transaction.
 */
package common.runtime.app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one fragment in a container and hides the others there; a fragment not added yet is
 * added under the tag.
 */
public class FragmentHelper {

    public static void showFragment(FragmentManager fm, int containerId, Fragment fragment, String tag, boolean isToSearchPage) {
        FragmentTransaction transaction = fm.beginTransaction();
        // Only fragments in the same container are hidden, and the target fragment itself is
        // skipped.
        for (Fragment f : fm.getFragments()) {
            if (f != fragment && f.getId() == containerId) {
                transaction.hide(f);
            }
        }
        // Adding a fragment that is already added would throw, so it is only added the first time.
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment, tag);
        }
        transaction.show(fragment);
        // The commit is asynchronous, and it is still allowed after the state has been saved, at
        // the cost of losing the change on restore.
        transaction.commitAllowingStateLoss();
    }
}
