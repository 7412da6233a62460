package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiClassData;
import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.PhoneInfo;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * PhoneInfo数据处理类
 */
public final class PhoneInfoImp extends PhoneInfo implements IMultiData, IMultiClassData<PhoneInfo> {

    @Override
    public boolean isLazy() {
        return false;
    }

    @Override
    public String tableName() {
        return "phone_info";
    }

    @Override
    public void loadMulti(boolean first) {
        utId = AdSdkInitializer.instance.getStore().get("phone_info", "utId", utId == null ? "" : utId);
        uuId = AdSdkInitializer.instance.getStore().get("phone_info", "uuId", uuId == null ? "" : uuId);
        aaId = AdSdkInitializer.instance.getStore().get("phone_info", "aaId", aaId == null ? "" : aaId);
        sysModel = AdSdkInitializer.instance.getStore().get("phone_info", "sysModel", sysModel == null ? "" : sysModel);
        sysVersion = AdSdkInitializer.instance.getStore().get("phone_info", "sysVersion", sysVersion == null ? "" : sysVersion);
        ua = AdSdkInitializer.instance.getStore().get("phone_info", "ua", ua == null ? "" : ua);
        deviceId = AdSdkInitializer.instance.getStore().get("phone_info", "deviceId", deviceId == null ? "" : deviceId);
        androidId = AdSdkInitializer.instance.getStore().get("phone_info", "androidId", androidId == null ? "" : androidId);
        imei = AdSdkInitializer.instance.getStore().get("phone_info", "imei", imei == null ? "" : imei);
        imsi = AdSdkInitializer.instance.getStore().get("phone_info", "imsi", imsi == null ? "" : imsi);
        installTime = AdSdkInitializer.instance.getStore().get("phone_info", "installTime", installTime);
        mac = AdSdkInitializer.instance.getStore().get("phone_info", "mac", mac == null ? "" : mac);
        meid = AdSdkInitializer.instance.getStore().get("phone_info", "meid", meid == null ? "" : meid);
        netIsp = AdSdkInitializer.instance.getStore().get("phone_info", "netIsp", netIsp == null ? "" : netIsp);
        oaId = AdSdkInitializer.instance.getStore().get("phone_info", "oaId", oaId == null ? "" : oaId);
        phoneType = AdSdkInitializer.instance.getStore().get("phone_info", "phoneType", phoneType == null ? "" : phoneType);
        serialNo = AdSdkInitializer.instance.getStore().get("phone_info", "serialNo", serialNo == null ? "" : serialNo);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("phone_info", "utId", utId);
        AdSdkInitializer.instance.getStore().put("phone_info", "uuId", uuId);
        AdSdkInitializer.instance.getStore().put("phone_info", "aaId", aaId);
        AdSdkInitializer.instance.getStore().put("phone_info", "sysModel", sysModel);
        AdSdkInitializer.instance.getStore().put("phone_info", "sysVersion", sysVersion);
        AdSdkInitializer.instance.getStore().put("phone_info", "ua", ua);
        AdSdkInitializer.instance.getStore().put("phone_info", "deviceId", deviceId);
        AdSdkInitializer.instance.getStore().put("phone_info", "androidId", androidId);
        AdSdkInitializer.instance.getStore().put("phone_info", "imei", imei);
        AdSdkInitializer.instance.getStore().put("phone_info", "imsi", imsi);
        AdSdkInitializer.instance.getStore().put("phone_info", "installTime", installTime);
        AdSdkInitializer.instance.getStore().put("phone_info", "mac", mac);
        AdSdkInitializer.instance.getStore().put("phone_info", "meid", meid);
        AdSdkInitializer.instance.getStore().put("phone_info", "netIsp", netIsp);
        AdSdkInitializer.instance.getStore().put("phone_info", "oaId", oaId);
        AdSdkInitializer.instance.getStore().put("phone_info", "phoneType", phoneType);
        AdSdkInitializer.instance.getStore().put("phone_info", "serialNo", serialNo);
    }

    @Override
    public String getUtId() {
        return this.utId;
    }

    @Override
    public void setUtId(String utId) {
        if (utId == this.utId) return;
        if (utId == null) {
            utId = "";
        }
        this.utId = utId;
        AdSdkInitializer.instance.getStore().put("phone_info", "utId", this.utId);
    }

    @Override
    public String getUuId() {
        return this.uuId;
    }

    @Override
    public void setUuId(String uuId) {
        if (uuId == this.uuId) return;
        if (uuId == null) {
            uuId = "";
        }
        this.uuId = uuId;
        AdSdkInitializer.instance.getStore().put("phone_info", "uuId", this.uuId);
    }

    @Override
    public String getAaId() {
        return this.aaId;
    }

    @Override
    public void setAaId(String aaId) {
        if (aaId == this.aaId) return;
        if (aaId == null) {
            aaId = "";
        }
        this.aaId = aaId;
        AdSdkInitializer.instance.getStore().put("phone_info", "aaId", this.aaId);
    }

    @Override
    public String getSysModel() {
        return this.sysModel;
    }

    @Override
    public void setSysModel(String sysModel) {
        if (sysModel == this.sysModel) return;
        if (sysModel == null) {
            sysModel = "";
        }
        this.sysModel = sysModel;
        AdSdkInitializer.instance.getStore().put("phone_info", "sysModel", this.sysModel);
    }

