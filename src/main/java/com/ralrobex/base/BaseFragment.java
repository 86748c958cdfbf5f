/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutId without attaching it to
 * the container, binds views to the inflated root and passes that root to initViews. onDestroyView
 * disposes disposable and unbinds, so bindings last as long as the view, not the fragment.
 */
package com.ralrobex.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

/**
 * Base of the fragments: inflates the layout, binds its views and runs initViews.
 */
public abstract class BaseFragment extends Fragment {
    protected Disposable disposable;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        unbinder.unbind();
        super.onDestroyView();
    }
}
