/*
 * Blocking access to the signed-in user's node in the Firebase Realtime Database. SyncService
 * reads the node, merges it, and writes the whole node back, so each call here is one round trip
 * that ends in a value or an exception.
 */
package org.soldalio.newbible.service.firebase;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.soldalio.newbible.service.backup.BackupData;

/**
 * The app's cloud store: each signed-in user's data under "users/uid". The reads and writes wait
 * for the store, so they run off the main thread.
 */
public class FirebaseAppDatabase {

    private static final String USERS = "users";

    private DatabaseReference getUserReference(String uid) {
        return FirebaseDatabase.getInstance().getReference(USERS).child(uid);
    }

    /**
     * Null when nobody is signed in, so callers check it before taking the uid.
     */
    public FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /** The user's data in the cloud, or null when there is none yet. */
    public BackupData readUserData(String uid) throws Exception {
        // Tasks.await throws when the task fails or when it is called on the main thread.
        // snapshot.exists() is false for a node that was never written or has been removed.
        DataSnapshot snapshot = Tasks.await(getUserReference(uid).get());
        return snapshot.exists() ? snapshot.getValue(BackupData.class) : null;
    }

    public void writeUserData(String uid, BackupData data) throws Exception {
        // setValue replaces the whole node, so anything absent from data is gone from the cloud
        // afterwards.
        Tasks.await(getUserReference(uid).setValue(data));
    }

    public void removeUserData(String uid) throws Exception {
        Tasks.await(getUserReference(uid).removeValue());
    }
}
