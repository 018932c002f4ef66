/*
 * Base of the account activity's pages: a page opens another in the activity's container.
 */
package com.EldaLio.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.EldaLio.module.user.fragment.account.BaseAccountActivity;

public class BaseFragment extends Fragment {

    /**
     * With addToBackStack the back key returns to the page that was shown before.
     */
    public void replaceFragmentToAccountActivity(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction()
                .replace(BaseAccountActivity.getContainerId(getActivity()), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
