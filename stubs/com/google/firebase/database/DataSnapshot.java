package com.google.firebase.database;

import com.google.gson.Gson;

/**
 * Stand-in for the Firebase Realtime Database's DataSnapshot (part of the cloud store stand-in):
 * the value read at a path.
 */
public class DataSnapshot {

    private final String json;

    DataSnapshot(String json) {
        this.json = json;
    }

    public boolean exists() {
        return json != null;
    }

    public <T> T getValue(Class<T> valueType) {
        return json == null ? null : new Gson().fromJson(json, valueType);
    }
}
