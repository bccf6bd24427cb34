/*
 * Opens the system chooser to compose an email or to share plain text. Recipient, subject and body
 * extras are added only when non-null. sendEmail uses ACTION_SENDTO with a mailto: URI, so apps
 * handling that scheme are offered. sendShare uses ACTION_SEND with text/plain. If starting the
 * chooser throws, a short error toast is shown instead.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.holybible.nivbible.R;

public abstract class EmailUtils {

    /**
     * Passes an empty body, so EXTRA_TEXT is always present.
     */
    public static void sendEmail(Context context, String[] addressList, String subject) {
        sendEmail(context, addressList, subject, "");
    }

    public static void sendEmail(Context context, String[] addressList, String subject, String text) {
        Intent email = new Intent(Intent.ACTION_SENDTO);

        email.setType("text/plain");
        // Intent.setData clears the type set just before, so resolution relies on the mailto:
        // scheme alone.
        email.setData(Uri.parse("mailto:"));
        if (addressList != null) {
            email.putExtra(Intent.EXTRA_EMAIL, addressList);
        }
        if (subject != null) {
            email.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            email.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            // The chooser title comes from a string resource. Any exception from startActivity
            // falls through to the toast.
            context.startActivity(Intent.createChooser(email, context.getResources().getString(R.string.chooser_email)));
        } catch (Exception e) {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike sendEmail, no data URI is set, so any app accepting text/plain can receive it. The
     * address list is still attached when given.
     */
    public static void sendShare(Context context, String[] addressList, String subject, String text) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        if (addressList != null) {
            email.putExtra(Intent.EXTRA_EMAIL, addressList);
        }
        if (subject != null) {
            email.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            email.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            context.startActivity(Intent.createChooser(email, context.getResources().getString(R.string.chooser_share)));
        } catch (Exception e) {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
