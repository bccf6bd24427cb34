/*
 * Stand-in for the own-app ad server, which can't be had here: it lists the maker's apps to
 * promote, and the stand-in lists none.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

public final class AppAdServer {

    private AppAdServer() {
    }

    /** The package names of the apps to promote. */
    public static List<String> getAppAds() {
        return new ArrayList<>();
    }
}
