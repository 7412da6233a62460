/*
 * Pairs each error code with a message. The seven negative codes run consecutively from -100810 to
 * -100816, and each pair shares a suffix, such as ERR_JSON_NULL with MSG_JSON_NULL.
 */
package app.ads.constants;

public interface AdErrorCode {
    int ERR_REQUEST_LIMIT = -100810;
    String MSG_REQUEST_LIMIT = "request limit";

    int ERR_NO_DEVICE_ID = -100811;
    String MSG_NO_DEVICE_ID = "lack device identification can not request ad";

    int ERR_JSON_NULL = -100812;
    String MSG_JSON_NULL = "json to object is null";

    int ERR_DATA_NULL = -100813;
    String MSG_DATA_NULL = "data bean is null";

    int ERR_NEW_INSTANCE = -100814;
    String MSG_NEW_INSTANCE = "newInstance exception";

    int ERR_NOT_OVERRIDDEN = -100815;
    String MSG_NOT_OVERRIDDEN = "not rewrite function";

    int ERR_NO_MATERIAL = -100816;
    String MSG_NO_MATERIAL = "no_material_ad";
}
