/*
 * Base fragment whose view is inflated from the layout resource that a subclass returns from
 * getLayoutId.
 */
package com.syvetor.basis.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the framework's fragments: shows the layout that the subclass names.
 */
public abstract class LayoutBaseFragment extends Fragment {

    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container with false lets the layout's root take layout params from the parent,
        // while the fragment manager, not inflate, attaches the view.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
