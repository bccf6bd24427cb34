/*
 * Fetches and decodes an image off a URL inside an RxJava Observable. The subscriber receives
 * either one Bitmap or an error.
 */
package org.soldalio.newbible.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.Observable;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches an image from the network. A missing address, a failed fetch or data that is no image
 * ends the observable with an error.
 */
public abstract class SimpleImageLoader {

    public static Observable<Bitmap> loadObservable(String url) {
        // fromCallable does nothing until subscription and runs on the subscribing thread, so the
        // blocking fetch belongs on a background scheduler.
        return Observable.fromCallable(() -> {
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream stream = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                // decodeStream returns null for data it cannot decode; throwing turns that into an
                // error rather than a null item, which RxJava would reject.
                if (bitmap == null) throw new IllegalArgumentException("No image at " + url);
                return bitmap;
            }
        });
    }
}
