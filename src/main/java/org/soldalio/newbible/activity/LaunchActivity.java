/*
 * Shows a launch screen, restores saved data through the backup service, then after 800 ms opens
 * the main screen or, when MainActivity's database-copy error flag is set, shows an out-of-space
 * message. A notification flag on incoming intents is logged once as an analytics event.
 */
package org.soldalio.newbible.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.service.backup.BackupService;

public class LaunchActivity extends Activity {

    private void checkData() {
        BackupService.getInstance().restoreFromPreferences();
    }

    private void hideSplash() {
        // The delayed callback can run after the activity has finished, so it stops here.
        if (isFinishing()) {
            return;
        }

        if (MainActivity.copyDbError) {
            findViewById(R.id.errorMessageTextView).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.errorMessageTextView)).setText(R.string.not_enough_free_space_message);
        } else {
            try {
                startActivity(new Intent(this, MainActivity.class));
                // Zero animation ids swap screens with no transition.
                overridePendingTransition(0, 0);
                finish();
            } catch (Exception e) {

            }
        }
    }

    private void updateNotificationInstance(Intent intent) {
        if (intent.getBooleanExtra("nonUsage", false)) {
            AnalyticsModule.logger().logEvent(AnalyticsEvent.OPEN_NOT_USED_NOTIFICATION);
            // Clearing the extra stops the same intent from logging the event again.
            intent.putExtra("nonUsage", false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_launch);
            checkData();
            // Posting on a view runs the check on the UI thread 800 ms later.
            findViewById(R.id.errorMessageTextView).postDelayed(this::hideSplash, 800);
            updateNotificationInstance(getIntent());
        } catch (Exception e) {
            // Any failure during setup closes this screen.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateNotificationInstance(intent);
    }
}
