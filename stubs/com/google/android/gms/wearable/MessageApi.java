package com.google.android.gms.wearable;

import android.util.Pair;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/** Stand-in for the Wear data layer's MessageApi: hands path and bytes to the connected peer. */
public class MessageApi {
    public static class SendMessageResult {
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        for (Node peer : Wearable.layer(client).peers) {
            if (peer.getId().equals(nodeId)) {
                peer.received.add(Pair.create(path, data));
            }
        }
        return new PendingResult<>(new SendMessageResult());
    }
}
