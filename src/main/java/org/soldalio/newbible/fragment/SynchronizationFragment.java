/*
 * Drives the synchronization screen, which shows either a sign-in panel or a signed-in user panel,
 * chosen from the saved user in UserSettings and the current Firebase user. Google sign-in starts
 * in onGoogleClick. The activity result reaches the fragment as an OnMainActivityResultEvent on
 * the EventBus, or is replayed from FirebaseAuthService in onResume, and is passed to
 * GoogleAuthService, which reports back through onAuthComplete or onAuthError. A newly saved user
 * immediately triggers a sync through SyncService, whose outcome arrives in onSyncComplete or
 * onSyncError. One lazily built WaitDialog is shared by every long step, and hiding it also
 * discards it, so the next show builds a new one.
 */
package org.soldalio.newbible.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.BindViews;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.InfoDialog;
import org.soldalio.newbible.dialog.WaitDialog;
import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.service.auth.AuthType;
import org.soldalio.newbible.service.auth.FirebaseAuthService;
import org.soldalio.newbible.service.auth.GoogleAuthService;
import org.soldalio.newbible.service.auth.OnAuthListener;
import org.soldalio.newbible.service.auth.UserBuilder;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.service.sync.OnSyncListener;
import org.soldalio.newbible.service.sync.SyncService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SimpleImageLoader;
import org.soldalio.newbible.util.UserSettings;
import org.soldalio.newbible.view.CircleImageView;

