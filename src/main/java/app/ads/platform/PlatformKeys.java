/*
 * Holds the string identifiers for the ad networks, which other classes compare with equals() to
 * choose per-network codes. Most values are lowercase names, but SHBZ and NEW_API_KEY are
 * uppercase, so any comparison against them is case-sensitive.
 */
package app.ads.platform;

/**
 * 广告平台标识
 */
public interface PlatformKeys {
    // 广点通
    String GUANGDIANTONG = "guangdiantong";
    // 百度
    String BAIDU = "baidu";
    // 头条
    String TOUTIAO = "toutiao";
    // 快手
    String KUAISHOU = "kuaishou";

    String QTT = "qtt";

    String JDSDK = "jdsdk";

    String HCSDK = "hcsdk";

    String TANXSDK = "tanxsdk";
    // 多盟
    String DOMOB = "domob";
    // Honor SDK
    String HONOR = "honor";
    // Sigmob SDK
    String SIGMOBSDK = "sigmobsdk";

    String RUHAI = "ruhai";

    String RUISHISDK = "ruishisdk";

    String FANWEISDK = "fanweisdk";

    String MAPLEHAZE = "maplehaze";

    String ZSLYSDK = "zslysdk";

    String SHBZ = "SHBZ";

    String XIAOMI="xiaomi";

    String HUAWEI="huawei";

    String VIVO="vivo";

    String OPPO="oppo";

    String YYXXQ="yyxxq";

    /**
     * Its value is the same as its own constant name.
     */
    String NEW_API_KEY="NEW_API_KEY";
}
