/*
 * Drives the backup and cloud-sync screens of MainActivity end to end under Robolectric, along
 * with the backup hint, the safety copy kept in preferences and the feedback screen. setUp points
 * cloud.store.dir at a fresh temporary folder, clears UserSettings, starts the app and only then
 * grants storage permissions. tearDown undoes each of these, and unregisters the activity and its
 * fragments from the default EventBus and the sync screen from SyncService. Most tests reach an
 * account through openSync and signIn, which hand the launched sign-in screen's result back to
 * MainActivity and wait for the sync-complete toast. Assertions read both the local DB services
 * and FirebaseAppDatabase under UID.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.auth.api.signin.LocalSignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.holybible.nivbible.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.backup.BackupData;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.sync.SyncService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.UserSettings;

/**
 * Backups, cloud sync with the sign-in stand-in, the safety copy, the backup hint and feedback, each
 * run from the app's start.
 */
public class BackupSyncTest extends AppTestBase {

    /**
     * Account id under which the tests read and write the cloud copy through FirebaseAppDatabase;
     * the signed-in user's data is expected under it.
     */
    private static final String UID = "local-user";

    /**
     * A fresh folder for each test; setUp hands its path to the app through cloud.store.dir.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    private MainActivity main;
    /**
     * Built once per test instance from the factory. Tests use it both to seed notes and to check
     * what sync or a restore left locally.
     */
    private final NoteDBService notes = DaoServiceFactory.getInstance().getService(NoteDBService.class);

    @Before
    public void setUp() throws Exception {
        // Set before startApp so the app sees this test's folder from its first start; tearDown
        // clears it again.
        System.setProperty("cloud.store.dir", cloud.getRoot().getPath());
        // Drops any user left by an earlier test, so each test starts signed out.
        UserSettings.getInstance().clear();
        main = startApp();
        // Granted after the start. signInAsksForStorageAndStopsWhenRefused denies them again to
        // reach the refusal path.
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** This test's activity and screens stay subscribed to the app-wide bus and sync: drop them. */
    @After
    public void tearDown() {
        // The sync screen may never have been opened in this test, so fragment can return null
        // here.
        SynchronizationFragment sync = fragment(SynchronizationFragment.class);
        if (sync != null) SyncService.getInstance().removeListener(sync);
        EventBus.getDefault().unregister(main);
        // Not every attached screen subscribes to the bus, so each fragment is checked before it
        // is unregistered.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (EventBus.getDefault().isRegistered(fragment)) EventBus.getDefault().unregister(fragment);
        }
        // Runs last so that a user signed in during the test does not carry into the next one.
        UserSettings.getInstance().clear();
        System.clearProperty("cloud.store.dir");
    }

