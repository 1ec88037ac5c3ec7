/*
 * A Glide Resource that holds a non-null File and returns it from get; it reports a fixed size and
 * releases nothing when recycled.
 */
package app.file;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class FileDataFetcher implements Resource {

    public final Object file;

    public FileDataFetcher(File file) {
        // Rejects null at construction, so get and getResourceClass never see a null file.
        Preconditions.checkNotNull(file);
        this.file = file;
    }

    @Override
    public int getSize() {
        // A constant 1, whatever the file's length on disk.
        return 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<File> getResourceClass() {
        // The runtime class of the stored object, cast without a check.
        return (Class<File>) file.getClass();
    }

    @Override
    public void recycle() {

    }

    @Override
    public Object get() {
        return file;
    }

}
