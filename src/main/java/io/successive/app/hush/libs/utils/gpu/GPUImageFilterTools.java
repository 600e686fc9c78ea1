/*
 * Builds the filter menu and turns a clicked list position into a fresh GPUImage filter. The
 * static FILTERS holds three parallel lists filled once in the static block. changeFilter and
 * getFiltersImages work on copies of those lists, adding or dropping the leading entries so that
 * positions match the list the screen shows. createFilterForType gives each filter fixed starting
 * settings, and FilterAdjuster can then rescale the main setting of that same instance from a
 * slider percentage.
 */
package io.successive.app.hush.libs.utils.gpu;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import io.successive.app.hushh.R;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The filter choices of the filter screens. A list shows, in order: an optional "Password" entry,
 * the "Image filter" overlay entry (left out by lists that drop it), "Normal", then the GPU
 * filters. Entries before the GPU filters give the unfiltered image.
 */
public class GPUImageFilterTools {

    /**
     * List positions come only from FILTERS, not from this declaration order. PASSWORD,
     * IMAGE_FILTER and NORMAL all fall to the default branch of createFilterForType.
     */
    public enum FilterType {
        PASSWORD, IMAGE_FILTER, NORMAL, CONTRAST, BRIGHTNESS, SATURATION, HUE, SEPIA, GRAYSCALE,
        SHARPEN, VIGNETTE, EMBOSS, SKETCH, INVERT
    }

    /** Names, types and preview drawables of the entries, in list order. */
    public static class FilterList {
        /**
         * Index i of names, types and images belongs to the same entry; UtilsFilters relies on
         * this when it maps a name's index onto types.
         */
        final List<String> names = new ArrayList<>();
        final List<FilterType> types = new ArrayList<>();
        final List<Integer> images = new ArrayList<>();

        /**
         * Appends to all three lists together, which keeps their lengths equal and the entries
         * aligned.
         */
        void add(String name, FilterType type, int image) {
            names.add(name);
            types.add(type);
            images.add(image);
        }
    }

    /**
     * Shared static data filled by the static block below; callers here copy it rather than
     * changing it.
     */
    static final FilterList FILTERS = new FilterList();

    static {
        // "Image filter" must stay first, because getFiltersImages drops it with remove(0).
        FILTERS.add("Image filter", FilterType.IMAGE_FILTER, R.drawable.filter);
        FILTERS.add("Normal", FilterType.NORMAL, R.drawable.hush_filter);
        FILTERS.add("Contrast", FilterType.CONTRAST, R.drawable.hush_filter);
        FILTERS.add("Brightness", FilterType.BRIGHTNESS, R.drawable.hush_filter);
        FILTERS.add("Saturation", FilterType.SATURATION, R.drawable.hush_filter);
        FILTERS.add("Hue", FilterType.HUE, R.drawable.hush_filter);
        FILTERS.add("Sepia", FilterType.SEPIA, R.drawable.hush_filter);
        FILTERS.add("Grayscale", FilterType.GRAYSCALE, R.drawable.hush_filter);
        FILTERS.add("Sharpen", FilterType.SHARPEN, R.drawable.hush_filter);
        FILTERS.add("Vignette", FilterType.VIGNETTE, R.drawable.hush_filter);
        FILTERS.add("Emboss", FilterType.EMBOSS, R.drawable.hush_filter);
        FILTERS.add("Sketch", FilterType.SKETCH, R.drawable.hush_filter);
        FILTERS.add("Invert", FilterType.INVERT, R.drawable.hush_filter);
    }

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /**
     * Hands the listener a new filter for the clicked list position. withPassword: the list starts
     * with the "Password" entry; withoutImageFilter: the list has no "Image filter" entry.
     */
    public static void changeFilter(boolean withPassword, boolean withoutImageFilter, Context context,
                                    int position, OnGpuImageFilterChosenListener listener) {
        // A new list on every call leaves FILTERS.types untouched. Example with both flags true:
        // [PASSWORD, IMAGE_FILTER, NORMAL, CONTRAST, …] becomes [PASSWORD, NORMAL, CONTRAST, …],
        // so position 2 gives CONTRAST.
        List<FilterType> types = new ArrayList<>();
        if (withPassword) {
            types.add(FilterType.PASSWORD);
        }
        types.addAll(FILTERS.types);
        if (withoutImageFilter) {
            // remove(Object) deletes the single IMAGE_FILTER entry and shifts every later position
            // down by one.
            types.remove(FilterType.IMAGE_FILTER);
        }
        // A position outside the list is ignored, and the listener is not called.
        if (position >= 0 && position < types.size()) {
            listener.onGpuImageFilterChosenListener(createFilterForType(types.get(position)));
        }
    }

    /** Preview drawables in list order, with or without the "Image filter" entry. */
    public static List<Integer> getFiltersImages(boolean withImageFilter) {
        // Copying keeps FILTERS.images intact. No Password slot is added here, unlike in
        // changeFilter.
        List<Integer> images = new ArrayList<>(FILTERS.images);
        if (!withImageFilter) {
            // The int argument selects the remove(int index) overload, so this drops the first
            // entry rather than searching for the value 0.
            images.remove(0);
        }
        return images;
    }

    private static GPUImageFilter createFilterForType(FilterType type) {
        // Each call returns a new instance, so a FilterAdjuster changes only the filter it was
        // given.
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(2.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.2f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.5f);
            case HUE:
                return new GPUImageHueFilter(90f);
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter(1.0f);
            case VIGNETTE:
                // Centre at the image middle (0.5, 0.5), black vignette colour, start 0.3 and end
                // 0.75.
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            default:
                return new GPUImageFilter();
        }
    }

    /** Maps a 0..100 slider value onto the main setting of the filters that have one. */
    public static class FilterAdjuster {

        /**
         * Held by reference; adjust changes this instance's settings in place.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Must name the same classes as the adjust chain. Grayscale, Sketch, Invert and the plain
         * filter report false.
         */
        public boolean canAdjust() {
            return filter instanceof GPUImageContrastFilter || filter instanceof GPUImageBrightnessFilter
                    || filter instanceof GPUImageSaturationFilter || filter instanceof GPUImageHueFilter
                    || filter instanceof GPUImageSepiaFilter || filter instanceof GPUImageSharpenFilter
                    || filter instanceof GPUImageVignetteFilter || filter instanceof GPUImageEmbossFilter;
        }

        /**
         * The first matching class wins. The percentage is not clamped. Example: brightness at 75
         * gives -1 + 2 × 0.75 = 0.5. The starting contrast of 2.0 sits at 100.
         */
        public void adjust(int percent) {
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1f, 1f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percent, 0f, 360f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4f, 4f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0f, 0.75f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0f, 4f));
            }
        }

        /**
         * Linear mapping: 0 gives start and 100 gives end. Example: sharpness at 25 gives -4 + 8 ×
         * 25 / 100 = -2. Values outside 0..100 land beyond the range.
         */
        private static float range(int percent, float start, float end) {
            return start + (end - start) * percent / 100f;
        }
    }
}
