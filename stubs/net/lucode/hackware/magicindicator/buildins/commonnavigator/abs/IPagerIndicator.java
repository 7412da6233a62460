// Stand-in for the MagicIndicator library: the mark drawn under the titles, given their bounds.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset);

    void onPositionDataProvide(List<Rect> titleBounds);
}
