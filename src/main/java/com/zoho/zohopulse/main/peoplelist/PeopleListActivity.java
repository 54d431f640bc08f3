/*
 * A Fragment, despite its name, that hosts a UserSearchListFragment as a child and drives it from
 * the toolbar's search field. onViewCreated creates the child with the people action and an empty
 * query, then places it in people_list_container; setSearchMenu then forwards every typed or
 * submitted query to that child's updateList. onResume hands the fragment's arguments to a
 * BaseActivity host. onBackPressed closes the screen through that host or, under any other
 * activity, by popping the parent back stack.
 */
package com.zoho.zohopulse.main.peoplelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.fragment.UserSearchListFragment;
import com.zoho.zohopulse.main.BaseActivity;

/**
 * The people tab: everyone in the portal, narrowed by the toolbar's search.
 */
public class PeopleListActivity extends Fragment {

    private UserSearchListFragment peopleFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.people_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh child is made each time the view is created, and replace swaps out any child
        // already in the container.
        peopleFragment = new UserSearchListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("action_type", "people");
        arguments.putString("searchedString", "");
        peopleFragment.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(R.id.people_list_container, peopleFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The home screen sets up its toolbar, with this screen's search, for the screen shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).singleFragmentSetup(getArguments());
        }
    }

    /**
     * The toolbar's search item filters the people by what is typed.
     */
    public void setSearchMenu(MenuItem searchItem) {
        // The listener reads peopleFragment only when text arrives, so it relies on onViewCreated
        // having run first.
        if (searchItem != null && searchItem.getActionView() instanceof SearchView) {
            ((SearchView) searchItem.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    peopleFragment.updateList(query, "people");
                    // Returning true marks the query as handled, so SearchView does not run its
                    // default submit action.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    peopleFragment.updateList(newText, "people");
                    return true;
                }
            });
        }
    }

    public void onBackPressed() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeFragment();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }
}
