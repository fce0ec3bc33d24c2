// Stand-in for Firebase Storage's com.google.firebase.storage.FirebaseStorage (not served): the
// storage bucket of the default Firebase app (google_storage_bucket in res/values/firebase.xml).
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    /** Needs the default FirebaseApp, as the real one does. */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(FirebaseApp.getInstance().getOptions().getStorageBucket());
    }

    public StorageReference getReference() {
        return new StorageReference(bucket, "");
    }
}
