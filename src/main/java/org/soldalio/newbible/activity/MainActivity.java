/*
 * Runs the app's main screen. onCreate starts a 5-minute backup timer and, on API S_V2 and above,
 * listens for exact-alarm permission changes. mapViews shows the splash once; 600 ms later
 * showSplashEnd hides it, shows the swipe hint, runs the exact-alarm then notification permission
 * chain that schedules reminders, and shows at most one rate, share or ad dialog. Back presses
 * return to the screen recorded by BackStackService. A "mode" extra in the intent opens the daily
 * reading or daily verse screen on top of PagesFragment. EventBus events reopen the root, show the
 * backup hint or show toasts.
 */
package org.soldalio.newbible.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.holybible.nivbible.R;

import io.reactivex.Observable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.appad.AppAdService;
import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.dialog.BackupHintDialog;
import org.soldalio.newbible.dialog.RateUsDialog;
import org.soldalio.newbible.dialog.ShareDialog;
import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.event.ShowBackupHintEvent;
import org.soldalio.newbible.event.ShowToastEvent;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.SearchFragment;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.auth.FirebaseAuthService;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.db.cache.StatisticsCache;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationService;
import org.soldalio.newbible.service.notifications.work.NonUsageNotificationWorker;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.SoundService;
import org.soldalio.newbible.util.AlarmUtils;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.holder.PagesSwipeHintHolder;

public class MainActivity extends AdsActivity {

    /**
     * Static, so the false set at the end of showSplashEnd survives recreation of the activity
     * within the same process.
     */
    public static boolean showAdDialog = true;
    private Timer timer;
    public static boolean copyDbError = false;
    /**
     * Written by other threads and read and reset on the Timer thread; volatile makes each write
     * visible across them.
     */
    public static volatile boolean NEED_SAVE_BACKUP = false;
    private View splashViewContainer, pagesSwipeHintContainer;
    private final AlarmStateBroadcastReceiver receiver = new AlarmStateBroadcastReceiver();

