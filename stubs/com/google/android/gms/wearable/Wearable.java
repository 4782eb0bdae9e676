package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google Play Services' Wear data layer, which needs Play Services on a device: one
 * in-process layer per application, holding its local node, the peers a run connects, the data
 * items and the data listeners.
 */
public class Wearable {
    public static final Object API = new Object();
    public static final DataApi DataApi = new DataApi();
    public static final NodeApi NodeApi = new NodeApi();
    public static final MessageApi MessageApi = new MessageApi();

    static final class Layer {
        final Node localNode = new Node("local");
        final List<Node> peers = new CopyOnWriteArrayList<>();
        final Map<String, DataItem> items = new HashMap<>();
        final List<DataApi.DataListener> listeners = new ArrayList<>();
    }

    private static final Map<Context, Layer> LAYERS = new WeakHashMap<>();

    static synchronized Layer layer(GoogleApiClient client) {
        Layer layer = LAYERS.get(client.getContext());
        if (layer == null) {
            layer = new Layer();
            LAYERS.put(client.getContext(), layer);
        }
        return layer;
    }
}
