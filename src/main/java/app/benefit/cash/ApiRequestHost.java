/*
 * Lets any screen that implements it ask the cash account service without writing its own
 * requests: each default method passes this host and its arguments straight to the matching
 * CashRepository method and returns the flow that method builds. Sub-interfaces such as SignHost
 * inherit these defaults, so an implementer gets all of them just by declaring the interface.
 */
package app.benefit.cash;

import com.evveza.adreader.bean.RegisterBean;
import com.evveza.adreader.bean.cash.CashAccountBean;
import com.evveza.adreader.bean.cash.NotifyEntity;
import com.evveza.adreader.bean.cash.PurseWithDrawBean;

import app.flow.core.request.RequestFlow;

/**
 * A screen that asks the cash account service: each request is CashRepository's, made for this
 * host.
 */
public interface ApiRequestHost {

    default RequestFlow<CashAccountBean> loadCashAccount(boolean forceRefresh) {
        return CashRepository.loadCashAccount(this, forceRefresh);
    }

    default RequestFlow<String> getRewardToken() {
        return CashRepository.fetchRewardToken(this);
    }

    default RequestFlow<PurseWithDrawBean> loadWithdrawConfig() {
        return CashRepository.loadWithdrawConfig(this);
    }

    default RequestFlow<NotifyEntity> notifyReward(int ecpm, String key, int position) {
        return CashRepository.notifyReward(this, ecpm, key, position);
    }

    default RequestFlow<NotifyEntity> notifyRewardWithoutEcpm(String pageCode, int position) {
        return CashRepository.notifyRewardWithoutEcpm(this, pageCode, position);
    }

    default RequestFlow<RegisterBean> registerAccount() {
        return CashRepository.registerAccount(this);
    }
}
