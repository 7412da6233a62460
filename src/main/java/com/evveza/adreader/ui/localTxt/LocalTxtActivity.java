/*
 * Builds a two-page screen: a pager holding two SmartTxtFragment instances, with a MagicIndicator
 * tab strip above it. onCreate inflates the layout and then calls setupViews, which does the
 * wiring. The indicator gets a CommonNavigator fed by TabAdapter, the pager gets a
 * FragmentPagerAdapter over a fixed array, and ViewPagerHelper links the two so swipes and tab
 * taps stay in step. The two fragments differ only in that the second receives TYPE_KEY set to
 * true. A "show" stat event is sent once at setup for the first page and again each time a page is
 * selected.
 */
package com.evveza.adreader.ui.localTxt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.reader.core.stat.trace.StatTracker;
import app.rank.tab.indicator.ScaleTitleView;
import com.evveza.common.util.ScreenUtils;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LocalTxtActivity extends BaseActivity {
    private AutoViewPager viewPager;
    private MagicIndicator magicIndicator;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_text);
        setupViews();

    }

    private void setupViews() {
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles evenly across the strip's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        // The adapter gets the pager so that tapping a title can switch pages; its two titles must
        // line up with the two fragments below.
        commonNavigator.setAdapter(new TabAdapter(viewPager));
        magicIndicator.setNavigator(commonNavigator);

        // Index order matters: page 0 pairs with title 0 and with stat id "60-2-1", and page 1
        // with title 1 and "60-2-2".
        final Fragment[] fragments = new Fragment[2];
        fragments[0] = new SmartTxtFragment();
        fragments[1] = new SmartTxtFragment();
        Bundle bundle = new Bundle();
        // Only fragment 1 gets an arguments bundle; fragment 0 is given no arguments at all.
        bundle.putBoolean(SmartTxtFragment.TYPE_KEY, true);
        fragments[1].setArguments(bundle);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // position stays within 0..1 because getCount reports the array length of 2.
                return fragments[position];
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 maps to one event id and any other position maps to the second; the
                // empty map sends no extra parameters.
                StatTracker.getInstance().track(position == 0 ? "60-2-1" : "60-2-2", "show", new HashMap<>());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Forwards the pager's scroll and selection callbacks to the indicator so the line and
        // titles follow the swipe.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        findViewById(R.id.image_back).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                finish();
            }
        });
        // ViewPager does not call onPageSelected for the page shown first, so the first page's
        // show event is sent here by hand.
        StatTracker.getInstance().track("60-2-1", "show", new HashMap<>());
    }


    /**
     * Supplies the tab titles and the underline indicator to the CommonNavigator, and turns title
     * taps into page changes on the pager it holds.
     */
    public static class TabAdapter extends CommonNavigatorAdapter {
        private  final  String[]titles= new String[]{"智能导书","手机目录"};
        private ViewPager viewPager;

        public TabAdapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Anonymous subclass that draws the line with a shader-filled paint instead of the
            // plain line colour.
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context) {
                @SuppressLint("DrawAllocation")
                @Override
                public void onDraw(Canvas canvas) {
                    // Reads the indicator's private rect and paint to fill the line with a gradient
                    try {
                        // The rect and paint are private in LinePagerIndicator, so they are
                        // reached by field name; if a name is missing, the exception is caught and
                        // printed, and the super.onDraw call after the try still draws the default
                        // line.
                        Field rectF = LinePagerIndicator.class.getDeclaredField("lineRect");
                        rectF.setAccessible(true);
                        Field paint = LinePagerIndicator.class.getDeclaredField("linePaint");
                        paint.setAccessible(true);
                        RectF rectI = (RectF) rectF.get(this);
                        Paint paintCache = (Paint) paint.get(this);
                        if (rectI != null && paintCache != null) {
                            // The gradient runs from the rect's top-left to its bottom-right
                            // corner, and both of its stops use color_theme.
                            LinearGradient linearGradient = new LinearGradient(rectI.left, rectI.top, rectI.right, rectI.bottom,
                                    new int[]{getResources().getColor(R.color.color_theme), getResources().getColor(R.color.color_theme)}, null, Shader.TileMode.CLAMP);
                            // This shader is set on the indicator's own paint object, so it stays
                            // on that paint after this call returns.
                            paintCache.setShader(linearGradient);
                            canvas.drawRoundRect(rectI, getRoundRadius(), getRoundRadius(), paintCache);
                        } else super.onDraw(canvas);
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    super.onDraw(canvas);
                }
            };
            // MODE_EXACTLY makes the line use the fixed width set next instead of the title's
            // width.
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineWidth(ScreenUtils.dp2px(18.0f));
            linePagerIndicator.setLineHeight(ScreenUtils.dp2px(2.0f));
            // With an 18dp by 2dp line, a 1dp radius is half the height, so both ends come out
            // fully rounded.
            linePagerIndicator.setRoundRadius(ScreenUtils.dp2px(1.0f));
            // Passed as a raw value, unlike the dp2px-converted sizes above it.
            linePagerIndicator.setYOffset(9);
            // The start edge accelerates while the end edge decelerates (factor 2), so the line
            // stretches and then catches up while the user swipes.
            linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
            linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            return linePagerIndicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            ScaleTitleView scaleTitleView = new ScaleTitleView(context,0.9f);
            scaleTitleView.setText(titles[position]);
            scaleTitleView.setTextSize(14);
            scaleTitleView.setNormalColor(context.getResources().getColor(R.color.black999));
            scaleTitleView.setSelectedColor(context.getResources().getColor(R.color.black222));
            scaleTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final, so each title switches to its own page.
                    viewPager.setCurrentItem(position);
                }
            });
            return scaleTitleView;
        }
    }
}
