/*
 * Listener that also reports the currently selected index through getSelectedIndex.
 */
package app.rank.presenter;

import com.evveza.common.adapter.IBaseListener;

public interface SelectionListener extends IBaseListener {
    int getSelectedIndex();
}
