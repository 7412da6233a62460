/*
 * Collects stateless static helpers for the ad SDK's views and reporting. They cover screen
 * measurements, main-thread and touch checks, channel and origin checks, and Chinese text
 * formatting for coupons, counts, titles and descriptions. They also build request ids, content
 * keys and chapter ad ids by MD5-hashing joined fields, and read titles and app data from
 * NativeAd2 responses. A few helpers reach the platform to test whether a package is installed or
 * to open a URL in a browser. Only the cached content height keeps state between calls.
 */
package tc.t2.t0.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.YYLog;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.util.YYAppUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

import app.ad.core.AppContext;
import ad.view.core.AdController;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.config.bean.CommerceAdBean;

public class AdUtils {
    /**
     * 获取子广告广告内容区域高度
     *
     * @return 高度单位像素
     */
    public static int getAdContentHeight() {
        // Computed once as screen height minus 60dp and reused afterwards. A result of 0 or less
        // is stored but not treated as cached, so it is computed again on the next call.
        if (cachedScreenHeight > 0) {
            return cachedScreenHeight;
        }
        return cachedScreenHeight = YYScreenUtil.getHeight(AppContext.getContext()) - YYUtils.dp2px(AppContext.getContext(), 60);
    }

    private static int cachedScreenHeight = 0;

