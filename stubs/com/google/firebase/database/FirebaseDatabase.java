package com.google.firebase.database;

import android.app.ActivityThread;

import java.io.File;

/**
 * Stand-in for the Firebase Realtime Database (the cloud store behind sync): a small working store
 * that keeps the value at each path as a JSON file under a folder, so what is written can be read
 * back. The folder is the system property cloud.store.dir, by default "cloud-store" in the app's
 * files folder.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        String dir = System.getProperty("cloud.store.dir");
        File root = dir != null ? new File(dir) : new File(ActivityThread.currentApplication().getFilesDir(), "cloud-store");
        return new DatabaseReference(root, path);
    }
}