public class SynchronizationFragment extends BaseFragment implements OnAuthListener, OnSyncListener {
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.divider4)
    View divider4;
    @BindView(R.id.authorizationView)
    View authorizationView;
    @BindView(R.id.userView)
    View userView;
    @BindView(R.id.googleView)
    View googleView;

    @BindView(R.id.socTextView)
    TextView socTextView;
    @BindView(R.id.socImageView)
    ImageView socImageView;
    @BindView(R.id.userNameTextView)
    TextView userNameTextView;
    @BindView(R.id.userEmailTextView)
    TextView userEmailTextView;
    @BindView(R.id.lastBackupTextView)
    TextView lastBackupTextView;
    @BindView(R.id.avatarImageView)
    CircleImageView avatarImageView;
    @BindView(R.id.avatarNameTextView)
    TextView avatarNameTextView;

    @BindView(R.id.syncView)
    View syncView;
    @BindView(R.id.backupFilesView)
    View backupFilesView;
    @BindView(R.id.syncCompleteTextView)
    TextView syncCompleteTextView;
    @BindView(R.id.changeAccountView)
    View changeAccountView;
    @BindView(R.id.clearDataView)
    View clearDataView;

    @BindViews({R.id.authorizeWidthTextView, R.id.backupTitleTextView, R.id.changeAccountTitleTextView, R.id.clearDataTitleTextView})
    TextView[] textViews;

    /**
     * Settings instance taken in the constructor; it holds the saved user, token and last sync
     * time that are read and written throughout.
     */
    private UserSettings userSettings;
    /**
     * Null whenever no dialog exists; checkDialog creates it on demand and destroyDialog, reached
     * from hideDialog, drops it again.
     */
    private WaitDialog waitDialog;

    /**
     * Set only by onGoogleClick; onEvent ignores activity results while it is null, and
     * onAuthComplete stamps it onto the new user. It is reset to null on every auth error and in
     * prepareScreenState.
     */
    private AuthType authType;

    /**
     * Created on the first switch to the sign-in panel and released in onDestroy.
     */
    private GoogleAuthService googleAuthService;

    public SynchronizationFragment() {
        userSettings = UserSettings.getInstance();
    }

    /**
     * Signs out of Firebase at once, but clears the local user and returns to the sign-in panel
     * only 3500 ms later, posted through userView; the wait dialog stays up for that delay.
     */
    private void changeAccount(){
        showDialog(R.string.wait);
        FirebaseAuth.getInstance().signOut();
        userView.postDelayed(() -> {
            userSettings.clear();
            updateEmptyUserView();
            hideDialog();
        }, 3500);
    }

    /**
     * Every show and hide goes through here, so waitDialog is non-null afterwards.
     */
    private void checkDialog() {
        if (waitDialog != null) {
            return;
        }
        waitDialog = new WaitDialog(getContext());
    }

    /**
     * Emits true only when both storage permissions are granted; the click chains drop false
     * values.
     */
    private Observable<Boolean> checkStoragePermissions(){
        return new RxPermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Only the Yes button reaches doClearData; No or cancelling does nothing.
     */
    private void clearDataClick() {
        AlertDialog dialog = new AlertDialog.Builder(getContext(), ColorUtil.getDialogThemeResId())
                .setMessage(R.string.are_you_sure)
                .setPositiveButton(R.string.yes, (dialog1, i) -> doClearData())
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Removing the Firebase account needs a fresh credential built from the stored token.
     */
    private void doClearData() {
        showDialog(R.string.wait);
        // Local data is cleared before the account checks, so it is cleared even when one of the
        // early returns below ends the method; each of them ends the wait with an error.
        SyncService.clearUserData();
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            hideDialog();
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
            return;
        }
        String token = userSettings.getUserToken();
        if (token == null || token.isEmpty()) {
            hideDialog();
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
            return;
        }
        // Only the GOOGLE branch yields a credential; any other auth type leaves it null and ends
        // in the error path below.
        AuthCredential credential = null;
        switch (userSettings.getUser().getAuthType()) {
            case GOOGLE:
                credential = GoogleAuthProvider.getCredential(token, null);
                break;
        }
        if (credential == null) {
            hideDialog();
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
            return;
        }
        // Deletion is chained onto reauthentication completing, and the delete result alone
        // decides success; on success the local user is cleared after the same 3500 ms delay used
        // by changeAccount.
        firebaseUser.reauthenticate(credential)
                .addOnCompleteListener(task -> firebaseUser.delete().addOnCompleteListener(task1 -> {
                    if (!task1.isSuccessful()) {
                        hideDialog();
                        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
                        return;
                    }
                    userView.postDelayed(() -> {
                        userSettings.clear();
                        updateEmptyUserView();
                        hideDialog();
                        Toast.makeText(getContext(), R.string.account_deleted, Toast.LENGTH_LONG).show();
                    }, 3500);
                }));
    }

    /**
     * Used as a stream filter: besides returning the connection state, it shows the no-network
     * toast as a side effect, once per rejected click.
     */
    private boolean networkFilter(){
        if (NetworkService.isConnect()) {
            return true;
        } else {
            Toast.makeText(getContext(), R.string.synchronization_no_network, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void onBackupFilesClick() {
        mNavigationHandler.openFragment(BackupListFragment.class, true, null);
    }

    private void onGoogleClick() {
        // Setting authType before starting the flow is what lets onEvent forward the later
        // activity result to googleAuthService.
        authType = AuthType.GOOGLE;
        showAuthorizeWaitDialog();
        googleAuthService.onGoogleClick();
    }

    /**
     * The outcome arrives asynchronously in onSyncComplete or onSyncError, which hide the dialog
     * shown here.
     */
    private void onSyncClick(){
        showDialog(R.string.synchronization_sync_wait);
        SyncService.getInstance().startSync();
    }

    /**
     * Chooses the panel. With no saved user and no Firebase user, or a saved user whose uid is
     * empty, it shows sign-in. A Firebase user with nothing saved locally is adopted through
     * onAuthComplete, which saves it and starts a sync. Otherwise the saved user is shown.
     */
    private void prepareScreenState() {
        authType = null;
        FirebaseAppDatabase firebaseAppDatabase = new FirebaseAppDatabase();
        if ((userSettings.getUser() == null && firebaseAppDatabase.getCurrentUser() == null)
                || (userSettings.getUser() != null && userSettings.getUser().getUid().isEmpty())) {
            updateEmptyUserView();
        } else if (userSettings.getUser() == null) {
            // Signed in with Firebase but no local user saved yet
            onAuthComplete(UserBuilder.build(firebaseAppDatabase.getCurrentUser()));
        } else {
            updateUserView();
        }
    }

    private void showAuthorizeWaitDialog() {
        showDialog(R.string.synchronization_authorize_wait);
    }

    /**
     * Fallback avatar: the first letter of the saved name in upper case over a primary-colour
     * circle, so a name starting with 'm' shows 'M'. The name must be non-empty for substring(0,
     * 1).
     */
    private void showEmptyUserIcon() {
        avatarNameTextView.setVisibility(View.VISIBLE);
        avatarNameTextView.setText(userSettings.getUser().getName().substring(0, 1).toUpperCase());
        avatarImageView.setBackgroundResource(R.drawable.item_action_color);
        ColorUtil.prepareColorView(avatarImageView, R.color.colorPrimary);
    }

    /**
     * Each call subscribes a new click chain on googleView. A click passes only with a network
     * connection, and then only if storage permissions are granted, before sign-in starts.
     */
    private void updateEmptyUserView(){
        authorizationView.setVisibility(View.VISIBLE);
        userView.setVisibility(View.GONE);
        if (googleAuthService == null) {
            googleAuthService = new GoogleAuthService(getActivity(), this);
        }
        RxView.clicks(googleView)
                .filter(o -> networkFilter())
                .flatMap(o -> checkStoragePermissions())
                .filter(value -> value)
                .subscribe(value -> onGoogleClick());
    }

    /**
     * Any non-null auth type gets the Google label and icon; with no user or no auth type, both
     * views are hidden.
     */
    private void updateSocView(){
        if(userSettings.getUser() == null || userSettings.getUser().getAuthType() == null){
            socTextView.setVisibility(View.GONE);
            socImageView.setVisibility(View.GONE);
            return;
        }
        socTextView.setVisibility(View.VISIBLE);
        socImageView.setVisibility(View.VISIBLE);
        socTextView.setText(R.string.synchronization_google);
        socImageView.setImageResource(R.drawable.google_plus);
    }

    /**
     * Returns early when detached, because getString needs an attached fragment. A stored time of
     * 0 or less means never synced and shows " - ".
     */
    private void updateSyncTime(){
        if (!isAdded()) {
            return;
        }

        String syncTime = userSettings.getLastSync() > 0 ? DateUtil.getInstance().getSyncTime(userSettings.getLastSync(), getActivity()) : " - ";
        lastBackupTextView.setText(getString(R.string.synchronization_backup_last, syncTime));
    }

    /**
     * Fills the user panel. The avatar is loaded from the icon URL only when online; a failed load
     * or no connection falls back to showEmptyUserIcon.
     */
    private void updateUserView(){
        authorizationView.setVisibility(View.GONE);
        userView.setVisibility(View.VISIBLE);

        userNameTextView.setText(userSettings.getUser().getName());
        userEmailTextView.setText(userSettings.getUser().getEmail());

        syncCompleteTextView.setVisibility(View.GONE);
        if (NetworkService.isConnect()) {
            avatarNameTextView.setVisibility(View.GONE);
            SimpleImageLoader
                    .loadObservable(userSettings.getUser().getIconUrl())
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(value -> avatarImageView.setImageBitmap(value), error -> showEmptyUserIcon());
        } else {
            showEmptyUserIcon();
        }

        updateSyncTime();
        updateSocView();
        // Closes any sign-in wait dialog once the user is shown.
        hideDialog();

        // Sync checks permissions before the network, the reverse order of the sign-in chain.
        // Backup files need permissions only, while changing account and clearing data have no
        // checks.
        RxView.clicks(syncView)
                .flatMap(o -> checkStoragePermissions())
                .filter(value -> value && networkFilter())
                .subscribe(value -> onSyncClick());
        RxView.clicks(backupFilesView)
                .flatMap(o -> checkStoragePermissions())
                .filter(value -> value)
                .subscribe(value -> onBackupFilesClick());
        RxView.clicks(changeAccountView).subscribe(v -> changeAccount());
        RxView.clicks(clearDataView).subscribe(v -> clearDataClick());
    }


    /**
     * Dismisses and forgets the dialog so the next show builds a fresh one; does nothing when no
     * dialog exists.
     */
    public void destroyDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_synchronization;
    }

    /**
     * Creates a dialog first if none exists, so hide never meets null, then discards it.
     */
    public void hideDialog() {
        checkDialog();
        waitDialog.hide();
        destroyDialog();
    }

    /**
     * Registers as a SyncService listener, removed again in onDestroy, before prepareScreenState,
     * which can start a sync at once for a Firebase user not yet saved locally.
     */
    @Override
    protected void initActions() {
        SyncService.getInstance().addListener(this);
        mToolbar.setTitle(R.string.synchronization_title);
        checkDialog();
        prepareScreenState();
        // Divider colour follows the day or night mode from the base settings.
        int dividerColor = settings.isDayMode() ? R.color.synchronization_divider : R.color.divider_n;
        divider.setBackgroundResource(dividerColor);
        divider2.setBackgroundResource(dividerColor);
        divider3.setBackgroundResource(dividerColor);
        divider4.setBackgroundResource(dividerColor);
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
        SettingsTextStyleUtil.prepareSettingsTextColor(userNameTextView);
    }

    /**
     * Restores the wait dialog with the text saved by onSaveInstanceState, but only when it was
     * showing at save time.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) return;
        if (!savedInstanceState.getBoolean("showingWait", false)) return;
        showDialog(savedInstanceState.getString("waitText", ""));
    }

    /**
     * A null user just ends the sign-in attempt. A user with the same uid as the saved one is
     * ignored, which leaves any stored event in FirebaseAuthService untouched. A different uid is
     * saved and synced, and then the stored event is cleared.
     */
    @Override
    public void onAuthComplete(User user) {
        if (user == null) {
            authType = null;
            return;
        }
        if (userSettings.getUser() == null || !userSettings.getUser().getUid().equals(user.getUid())) {
            // The fragment's authType wins while a sign-in started here is in progress; otherwise
            // the user's own type is kept unless it is null. Example: a Firebase user adopted by
            // prepareScreenState keeps its own type, because authType was just reset to null.
            if (authType != null || user.getAuthType() == null) {
                user.setAuthType(authType);
            }
            onCompleteSaveUser(user);
        } else {
            return;
        }
        FirebaseAuthService.setEvent(null);
    }

    @Override
    public void onAuthError(int stringResId) {
        authType = null;
        FirebaseAuthService.setEvent(null);
        // Any exception from hiding the dialog or showing the toast is swallowed here, unlike in
        // the String overload below.
        try {
            hideDialog();
            Toast.makeText(getContext(), stringResId, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAuthError(String error) {
        authType = null;
        FirebaseAuthService.setEvent(null);
        hideDialog();
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saving the user switches to the user panel and starts a sync straight away.
     */
    public void onCompleteSaveUser(User user) {
        userSettings.setUser(user);
        userSettings.save();
        updateUserView();
        onSyncClick();
    }

    @Override
    public void onDestroy() {
        destroyDialog();
        if(googleAuthService != null){
            googleAuthService.onDestroy();
        }
        SyncService.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMainActivityResultEvent event) {
        // Results that arrive without a sign-in started here are ignored.
        if (authType == null) return;
        googleAuthService.onMainActivityResultEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays an activity-result event stored in FirebaseAuthService through onEvent; auth
        // completion or error clears it with setEvent(null).
        if (FirebaseAuthService.isEvent()) {
            onEvent(FirebaseAuthService.getEvent());
        }
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        mToolbar.setTitle(R.string.synchronization_title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Builds a dialog if none exists, so isShowing and getText can be read; the saved text is
        // what onActivityCreated shows again.
        checkDialog();
        outState.putBoolean("showingWait", waitDialog.isShowing());
        outState.putString("waitText", waitDialog.getText());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSyncComplete() {
        hideDialog();
        // Stores the current time in milliseconds as the last sync, refreshes the label and
        // notifies other subscribers through a SyncCompleteEvent.
        userSettings.setLastSync(System.currentTimeMillis());
        userSettings.save();
        updateSyncTime();
        syncCompleteTextView.setVisibility(View.VISIBLE);
        Toast.makeText(getContext(), R.string.synchronization_complete, Toast.LENGTH_LONG).show();
        EventBus.getDefault().post(new SyncCompleteEvent(true));
    }

    @Override
    public void onSyncError() {
        hideDialog();
        InfoDialog.show(getContext(), R.string.synchronization_error);
    }

    public void showDialog(int textId) {
        checkDialog();
        waitDialog.show(textId);
    }

    public void showDialog(String text) {
        checkDialog();
        waitDialog.show(text);
    }
}
