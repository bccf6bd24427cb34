/*
 * Static helpers that launch other apps through intents. Most go through the private startActivity
 * wrapper, which turns a missing target activity into an error toast instead of a crash. The store
 * link is a string resource followed by the package name. Both the store fallback and the share
 * text use it.
 */
package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.holybible.nivbible.R;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small app-wide actions: store and web pages, sharing the app or a file, the system's speech
 * settings, and percentages.
 */
public abstract class AppUtil {

    /**
     * part of total in percent, cut (not rounded) to scale decimals, so 100 means all of it.
     * total must not be 0.
     */
    public static double getPercent(long part, long total, int scale) {
        // Example: part 1 of total 3 at scale 2 gives 33.333…, cut to 33.33; 2 of 3 gives 66.66,
        // not 66.67. A total of 0 makes the division infinity or NaN, which BigDecimal.valueOf
        // rejects with NumberFormatException.
        return BigDecimal.valueOf(part * 100.0 / total).setScale(scale, RoundingMode.DOWN).doubleValue();
    }

    private static String getStoreLink(Context context) {
        // The package name is appended directly to the resource string; no separator is added
        // here.
        return context.getString(R.string.base_play_market_app_url) + context.getPackageName();
    }

    /**
     * Only ActivityNotFoundException is caught; any other failure still reaches the caller.
     */
    private static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void onOpenTTSDeviceSettingsScreen(Activity activity) {
        // The action string of the system text-to-speech settings screen; a device without that
        // screen ends in the error toast.
        startActivity(activity, new Intent("com.android.settings.TTS_SETTINGS"));
    }

    /**
     * The store app's page of this app, or the store's web page where no store app is installed.
     */
    public static void openMarketPage(Activity activity) {
        try {
            // This calls activity.startActivity directly, so a missing store app lands in the
            // catch and the web link is tried instead of the toast.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink(activity))));
        }
    }

    public static void openPrivacyPolicyLink(Activity activity) {
        startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }

    public static void shareApp(Context context) {
        // The store link goes on its own line after the message.
        EmailUtils.sendShare(context, null, context.getString(R.string.app_name),
                context.getString(R.string.share_app_text_message) + "\n" + getStoreLink(context));
    }

    /**
     * Shares the file through the app's FileProvider, with read access for the receiving app.
     */
    public static void shareFile(Context context, File file) {
        // The authority must be the package name plus ".fileprovider" as declared for the
        // FileProvider. A file outside its configured paths makes getUriForFile throw
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("application/octet-stream")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // createChooser always shows the app picker instead of opening a default app.
        startActivity(context, Intent.createChooser(intent, context.getString(R.string.chooser_share)));
    }
}
