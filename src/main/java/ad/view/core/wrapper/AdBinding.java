package ad.view.core.wrapper;

import android.view.View;

/**
 * An ad wrapper bound to the view it is shown in: the view it attaches to and the touch handling
 * it sets up when shown and releases afterwards.
 */
public interface AdBinding {

    void attachView(View view);

    void onTouchInit();

    void onTouchSetup();

    void onTouchRelease();
}
