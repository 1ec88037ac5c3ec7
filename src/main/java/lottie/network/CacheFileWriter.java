/*
 * Names cache files and copies an input stream into a temp file inside the provider's cache
 * directory, creating that directory as needed.
 */
package lottie.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.airbnb.lottie.network.LottieNetworkCacheProvider;

public final class CacheFileWriter {

    public final LottieNetworkCacheProvider context;

    public CacheFileWriter(LottieNetworkCacheProvider context) {
        this.context = context;
    }

    public static String cacheFileName(String name, CacheFormat format, boolean temp) {
        return "lottie_cache_" + name.replaceAll("\\W+", "") + (temp ? ".temp" + format : format);
    }

    public File cacheDir() {
        // The provider names the folder (Lottie's default: "lottie_network_cache" in the app cache).
        final LottieNetworkCacheProvider provider = context;
        final File cacheDir = provider.getCacheDir();
        // A plain file occupying the path is deleted first so that mkdirs can create the folder.
        // The results of delete and mkdirs are not checked.
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public File writeToCache(String name, InputStream is, CacheFormat format) throws IOException {
        // Always writes the temp name, replacing any file already there, and returns that temp
        // file.
        final String fileName  = cacheFileName(name, format, true);
        final File cachedFile = new File(cacheDir(), fileName);

        try {
            final OutputStream output = new FileOutputStream(cachedFile);
            try {
                final byte[] buffer = new byte[1024];
                int read;
                // Copies in 1 KB chunks until read returns -1.
                while ((read = is.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            // The outer finally closes the input stream even if the output file could not be
            // opened.
            is.close();
        }
        return cachedFile;
    }
}
