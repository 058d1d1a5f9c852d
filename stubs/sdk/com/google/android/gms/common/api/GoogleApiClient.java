// Stand-in for Google Play services' GoogleApiClient: built with its services, connected and
// disconnected by its activity. Every service is available here and no call reaches a service, so
// the client keeps nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private GoogleApiClient() {
    }

    public void connect() {
    }

    public void disconnect() {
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
