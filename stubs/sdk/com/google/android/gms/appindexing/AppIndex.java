// Stand-in for Google App Indexing's AppIndex: the service to build a GoogleApiClient with, and the
// calls that start and end an action on that client. App indexing is a service this host lacks: the
// calls are accepted and ignored.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Api API = new Api();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static class AppIndexApi {
        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }
}
