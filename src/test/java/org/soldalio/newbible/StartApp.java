/*
 * Launches the app through startApp() and captures the splash and then the main window. It needs
 * native graphics mode so that draw() paints real pixels into the bitmaps.
 */
package org.soldalio.newbible;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.soldalio.newbible.activity.MainActivity;

/**
 * The README's start command: starts the app in Robolectric as the launcher does (its launch
 * intent), lets the splash timer open the main screen, and saves both screens as 720x1280 PNGs
 * under target/screens/, printing their names. Not a *Test, so the plain test run skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        // The splash is captured after MainActivity has started, so the image shows its window as
        // it was left when the timer fired.
        System.out.println("screenshot: " + screenshot(splash, "1-launch.png"));
        System.out.println("screenshot: " + screenshot(main, "2-main.png"));
    }
}
