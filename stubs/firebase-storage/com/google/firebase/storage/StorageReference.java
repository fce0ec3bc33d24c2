// Stand-in for Firebase Storage's com.google.firebase.storage.StorageReference (not served): a path
// in a bucket. No download is possible here, so a loader given one (Glide) fails and the caller
// falls back to what it has.
package com.google.firebase.storage;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    /** The child at a relative path; empty segments are dropped, so "a//b/" is "a/b". */
    public StorageReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) p.append(p.length() == 0 ? "" : "/").append(segment);
        }
        return new StorageReference(bucket, p.toString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
