/*
 * Launches the app from its launcher intent through AppTestBase.start() and reads the splash's
 * result. Either the splash starts MainActivity and finishes, or, with MainActivity.copyDbError
 * set, it starts nothing and shows its error message. resetRunState clears the flag after each
 * test.
 */
package org.soldalio.newbible.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.holybible.nivbible.R;

import org.junit.Test;
import org.soldalio.newbible.fragment.PagesFragment;

/**
 * The launcher's start: the splash, then the reader; or the splash's message when the Bible text
 * could not be installed.
 */
public class LaunchTest extends ShellTestBase {

    /**
     * Checks that the launcher intent names LaunchActivity. It then gives the splash one second of
     * looper time, which is enough for its timer.
     */
    private Activity launch() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = start(intent);
        run(1000);
        return splash;
    }

    @Test
    public void splashOpensTheReaderOnGenesis1() throws Exception {
        Activity splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself, so back from the reader cannot return to it.
        assertTrue(splash.isFinishing());

        // The MainActivity is built from the intent the splash sent, so any extras it carries
        // reach the reader.
        startMain(next);
        frame(1000);
        assertTrue(top() instanceof PagesFragment);
        assertEquals("Genesis 1", ((TextView) activity.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void copyErrorKeepsTheSplashWithItsMessage() throws Exception {
        // The static flag is set before the splash starts so that the copy step sees it.
        MainActivity.copyDbError = true;
        Activity splash = launch();
        // A null next activity means the splash started nothing and stays on screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        TextView message = splash.findViewById(R.id.errorMessageTextView);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(splash.getString(R.string.not_enough_free_space_message), message.getText().toString());
    }
}
