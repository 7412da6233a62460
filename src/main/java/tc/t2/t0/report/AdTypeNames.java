/*
 * Turns numeric ad style codes and style strings into Chinese display labels for logs and reports.
 */
package tc.t2.t0.report;

public class AdTypeNames {

    /**
     * 获取广告类型名称（根据 styleType）
     */
    public static String getTypeName(int styleType) {
        // Any code not listed, including anything between 17 and 59, gives "未设置".
        switch (styleType) {
            case 10:
                return "开屏";
            case 11:
                return "激励视频";
            case 12:
                return "全屏视频";
            case 13:
                return "插屏(模板)";
            case 14:
                return "Draw广告(模板)";
            case 15:
                return "信息流广告(模板)";
            case 16:
                return "Banner广告(模板)";
            case 60:
                return "贴片(自渲染)";
            case 61:
                return "插屏(自渲染)";
            case 62:
                return "Draw视频(自渲染)";
            case 63:
                return "信息流(自渲染)";
            case 64:
                return "直播(自渲染)";
            case 65:
                return "Banner20:3(自渲染)";
            case 66:
                return "百度竖版视频(自渲染)";
            case 67:
                return "头条Banner自渲染(自渲染)";
            case 68:
                return "百度内容H5(自渲染)";
            case 69:
                return "浮层(自渲染)";
            case 70:
                return "开屏(自渲染)";

            default:
                return "未设置";
        }
    }

    /**
     * 获取广告样式名称
     */
    public static String getStyleLabel(String adStyle) {
        // "halfScreen" and "fullScreen" both map to the same half-screen label. Any other value,
        // including null, is returned unchanged.
        if ("halfScreen".equals(adStyle) || "fullScreen".equals(adStyle)) {
            return "半屏广告";
        }
        return adStyle;
    }
}
