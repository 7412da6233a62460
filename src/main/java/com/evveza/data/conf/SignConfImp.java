/*
 * Holds fifteen sign-in values in the "SignConf" table of the shared store: counters, flags,
 * strings, a SignInData object and a map of SignRecord by string key. loadMulti reads each field
 * in declaration order, saveMulti writes all fifteen back, and each scalar and object setter puts
 * its own key straight away. The userSign map works differently: loadMulti replaces it with a
 * MultiHashMap bound to the table and key, and setUserSign only clears and refills that map, so
 * loadMulti must run before setUserSign. toString writes the fields out as JSON with Gson.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;

import java.util.Map;

import app.config.prefs.SignConf;
import app.data.model.SignInData;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * SignConf数据处理类
 */
public final class SignConfImp implements SignConf, IMultiData {

    public String signScreenPageExposedCount = "";
    public String lastWelfareSignShowTime = "";
    public int popCount = 0;
    public int showSignDlgCount = 0;
    /**
     * Null until loadMulti runs, which passes a new SignInData as the default for a missing key.
     */
    public SignInData continueReadAge = null;
    public int showCycleSignDlgCount = 0;
    public int todayCashDlgCount = 0;
    public boolean isInFirstCycle = false;
    public String cofId = "";
    /**
     * Null until loadMulti installs the table-bound map; getUserSign returns null before that.
     */
    public Map<String, SignRecord> userSign = null;
    public String signScreenPageExposedReadTime = "";
    public boolean showRedPackage = false;
    public int interval = 0;
    public int totalCashDlgCount = 0;
    /**
     * Stored under "IsAutoSign" with a capital I, unlike the field name. loadMulti, saveMulti and
     * setAutoSign all use that spelling, and changing it in only one place would split the value
     * across two keys.
     */
    public boolean isAutoSign = false;

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "SignConf";
    }

    @Override
    public void loadMulti(boolean first) {
        // String fields use their current value as the default, with null swapped for "", so a
        // missing key leaves them as they were.
        signScreenPageExposedCount = AdSdkInitializer.instance.getStore().get("SignConf", "signScreenPageExposedCount", signScreenPageExposedCount == null ? "" : signScreenPageExposedCount);
        lastWelfareSignShowTime = AdSdkInitializer.instance.getStore().get("SignConf", "lastWelfareSignShowTime", lastWelfareSignShowTime == null ? "" : lastWelfareSignShowTime);
        popCount = AdSdkInitializer.instance.getStore().get("SignConf", "popCount", popCount);
        showSignDlgCount = AdSdkInitializer.instance.getStore().get("SignConf", "showSignDlgCount", showSignDlgCount);
        // Unlike the other fields, the default here is a fresh SignInData rather than the current
        // field, so an in-memory value is not kept as the fallback when the key is missing.
        continueReadAge = AdSdkInitializer.instance.getStore().get("SignConf", "continueReadAge", new SignInData());
        showCycleSignDlgCount = AdSdkInitializer.instance.getStore().get("SignConf", "showCycleSignDlgCount", showCycleSignDlgCount);
        todayCashDlgCount = AdSdkInitializer.instance.getStore().get("SignConf", "todayCashDlgCount", todayCashDlgCount);
        isInFirstCycle = AdSdkInitializer.instance.getStore().get("SignConf", "isInFirstCycle", isInFirstCycle);
        cofId = AdSdkInitializer.instance.getStore().get("SignConf", "cofId", cofId == null ? "" : cofId);
        // A new map bound to the table and key replaces any earlier one. Stored entries are then
        // merged in, and the empty anonymous subclass keeps SignRecord in its generic superclass
        // for reflection.
        this.userSign = new MultiHashMap<>("SignConf", "userSign");
        //read-old
        this.userSign.putAll(AdSdkInitializer.instance.getStore().get("SignConf", "userSign", new MultiHashMap<SignRecord>("SignConf", "userSign") {}));
        signScreenPageExposedReadTime = AdSdkInitializer.instance.getStore().get("SignConf", "signScreenPageExposedReadTime", signScreenPageExposedReadTime == null ? "" : signScreenPageExposedReadTime);
        showRedPackage = AdSdkInitializer.instance.getStore().get("SignConf", "showRedPackage", showRedPackage);
        interval = AdSdkInitializer.instance.getStore().get("SignConf", "interval", interval);
        totalCashDlgCount = AdSdkInitializer.instance.getStore().get("SignConf", "totalCashDlgCount", totalCashDlgCount);
        // The key is "IsAutoSign", matching saveMulti and setAutoSign rather than the field name.
        isAutoSign = AdSdkInitializer.instance.getStore().get("SignConf", "IsAutoSign", isAutoSign);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("SignConf", "signScreenPageExposedCount", signScreenPageExposedCount);
        AdSdkInitializer.instance.getStore().put("SignConf", "lastWelfareSignShowTime", lastWelfareSignShowTime);
        AdSdkInitializer.instance.getStore().put("SignConf", "popCount", popCount);
        AdSdkInitializer.instance.getStore().put("SignConf", "showSignDlgCount", showSignDlgCount);
        AdSdkInitializer.instance.getStore().put("SignConf", "continueReadAge", continueReadAge);
        AdSdkInitializer.instance.getStore().put("SignConf", "showCycleSignDlgCount", showCycleSignDlgCount);
        AdSdkInitializer.instance.getStore().put("SignConf", "todayCashDlgCount", todayCashDlgCount);
        AdSdkInitializer.instance.getStore().put("SignConf", "isInFirstCycle", isInFirstCycle);
        AdSdkInitializer.instance.getStore().put("SignConf", "cofId", cofId);
        AdSdkInitializer.instance.getStore().put("SignConf", "userSign", userSign);
        AdSdkInitializer.instance.getStore().put("SignConf", "signScreenPageExposedReadTime", signScreenPageExposedReadTime);
        AdSdkInitializer.instance.getStore().put("SignConf", "showRedPackage", showRedPackage);
        AdSdkInitializer.instance.getStore().put("SignConf", "interval", interval);
        AdSdkInitializer.instance.getStore().put("SignConf", "totalCashDlgCount", totalCashDlgCount);
        AdSdkInitializer.instance.getStore().put("SignConf", "IsAutoSign", isAutoSign);
    }

    @Override
    public Map<String, SignRecord> getUserSign() {
        return this.userSign;
    }

    @Override
    public void setUserSign(Map<String, SignRecord> map) {
        // The identity check matters: clearing userSign and then copying from the same map would
        // leave it empty. Null is replaced by an empty map, so setUserSign(null) removes every
        // entry. There is no put here, because the entries live in the map created in loadMulti.
        if (map == this.userSign) return;
        if (map == null) {
            //null随大流新建一下
            map = new MultiHashMap<>("SignConf", "userSign");
        }
        this.userSign.clear();
        this.userSign.putAll(map);
    }

    @Override
    public int getShowCycleSignDlgCount() {
        return this.showCycleSignDlgCount;
    }

    /**
     * The parameter is named date, but the value is kept as given, with no range check, and
     * written under "showCycleSignDlgCount".
     */
    @Override
    public void setShowCycleSignDlgCount(int date) {
        this.showCycleSignDlgCount = date;
        AdSdkInitializer.instance.getStore().put("SignConf", "showCycleSignDlgCount", this.showCycleSignDlgCount);
    }

    @Override
    public String getSignScreenPageExposedCount() {
        return this.signScreenPageExposedCount;
    }

    @Override
    public void setSignScreenPageExposedCount(String dateAndCount) {
        // Identity check only: an equal but distinct string is written again. Null is stored as
        // "".
        if (dateAndCount == this.signScreenPageExposedCount) return;
        if (dateAndCount == null) {
            dateAndCount = "";
        }
        this.signScreenPageExposedCount = dateAndCount;
        AdSdkInitializer.instance.getStore().put("SignConf", "signScreenPageExposedCount", this.signScreenPageExposedCount);
    }

    @Override
    public String getLastWelfareSignShowTime() {
        return this.lastWelfareSignShowTime;
    }

    @Override
    public void setLastWelfareSignShowTime(String time) {
        // Same string rule: the identical reference skips the write and null becomes "".
        if (time == this.lastWelfareSignShowTime) return;
        if (time == null) {
            time = "";
        }
        this.lastWelfareSignShowTime = time;
        AdSdkInitializer.instance.getStore().put("SignConf", "lastWelfareSignShowTime", this.lastWelfareSignShowTime);
    }

    @Override
    public int getShowSignDlgCount() {
        return this.showSignDlgCount;
    }

    /**
     * The value is stored as given; this class does not increment counters itself, so callers pass
     * the new total.
     */
    @Override
    public void setShowSignDlgCount(int date) {
        this.showSignDlgCount = date;
        AdSdkInitializer.instance.getStore().put("SignConf", "showSignDlgCount", this.showSignDlgCount);
    }

    /**
     * Plain assignment with no negative or range check, and each call rewrites the key even when
     * the value is unchanged.
     */
    @Override
    public void setTodayCashDlgCount(int count) {
        this.todayCashDlgCount = count;
        AdSdkInitializer.instance.getStore().put("SignConf", "todayCashDlgCount", this.todayCashDlgCount);
    }

    @Override
    public int getTodayCashDlgCount() {
        return this.todayCashDlgCount;
    }

    @Override
    public SignInData getContinueReadAge() {
        return this.continueReadAge;
    }

    @Override
    public void setContinueReadAge(SignInData bean) {
        // The same reference returns early. Null becomes a new SignInData, so getContinueReadAge
        // does not return null after any call to this setter.
        if (bean == this.continueReadAge) return;
        if (bean == null) {
            bean = new SignInData();
        }
        this.continueReadAge = bean;
        AdSdkInitializer.instance.getStore().put("SignConf", "continueReadAge", this.continueReadAge);
    }

    @Override
    public int getPopCount() {
        return this.popCount;
    }

    /**
     * Stored as given, without bounds.
     */
    @Override
    public void setPopCount(int popCount) {
        this.popCount = popCount;
        AdSdkInitializer.instance.getStore().put("SignConf", "popCount", this.popCount);
    }

    @Override
    public boolean isShowRedPackage() {
        return this.showRedPackage;
    }

    @Override
    public void setShowRedPackage(boolean showRedPackage) {
        // Each call puts the flag, whether or not it changed.
        this.showRedPackage = showRedPackage;
        AdSdkInitializer.instance.getStore().put("SignConf", "showRedPackage", this.showRedPackage);
    }

    /**
     * No check on zero or negative values; the int is stored as given.
     */
    @Override
    public void setInterval(int interval) {
        this.interval = interval;
        AdSdkInitializer.instance.getStore().put("SignConf", "interval", this.interval);
    }

    @Override
    public int getInterval() {
        return this.interval;
    }

    @Override
    public String getSignScreenPageExposedReadTime() {
        return this.signScreenPageExposedReadTime;
    }

    @Override
    public void setSignScreenPageExposedReadTime(String dateAndTime) {
        // Example: passing the exact object already held returns immediately; passing null stores
        // "" under "signScreenPageExposedReadTime".
        if (dateAndTime == this.signScreenPageExposedReadTime) return;
        if (dateAndTime == null) {
            dateAndTime = "";
        }
        this.signScreenPageExposedReadTime = dateAndTime;
        AdSdkInitializer.instance.getStore().put("SignConf", "signScreenPageExposedReadTime", this.signScreenPageExposedReadTime);
    }

    @Override
    public boolean isAutoSign() {
        return this.isAutoSign;
    }

    @Override
    public void setAutoSign(boolean isAutoSign) {
        // Written under "IsAutoSign", the same key that loadMulti and saveMulti use.
        this.isAutoSign = isAutoSign;
        AdSdkInitializer.instance.getStore().put("SignConf", "IsAutoSign", this.isAutoSign);
    }

    @Override
    public String getCofId() {
        return this.cofId;
    }

    @Override
    public void setCofId(String id) {
        // Follows the same rule as the other string setters: only the identical reference skips
        // the write, and null is stored as "".
        if (id == this.cofId) return;
        if (id == null) {
            id = "";
        }
        this.cofId = id;
        AdSdkInitializer.instance.getStore().put("SignConf", "cofId", this.cofId);
    }

    @Override
    public boolean isInFirstCycle() {
        return this.isInFirstCycle;
    }

    @Override
    public void setInFirstCycle(boolean isInFirstCycle) {
        // Each call writes the flag, whether or not it changed.
        this.isInFirstCycle = isInFirstCycle;
        AdSdkInitializer.instance.getStore().put("SignConf", "isInFirstCycle", this.isInFirstCycle);
    }

    @Override
    public int getTotalCashDlgCount() {
        return this.totalCashDlgCount;
    }

    @Override
    public void setTotalCashDlgCount(int count) {
        // Like todayCashDlgCount, this is a plain assignment that the caller must compute; it is
        // not derived from other fields here.
        this.totalCashDlgCount = count;
        AdSdkInitializer.instance.getStore().put("SignConf", "totalCashDlgCount", this.totalCashDlgCount);
    }

    @Override
    public String toString() {
        // Gson includes every field in the JSON, including the userSign map and the
        // continueReadAge object.
        return JsonUtils.gson.toJson(this);
    }

}
