package ads.core.engine.base.view.group;

/**
 * Hears when a multi-ad view has built its layout and placed its ads, so the caller can put it
 * on screen.
 */
public interface AdRenderListener {

    void onRender(MultiAdView view);
}
