/*
 * Listener told when a ViewHandler attaches and when it closes.
 */
package ads.view.core;

import ads.view.ViewHandler;

public interface ActionListener {
    void onAttach(ViewHandler view);

    void onClose();
}
