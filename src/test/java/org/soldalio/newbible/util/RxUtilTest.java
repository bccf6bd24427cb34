package org.soldalio.newbible.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxUtilTest {

    private final Thread mainThread = Looper.getMainLooper().getThread();

    private void awaitOnMainLooper(List<?> results, int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The work runs off the main thread and the result reaches the subscriber on it.
     */
    @Test
    public void netSchedulersWorkInBackgroundAndDeliverOnMainThread() throws InterruptedException {
        List<Thread> workThreads = new ArrayList<>();
        List<Thread> resultThreads = new ArrayList<>();

        Observable.fromCallable(() -> workThreads.add(Thread.currentThread()))
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(o -> resultThreads.add(Thread.currentThread()));
        Single.fromCallable(() -> workThreads.add(Thread.currentThread()))
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(o -> resultThreads.add(Thread.currentThread()));

        awaitOnMainLooper(resultThreads, 2);
        assertEquals(2, resultThreads.size());
        for (int i = 0; i < 2; i++) {
            assertNotEquals(mainThread, workThreads.get(i));
            assertEquals(mainThread, resultThreads.get(i));
        }
    }
}
