/*
 * Gathers the string keys of the ad platforms as constants of one interface, so other classes read
 * them by name. The values are lower-case, and constants ending in _API hold keys ending in "api",
 * such as TOUTIAO_API holding "toutiaoapi".
 */
package app.ads;

/**
 * 广告平台名称
 */
public interface AdPlatforms {

    String YJ = "yj";
    String LX = "lx";
    String PDD = "pdd";
    String KDXF = "kdxf";
    String BX = "bx";
    String JUMO = "jumo";
    String MEITUAN = "meituan";
    String JIXIN = "jixin";
    String EVVEZA = "evveza";
    String EVVEZA_KUAIYING = "yueyoukuaiyingyong";

    String TOUTIAO_API = "toutiaoapi";
    String HUAWEI_API = "huaweiapi";
    String TAIRUI = "tairui";
    String API_360 = "360api";

    String JDTG_API = "jdtgapi";
    String ZYGH_API = "zyghapi";
    String PEXIN_API = "pexinapi";
    String YYDSP = "yydsp";
    String LOCAL_API_AD = "local_api_ad";
    String YYTS_API = "yytsapi";
    String QH_API = "qhapi";

    String OPPO = "oppo";
    String SHIDAI_API = "shidaiapi";
    String XHLY_API = "xhlyapi";
    String XXLY_API = "xxlyapi";
}