    @Override
    public String getSysVersion() {
        return this.sysVersion;
    }

    @Override
    public void setSysVersion(String sysVersion) {
        if (sysVersion == this.sysVersion) return;
        if (sysVersion == null) {
            sysVersion = "";
        }
        this.sysVersion = sysVersion;
        AdSdkInitializer.instance.getStore().put("phone_info", "sysVersion", this.sysVersion);
    }

    @Override
    public String getUa() {
        return this.ua;
    }

    @Override
    public void setUa(String ua) {
        if (ua == this.ua) return;
        if (ua == null) {
            ua = "";
        }
        this.ua = ua;
        AdSdkInitializer.instance.getStore().put("phone_info", "ua", this.ua);
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        if (deviceId == this.deviceId) return;
        if (deviceId == null) {
            deviceId = "";
        }
        this.deviceId = deviceId;
        AdSdkInitializer.instance.getStore().put("phone_info", "deviceId", this.deviceId);
    }

    @Override
    public String getAndroidId() {
        return this.androidId;
    }

    @Override
    public void setAndroidId(String androidId) {
        if (androidId == this.androidId) return;
        if (androidId == null) {
            androidId = "";
        }
        this.androidId = androidId;
        AdSdkInitializer.instance.getStore().put("phone_info", "androidId", this.androidId);
    }

    @Override
    public String getImei() {
        return this.imei;
    }

    @Override
    public void setImei(String imei) {
        if (imei == this.imei) return;
        if (imei == null) {
            imei = "";
        }
        this.imei = imei;
        AdSdkInitializer.instance.getStore().put("phone_info", "imei", this.imei);
    }

    @Override
    public String getImsi() {
        return this.imsi;
    }

    @Override
    public void setImsi(String imsi) {
        if (imsi == this.imsi) return;
        if (imsi == null) {
            imsi = "";
        }
        this.imsi = imsi;
        AdSdkInitializer.instance.getStore().put("phone_info", "imsi", this.imsi);
    }

    @Override
    public long getInstallTime() {
        return this.installTime;
    }

    @Override
    public void setInstallTime(long installTime) {
        this.installTime = installTime;
        AdSdkInitializer.instance.getStore().put("phone_info", "installTime", this.installTime);
    }

    @Override
    public String getMac() {
        return this.mac;
    }

    @Override
    public void setMac(String mac) {
        if (mac == this.mac) return;
        if (mac == null) {
            mac = "";
        }
        this.mac = mac;
        AdSdkInitializer.instance.getStore().put("phone_info", "mac", this.mac);
    }

    @Override
    public String getMeid() {
        return this.meid;
    }

    @Override
    public void setMeid(String meid) {
        if (meid == this.meid) return;
        if (meid == null) {
            meid = "";
        }
        this.meid = meid;
        AdSdkInitializer.instance.getStore().put("phone_info", "meid", this.meid);
    }

    @Override
    public String getNetIsp() {
        return this.netIsp;
    }

    @Override
    public void setNetIsp(String netIsp) {
        if (netIsp == this.netIsp) return;
        if (netIsp == null) {
            netIsp = "";
        }
        this.netIsp = netIsp;
        AdSdkInitializer.instance.getStore().put("phone_info", "netIsp", this.netIsp);
    }

    @Override
    public String getOaId() {
        return this.oaId;
    }

    @Override
    public void setOaId(String oaId) {
        if (oaId == this.oaId) return;
        if (oaId == null) {
            oaId = "";
        }
        this.oaId = oaId;
        AdSdkInitializer.instance.getStore().put("phone_info", "oaId", this.oaId);
    }

    @Override
    public String getPhoneType() {
        return this.phoneType;
    }

    @Override
    public void setPhoneType(String phoneType) {
        if (phoneType == this.phoneType) return;
        if (phoneType == null) {
            phoneType = "";
        }
        this.phoneType = phoneType;
        AdSdkInitializer.instance.getStore().put("phone_info", "phoneType", this.phoneType);
    }

    @Override
    public String getSerialNo() {
        return this.serialNo;
    }

    @Override
    public void setSerialNo(String serialNo) {
        if (serialNo == this.serialNo) return;
        if (serialNo == null) {
            serialNo = "";
        }
        this.serialNo = serialNo;
        AdSdkInitializer.instance.getStore().put("phone_info", "serialNo", this.serialNo);
    }

    @Override
    public void saveByObj(PhoneInfo instance) {
        this.setUtId(instance.getUtId());
        this.setUuId(instance.getUuId());
        this.setAaId(instance.getAaId());
        this.setSysModel(instance.getSysModel());
        this.setSysVersion(instance.getSysVersion());
        this.setUa(instance.getUa());
        this.setDeviceId(instance.getDeviceId());
        this.setAndroidId(instance.getAndroidId());
        this.setImei(instance.getImei());
        this.setImsi(instance.getImsi());
        this.setInstallTime(instance.getInstallTime());
        this.setMac(instance.getMac());
        this.setMeid(instance.getMeid());
        this.setNetIsp(instance.getNetIsp());
        this.setOaId(instance.getOaId());
        this.setPhoneType(instance.getPhoneType());
        this.setSerialNo(instance.getSerialNo());
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