    /**
     * 是否是主线程
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 判断来源ID是否为特殊来源
     */
    public static boolean isSpecialOrigin(int originId) {
        // Only origin 665 counts as special; every other id returns false.
        if (originId == 665) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是支持的广告渠道
     *
     * @param channel 渠道标识
     */
    public static boolean isSupportedChannel(String channel) {

        // Equality is tested on the literals, so a null channel returns false instead of throwing.
        if ("guangdiantong".equals(channel)) {
            return true;
        } else if ("toutiao".equals(channel)) {
            return true;
        } else if ("baidu".equals(channel)) {
            return true;
        } else if ("kuaishou".equals(channel)) {
            return true;
        }
        return false;
    }

    /**
     * 判断 view 是不是被点击了
     */
    public static boolean isTouchInsideView(View view, MotionEvent ev) {
        // getX/getY are compared directly with the measured size, so they are taken as coordinates
        // local to the view. All edges are exclusive, so a touch at x=0 or x=w returns false.
        if (ev == null)
            return false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (view == null) {
            return false;
        }
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (x <= 0 || x >= w || y <= 0 || y >= h) {
            return false;
        }
        return true;
    }

    /**
     * 格式化金额
     */
    public static String formatCoupon(int couponAmount) {
        // Adds only the currency sign, with no decimals or separators; 25 gives "￥25".
        return "￥" + couponAmount;
    }

    /**
     * 格式化文案
     */
    public static String formatThreshold(int condition, int discount) {
        // Condition comes first, then discount: (100, 20) gives "满100减20".
        return String.format("满%s减%s", condition, discount);
    }

    /**
     * 格式化销量
     */
    public static String formatSalesCount(int soldCount) {
        // The number goes through formatCount, so 15990 becomes "销量 1.5w".
        return String.format("销量 %s", formatCount(soldCount));
    }

    /**
     * 格式化观看人数
     */
    public static String formatViewCount(int audienceCount) {
        return String.format("观看人数: %s", formatCount(audienceCount));
    }

    /**
     * 获取按钮文案
     */
    public static String getButtonText(AdController callBackData) {
        String text = "查看详情";//默认
        // Style 64 wins even for download ads; download comes next, and anything else keeps the
        // default text.
        if (callBackData.getAdInfo().getAdStyle() == 64) {
            text = "去直播间";
        } else if (callBackData.getAdInfo().isDownload()) {
            text = "立即下载";
        } else {
            text = "查看详情";
        }
        return text;
    }

    /**
     * 创建请求Id
     */
    public static String buildRequestId(String channel, String pid) {
        // Joins package name, app id, channel, pid, the current millis and an 8-digit random with
        // underscores before hashing. The random part keeps two calls in the same millisecond from
        // colliding.
        StringBuilder token = new StringBuilder();
        String appId = AppContext.getAppId();
        token.append(YYAppUtil.getPackageName(AppContext.getContext()))
                .append("_")
                .append(appId)
                .append("_")
                .append(channel)
                .append("_")
                .append(pid)
                .append("_")
                .append(System.currentTimeMillis())
                .append("_")
                .append(YYUtils.getRandom(10000000, 99999999));
        String hash = token.toString();
        return YYUtils.md5(hash);
    }

    /**
     * 创建 contentKey
     */
    public static String buildContentKey(String channel, String title, String content, String appName, String imgUrl,
                                         int adStyle, int adSource, int vType, boolean isDownload) {
        // Null text fields become empty and the fields are joined with no separator. The result is
        // deterministic, so the same ad content always gives the same lowercase MD5 key, unlike
        // the time-based ids.
        StringBuilder token = new StringBuilder();
        token.append(channel).append(title == null ? "" : title)
                .append(content == null ? "" : content)
                .append(appName == null ? "" : appName)
                .append(imgUrl == null ? "" : imgUrl)
                .append(adStyle).append(adSource).append(vType)
                .append(isDownload ? 1 : 0);
        String s = YYUtils.md5(token.toString());
        return s.toLowerCase();
    }

    /**
     * 创建章节广告广告Id
     */
    public static String buildChapterAdId(int adId, int bookId, int chapterId) {
        // Mixes three 9-digit randoms and the current time in with the ids, so every call gives a
        // new hash even for the same ad, book and chapter.
        StringBuilder token = new StringBuilder();
        String appName = AppContext.getAppId();
        int random1 = YYUtils.getRandom(100000000, 999999999);
        int random2 = YYUtils.getRandom(100000000, 999999999);
        int random3 = YYUtils.getRandom(100000000, 999999999);
        token.append(appName)
                .append(random1)
                .append(System.currentTimeMillis())
                .append(random2)
                .append(adId)
                .append(bookId)
                .append(random3)
                .append(chapterId);
        return YYUtils.md5(token.toString());
    }

    /**
     * 生成一个随机的不透明颜色
     */
    public static int randomArgbColor() {
        // Each channel is drawn from 0 to 255 while alpha is fixed at 255, so the colour is always
        // fully opaque.
        Random rand = new Random();
        int red = rand.nextInt(256);
        int green = rand.nextInt(256);
        int bule = rand.nextInt(256);
        int all = 255;
        return Color.argb(all, red, green, bule);
    }

    public static String formatDecimal(double f, String v) {
        // Keeps one decimal with half-up rounding, so 2.25 gives "2.3" and 2.0 gives "2.0".
        DecimalFormat fnum = new DecimalFormat("0.0");
        fnum.setRoundingMode(RoundingMode.HALF_UP); // 四舍五入
        return fnum.format(f);
    }


    /**
     * 获取应用包名
     */
    public static String getAppPackageName(AdController resp) {
        // Returns null for any response that is not a NativeAd2 or that has no app info.
        String appPackagename = null;
        if (!(resp instanceof NativeAd2))
            return appPackagename;
        NativeAd2 adData = (NativeAd2) resp;
        if (adData.getAppInfo() == null)
            return appPackagename;

        appPackagename = adData.getAppInfo().packageName;


        return appPackagename;
    }

    /**
     * 获取广告标题
     */
    public static String getAdTitle(AdController resp) {
        // Returns null for non-NativeAd2 responses; otherwise returns whatever getTitle gives,
        // which may be null.
        String title = null;
        if (!(resp instanceof NativeAd2))
            return title;
        NativeAd2 ad = (NativeAd2) resp;
        title = ad.getTitle();
        return title;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(AdController resp) {
        // Returns null both for non-NativeAd2 responses and when app info is missing.
        String appName = null;
        if (!(resp instanceof NativeAd2))
            return appName;
        NativeAd2 adData = (NativeAd2) resp;
        if (adData.getAppInfo() == null)
            return appName;

        appName = adData.getAppInfo().appName;


        return appName;
    }

    /**
     * 格式化广告标题
     */
    public static String[] getTitleAndDescWithDefault(Context ctx, String title, String desc) {
        // A null context returns the inputs untouched, as the default text needs a Context to
        // load.
        if (ctx == null) {
            return new String[]{title, desc};
        }
        String defaultWords = YYUtils.getString(ctx, R.string.yyad_support_legal_read);
        //标题和描述全部为空时默认用 “支持正版阅读”
        String[] result = new String[2];
        // With both present, both are kept. With neither, the default text becomes the title and
        // the description is empty. With only one, that text becomes the title and the default
        // text the description.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {//两个都有
            result[0] = title;
            result[1] = desc;
        } else if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {//两个都没有
            result[0] = defaultWords;
            result[1] = "";
        } else if (!TextUtils.isEmpty(title)) {//标题有描述没有
            result[0] = title;
            result[1] = defaultWords;
        } else {//描述有标题没有
            result[0] = desc;
            result[1] = defaultWords;
        }
        return result;
    }

    /**
     * 格式化广告标题
     *
     * @return 第一个元素是要展示的标题，有描述时第二个元素是要展示的描述
     */
    public static String[] getTitleAndDescFallback(Context ctx, String title, String desc,
                                                   int limitWord) {
        // Without a Context, a literal default text is used, so this method works with a null ctx.
        String defaultWords;
        if (ctx != null) {
            defaultWords = YYUtils.getString(ctx, R.string.yyad_support_legal_read);
        } else {
            defaultWords = "支持正版阅读";
        }

        String showDesc = "";
        String showTitle = "";
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {//两个都有
            showTitle = title.trim();
            showDesc = desc.trim();
        } else if (!TextUtils.isEmpty(desc)) {
            showTitle = desc.trim();
        }
        // A non-empty title always overrides the title chosen above, so desc becomes the title
        // only when title is empty.
        if (!TextUtils.isEmpty(title)) {
            showTitle = title.trim();
        }

        // A title shorter than limitWord gets the default text appended after a space, and an
        // empty one is replaced by it. With limitWord 10, "abc" becomes "abc 支持正版阅读" when ctx is
        // null.
        if (!TextUtils.isEmpty(showTitle)) {
            if (showTitle.length() < limitWord) {
                showTitle += " " + defaultWords;
            }
        } else {
            showTitle = defaultWords;
        }
        boolean hasTitle = !TextUtils.isEmpty(showTitle);
        boolean hasDesc = !TextUtils.isEmpty(showDesc);
        // The array has two elements only when both title and desc were given; otherwise it holds
        // just the title.
        if (hasTitle && hasDesc) {//两个都有则都返回
            return new String[]{showTitle, showDesc};
        }
        if (!hasTitle && !hasDesc) {//两个都没有 返回支持正版阅读
            return new String[]{defaultWords};
        }

        return new String[]{showTitle};

    }

    /**
     * 格式化广告标题
     *
     * @return 返回两个元素的数组 第一个元素是要展示的标题，第二个元素是要展示的描述，如果为""则不展示
     */
    public static String[] trimTitleAndDesc(Context ctx, String title, String desc, int limitWord) {
        // A null context returns the raw inputs, not trimmed.
        if (ctx == null) {
            return new String[]{title, desc};
        }
        String saveLegalRead = YYUtils.getString(ctx, R.string.yyad_support_legal_read);
        if (!TextUtils.isEmpty(title)) {
            title = title.trim();
        }
        if (!TextUtils.isEmpty(desc)) {
            desc = desc.trim();
        }
        // The default text is appended when the title length is limitWord or less, so a title
        // exactly limitWord long still gets it.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {//两个都有
            String showTitle;
            if (title.length() > limitWord) {
                showTitle = title;
            } else {
                showTitle = title + " " + saveLegalRead;
            }
            return new String[]{showTitle, desc};
        } else if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {//两个都没有 返回支持正版阅读
            return new String[]{saveLegalRead, ""};
        } else {
            // With only one text present, the default text becomes the title and that text is
            // moved to the description slot.
            String temp = TextUtils.isEmpty(title) ? desc : title;
            return new String[]{saveLegalRead, temp};
        }
    }

