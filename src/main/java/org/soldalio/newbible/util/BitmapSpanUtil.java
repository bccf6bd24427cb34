/*
 * Decodes, scales and caches span bitmaps: the ten colored highlight images and the bookmark and
 * note signs. init stores the Resources, then runs clearBitmapCache on an io thread. That method
 * empties every map and calls restore, which picks the day or night drawable for each ActionColor
 * from Settings and decodes the two signs. getBitmapFromResource decodes each resource once and
 * caches every scaled size. getTextSpanBitmap scales the sign bitmaps per line height. The methods
 * that touch the caches all lock the instance, and decoding depends on init having set resources
 * first.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.holybible.nivbible.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.model.ActionType;

public class BitmapSpanUtil {

    /**
     * Set by init on the caller's thread. restore and getBitmapFromResource decode through it.
     */
    private Resources resources;

    /**
     * Maps each ActionColor to its day or night drawable id. Filled by restore, and an empty map
     * makes the color overload call restore again.
     */
    private Map<ColorUtil.ActionColor, Integer> spanTypeResourcesMap = new HashMap<>();

    /**
     * Holds the unscaled decoded bitmap per resource id. Only clearBitmapCache and restore ever
     * empty it.
     */
    private Map<Integer, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Holds scaled bitmaps keyed by getId. The whole map is dropped once its size exceeds
     * maxBitmapCache.
     */
    private Map<String, Bitmap> bitmapFactoryCache = new HashMap<>();

    /**
     * Holds the unscaled BOOKMARK and NOTE sign bitmaps, decoded by restore. These are the only
     * types getTextSpanBitmap can draw.
     */
    private Map<ActionType, Bitmap> textSpanTypeBitmapMap = new HashMap<>();

    /**
     * Holds scaled signs keyed "TYPE::height", where height is the requested height before the 30%
     * shrink.
     */
    private Map<String, Bitmap> textSpanTypeResultBitmapMap = new HashMap<>();

    /**
     * The check runs before each insert, so the map can reach 371 entries. The call after that
     * clears it.
     */
    private int maxBitmapCache = 370;

    private BitmapSpanUtil() {
    }

    /**
     * For resource 7 at 10 by 46 the key is "7_10x46", so each size of a resource is cached
     * separately.
     */
    private String getId(int resId, int width, int height) {
        return resId + "_" + width + "x" + height;
    }

    public static BitmapSpanUtil getInstance() {
        return BitmapSpanUtil.SingletonHelper.INSTANCE;
    }

    /**
     * A non-positive height becomes 10. The result is stretched by 1.15 and truncated, so 40 gives
     * 46 and 0 gives 11.
     */
    private int prepareHeight(int height) {
        if (height <= 0) {
            height = 10;
        }
        return (int) (height * 1.15f);
    }

    /**
     * A non-positive width becomes 10. Unlike the height, the width is not stretched.
     */
    private int prepareWidth(int width) {
        if (width <= 0) {
            width = 10;
        }
        return width;
    }

    /**
     * Reads isDayMode when it runs, so a day or night switch shows up in cached bitmaps only after
     * restore runs again. The maps are replaced before refilling, so scaled bitmaps from the old
     * mode are dropped.
     */
    private void restore() {
        bitmapCache = new HashMap<>();
        spanTypeResourcesMap = new HashMap<>();
        bitmapFactoryCache = new HashMap<>();
        textSpanTypeBitmapMap = new HashMap<>();
        textSpanTypeResultBitmapMap = new HashMap<>();

        boolean isDayMode = Settings.getInstance().isDayMode();
        int colorId_1 = isDayMode ? R.drawable.action_color_1 : R.drawable.action_color_1_n;
        int colorId_2 = isDayMode ? R.drawable.action_color_2 : R.drawable.action_color_2_n;
        int colorId_3 = isDayMode ? R.drawable.action_color_3 : R.drawable.action_color_3_n;
        int colorId_4 = isDayMode ? R.drawable.action_color_4 : R.drawable.action_color_4_n;
        int colorId_5 = isDayMode ? R.drawable.action_color_5 : R.drawable.action_color_5_n;
        int colorId_6 = isDayMode ? R.drawable.action_color_6 : R.drawable.action_color_6_n;
        int colorId_7 = isDayMode ? R.drawable.action_color_7 : R.drawable.action_color_7_n;
        int colorId_8 = isDayMode ? R.drawable.action_color_8 : R.drawable.action_color_8_n;
        int colorId_9 = isDayMode ? R.drawable.action_color_9 : R.drawable.action_color_9_n;
        int colorId_10 = isDayMode ? R.drawable.action_color_10 : R.drawable.action_color_10_n;

        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_1, colorId_1);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_2, colorId_2);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_3, colorId_3);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_4, colorId_4);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_5, colorId_5);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_6, colorId_6);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_7, colorId_7);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_8, colorId_8);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_9, colorId_9);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_10, colorId_10);

        // Default options, shared by both sign decodes.
        BitmapFactory.Options options = new BitmapFactory.Options();
        textSpanTypeBitmapMap.put(ActionType.BOOKMARK, BitmapFactory.decodeResource(resources, R.drawable.bookmarks_sign, options));
        textSpanTypeBitmapMap.put(ActionType.NOTE, BitmapFactory.decodeResource(resources, R.drawable.note_sign, options));
    }

    /**
     * Clears and replaces every map, then calls restore to rebuild the color table and signs for
     * the current mode. The constant true lets init wrap the call in Observable.just.
     */
    public synchronized boolean clearBitmapCache() {
        if (bitmapFactoryCache != null) {
            bitmapFactoryCache.clear();
        }
        bitmapFactoryCache = new HashMap<>();

        if (bitmapCache != null) {
            bitmapCache.clear();
        }
        bitmapCache = new HashMap<>();

        if (textSpanTypeBitmapMap != null) {
            textSpanTypeBitmapMap.clear();
        }
        textSpanTypeBitmapMap = new HashMap<>();

        if (textSpanTypeResultBitmapMap != null) {
            textSpanTypeResultBitmapMap.clear();
        }
        textSpanTypeResultBitmapMap = new HashMap<>();

        if (spanTypeResourcesMap != null) {
            spanTypeResourcesMap.clear();
        }
        spanTypeResourcesMap = new HashMap<>();

        restore();

        return true;
    }

    /**
     * Evicts the whole scaled cache once it is too big, then normalizes the size and builds the
     * key. The resource is decoded once into bitmapCache and each new size is scaled from that
     * copy. Resource 7 with width 0 and height 40 becomes a 10 by 46 bitmap under "7_10x46".
     * Repeat calls return the same object.
     */
    public synchronized Bitmap getBitmapFromResource(int resId, int width, int height) {
        if (bitmapFactoryCache.size() > maxBitmapCache) {
            bitmapFactoryCache.clear();
            bitmapFactoryCache = new HashMap<>();
        }
        width = prepareWidth(width);
        height = prepareHeight(height);

        String id = getId(resId, width, height);

        if (!bitmapFactoryCache.containsKey(id)) {
            if (!bitmapCache.containsKey(resId)) {
                bitmapCache.put(resId, BitmapFactory.decodeResource(resources, resId));
            }
            Bitmap bitmap = bitmapCache.get(resId);
            bitmapFactoryCache.put(id, Bitmap.createScaledBitmap(bitmap, width, height, true));
        }
        return bitmapFactoryCache.get(id);
    }

    /**
     * Calls restore on demand when the color table is empty, for example before init's background
     * clear has run. restore maps all ten ActionColor values, so any non-null color finds an id.
     */
    public synchronized Bitmap getBitmapFromResource(ColorUtil.ActionColor color, int width, int height) {
        if (spanTypeResourcesMap == null || spanTypeResourcesMap.isEmpty()) {
            restore();
        }

        int resourceId = spanTypeResourcesMap.get(color);
        return getBitmapFromResource(resourceId, width, height);
    }

    /**
     * Returns null for any type without a decoded sign. Height 40 gives 40 - 12 = 28, so a 28 by
     * 28 bitmap is cached under "NOTE::40" for NOTE. A height of 0 leaves a zero size, which
     * createScaledBitmap rejects.
     */
    public synchronized Bitmap getTextSpanBitmap(int height, ActionType type) {
        int width = height;
        String resultId = type.name() + "::" + height;

        if (!textSpanTypeResultBitmapMap.containsKey(resultId)) {
            if (!textSpanTypeBitmapMap.containsKey(type)) {
                return null;
            }
            // The sign is drawn 30% smaller than the line height
            height = height - (int) (height * 0.3);
            // The width copies the reduced height so the sign stays square.
            width = height;

            Bitmap result = Bitmap.createScaledBitmap(textSpanTypeBitmapMap.get(type), width, height, true);

            textSpanTypeResultBitmapMap.put(resultId, result);
        }
        return textSpanTypeResultBitmapMap.get(resultId);
    }

    /**
     * resources is assigned before the background task is scheduled, so clearBitmapCache and
     * restore can decode with it. The caches fill asynchronously after init returns.
     */
    public void init(Context context) {
        resources = context.getResources();

        Observable.defer(() -> Observable.just(clearBitmapCache()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Holder class: INSTANCE is created once, on the first getInstance call.
     */
    private static class SingletonHelper {
        private static final BitmapSpanUtil INSTANCE = new BitmapSpanUtil();
    }
}
