package com.google.android.gms.wearable;

import android.net.Uri;

/** Stand-in for the Wear data layer's DataItem: its URI and the bytes stored there. */
public class DataItem {
    private final Uri uri;
    private final byte[] data;

    DataItem(Uri uri, byte[] data) {
        this.uri = uri;
        this.data = data;
    }

    public Uri getUri() {
        return uri;
    }

    public byte[] getData() {
        return data;
    }
}
