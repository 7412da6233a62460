/*
 * Holds the request body that Gson serializes under the JSON names given in each SerializedName. A
 * new instance fills the device block at once from DeviceIdentifiers, while materialId, productUrl
 * and externalInfo stay null until a caller sets them.
 */
package app.ads.request.signed.body;

import com.google.gson.annotations.SerializedName;

import app.ads.sdk.core.util.CryptoUtils;
import app.ads.sdk.core.util.DeviceIdentifiers;

public class RequestBody2 {
    @SerializedName(value = "material_id")
    public String materialId;
    @SerializedName(value = "product_url")
    public String productUrl;
    @SerializedName(value = "external_info")
    public String externalInfo;
    @SerializedName(value = "device")
    public DeviceInfo device = new DeviceInfo();


    public static class DeviceInfo {
        @SerializedName(value = "os")
        public String os = "android";

        @SerializedName(value = "imei")
        public String imei = DeviceIdentifiers.getImei();
        @SerializedName(value = "imei_md5")
        public String imeiMd5 = CryptoUtils.md5(imei.toUpperCase());

        @SerializedName(value = "oaid")
        public String oaid = DeviceIdentifiers.getOaid();
        @SerializedName(value = "oaid_md5")
        public String oaidMd5 = CryptoUtils.md5(oaid.toUpperCase());

        @SerializedName(value = "android_id")
        public String androidId = DeviceIdentifiers.getAndroidId();
        @SerializedName(value = "android_id_md5")
        public String androidIdMd5 = CryptoUtils.md5(androidId.toUpperCase());

        /**
         * The idfa and idfv fields are never set here and stay null.
         */
        @SerializedName(value = "idfa")
        public String idfa;
        @SerializedName(value = "idfa_md5")
        public String idfaMd5;
        @SerializedName(value = "idfv")
        public String idfv;
    }
}
