/*
 * Subclasses build their view in the no-argument onCreateView(), which the framework overload
 * forwards to. startFragment() and popBackStack() work as a pair: each started page is one
 * back-stack entry on the activity's FragmentManager, and popping with none left closes the
 * activity instead.
 */
package com.belbero.yyc.v2.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment whose view comes from onCreateView(); pages it opens are stacked over the activity's
 * content.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }

    /**
     * Leaves the page on top of the back stack, or the activity when nothing is stacked.
     */
    protected void popBackStack() {
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    /**
     * Uses add, not replace, so the page below keeps its view and shows again when this entry
     * pops. commit() runs later, on the main thread.
     */
    protected void startFragment(BaseFragment fragment) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }
}
