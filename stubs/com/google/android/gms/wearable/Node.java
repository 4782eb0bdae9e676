package com.google.android.gms.wearable;

import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Wear data layer's Node: a node id; a peer keeps the path and bytes of each
 * message sent to it.
 */
public class Node {
    private final String id;
    public final List<Pair<String, byte[]>> received = new CopyOnWriteArrayList<>();

    public Node(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
