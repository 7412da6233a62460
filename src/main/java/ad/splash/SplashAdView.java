/*
 * Sizes a splash express ad's root view by the ad's layout code, and opens targets by starting the
 * intent and then finishing the current activity. Layout 101 only removes the card's corner
 * radius. Layout 408 becomes a centered card at 90% width and 85% height. Every other code fills
 * the width and takes a height derived from the screen and the status bar.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.evveza.ad.R;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;

import app.ad.core.base.response.express.ExpressAd;
import ad.mix.core.base.view.splash.BaseSplashAdView;
import app.ad.sdk.core.view.express.ExpressAdListener;

public class SplashAdView<T extends ExpressAd> extends BaseSplashAdView<T> {

    public SplashAdView(Context context, T adData, ExpressAdListener listener) {
        super(context, adData, listener);
    }
    @Override public int getLayoutRes() { return R.layout.yyad_splash_mix; }
    @Override public void onBindView() { }

    @Override
    public void onInflate() {
        if (adData.getLayout() == 101) {
            CardView cardView = (CardView) rootView;
            cardView.setRadius(0);
        } else {
            int screen_h = YYScreenUtil.getHeight(getContext());
            int screen_w = YYScreenUtil.getWidth(getContext());
            YYUtils.dp2px(60.0F);

            if (adData.getLayout() == 408) {
                // Example: on a 1080×2400 screen this gives a 972×2040 card, centered in its
                // FrameLayout parent.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (screen_w * 0.9f), (int) (screen_h * 0.85f));
                lp.gravity = Gravity.CENTER;
                rootView.setLayoutParams(lp);
            } else {
                CardView cardView = (CardView) rootView;
                cardView.setRadius(0);
                // getContext must be an Activity here or the cast throws. The status bar height is
                // added only while the bar is visible.
                int statusHeight = Util.App.isStatusBarVisible((Activity) getContext()) ? Util.App.getStatusBarHeight() : 0;
                // Example: a 2400px screen with an 80px status bar gives (int)(2480 × 0.833333) =
                // 2066px. That is above 1800 (3/4 of the screen) and above 400dp (1200px at
                // density 3), so adHeight becomes 2066; otherwise the layout's own size stays.
                int fitHeight = (int) ((screen_h + statusHeight) * 0.833333f);
                // The height is only applied when it is neither below 3/4 of the screen nor below 400dp
                if (!(fitHeight < screen_h * 0.75f) && fitHeight >= YYUtils.dp2px(getContext(), 400.0F)) {
                    adHeight = fitHeight;

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, adHeight);
                    rootView.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    public void launchIntent(Intent intent, Activity activity) {
        // Finishing after starting removes the splash from the back stack, so returning from the
        // target does not show it again.
        activity.startActivity(intent);
        activity.finish();
    }
}
