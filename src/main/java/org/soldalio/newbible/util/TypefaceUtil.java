/*
 * Holds one process-wide set of typefaces loaded from app assets, keyed by FontTypeface. initFonts
 * has to run first: it builds the map on an RxJava io thread and then stores it in the volatile
 * field. Until then, getTypeface returns null. The no-argument getTypeface picks the key from the
 * font stored in Settings.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.graphics.Typeface;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;

import org.soldalio.newbible.model.FontTypeface;

public class TypefaceUtil {

    private volatile EnumMap<FontTypeface, Typeface> typefaceMap;
    private TypefaceUtil() {

    }
    /**
     * Any exception while loading the asset is swallowed and null is returned, so the map can hold
     * a null value for a font whose file could not be read.
     */
    private Typeface createFromAsset(Context context, String fontName) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    fontName);
        } catch (Exception e) {

        }

        return typeface;
    }

    public static TypefaceUtil getInstance() {
        return TypefaceUtil.SingletonHelper.INSTANCE;
    }

    /**
     * Lazy holder: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that happen once across threads.
     */
    private abstract static class SingletonHelper {
        private static final TypefaceUtil INSTANCE = new TypefaceUtil();
    }

    private boolean init(Context context) {
        // Filled first and published whole, so a reader sees no half-filled map.
        EnumMap<FontTypeface, Typeface> map = new EnumMap<>(FontTypeface.class);
        map.put(FontTypeface.SANS, createFromAsset(context, "fonts/RobotoSlab-Regular.ttf"));
        map.put(FontTypeface.SERIF, createFromAsset(context, "fonts/Ubuntu-Light.ttf"));
        map.put(FontTypeface.MONOSPACE, createFromAsset(context, "fonts/SpaceMono-Regular.ttf"));
        typefaceMap = map;
        return true;
    }

    public Typeface getTypeface() {
        return getTypeface(Settings.getInstance().getSettingsFontType());
    }

    public Typeface getTypeface(FontTypeface font) {
        if(font == null || typefaceMap == null) {
            return null;
        }

        if(typefaceMap.containsKey(font)) {
            return typefaceMap.get(font);
        }

        return null;
    }

    /**
     * Returns at once; init runs later on an io thread and its boolean result is discarded.
     */
    public void initFonts(Context context) {
        Observable.defer(() -> Observable.just(this.init(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }
}
