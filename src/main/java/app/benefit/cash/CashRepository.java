/*
 * Cash account and reward operations, each returning a RequestFlow. Balances are kept in
 * UserCoinStore under the current UserSession id: loadCashAccount reads them when cached and
 * writes them after a fetch, and notifyReward adds granted rewards to them. notifyReward chains
 * the host's getRewardToken into the notify request and feeds every outcome into one
 * subject-backed flow.
 */
package app.benefit.cash;

import com.lrz.coroutine.flow.net.RequestException;
import com.evveza.adreader.bean.RegisterBean;
import com.evveza.adreader.bean.cash.CashAccountBean;
import com.evveza.adreader.bean.cash.NotifyEntity;
import com.evveza.adreader.bean.cash.PurseWithDrawBean;
import com.evveza.common.BaseEntity;
import com.evveza.common.util.Util;

import java.util.UUID;

import app.store.kv.CacheStore;
import app.flow.core.Logger;
import app.common.coroutine.task.AsyncRunner;
import app.flow.core.request.RequestFlow;
import app.flow.core.request.ValueSubject;
import app.flow.core.request.http.ErrorListener;
import app.flow.core.request.http.HttpRequest;
import app.flow.core.request.http.HttpRequests;
import app.hook.model.PageStub;
import app.hook.model.TypedPageHash;
import app.core.util.helper.ToastHelper;
import app.reader.core.data.stat.UserSession;
import app.config.prefs.AccountConf;
import app.config.prefs.UserCoinStore;
import lib.event.bus.EventBusHolder;

public final class CashRepository {

    public static RequestFlow<CashAccountBean> loadCashAccount(ApiRequestHost requestHost, boolean forceRefresh) {
        // Without forceRefresh, a non-null user amount in AccountConf counts as a cache hit, and a
        // CashAccountBean is assembled from the stored cash and coins for the current user instead
        // of calling the server.
        if (!forceRefresh && CacheStore.INSTANCE.get(AccountConf.class).getUserAmount() != null) {
            ValueSubject product = new ValueSubject<CashAccountBean>() {
            };
            RequestFlow<CashAccountBean> requestFlow = AsyncRunner.wrap(product);
            BaseEntity<CashAccountBean.CashAccount> cashAccountBaseEntity = new CashAccountBean();
            cashAccountBaseEntity.setData(new CashAccountBean.CashAccount());
            cashAccountBaseEntity.getData().setCash(UserCoinStore.getUserAmount(UserSession.getUserId()));
            cashAccountBaseEntity.getData().setCoins(UserCoinStore.getUserCoin(UserSession.getUserId()));
            product.next(cashAccountBaseEntity);
            return requestFlow;
        }
        return HttpRequests.create(new HttpRequest<CashAccountBean>() {
            {
                setUrl("https://reader-api.example/goway/benefit/app/account/getInfo");
            }
        }).subscribe(cashAccountBaseEntity -> {
            // Only a response with data updates the stored balances that the cached path reads.
            if (cashAccountBaseEntity.getData() != null) {
                // 缓存金额和金币
                UserCoinStore.setUserAmount(UserSession.getUserId(), cashAccountBaseEntity.getData().getCash());
                UserCoinStore.setUserCoin(UserSession.getUserId(), cashAccountBaseEntity.getData().getCoins());
            }
        }).method(1);
    }

    public static RequestFlow<String> fetchRewardToken(ApiRequestHost requestHost) {
        return HttpRequests.create(new HttpRequest<BaseEntity<String>>() {
            {
                setUrl("https://reader-api.example/goway/benefit/app/reward/getToken");
            }
        }).map(tokenBaseEntity -> {
            // A missing token fails with code -1 and a message asking the user to retry; the error
            // listener shows that message, or any other request error's message, as a toast.
            if (tokenBaseEntity == null || tokenBaseEntity.getData() == null) {
                throw new RequestException("领取失败，请重新尝试", -1);
            }
            return tokenBaseEntity.getData();
        }).error((ErrorListener) e -> ToastHelper.show(Util.getApp(), e.getMessage(), 0)).POST();
    }

    public static RequestFlow<PurseWithDrawBean> loadWithdrawConfig(ApiRequestHost requestHost) {
        return HttpRequests.create(new HttpRequest<PurseWithDrawBean>() {
            {
                setUrl("https://reader-api.example/goway/benefit/app/withdraw/getCfg");
                addParam("reqType", "2");
            }
        }).error((ErrorListener) e -> Logger.error("CashAccountSupporter", "code =" + e.getCode(), e)).POST();
    }

