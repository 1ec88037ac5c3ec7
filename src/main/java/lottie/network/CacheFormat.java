/*
 * File extensions for cached content. toString returns the extension, so string concatenation
 * inserts it directly.
 */
package lottie.network;

public enum CacheFormat {
    JSON(".json"), ZIP(".zip");

    public final String extension;

    CacheFormat(String ext) {
        this.extension = ext;
    }

    @Override
    public String toString() {
        return extension;
    }

}
