/*
 * Wraps an InputConnection so that content committed by the IME is first offered to an
 * OnCommitContentListener, with the framework InputContentInfo wrapped in InputContentCompat on
 * API 25 and above. If the listener returns false, the call falls through to the wrapped
 * connection.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {

	public final OnCommitContentListener delegate;

	@Override
	public boolean commitContent(InputContentInfo inputContentInfo,
								 int flags,
								 Bundle opts) {
		InputContentCompat contentInfoCompat
				= inputContentInfo == null || Build.VERSION.SDK_INT < 25
				? null
				: new InputContentCompat(
				new InputContentCompat.Api25Impl(
						inputContentInfo)
				);

		// The listener decides first; true means it took the content.
		if (delegate.onCommitContent(
				contentInfoCompat,
				flags,
				opts)
		) {
			return true;
		}

		return super.commitContent(inputContentInfo, flags, opts);
	}

	public ContentCommitConnection(InputConnection targetInputConnection, OnCommitContentListener onCommitContentListener) {
		// The wrapper is created non-mutable, so its target connection cannot be replaced later.
		super(targetInputConnection, false);
		this.delegate = onCommitContentListener;
	}

}
