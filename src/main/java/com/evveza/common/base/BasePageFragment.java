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
        isPause = false;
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

    /** True between onAttach and onDetach. */
    protected boolean isAttached;

    @Override
    public void onAttach(@androidx.annotation.NonNull android.content.Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    /** True between onPause and the next onResume. */
    protected boolean isPause;

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }
}
