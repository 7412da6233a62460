/*
 * Holds three string-to-integer maps of the "account_conf" table, filled from the AdSdkInitializer
 * store by loadMulti and written back by saveMulti. Each map is a MultiHashMap bound to its table
 * and key. The setters replace a map's contents in place instead of swapping the reference, so a
 * map obtained from a getter keeps seeing later updates; the setters make no store call of their
 * own.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;

import java.util.Map;

import app.config.prefs.AccountConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * AccountConf数据处理类
 */
public final class AccountConfImp implements AccountConf, IMultiData {

    /**
     * All three start null and are created by loadMulti, so the getters return null and the
     * setters cannot be used until it has run.
     */
    public Map<String, Integer> userAmount = null;
    public Map<String, Integer> userCoin = null;
    public Map<String, Integer> coinChange = null;

    @Override
    public boolean isLazy() {
        return false;
    }

    @Override
    public String tableName() {
        return "account_conf";
    }

    @Override
    public void loadMulti(boolean first) {
        this.userAmount = new MultiHashMap<>("account_conf", "user_amount");
        // Copies the stored map into a fresh MultiHashMap bound to the same table and key; the
        // default passed is an empty anonymous subclass, whose Integer type argument stays
        // recorded in its class for reflection.
        this.userAmount.putAll(AdSdkInitializer.instance.getStore().get("account_conf", "user_amount", new MultiHashMap<Integer>("account_conf", "user_amount") {}));
        this.userCoin = new MultiHashMap<>("account_conf", "user_coin");
        this.userCoin.putAll(AdSdkInitializer.instance.getStore().get("account_conf", "user_coin", new MultiHashMap<Integer>("account_conf", "user_coin") {}));
        this.coinChange = new MultiHashMap<>("account_conf", "coin_change");
        this.coinChange.putAll(AdSdkInitializer.instance.getStore().get("account_conf", "coin_change", new MultiHashMap<Integer>("account_conf", "coin_change") {}));
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("account_conf", "user_amount", userAmount);
        AdSdkInitializer.instance.getStore().put("account_conf", "user_coin", userCoin);
        AdSdkInitializer.instance.getStore().put("account_conf", "coin_change", coinChange);
    }

    @Override
    public Map<String, Integer> getUserAmount() {
        return this.userAmount;
    }

    @Override
    public void setUserAmount(Map<String, Integer> map) {
        // Returns early for the same map, since clear() would empty it before putAll could copy
        // from it. A null argument leaves the map empty.
        if (map == this.userAmount) return;
        if (map == null) {
            map = new MultiHashMap<>("account_conf", "user_amount");
        }
        this.userAmount.clear();
        this.userAmount.putAll(map);
    }

    @Override
    public Map<String, Integer> getUserCoin() {
        return this.userCoin;
    }

    @Override
    public void setUserCoin(Map<String, Integer> map) {
        if (map == this.userCoin) return;
        if (map == null) {
            map = new MultiHashMap<>("account_conf", "user_coin");
        }
        this.userCoin.clear();
        this.userCoin.putAll(map);
    }

    @Override
    public Map<String, Integer> getCoinChange() {
        return this.coinChange;
    }

    @Override
    public void setCoinChange(Map<String, Integer> map) {
        if (map == this.coinChange) return;
        if (map == null) {
            map = new MultiHashMap<>("account_conf", "coin_change");
        }
        this.coinChange.clear();
        this.coinChange.putAll(map);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
