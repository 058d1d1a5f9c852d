// Stand-in for Google App Indexing's Thing: the page an action is about, built for AppIndex calls
// that are accepted and ignored, so it keeps nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {
    private Thing() {
    }

    public static class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
