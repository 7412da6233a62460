package com.evveza.adreader.view.dlg.base;

import androidx.fragment.app.DialogFragment;

/**
 * The base of the app's small dialog fragments (view.dlg): each builds its own dialog and view.
 */
public class BaseDialog extends DialogFragment {
}