    public static RequestFlow<NotifyEntity> notifyReward(ApiRequestHost requestHost, int ecpm, final String key, final int position) {
        // The flow is returned at once, backed by this subject; the reward result or an error is
        // pushed into it later from the nested callbacks.
        final ValueSubject product = new ValueSubject<NotifyEntity>() {
        };
        RequestFlow<NotifyEntity> requestFlow = AsyncRunner.wrap(product);
        requestHost.getRewardToken().subscribe(token -> HttpRequests.create(new HttpRequest<NotifyEntity>() {
            {
                setUrl("https://reader-api.example/goway/benefit/app/reward/notify");
                addParam("key", key);
                // Each call gets a fresh transId: a random UUID without dashes, lower-cased, 32
                // hex characters.
                addParam("transId", UUID.randomUUID().toString().replace("-", "").toLowerCase());
                addParam("token", token);
                addParam("ecpm", ecpm + "");
            }
        }).error((ErrorListener) e -> {
            // Code 114015 asks the host to register the account and 115021 shows the server
            // message as a toast; every error is still forwarded to the subject.
            if (e.getCode() == 114015) {
                requestHost.registerAccount();
            } else if (e.getCode() == 115021) {
                ToastHelper.show(Util.getApp(), e.getMessage(), 0);
            }
            product.next(e);
        }).subscribe(notifyEntityBaseEntity -> {
            // A response without data throws a RequestException with code -2 before any balance
            // changes.
            if (notifyEntityBaseEntity == null || notifyEntityBaseEntity.getData() == null) {
                throw new RequestException("领取失败，请重新尝试", -2);
            }
            // Type 1 adds to the stored cash amount and type 2 to the coin count, so a stored
            // amount of 100 with a rewardAmount of 30 becomes 130.
            if (notifyEntityBaseEntity.getData().getRewardType() == 1) {
                int userAmount = UserCoinStore.getUserAmount(UserSession.getUserId());
                userAmount = userAmount + notifyEntityBaseEntity.getData().getRewardAmount();
                UserCoinStore.setUserAmount(UserSession.getUserId(), userAmount);
            } else if (notifyEntityBaseEntity.getData().getRewardType() == 2) {
                int userCoin = UserCoinStore.getUserCoin(UserSession.getUserId());
                userCoin = userCoin + notifyEntityBaseEntity.getData().getRewardAmount();
                UserCoinStore.setUserCoin(UserSession.getUserId(), userCoin);
            }

            // TypedPageHash, carrying the reward type and position, is posted only for a positive
            // amount; PageStub is posted for every accepted response.
            if (notifyEntityBaseEntity.getData().getRewardAmount() > 0) {
                EventBusHolder.getInstance().post(new TypedPageHash(notifyEntityBaseEntity.getData().getRewardType(), position));
            }
            EventBusHolder.getInstance().post(new PageStub());
            product.next(notifyEntityBaseEntity);
        }).POST()).error((ErrorListener) e -> product.next(e));
        return requestFlow;
    }

    public static RequestFlow<NotifyEntity> notifyRewardWithoutEcpm(ApiRequestHost requestHost, String pageCode, int position) {
        // Delegates to the host's notifyReward with an ecpm of 0, using pageCode as the reward
        // key.
        return requestHost.notifyReward(0, pageCode, position);
    }

    public static RequestFlow<RegisterBean> registerAccount(ApiRequestHost requestHost) {
        return HttpRequests.create(new HttpRequest<RegisterBean>() {
            {
                setUrl("https://reader-api.example/goway/benefit/app/account/register");
            }
        }).subscribe(registerBeanBaseEntity -> {
            // Only a positive transAmount is recorded, in AccountConf's coin-change map under the
            // current user id.
            if (registerBeanBaseEntity != null &&
                    registerBeanBaseEntity.getData() != null
                    && registerBeanBaseEntity.getData().getTransAmount() > 0) {
                CacheStore.INSTANCE.get(AccountConf.class).getCoinChange().put(UserSession.getUserId(),
                        registerBeanBaseEntity.getData().getTransAmount());
            }
        }).POST();
    }

}
