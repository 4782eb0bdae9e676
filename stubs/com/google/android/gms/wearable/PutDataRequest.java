package com.google.android.gms.wearable;

/** Stand-in for the Wear data layer's PutDataRequest: a path and the bytes to store there. */
public class PutDataRequest {
    private final String path;
    private final byte[] data;

    PutDataRequest(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }
}
