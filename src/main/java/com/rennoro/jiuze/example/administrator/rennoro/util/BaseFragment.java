/*
 * Base for fragments that supply a layout resource id: the view is inflated from that id, then the
 * subclass is told to set it up, and the Context from onAttach is kept for subclasses to use.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = onLayoutId();
        View view;
        // A zero or negative id skips both inflation and onLayoutCreate, and the default Fragment
        // view is returned instead.
        if (layoutId > 0) {

            view = inflater.inflate(layoutId, null, false);
            onLayoutCreate();

        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected abstract int onLayoutId();
    protected abstract void onLayoutCreate();

}
