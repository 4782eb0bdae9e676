package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Wear data layer's NodeApi: the local node, and the peers connected with
 * connectPeer (none until a run connects one).
 */
public class NodeApi {
    public static class GetConnectedNodesResult {
        private final List<Node> nodes;

        GetConnectedNodesResult(List<Node> nodes) {
            this.nodes = nodes;
        }

        public List<Node> getNodes() {
            return nodes;
        }
    }

    public static class GetLocalNodeResult {
        private final Node node;

        GetLocalNodeResult(Node node) {
            this.node = node;
        }

        public Node getNode() {
            return node;
        }
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        return new PendingResult<>(new GetConnectedNodesResult(new ArrayList<>(Wearable.layer(client).peers)));
    }

    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        return new PendingResult<>(new GetLocalNodeResult(Wearable.layer(client).localNode));
    }

    /**
     * The real NodeApi has no such method, and its connected nodes are the paired devices; here a
     * peer is known only once this call adds it.
     */
    public void connectPeer(GoogleApiClient client, Node peer) {
        Wearable.layer(client).peers.add(peer);
    }
}
