package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;

/**
 * Stand-in for the Wear data layer's DataApi: data items by wear://node/path URI; each put tells
 * every listener, on the main looper, of a TYPE_CHANGED event.
 */
public class DataApi {
    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public static class DataItemResult {
        private final DataItem item;

        DataItemResult(DataItem item) {
            this.item = item;
        }

        public DataItem getDataItem() {
            return item;
        }
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        Wearable.layer(client).listeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        Wearable.layer(client).listeners.remove(listener);
    }

    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        return new PendingResult<>(new DataItemResult(Wearable.layer(client).items.get(uri.toString())));
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        Wearable.Layer layer = Wearable.layer(client);
        final DataItem item = new DataItem(Uri.parse("wear://" + layer.localNode.getId() + request.getPath()), request.getData());
        layer.items.put(item.getUri().toString(), item);
        Handler main = new Handler(Looper.getMainLooper());
        // Every put notifies every listener with TYPE_CHANGED, even when the bytes match what is
        // already stored; the real data layer sends no event for a put that changes nothing.
        for (final DataListener listener : new ArrayList<>(layer.listeners)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChanged(new DataEventBuffer(new DataEvent(DataEvent.TYPE_CHANGED, item)));
                }
            });
        }
        return new PendingResult<>(new DataItemResult(item));
    }
}
