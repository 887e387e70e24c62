// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase, not served here): a push
// message made of its data payload.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Builder {
        private final Map<String, String> data = new HashMap<>();

        /** to: the recipient's token (not used by the stand-in). */
        public Builder(String to) { }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new HashMap<>(data));
        }
    }
}
