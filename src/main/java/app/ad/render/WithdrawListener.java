/*
 * Listener that is called with the RewardWithdrawItem that was clicked.
 */
package app.ad.render;

import com.evveza.ad.reader.view.RewardWithdrawItem;

public interface WithdrawListener {
    void onWithdrawClick(RewardWithdrawItem item);
}
