// Stand-in for Google datatransport's EventInternal and its Builder (transport-runtime), as
// app/eventstore/QueryFunction names them: only the members it sets.
package events;

import java.util.Map;

public class LogEvent {
    public final String name;
    public final EventPayload payload;
    public final long eventTimeMs;
    public final long uptimeMs;
    public final Integer code;
    public final Map<String, String> metadata;

    LogEvent(Builder b) {
        name = b.name;
        payload = b.payload;
        eventTimeMs = b.eventTimeMs;
        uptimeMs = b.uptimeMs;
        code = b.code;
        metadata = b.metadata;
    }

    public static class Builder {
        public Map<String, String> metadata;
        public long eventTimeMs;
        public long uptimeMs;
        public Integer code;
        String name;
        EventPayload payload;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPayload(EventPayload payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Builds with name or payload unset; datatransport's EventInternal builder throws
         * IllegalStateException for any unset required property.
         */
        public LogEvent build() {
            return new LogEvent(this);
        }
    }
}
