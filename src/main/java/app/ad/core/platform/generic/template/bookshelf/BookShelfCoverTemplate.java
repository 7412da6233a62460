/*
 * Bookshelf cover ad view for a NativeAd2. It overrides the hooks of the base bookshelf cover view
 * to supply the cover layout, the shared logo and default icon mipmaps, and a wrap-height video
 * layout. It also sets an insert-ad listener once the base listener setup has run. It keeps no
 * state of its own, so when each hook is read is up to the base class.
 */
package app.ad.core.platform.generic.template.bookshelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import ad.view.core.AdController;
import ad.insert.InsertAdListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfCoverAd;

/**
 * 书架-封面
 */
public class BookShelfCoverTemplate
        extends BaseBookShelfCoverAd<NativeAd2> {

    /**
     * Passes all three arguments straight to the base view; any binding or display happens in the
     * base constructor chain.
     */
    public BookShelfCoverTemplate(Context context, NativeAd2 data, NativeAdListener2 callback) {
        super(context, data, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_cover;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_fl;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_gdt_video_height_wrap_layout;
    }

    @Override
    public void initAdListener() {
        super.initAdListener();
        // super.initAdListener() runs first so the base setup is already in place when this
        // listener is set. Every callback below has an empty body, so error, download, dialog,
        // exposure, click and close events get no added handling from this class.
        setInsertAdListener(new InsertAdListener() {
            @Override
            public void onAdError(int code, String message) {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdExposed(AdController baseAdController) {

            }

            @Override
            public void onAdClick(AdController baseAdController) {

            }

            @Override
            public void onAdClosed(AdController baseAdController) {

            }
        });
    }
}
