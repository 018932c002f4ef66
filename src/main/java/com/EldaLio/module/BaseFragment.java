/*
 * Base of the account activity's pages: a page opens another in the activity's container.
 */
package com.EldaLio.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.EldaLio.module.user.fragment.account.BaseAccountActivity;

public class BaseFragment extends Fragment {

    /**
     * Shows the fragment in this page's place. This page is hidden, not removed, so it keeps its
     * views and lists; with addToBackStack the back key brings it back.
     */
    public void replaceFragmentToAccountActivity(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction()
                .hide(this)
                .add(BaseAccountActivity.getContainerId(getActivity()), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
