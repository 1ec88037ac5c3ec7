/*
 * Adapts MediaReader.ChallanAdapter to MediaDataSource, tracking the source's offset in position
 * so readAt seeks only when asked for a different one. After a failure, position is -1, meaning
 * unknown, and the size is always reported as unknown.
 */
package media.source;

import android.media.MediaDataSource;

import java.io.IOException;

public final class MediaSourceAdapter extends MediaDataSource {

    public final MediaReader.ChallanAdapter source;
    /**
     * The source's current offset, or -1 after a failed read; it advances by each successful read
     * count.
     */
    public long position = 0;

    public MediaSourceAdapter(MediaReader.ChallanAdapter source) {
        this.source = source;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (size == 0)
            return 0;
        else if (position < 0)
            return -1;
        else {
            try {
                if (this.position != position) {
                    // Seeks when the offset is unknown or the target lies before position +
                    // available(). So backward targets always seek, and forward targets must fall
                    // within buffered data. For example, at 100 with 50 available, 120 seeks but
                    // 150 returns -1.
                    if (this.position < 0 || position < this.position + source.available()) {
                        source.seek(position);
                        this.position = position;
                    } else {
                        return -1;
                    }
                }
                // Clamps the request to what the source reports as available.
                if (size > source.available())
                    size = source.available();
                int num = source.read(buffer, offset, size);
                if (num >= 0) {
                    this.position += num;
                    return num;
                }
            } catch (IOException ioe) { /* we set to unknown state below */ }
            // Reached on a negative read count or an IOException, so the next call is forced to
            // seek.
            this.position = -1;
            return -1;
        }
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public long getSize() throws IOException {
        // -1 tells MediaDataSource callers that the length is unknown.
        return -1;
    }

}
