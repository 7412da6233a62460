/*
 * Shows an ad's app intro, privacy agreement or permission list as a bottom sheet on the
 * activity's support FragmentManager. Each method returns silently for a caller that is not a
 * FragmentActivity, builds a YYBottomSheetDialogFragment from YYAdAppInfo fields, then shows it
 * under a fixed tag unless a matching sheet is already registered under that tag. The tags are the
 * only shared state: they stop one kind of sheet from stacking, while other kinds can still open.
 */
package app.popup;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evveza.ad.R;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.YYUtils;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.ui.fragment.PermissionSheetFragment;
import com.evveza.ui.fragment.WebViewBottomSheetDialogFragment;

/**
 * 广告弹窗帮助
 */
public class AdPopupHelper {

    /**
     * Separate values keep the three duplicate checks apart; if two kinds shared one tag, an open
     * sheet of one kind would block the other.
     */
    public final static String TAG_PRIVACY = "POP_STYLE_PRIVACY",
            TAG_APP_INTRO = "POP_STYLE_APP_INTRO",
            TAG_PERMISSION = "POP_STYLE_PERMISSION";

    /**
     * 显示应用介绍
     *
     * @param activity 活动
     * @param adAppInfo 应用信息
     */
    public static void showAppIntro(Activity activity, YYAdAppInfo adAppInfo) {
        // adAppInfo must be non-null, since its fields are read without a check.
        if (!(activity instanceof FragmentActivity)) return;
        FragmentActivity fa = (FragmentActivity) activity;
        FragmentManager manager = fa.getSupportFragmentManager();
        String title = YYUtils.getString(activity, R.string.yyad_text_ad_intro);
        YYBottomSheetDialogFragment fragment;
        // introduceTxt decides the slot: true puts introduce third with an empty first argument,
        // false puts it first with an empty third.
        if (adAppInfo.introduceTxt) {
            fragment = WebViewBottomSheetDialogFragment.a1("", title, adAppInfo.introduce);
        } else {
            fragment = WebViewBottomSheetDialogFragment.a1(adAppInfo.introduce, title, "");
        }
        // The new sheet is already built by this point; when a WebViewBottomSheetDialogFragment
        // holds the tag, the new sheet is never shown, while a fragment of any other type under
        // the tag does not block.
        Fragment f = manager.findFragmentByTag(TAG_APP_INTRO);
        if (f instanceof WebViewBottomSheetDialogFragment) return;
        fragment.show(manager, TAG_APP_INTRO);
    }

    /**
     * 显示应用隐私
     *
     * @param activity 活动
     * @param adAppInfo 应用信息
     */
    public static void showPrivacy(Activity activity, YYAdAppInfo adAppInfo) {
        if (!(activity instanceof FragmentActivity)) return;
        FragmentActivity fa = (FragmentActivity) activity;
        FragmentManager manager = fa.getSupportFragmentManager();
        String title = YYUtils.getString(activity, R.string.yyad_text_ad_privacy_agreement);
        // Unlike the intro, privacy has one fixed layout: the agreement goes first and the third
        // argument is empty.
        YYBottomSheetDialogFragment fragment = WebViewBottomSheetDialogFragment.a1(adAppInfo.privacyAgreement, title, "");
        Fragment f = manager.findFragmentByTag(TAG_PRIVACY);
        if (f instanceof WebViewBottomSheetDialogFragment) return;
        fragment.show(manager, TAG_PRIVACY);
    }

    /**
     * 显示应用权限
     *
     * @param activity 活动
     * @param adAppInfo 应用信息
     */
    public static void showPermission(Activity activity, YYAdAppInfo adAppInfo) {
        if (!(activity instanceof FragmentActivity)) return;
        FragmentActivity fa = (FragmentActivity) activity;
        FragmentManager manager = fa.getSupportFragmentManager();
        YYBottomSheetDialogFragment fragment;
        // A non-null URL goes to PermissionSheetFragment.e1 only when cp equals this literal, and
        // otherwise to the titled web sheet; calling equals on the literal sends a null cp to the
        // web sheet.
        if (adAppInfo.permissionsUrl != null) {
            if ("guangdiantong".equals(adAppInfo.cp))
                fragment = PermissionSheetFragment.e1(adAppInfo.permissionsUrl);
            else {
                String title = YYUtils.getString(activity, R.string.yyad_text_ad_permissions);
                fragment = WebViewBottomSheetDialogFragment.a1(adAppInfo.permissionsUrl, title, "");
            }
        } else {
            // With no URL, a map with at least one entry goes to PermissionSheetFragment.f1, and a
            // null or empty map falls back to the titled web sheet.
            if (adAppInfo.permissionsMap != null && !adAppInfo.permissionsMap.isEmpty()) {
                fragment = PermissionSheetFragment.f1(adAppInfo.permissionsMap);
            } else {
                String title = YYUtils.getString(activity, R.string.yyad_text_ad_permissions);
                fragment = WebViewBottomSheetDialogFragment.a1(adAppInfo.permissionsUrl, title, "");
            }
        }
        Fragment f = manager.findFragmentByTag(TAG_PERMISSION);
        // A PermissionSheetFragment or a web sheet already under the tag blocks showing.
        if (f instanceof PermissionSheetFragment || f instanceof WebViewBottomSheetDialogFragment) return;
        fragment.show(manager, TAG_PERMISSION);
    }
}
