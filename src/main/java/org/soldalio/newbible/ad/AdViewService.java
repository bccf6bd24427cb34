/*
 * Static theme helpers shared by the native ad view holder. They read the day or night mode from
 * Settings and choose the matching background, label drawable and text colours.
 */
package org.soldalio.newbible.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.Settings;

abstract class AdViewService {

    static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    static void prepareAdBackground(View view) {
        view.setBackgroundResource(Settings.getInstance().isDayMode() ?
                R.drawable.toolbar_background : R.color.toolbar_color_n);
    }

    static void prepareAdTextContainer(TextView tv) {

        if(tv == null){
            return;
        }

        // A null label returns above, so layouts without the label still work.
        final boolean isNight = !Settings.getInstance().isDayMode();
        tv.setBackgroundResource(isNight ?
                R.drawable.ad_label_night : R.drawable.ad_label_day);
        tv.setTextColor(tv.getContext().getResources().getColor(isNight ?
                R.color.ad_label_night_text : R.color.ad_label_day_text));

    }
}
