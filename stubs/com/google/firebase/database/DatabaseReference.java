package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the Firebase Realtime Database's DatabaseReference (part of the cloud store
 * stand-in): the value at one path, kept as JSON in the file "path.json" under the store's folder.
 */
public class DatabaseReference {

    private final File root;
    private final String path;

    DatabaseReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    private File file() {
        return new File(root, path + ".json");
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(root, path + "/" + name);
    }

    public Task<Void> setValue(Object value) {
        try {
            File file = file();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
            return Tasks.forResult(null);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<DataSnapshot> get() {
        try {
            File file = file();
            String json = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
            return Tasks.forResult(new DataSnapshot(json));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeValue() {
        File file = file();
        if (file.exists() && !file.delete()) return Tasks.forException(new IOException("Can't delete " + path));
        return Tasks.forResult(null);
    }
}
