// Stand-in for Google Play services' GoogleApiClient: built with its services, connected and
// disconnected by its activity; it keeps the App Indexing actions started on it. Every service is
// available here, so addApi needs to keep nothing.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final List<Object> started = new ArrayList<>();
    private boolean connected;

    private GoogleApiClient() {
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The actions started and not yet ended on this client.
     */
    public List<Object> getStartedActions() {
        return started;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