    /**
     * Returns the first attached fragment of the type in the manager's list, hidden or not, or
     * null when none is attached.
     */
    private <T extends Fragment> T fragment(Class<T> cls) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return cls.cast(fragment);
        }
        return null;
    }

    /**
     * Expects the fragment to be attached with its view created; the id is looked up inside that
     * view only.
     */
    private View view(Class<? extends Fragment> cls, int id) {
        return fragment(cls).getView().findViewById(id);
    }

    /**
     * Resolves the string first, then polls until the latest toast has exactly that text. An older
     * toast with the same text would satisfy the wait at once, which is why callers reset
     * ShadowToast before the action.
     */
    private static void waitForToast(int resId) throws Exception {
        String text = ApplicationProvider.getApplicationContext().getString(resId);
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks the positive button of the newest dialog, which must be an androidx AlertDialog, then
     * gives the app 200 ms for the click's work.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(200);
    }

    /**
     * An unsaved note with the given title and an empty text.
     */
    private Note note(String title) {
        Note note = new Note();
        note.setTitle(title);
        note.setText("");
        return note;
    }

    /**
     * True when any stored note has exactly this title.
     */
    private boolean hasNote(String title) {
        for (Note note : notes.readAll()) if (title.equals(note.getTitle())) return true;
        return false;
    }

    /**
     * Opens the sync screen from its drawer item and waits a second for it to show.
     */
    private void openSync() throws Exception {
        main.findViewById(R.id.menuSynchronizationView).performClick();
        run(1000);
    }

    /** Taps "Google"; the stand-in's sign-in screen hands its result back to MainActivity. */
    private void signIn() throws Exception {
        ShadowToast.reset();
        // The tap makes the screen start the sign-in activity for a result; the shadow records the
        // intent instead of running it.
        view(SynchronizationFragment.class, R.id.googleView).performClick();
        run(300);
        // The recorded intent is started as a real activity so that it sets its own result code
        // and data. Those are then delivered to MainActivity under the original request, as if the
        // user had come back.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity account = start(request.intent);
        shadowOf(main).receiveResult(request.intent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        // The wait ends on the sync that follows sign-in; the further 1.5 s lets the work after
        // the toast settle before the asserts.
        waitForToast(R.string.synchronization_complete);
        run(1500);
    }

    /**
     * The backups screen's list, laid out so that view holders exist for its rows.
     */
    private RecyclerView backupList() {
        return laidOut((RecyclerView) view(BackupListFragment.class, R.id.recyclerView));
    }

    @Test
    public void signInSyncsLocalAndCloudDataAndWritesABackupFile() throws Exception {
        // Completing a reading before sign-in leaves one local statistics entry, which the upload
        // and the backup file below both contain.
        main.findViewById(R.id.completeButton).performClick();
        run(500);
        // Seeds the cloud with a note from another device before this one signs in.
        new FirebaseAppDatabase().writeUserData(UID,
                new Gson().fromJson("{\"notes\":[{\"title\":\"From the tablet\",\"text\":\"Psalm 23\"}]}", BackupData.class));
        openSync();
        signIn();

        assertEquals("Local User", ((TextView) view(SynchronizationFragment.class, R.id.userNameTextView)).getText().toString());
        assertEquals(View.VISIBLE, view(SynchronizationFragment.class, R.id.syncCompleteTextView).getVisibility());
        // The sync merged both ways: the cloud note reached the local DB, and the upload holds
        // that one note plus the local statistic.
        assertTrue(hasNote("From the tablet"));
        BackupData uploaded = new FirebaseAppDatabase().readUserData(UID);
        assertEquals(1, uploaded.getNotes().size());
        assertEquals(1, uploaded.getStatistics().size());

        // Sign-in wrote exactly one backup file. It has the statistic but none of the notes, so
        // its contents are the local data without the cloud note.
        assertEquals(1, BackupService.getInstance().getBackupFiles().size());
        BackupData written = new Gson().fromJson(new String(Files.readAllBytes(
                BackupService.getInstance().getBackupFiles().get(0).toPath())), BackupData.class);
        assertEquals(1, written.getStatistics().size());
        assertTrue(written.getNotes().isEmpty());
        // The backups screen, opened from the sync screen, lists that one file.
        view(SynchronizationFragment.class, R.id.backupFilesView).performClick();
        run(1000);
        assertEquals(1, backupList().getAdapter().getItemCount());
    }

    /**
     * Texts 1-5 are Genesis 1:1-5; the fifth is marked on the cloud only. The second device is this
     * one with its marks and plan gone.
     */
    @Test
    public void synchronizeNowKeepsMarksAndPlansAndASecondDeviceGetsThem() throws Exception {
        // Texts 1-5 get marks of different kinds and origins, and plan 3 is started, all before
        // the first sync.
        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        PlanDBService plans = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        // A colour on text 1, a bookmark on text 2 and a note with the text Light on text 3.
        texts.readById(1).setActionType(ColorUtil.ActionColor.COLOR_1, 0);
        texts.readById(2).setActionType(ActionType.BOOKMARK, 0);
        texts.readById(3).setActionType("Light", 0);
        texts.saveAll(Arrays.asList(texts.readById(1), texts.readById(2), texts.readById(3)));
        // Starts plan 3 in QUARTER mode; blockingGet waits for the write so the sign-in sync
        // already sees it.
        plans.startPlanObservable(1, plans.readPlan(3, false), PlanMode.QUARTER).blockingGet();
        openSync();
        signIn();
        Gson gson = new Gson();
        // A JSON round trip gives a separate Text. Underlining it then changes only the copy added
        // to the cloud data, not the local row.
        Text cloudOnly = gson.fromJson(gson.toJson(texts.readById(5)), Text.class);
        cloudOnly.setActionType(ActionType.UNDERLINE, 0);
        BackupData cloudData = new FirebaseAppDatabase().readUserData(UID);
        cloudData.getTexts().add(cloudOnly);
        new FirebaseAppDatabase().writeUserData(UID, cloudData);
        // Text 4 is underlined only locally and only after the sign-in sync, so just the manual
        // syncs below can upload it.
        texts.readById(4).setActionType(ActionType.UNDERLINE, 0);
        texts.save(texts.readById(4));

        // Three manual syncs. The first two must keep every mark and the plan on both sides, and
        // the third starts from a wiped local state.
        for (int sync = 0; sync < 3; sync++) {
            // Before the third sync, the local marks on texts 1-5 and plan 3 are removed, so
            // whatever is back afterwards came from the cloud.
            if (sync == 2) {
                for (long id = 1; id <= 5; id++) {
                    texts.readById(id).clearAllType();
                    texts.save(texts.readById(id));
                }
                plans.stopPlan(3).blockingGet();
            }
            // Reset so that the wait below needs this sync's own toast.
            ShadowToast.reset();
            view(SynchronizationFragment.class, R.id.syncView).performClick();
            waitForToast(R.string.synchronization_complete);
            assertTrue(texts.readById(1).isHighlight() && texts.readById(2).isBookmark() && "Light".equals(texts.readById(3).getNote()));
            // Text 4 went up and text 5 came down; on the third pass both come down from the
            // cloud.
            assertTrue(texts.readById(4).isUnderline() && texts.readById(5).isUnderline());
            assertTrue(plans.readPlan(3, false).isStarted());
            BackupData uploaded = new FirebaseAppDatabase().readUserData(UID);
            // Exactly five texts and one plan in the cloud on every pass, so repeated syncs add no
            // duplicates.
            assertEquals(5, uploaded.getTexts().size());
            assertEquals(1, uploaded.getPlans().size());
        }
    }

    @Test
    public void backupsScreenRestoresSharesAddsAndDeletesFiles() throws Exception {
        // Saved before sign-in; the restore below shows that the backup written then contains it.
        notes.save(note("Kept"));
        openSync();
        signIn();
        // Emptied locally, so only a restore can bring the note back.
        notes.deleteAll();
        view(SynchronizationFragment.class, R.id.backupFilesView).performClick();
        run(1000);

        // Tapping the single backup asks for confirmation. Confirming imports it and shows the
        // success toast, and the reader is on screen shortly after.
        backupList().findViewHolderForAdapterPosition(0).itemView.performClick();
        confirm();
        assertEquals(main.getString(R.string.synchronization_backup_import_success), ShadowToast.getTextOfLatestToast());
        assertTrue(hasNote("Kept"));
        run(500);
        assertNotNull(fragment(PagesFragment.class));

        openSync();
        view(SynchronizationFragment.class, R.id.backupFilesView).performClick();
        run(1000);
        // The row's share button starts a chooser whose wrapped intent is ACTION_SEND with the
        // file as EXTRA_STREAM.
        backupList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shareView).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The empty file is created more than a second after the existing backup. Once it is
        // added, row 0 is this empty file, as the read error below shows.
        Thread.sleep(1100);
        File empty = new File(Environment.getExternalStorageDirectory(), "empty.backup");
        assertTrue(empty.createNewFile());
        // addButton shows a dialog listing file names from external storage. The loop finds the
        // row whose item is the file's name, so its position in that list does not matter.
        view(BackupListFragment.class, R.id.addButton).performClick();
        ListView files = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int position = 0;
        while (!"empty.backup".equals(files.getAdapter().getItem(position))) position++;
        files.performItemClick(null, position, position);
        run(300);
        assertEquals(main.getString(R.string.synchronization_backup_add_success), ShadowToast.getTextOfLatestToast());
        RecyclerView list = backupList();
        assertEquals(2, list.getAdapter().getItemCount());

        // A note saved after the backups exist must survive the failed import.
        notes.save(note("New"));
        // Row 0, the empty file, cannot be read: the error toast shows and the local notes are
        // left as they were.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        confirm();
        assertEquals(main.getString(R.string.error_file_reading), ShadowToast.getTextOfLatestToast());
        assertTrue(hasNote("New") && hasNote("Kept"));

        // A long press asks to delete. Confirming removes the file both from BackupService and
        // from the list, leaving the sign-in backup.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        confirm();
        assertEquals(1, BackupService.getInstance().getBackupFiles().size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void changedDataIsCopiedAndRestoredAndTheHintShowsOnce() throws Exception {
        StatisticsDBService statistics = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        // A static flag; it is cleared first so that only the tap below can set it.
        MainActivity.NEED_SAVE_BACKUP = false;
        main.findViewById(R.id.completeButton).performClick();
        run(500);
        assertTrue(MainActivity.NEED_SAVE_BACKUP);

        // The first safety copy shows the backup hint. The hint setting is already off while the
        // dialog is still open, before okView is tapped.
        BackupService.getInstance().backupToPreferences();
        run(1500);
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertNotNull(hint.findViewById(R.id.messageTextView));
        assertFalse(Settings.getInstance().isShowBackupHint());
        hint.findViewById(R.id.okView).performClick();
        // Counts the dialogs shown so far; the second copy must add none.
        int shown = ShadowDialog.getShownDialogs().size();
        BackupService.getInstance().backupToPreferences();
        run(1500);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The local statistics are deleted, then the app starts again. The new start brings back
        // the one statistic from the safety copy.
        statistics.deleteAll();
        // The old activity leaves the bus before the new start so that it does not receive the new
        // activity's events.
        EventBus.getDefault().unregister(main);
        main = startApp();
        assertEquals(1, statistics.readAll().size());
    }

    @Test
    public void changeAccountSignsOutAndClearDataDeletesTheCloudCopy() throws Exception {
        openSync();
        signIn();
        // changeAccountView signs out of both UserSettings and FirebaseAuth. The 4 s wait covers
        // the sign-out and the switch back to authorizationView.
        view(SynchronizationFragment.class, R.id.changeAccountView).performClick();
        run(4000);
        assertEquals(View.VISIBLE, view(SynchronizationFragment.class, R.id.authorizationView).getVisibility());
        assertNull(UserSettings.getInstance().getUser());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        signIn();
        // Signing in again uploads data, so there is a cloud copy to delete.
        assertNotNull(new FirebaseAppDatabase().readUserData(UID));
        view(SynchronizationFragment.class, R.id.clearDataView).performClick();
        confirm();
        // The cloud copy is gone right after confirming; the toast and the sign-out appear only
        // after the wait.
        assertNull(new FirebaseAppDatabase().readUserData(UID));
        run(4000);
        assertEquals(main.getString(R.string.account_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(SynchronizationFragment.class, R.id.authorizationView).getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** The account was signed out of the cloud elsewhere: nothing can be deleted. */
    @Test
    public void clearDataWithTheCloudSignedOutEndsItsWait() throws Exception {
        openSync();
        signIn();
        // Only FirebaseAuth is signed out here; UserSettings still holds the user from signIn.
        FirebaseAuth.getInstance().signOut();
        view(SynchronizationFragment.class, R.id.clearDataView).performClick();
        confirm();
        // The newest dialog, the wait for the deletion, must be closed, and the generic error
        // toast shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInAsksForStorageAndStopsWhenRefused() throws Exception {
        // Overrides setUp's grant, so the tap below must ask for storage first.
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        openSync();
        view(SynchronizationFragment.class, R.id.googleView).performClick();
        run(300);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Robolectric only records the request. The test answers it by calling the callback
        // itself, refusing both permissions in the order they were requested.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        run(300);
        ComponentName signInScreen = new ComponentName(main, LocalSignInActivity.class);
        ShadowActivity.IntentForResult started;
        // Drains every activity started for a result; none may be the sign-in screen.
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            assertNotEquals(signInScreen, started.intent.getComponent());
        }
        assertNull(UserSettings.getInstance().getUser());
    }

    @Test
    public void feedbackRatesSharesWritesAndOpensThePrivacyPolicy() throws Exception {
        main.findViewById(R.id.menuFeedbackView).performClick();
        run(1000);
        view(FeedbackFragment.class, R.id.rateAppView).performClick();
        // Rating opens the store page for this package.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        view(FeedbackFragment.class, R.id.shareView).performClick();
        run(300);
        // Share shows a dialog, which is dismissed before the next tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        view(FeedbackFragment.class, R.id.contactView).performClick();
        // Contact starts a chooser; its wrapped intent is a mailto with the address and subject
        // taken from resources.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", email.getDataString());
        assertEquals(main.getString(R.string.feedback_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.feedback_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));

        view(FeedbackFragment.class, R.id.privacyPolicyTextView).performClick();
        assertEquals(main.getString(R.string.privacy_policy_url), shadowOf(main).getNextStartedActivity().getDataString());
    }
}
