/*
 * Preloads the four sound-control icons into an enum-keyed cache on an RxJava io thread, so later
 * lookups by action return a ready Drawable. init schedules initObservable, which gets each
 * action's resource id from getResourceByAction and loads it through AppCompatDrawableManager.
 * getDrawable only reads the cache, so it returns null for an action until the background load has
 * stored that icon. The single instance is created by a nested holder class on the first
 * getInstance call.
 */
package org.soldalio.newbible.sound.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

import com.holybible.nivbible.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;

public class DrawableUtil {

    /**
     * Filled only by initObservable and read only by getDrawable, with one entry per action.
     */
    private EnumMap<SoundAction, Drawable> cache = new EnumMap(SoundAction.class);

    private DrawableUtil() {
    }

    public static DrawableUtil getInstance() {
        return DrawableUtil.SingletonHelper.INSTANCE;
    }

    /**
     * Runs on the io thread scheduled by init. The constant true exists only so the work can be
     * wrapped in Observable.just.
     */
    private boolean initObservable(Context context) {

        cache.put(SoundAction.PLAY_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PLAY_ACTION)));
        cache.put(SoundAction.PAUSE_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PAUSE_ACTION)));
        cache.put(SoundAction.PLAY_REPEAT_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PLAY_REPEAT_ACTION)));
        cache.put(SoundAction.PAUSE_REPEAT_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PAUSE_REPEAT_ACTION)));

        return true;
    }

    public Drawable getDrawable(SoundAction action) {
        return cache.get(action);
    }

    /**
     * Each case returns its action's drawable id. An action matched by no case gets 0, and a null
     * action throws NullPointerException at the switch.
     */
    public int getResourceByAction(SoundAction action) {
        switch (action) {
            case PLAY_ACTION:
                return R.drawable.ic_volume_up_white_24dp;
            case PAUSE_ACTION:
                return R.drawable.ic_pause_white_24dp;
            case PLAY_REPEAT_ACTION:
                return R.drawable.ic_sound_repeat_white_24dp;
            case PAUSE_REPEAT_ACTION:
                return R.drawable.ic_sound_repeat_button_pause;
        }
        return 0;
    }

    /**
     * defer delays the initObservable call until subscription, so decoding runs on the io
     * scheduler instead of the caller's thread. subscribe() ignores the emitted value.
     */
    public void init(Context context) {
        Observable.defer(() -> Observable.just(initObservable(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * The JVM initializes INSTANCE once, when getInstance first touches this class, using its
     * thread-safe class-initialization rules.
     */
    private static class SingletonHelper {
        private static final DrawableUtil INSTANCE = new DrawableUtil();
    }
}
