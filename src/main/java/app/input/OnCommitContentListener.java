package app.input;

import android.os.Bundle;

/**
 * Receives content an input method commits (androidx's InputConnectionCompat.OnCommitContentListener
 * over this package's InputContentCompat); returns true when it took the content.
 */
public interface OnCommitContentListener {
    boolean onCommitContent(InputContentCompat info, int flags, Bundle opts);
}
