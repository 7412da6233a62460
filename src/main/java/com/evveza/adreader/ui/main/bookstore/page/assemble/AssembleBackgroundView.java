/*
 * Shows a book cover stretched to fill the view, optionally covered by a color overlay whose color
 * is taken from the cover. loadCover starts a Glide bitmap load. When the overlay is wanted, the
 * loaded bitmap (or the default cover on failure) goes through Palette. Its most populous swatch
 * is matched to the nearest entry of a fixed hex table, and that hex is stored in dominantColor
 * and passed to GradientView. GradientView paints a translucent-to-opaque gradient over the top
 * splitHeight pixels and a solid fill below, sharing the outer paint and splitHeight.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evveza.adreader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssembleBackgroundView extends FrameLayout {

    /**
     * Height in pixels of the gradient band at the top; below it the overlay is solid. Replaced by
     * the layout attribute in init when the view is inflated from XML.
     */
    private int splitHeight = 63;
    public ImageView coverImage;

    /**
     * Last hex chosen by the palette match, taken from hexColors; null until a cover with the
     * overlay enabled has been processed.
     */
    public String dominantColor;

    public GradientView gradientView;
    /**
     * Shared with GradientView.onDraw, which switches its shader on and off during each draw.
     */
    private Paint paint = new Paint();

    public AssembleBackgroundView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public AssembleBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AssembleBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Fixed candidate table: a cover's main color is snapped to the nearest of these entries
     * rather than used directly. Each entry must be in "#rrggbb" form; entries that Integer.decode
     * cannot parse are skipped during matching.
     */
    private static String []hexColors = {"#8f4e4e", "#806969", "#9c6451", "#866c63", "#544268", "#655d6e", "#4b667c", "#768693", "#47717d", "#61767c", "#355c42", "#526e5c", "#836d49", "#83765f", "#474242", "#6a6363"};

    public static String[] getHexColors(){
        return hexColors;
    }

    /**
     * Overlay that stays blank until setColorHex has built the gradient and its colors.
     */
    public class GradientView extends View{
        public String currentHex;
        public LinearGradient gradient;
        public int[] gradientColors;

        public GradientView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The gradient runs from gradientColors[0] at y 0 to gradientColors[1] at y
            // splitHeight; the rectangle ends exactly at splitHeight, so the MIRROR tile mode
            // never repeats inside it.
            if (gradient != null && gradientColors != null){
                paint.setShader(gradient);
                canvas.drawRect(0, 0, getWidth(), splitHeight, paint);
                // The shader must be cleared, or the solid rectangle below would be painted with
                // the gradient instead of the plain color.
                paint.setShader(null);
                paint.setColor(gradientColors[1]);
                canvas.drawRect(0, splitHeight, getWidth(), getHeight(), paint);
            }
        }

        public void setColorHex(String hex){
            // The same hex as before does nothing, so repeated matches of one color cause no
            // rebuild or redraw; null is ignored.
            if (hex != null && !hex.equals(currentHex)){
                currentHex = hex;
                // Inserting 88 after the hash turns "#rrggbb" into "#88rrggbb", so the top color
                // is the same hue at alpha 0x88 (136 of 255, about 53% opaque) and the bottom
                // color is fully opaque. Example: "#123456" gives 0x88123456 and 0xff123456.
                gradientColors = new int[]{Color.parseColor(hex.replace("#", "#88")), Color.parseColor(hex)};
                gradient = new LinearGradient(0, 0, 0, splitHeight, gradientColors, null, Shader.TileMode.MIRROR);
                invalidate();
            }
        }
    }

    public void init(Context context, AttributeSet attrs){
        if (attrs != null){
            // Only the first attribute of this styleable is read, as a pixel dimension, falling
            // back to 63.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BooksBackgroundView);
            splitHeight = typedArray.getDimensionPixelSize(0, 63);
            typedArray.recycle();
        }

        // The cover is added before the overlay so the FrameLayout draws the overlay on top of it.
        coverImage = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(coverImage, layoutParams);

        gradientView = new GradientView(context);
        addView(gradientView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * needCover decides both whether the overlay is visible and whether the loaded bitmap goes
     * through the palette match; without it the bitmap is only displayed.
     */
    public void loadCover(String url, boolean needCover){
        if (needCover){
            gradientView.setVisibility(VISIBLE);
        } else {
            gradientView.setVisibility(GONE);
        }
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // RGB_565 is preferred to halve decode memory; the palette match ignores alpha anyway.
        Glide.with(coverImage)
                .asBitmap()
                .load(url)
                .format(DecodeFormat.PREFER_RGB_565)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        coverImage.setImageResource(R.drawable.default_cover);
                        if (needCover){
                            // The default cover resource is decoded separately because Palette
                            // needs a Bitmap, so a failed load still yields an overlay color.
                            processBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_cover));

                        }
                        // Returning true keeps Glide's target from replacing the default cover. On
                        // success, into(coverImage) displays the bitmap in both branches.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (needCover){
                            processBitmap(resource);
                        } else {
                            coverImage.setImageBitmap(resource);
                        }
                        // Returning false lets Glide go on and deliver the bitmap to coverImage
                        // through into().
                        return false;
                    }

                    private void processBitmap(Bitmap resource) {
                        // Palette generation runs asynchronously, so dominantColor and the overlay
                        // change only when this listener runs, after loadCover has returned.
                        Palette.from(resource).generate(palette -> {
                            if (palette == null) return;
                            List<Palette.Swatch> swatches = new ArrayList<>(palette.getSwatches());
                            if (swatches.isEmpty()) return;
                            // Sorted by descending population, so index 0 is the swatch covering
                            // the most pixels.
                            Collections.sort(swatches, (o1, o2) -> o2.getPopulation() - o1.getPopulation());
                            // getRgb is a packed ARGB int; int2rgb drops the alpha byte.
                            int[] selectRgb = int2rgb(swatches.get(0).getRgb());
                            int targetCount = getHexColors().length;
                            List<ColorDistance> colors = new ArrayList<>(targetCount);
                            for (String hex : getHexColors()){
                                int [] rgb =  hex2rgb(hex);
                                if (rgb == null)continue;
                                // Each color is placed in a cone with slant length 100 and
                                // half-angle 30 degrees. This gives a radius factor of 50 (100·sin
                                // 30°) and a height factor of about 86.6 (100·cos 30°). Hue sets
                                // the angle, saturation times value the distance from the axis,
                                // and 1 − value the height.
                                double l = 100;
                                double theta = Math.PI / 180 * 30;

                                double lEpulse = l * Math.sin(theta);
                                double rbEpulse = l * Math.cos(theta);
                                HsvColor selectHsv = new HsvColor(selectRgb);
                                HsvColor targetHsv = new HsvColor(rgb);

                                // distance of the two colours placed in an HSV cone
                                double distance = Math.sqrt(Math.pow(lEpulse * selectHsv.value * selectHsv.saturation * Math.cos(Math.PI / 180 * selectHsv.hue) - lEpulse * targetHsv.value * targetHsv.saturation * Math.cos(Math.PI / 180 * targetHsv.hue), 2)
                                        + Math.pow(lEpulse * selectHsv.value * selectHsv.saturation * Math.sin(Math.PI / 180 * selectHsv.hue) - lEpulse * targetHsv.value * targetHsv.saturation * Math.sin(Math.PI / 180 * targetHsv.hue), 2)
                                        + Math.pow(rbEpulse*(1-selectHsv.value) - rbEpulse*(1-targetHsv.value), 2));
                                // Example: pure red and pure cyan (saturation and value 1, hues 0
                                // and 180) sit 50 on either side of the axis, distance 100; black
                                // and white differ only in height, distance about 86.6.
                                colors.add(new ColorDistance(hex, distance));
                            }

                            // Ascending by distance, so index 0 is the nearest table entry;
                            // Collections.sort is stable, so on a tie the earlier table entry
                            // wins.
                            Collections.sort(colors, (o1, o2) -> {
                                if (Double.compare(o1.distance, o2.distance) == 0) {
                                    return 0;
                                } else if (o1.distance < o2.distance) {
                                    return -1;
                                } else {
                                    return 1;
                                }
                            });
                            dominantColor = colors.get(0).hexColor;
                            gradientView.setColorHex(dominantColor);
                        });
                    }

                    // Integer.decode accepts the leading "#" as a hex prefix; unparsable text
                    // returns null so the caller skips that entry.
                    private int[] hex2rgb(String hex) {
                        try{
                            return int2rgb(Integer.decode(hex));
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        return null;
                    }

                    public class ColorDistance{
                        public String hexColor;
                        public double distance;

                        public ColorDistance(String hexColor, double distance) {
                            this.hexColor = hexColor;
                            this.distance = distance;
                        }
                    }

                    public class HsvColor{
                        public float hue;
                        public float saturation;
                        public float value;

                        /**
                         * colorToHSV yields hue in degrees 0–360 and saturation and value in 0–1,
                         * the ranges the distance formula expects.
                         */
                        public HsvColor(int[] rgb){
                            float[] hsv = new float[3];
                            Color.colorToHSV(Color.argb(255, rgb[0], rgb[1], rgb[2]), hsv);
                            hue = hsv[0];
                            saturation = hsv[1];
                            value = hsv[2];
                        }
                    }


                    // Splits a packed color into 0–255 red, green and blue, discarding the alpha
                    // byte. Example: 0x123456 gives {18, 52, 86}.
                    private int[] int2rgb(int value){
                        int blue = (value) & 0xFF;
                        int green = (value >> 8) & 0xFF;
                        int red = (value >> 16) & 0xFF;
                        return new int[]{
                                red, green, blue
                        };
                    }
                })
                .into(coverImage);
    }
}
