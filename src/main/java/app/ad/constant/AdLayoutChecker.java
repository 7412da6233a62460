/*
 * Answers whether a layout ID is one of seven fixed supported values: 302, 404, 405, 406, 416, 417
 * or 419. Any other ID, including 0, is unsupported.
 */
package app.ad.constant;

public final class AdLayoutChecker {

    /**
     * 判断布局是否符合要求
     *
     * @param layoutId 待判断的布局ID
     * @return 是否支持
     */
    public static boolean isSupportedLayout(int layoutId) {
        return layoutId == 302
                || layoutId == 404
                || layoutId == 405
                || layoutId == 406
                || layoutId == 416
                || layoutId == 417
                || layoutId == 419;
    }
}
