// Stand-in for Google App Indexing's AppIndex: the service to build a GoogleApiClient with, and the
// calls that start and end an action on that client (the client keeps the started ones).
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Iterator;

public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static class AppIndexApi {
        public void start(GoogleApiClient client, Action action) {
            client.getStartedActions().add(action);
        }

        public void end(GoogleApiClient client, Action action) {
            Iterator<Object> it = client.getStartedActions().iterator();
            while (it.hasNext()) {
                if (action.sameAs((Action) it.next())) {
                    it.remove();
                    return;
                }
            }
        }
    }
}