    @SuppressLint("DefaultLocale")
    public static String formatCount(int count) {
        String viewCount = null;
        // Values from 0 to 9999 print as plain digits, and 10,000,000 or more prints as "1000w+".
        if (count >= 0 && count < 10000) {
            viewCount = "" + count;
            return viewCount;
        }
        if (count >= 10000 && count < 10000000) {
            // Dropping the digits below the thousands before %.1f makes it cut off rather than
            // round, e.g. 15990 gives 1.5 and "1.5w", not "1.6w".
            viewCount = String.format("%.1f", (count / 1000) / 10.0) + "w";
            return viewCount;
        }
        viewCount = "1000w+";
        return viewCount;
    }

    /**
     * 判断 App 是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // An empty or null name returns false without querying the system.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // Every failure counts as not installed, including the not-found exception and a null
        // context, because the call is inside the try.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;

        } catch (Exception e) {
            // 未安装
        }
        return false;
    }

    /**
     * 浏览器打开链接
     */
    public static void openUrlInBrowser(Activity activity, String url) {
        // All failures are caught and printed, including a URL no app can open and a null activity
        // or url, so callers get no sign that nothing opened.
        try {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logKeywordMatch(CommerceAdBean adBean, NativeAd2 adData) {
        // Only logs. For each keyword in list order it checks title, then description, then app
        // name, and stops at the first match.
        if (null == adBean)
            return;
        YYLog.logE("YYNativeObj", adBean.toString());
        String title = adData.getTitle();
        String desc = adData.getDesc();
        String appName;
        if (adData.getAppInfo() == null) {
            appName = "";
        } else {
            appName = adData.getAppInfo().appName;
        }
        if (null != adBean.descList) {
            for (String keyWord : adBean.descList) {
                if (!TextUtils.isEmpty(title) && title.contains(keyWord)) {
                    YYLog.logE("YYNativeObj", "关键字：" + keyWord + " 匹配上了标题：" + title);
                    return;
                }
                if (!TextUtils.isEmpty(desc) && desc.contains(keyWord)) {
                    YYLog.logE("YYNativeObj", "关键字：" + keyWord + " 匹配上了描述：" + desc);
                    return;
                }
                if (!TextUtils.isEmpty(appName) && appName.contains(keyWord)) {
                    YYLog.logE("YYNativeObj", "关键字：" + keyWord + " 匹配上了应用名称：" + appName);
                    return;
                }
            }
        }
    }
}
