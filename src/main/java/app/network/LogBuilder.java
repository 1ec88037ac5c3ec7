package app.network;

/** Builds the "key-value<tag>nextKey-" lines the request logs print. */
public final class LogBuilder {
    private LogBuilder() {
    }

    /** Appends value, the separator tag and the next key to the builder and returns it. */
    public static StringBuilder appendAndLog(StringBuilder builder, String value, String tag, String nextKey) {
        builder.append(value);
        builder.append(tag);
        builder.append(nextKey);
        return builder;
    }
}
