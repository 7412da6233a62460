/*
 * Collects device identifiers and system details as string fields plus an install time. Each field
 * carries a Gson @SerializedName equal to its own name, and has a getter and setter annotated with
 * the same key for the phone_info config file. Accessors only copy values in or out, with no
 * checks or conversion.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

import com.google.gson.annotations.SerializedName;

@ConfigFile(name = "phone_info")
public class PhoneInfo {
    /**
     * The serialized name is fixed here, so the JSON key stays oaId even if the Java field is
     * renamed, and earlier JSON still maps onto this field.
     */
    @SerializedName("oaId")
    public String oaId = "";
    @SerializedName("aaId")
    public String aaId = "";
    @SerializedName("meid")
    public String meid = "";
    @SerializedName("imei")
    public String imei = "";
    @SerializedName("serialNo")
    public String serialNo = "";
    @SerializedName("imsi")
    public String imsi = "";
    @SerializedName("deviceId")
    public String deviceId = "";
    /**
     * Unlike most string fields here, mac has no initializer and starts null, so callers of getMac
     * must handle null.
     */
    @SerializedName("mac")
    public String mac;
    @SerializedName("utId")
    public String utId = "";
    @SerializedName("uuId")
    public String uuId = "";
    @SerializedName("phoneType")
    public String phoneType = "";
    @SerializedName("sysModel")
    public String sysModel = "";
    @SerializedName("sysVersion")
    public String sysVersion = "";
    @SerializedName("androidId")
    public String androidId = "";
    /**
     * Also starts null, like mac; every other string field starts as an empty string.
     */
    @SerializedName("ua")
    public String ua;
    @SerializedName("netIsp")
    public String netIsp = "";

    /**
     * A long with no initializer, so it reads 0 until setInstallTime runs; this class does not fix
     * its unit.
     */
    @SerializedName("installTime")
    public long installTime;

    /**
     * Setters assign the argument as given, so passing null replaces the empty-string default with
     * null.
     */
    @ConfigSetter(name = "utId")
    public void setUtId(String utId) {
        this.utId = utId;
    }

    @ConfigSetter(name = "uuId")
    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    @ConfigGetter(name = "aaId")
    public String getAaId() {
        return aaId;
    }

    @ConfigSetter(name = "sysModel")
    public void setSysModel(String sysModel) {
        this.sysModel = sysModel;
    }

    @ConfigSetter(name = "sysVersion")
    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    /**
     * Accepts null as well; ua and mac are the only fields whose getters return null even when no
     * setter has run.
     */
    @ConfigSetter(name = "ua")
    public void setUa(String ua) {
        this.ua = ua;
    }

    @ConfigGetter(name = "deviceId")
    public String getDeviceId() {
        return deviceId;
    }

    @ConfigGetter(name = "androidId")
    public String getAndroidId() {
        return androidId;
    }

    @ConfigGetter(name = "imei")
    public String getImei() {
        return imei;
    }

    @ConfigGetter(name = "imsi")
    public String getImsi() {
        return imsi;
    }

    @ConfigGetter(name = "installTime")
    public long getInstallTime() {
        return installTime;
    }

    @ConfigGetter(name = "mac")
    public String getMac() {
        return mac;
    }

    @ConfigGetter(name = "meid")
    public String getMeid() {
        return meid;
    }

    @ConfigGetter(name = "netIsp")
    public String getNetIsp() {
        return netIsp;
    }

    @ConfigGetter(name = "oaId")
    public String getOaId() {
        return oaId;
    }

    @ConfigGetter(name = "phoneType")
    public String getPhoneType() {
        return phoneType;
    }

    @ConfigGetter(name = "serialNo")
    public String getSerialNo() {
        return serialNo;
    }

    @ConfigGetter(name = "sysModel")
    public String getSysModel() {
        return sysModel;
    }

    @ConfigGetter(name = "sysVersion")
    public String getSysVersion() {
        return sysVersion;
    }

    @ConfigGetter(name = "ua")
    public String getUa() {
        return ua;
    }

    @ConfigGetter(name = "utId")
    public String getUtId() {
        return utId;
    }

    @ConfigGetter(name = "uuId")
    public String getUuId() {
        return uuId;
    }

    @ConfigSetter(name = "aaId")
    public void setAaId(String aaId) {
        this.aaId = aaId;
    }

    @ConfigSetter(name = "androidId")
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    @ConfigSetter(name = "deviceId")
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @ConfigSetter(name = "imei")
    public void setImei(String imei) {
        this.imei = imei;
    }

    @ConfigSetter(name = "imsi")
    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * Stores the long unchanged; zero or negative values are kept as given.
     */
    @ConfigSetter(name = "installTime")
    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    @ConfigSetter(name = "mac")
    public void setMac(String mac) {
        this.mac = mac;
    }

    @ConfigSetter(name = "meid")
    public void setMeid(String meid) {
        this.meid = meid;
    }

    @ConfigSetter(name = "netIsp")
    public void setNetIsp(String netIsp) {
        this.netIsp = netIsp;
    }

    @ConfigSetter(name = "oaId")
    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    @ConfigSetter(name = "phoneType")
    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    @ConfigSetter(name = "serialNo")
    public void setSerialNo(String serialNo) {
        // Getters and setters are not grouped in pairs, so the key strings, not their placement,
        // link each getter to its setter.
        this.serialNo = serialNo;
    }
}
