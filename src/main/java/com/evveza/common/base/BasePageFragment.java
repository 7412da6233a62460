package com.evveza.common.base;

import androidx.fragment.app.Fragment;

/**
 * A page fragment told each time it becomes visible (resumed and not hidden) through onLazyLoad.
 */
public class BasePageFragment extends Fragment {

    /** Called whenever the page becomes visible. */
    public void onLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onLazyLoad();
        }
    }
}
