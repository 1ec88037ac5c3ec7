package app.file;

import java.io.File;

import load.DataResource;
import util.Preconditions;

public final class FileDataFetcher implements DataResource {

    public final Object file;

    public FileDataFetcher(File file) {
        Preconditions.checkNotNull(file);
        this.file = file;
    }

    @Override
    public int getSize() {
        // Size is fixed at 1 whatever the file's length.
        return 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<File> getValueClass() {
        // Uses the runtime class, which may be a File subclass.
        return (Class<File>) file.getClass();
    }

    @Override
    public void release() {

    }

    @Override
    public Object get() {
        return file;
    }

}
