// Stand-in for Google App Indexing's Action: a user action (its type and status) on a Thing.
package com.google.android.gms.appindexing;

import android.text.TextUtils;

public class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    final String type;
    final Thing object;
    final String status;

    private Action(String type, Thing object, String status) {
        this.type = type;
        this.object = object;
        this.status = status;
    }

    /**
     * Same type on the same page: the action an end() closes.
     */
    boolean sameAs(Action other) {
        return TextUtils.equals(type, other.type)
                && (object == other.object || object != null && other.object != null
                && TextUtils.equals(object.name, other.object.name)
                && (object.url == null ? other.object.url == null : object.url.equals(other.object.url)));
    }

    public static class Builder {
        private final String type;
        private Thing object;
        private String status;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            this.status = status;
            return this;
        }

        public Action build() {
            return new Action(type, object, status);
        }
    }
}
