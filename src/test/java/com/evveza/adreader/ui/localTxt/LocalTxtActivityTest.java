/*
 * Opens LocalTxtActivity under Robolectric and checks its pager has two pages, the first a
 * SmartTxtFragment. The MagicIndicator's CommonNavigator shows two titles, and clicking the second
 * moves the pager to page 1.
 */
package com.evveza.adreader.ui.localTxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.view.AutoViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J11: the local TXT screen opens with its two SmartTxtFragment tabs, and a title click turns the page. */
@RunWith(RobolectricTestRunner.class)
public class LocalTxtActivityTest {

    @Test
    public void opensWithTwoTabs() {
        LocalTxtActivity activity = Robolectric.buildActivity(LocalTxtActivity.class).setup().get();
        AutoViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof SmartTxtFragment);

        MagicIndicator indicator = activity.findViewById(R.id.magic_indicator);
        // The navigator is the indicator's first child, and its title container holds one view per
        // tab, in page order.
        LinearLayout titles = ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer();
        assertEquals(2, titles.getChildCount());
        assertEquals("手机目录", ((TextView) titles.getChildAt(1)).getText().toString());
        titles.getChildAt(1).performClick();
        // Idling the main looper runs the page change posted by the click before the current item
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }
}