    /**
     * Once the user grants exact alarms in system settings, this continues the chain at the same
     * step checkNotifications takes when the permission is already held.
     */
    class AlarmStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)) {
                Log.d("MainActivity", "Got alarm manager state changes");
                if (AlarmUtils.canScheduleExactAlarms(MainActivity.this)) {
                    requestNotificationPermission();
                }
            }
        }
    }

    static {
        // Runs once at class load, before any instance inflates vector drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void checkNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            if (!AlarmUtils.canScheduleExactAlarms(this)) {
                showAlarmPermissionRationale();
            } else {
                requestNotificationPermission();
            }
        } else {
            requestNotificationPermission();
        }
    }

    private void hideSplash(){
        splashViewContainer.setVisibility(View.GONE);
        showScrollHint();
    }

    private void initSplashView(){
        // The flag is cleared before the splash is shown, so the splash appears only while the
        // setting stays true.
        if (!settings.isShowSplash()){
            hideSplash();
            return;
        }
        settings.setShowSplash(false);
        splashViewContainer.setVisibility(View.VISIBLE);
        Observable.timer(600, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(aLong -> showSplashEnd());
    }

    @Override
    protected Class getBaseFragmentClass() {
        // LeftMenuActivity compares open fragments against this exact class.
        return PagesFragment.class;
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Registered in a field initializer, so it exists before the activity is started, as the
     * androidx launcher API requires. A denial leads to the rationale dialog, which offers the
     * settings screen.
     */
    private final ActivityResultLauncher requestPermissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (!isGranted) {
                            showNotificationPermissionRationale();
                        } else {
                            NonUsageNotificationWorker.runAlarm(this);
                            NotificationService.checkAsyncNotifications(this);
                        }
                    }
            );

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, reminders are
        // scheduled without asking. If the permission is held, scheduling happens at once. If a
        // rationale is due, the dialog shows instead of the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED) {
                NonUsageNotificationWorker.runAlarm(this);
                NotificationService.checkAsyncNotifications(this);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
            )) {
                showNotificationPermissionRationale();
            } else {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }

        } else {
            NotificationService.checkAsyncNotifications(this);
            NonUsageNotificationWorker.runAlarm(this);
        }
    }

    private void showAlarmPermissionRationale() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.alarm_permission_rationale_title)
                .setMessage(R.string.alarm_permission_rationale_message)
                .setCancelable(false)
                .setPositiveButton(R.string.alarm_button_settings, (dialogInterface, i) -> {
                    startActivity(new Intent(
                            Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                            Uri.fromParts("package", getPackageName(), null)
                    ));
                })
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {
                    Toast.makeText(
                            this,
                            getString(R.string.alarm_permission_not_granted),
                            Toast.LENGTH_LONG
                    ).show();
                })
                .show();
    }

    private void showNotificationPermissionRationale() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.notifications_rationale_title)
                .setMessage(R.string.notifications_rationale_message)
                .setCancelable(false)
                .setPositiveButton(R.string.notifications_rationale_settings, (dialogInterface, i) -> {
                    openAppSettings();
                })
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {
                    Toast.makeText(
                            this,
                            getString(R.string.alarm_permission_not_granted),
                            Toast.LENGTH_LONG
                    ).show();
                })
                .show();
    }

    @Override
    protected void mapViews() {
        super.mapViews();
        splashViewContainer = findViewById(R.id.splashViewContainer);
        pagesSwipeHintContainer = findViewById(R.id.pagesSwipeHintContainer);
        // Posted to this thread's looper 3 s after views are mapped.
        new Handler().postDelayed(() -> StatisticsCache.getInstance().updateHeaderCache(), 3000);
        initSplashView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnMainActivityResultEvent event = new OnMainActivityResultEvent(requestCode, resultCode, data);
        // The result is kept by FirebaseAuthService and also broadcast on the EventBus 1100 ms
        // later.
        FirebaseAuthService.setEvent(event);
        new Handler().postDelayed(() -> EventBus.getDefault().post(event), 1100);
    }

    @Override
    public void onBackPressed() {
        SoundHelper.getInstance().pause();
        // If the current screen was reached from a daily verse, daily reading, search or folders
        // list, back reopens that list. Only when none is recorded is the stack cleared and
        // LeftMenuActivity's handling used.
        if (BackStackService.getInstance().isDailyVerseStack()) {
            openFragment(DailyVerseFragment.class, true, null);
        } else if (BackStackService.getInstance().isDailyReadingStack()) {
            openFragment(DailyReadingFragment.class, true, null);
        } else if (BackStackService.getInstance().isSearchStack()){
            openFragment(SearchFragment.class, true, null);
        } else if (BackStackService.getInstance().isFavoritesStack()){
            openFragment(FoldersListFragment.class, true, null);
        } else {
            BackStackService.getInstance().clear();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate inflates anything, or it has no effect.
        setTheme(R.style.AppTheme);
        NetworkService.getInstance().startObservable();
        AppAdService.loadDialogs(this);
        super.onCreate(savedInstanceState);
        startTimer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            // Registered under the same API check as the unregister in onDestroy. Unregistering a
            // receiver that was never registered throws IllegalArgumentException.
            ContextCompat.registerReceiver(
                    MainActivity.this, receiver,
                    new IntentFilter(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED),
                    ContextCompat.RECEIVER_EXPORTED
            );
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's setup: the backup timer, the sound service, the network observer and
        // the alarm receiver.
        stopTimer();
        SoundHelper.getInstance().setSoundPageListener(null);
        LastChaptersService.getInstance().clearFirstChapter();
        stopService(new Intent(getApplicationContext(), SoundService.class));
        NetworkService.getInstance().stopObservable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReopenBaseFragmentEvent event) {
        stopService(new Intent(getApplicationContext(), SoundService.class));
        resumeAds();
        openDefaultFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowBackupHintEvent event){
        // The flag is checked before and after the 1200 ms delay. If two events arrive in that
        // window, the first run clears the flag and the second shows nothing.
        if (!settings.isShowBackupHint()) return;
        new Handler().postDelayed(() -> {
            if (!settings.isShowBackupHint()) return;
            BackupHintDialog.show(this);
            settings.setShowBackupHint(false);
        }, 1200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowToastEvent event){
        // A toast is skipped once the activity is finishing, and also for a null event or a null
        // or empty message.
        if (isFinishing()) return;
        if (event == null || event.getMessage() == null || event.getMessage().isEmpty()) return;
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passing false makes the root fragment reopen before any notification screen is stacked
        // on it.
        updateNotificationInstance(intent, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PowerManagerService.getInstance().start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Everything saved is cleared, including fragment state, so a recreated activity restores
        // nothing from the bundle.
        outState.clear();
        settings.setKillProcess(false);
    }

    private void showScrollHint(){
        // Shown once; the flag is cleared and saved so later launches skip it.
        if (!settings.isHintPagesSwipe()) return;
        new PagesSwipeHintHolder(pagesSwipeHintContainer,
                () -> EventBus.getDefault().post(new PagesSwipeHintHideEvent()))
                .show();
        settings.setHintPagesSwipe(false);
        settings.saveAsync();
    }

    private void showSplashEnd(){
        // The 600 ms timer may fire after the activity has begun finishing.
        if (isFinishing()) return;

        checkRequestLocationInEeaOrUnknown();

        hideSplash();
        // The launch counters grow only while firstLoad is true. It becomes false when the rate or
        // share dialog is shown, so an offline launch keeps counting.
        if (settings.isFirstLoad()) {
            settings.incStartAppCountRateUs();
            settings.incStartAppShareCount();
            AppAdStorage.getInstance().incStartCount();
        }
        if (isFinishing()) return;
        checkNotifications();

        if (NetworkService.isConnect() && settings.isShowEvaluationDialog()) {
            showAdDialog = false;
            settings.setFirstLoad(false);
            RateUsDialog.show(this);
        } else if (NetworkService.isConnect() && settings.isShowShareDialog()) {
            showAdDialog = false;
            settings.setFirstLoad(false);
            ShareDialog.show(this);
        } else if (showAdDialog) {
            AppAdService.showDialog(this);
        }
        showAdDialog = false;
    }

    /**
     * Runs on the Timer thread every 300000 ms, first after one full period. The flag is cleared
     * before the backup, so a request made while it runs is kept, and a thrown exception sets it
     * again for the next tick.
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (NEED_SAVE_BACKUP) {
                        NEED_SAVE_BACKUP = false;
                        BackupService.getInstance().backupToPreferences();
                    }
                } catch (Exception ex) {
                    NEED_SAVE_BACKUP = true;
                }
            }
        }, 300000, 300000); //5 минут
    }

    /**
     * Cancelling stops future runs; nulling the field makes a second call do nothing.
     */
    private void stopTimer() {
        if(timer != null){
            timer.cancel();
        }
        timer = null;
    }

    private void updateNotificationInstance(Intent intent, boolean pagesFragmentMaked){
        String modeName = intent.getStringExtra("mode");
        // A missing itemId is 0.
        long itemId = intent.getLongExtra("itemId", 0);
        if (modeName != null && !modeName.isEmpty()) {
            NotificationMode mode = NotificationMode.valueOf(modeName);
            if (mode == null) return;
            // Used once, like LaunchActivity's "nonUsage", so a later openDefaultFragment (day/night
            // switch) does not reopen the notification's screen.
            intent.removeExtra("mode");
            // The flag is true when openDefaultFragment has already opened the root. For "VERSE"
            // with itemId 42 from onNewIntent, PagesFragment opens first, then DailyVerseFragment
            // with paramId 42, and the drawer is disabled.
            if (!pagesFragmentMaked) openRootFragment(getBaseFragmentClass(), null);
            if (mode == NotificationMode.PLAN) {
                Bundle args = new Bundle();
                args.putLong("paramId", itemId);
                openFragment(DailyReadingFragment.class, true, args);
                setDrawerEnabled(false);
            }
            if (mode == NotificationMode.VERSE) {
                Bundle args = new Bundle();
                args.putLong("paramId", itemId);
                openFragment(DailyVerseFragment.class, true, args);
                setDrawerEnabled(false);
            }
        }
    }

    @Override
    protected void openDefaultFragment(){
        openRootFragment(getBaseFragmentClass(), null);
        findViewById(R.id.container).setBackgroundColor(ColorUtil.getBackgroundColor());
        updateNotificationInstance(getIntent(), true);
    }

}
