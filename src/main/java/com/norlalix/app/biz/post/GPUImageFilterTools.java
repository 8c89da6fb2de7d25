package com.norlalix.app.biz.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/** The photo filters offered on the filter screen and the puzzle. */
public class GPUImageFilterTools {

    public enum FilterType {
        PIXELATION, CONTRAST, GRAYSCALE, LOOKUP_AMATORKA, MONOCHROME, SEPIA, TONE_CURVE
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case PIXELATION:
                GPUImagePixelationFilter pixelation = new GPUImagePixelationFilter();
                pixelation.setPixel(10f);
                return pixelation;
            case CONTRAST:
                return new GPUImageContrastFilter(1.5f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                lookup.setBitmap(warmLookup());
                return lookup;
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case SEPIA:
                return new GPUImageSepiaFilter();
            case TONE_CURVE:
                GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
                curve.setRgbCompositeControlPoints(new PointF[]{new PointF(0f, 0f), new PointF(0.25f, 0.2f),
                        new PointF(0.5f, 0.5f), new PointF(0.75f, 0.82f), new PointF(1f, 1f)});
                return curve;
            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    /**
     * The 512x512 colour table that the lookup filter reads (8x8 tiles of 64x64: blue picks the
     * tile, red and green the place in it), built here with a soft, warm, slightly faded look.
     */
    private static Bitmap warmLookup() {
        int[] pixels = new int[512 * 512];
        for (int blue = 0; blue < 64; blue++) {
            for (int green = 0; green < 64; green++) {
                for (int red = 0; red < 64; red++) {
                    int x = (blue % 8) * 64 + red;
                    int y = (blue / 8) * 64 + green;
                    pixels[y * 512 + x] = Color.rgb(tone(red, 0.05f, 0.95f), tone(green, 0.04f, 0.9f), tone(blue, 0.08f, 0.8f));
                }
            }
        }
        return Bitmap.createBitmap(pixels, 512, 512, Bitmap.Config.ARGB_8888);
    }

    private static int tone(int level, float lift, float gain) {
        return Math.round((lift + gain * level / 63f) * 255);
    }

    /** Made for each installed filter; the screens have no slider to adjust with, so it only holds it. */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }
    }
}
