package com.evveza.common.base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet that can be closed safely at any time.
 */
public class YYBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /** Closes the sheet, also after the host's state was saved; does nothing when not added. */
    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
