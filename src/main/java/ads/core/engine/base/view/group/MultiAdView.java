package ads.core.engine.base.view.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.reader.view.cover.AdRemoveCoverView;

import java.util.List;

import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * A view that shows several SDK ads at once (a dual banner, a grid of two to six): it inflates
 * the subclass's layout, looks up the remove cover, gives each ad its index and layout code and
 * hands itself to the render listener.
 */
public abstract class MultiAdView extends FrameLayout {

    public final List<NativeAd2> nativeAds;
    public final AdRenderListener renderListener;
    public View rootView;

    public MultiAdView(Context context, List<NativeAd2> nativeAds, AdRenderListener renderListener) {
        super(context);
        this.nativeAds = nativeAds;
        this.renderListener = renderListener;
        rootView = LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        initCover();
        for (int i = 0; i < nativeAds.size(); i++) {
            nativeAds.get(i).setChildIndex(i);
            nativeAds.get(i).setLayout(getLayout());
        }
        if (renderListener != null) {
            renderListener.onRender(this);
        }
    }

    public View findChild(int id) {
        return rootView.findViewById(id);
    }

    public abstract int getLayoutResId();

    /**
     * Looks up the remove cover of layouts that have one.
     */
    public abstract void initCover();

    public abstract AdRemoveCoverView getRemoveCoverView();

    /**
     * The container the ad at this index is shown in.
     */
    public abstract ViewGroup getChildContainer(int index);

    public abstract int getLayout();

    public abstract void release();
}
