/*
 * Gives one view of IME-committed content across API levels: on 25 and above it delegates to the
 * framework InputContentInfo, below that it keeps the content URI, description and link URI in
 * plain fields. Callers read through the ContentInfoImpl in info, so they need no version checks
 * except where they use the framework object itself.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentCompat {

	public final ContentInfoImpl info;

	public InputContentCompat(Uri uri, ClipDescription description, Uri linkUri) {
		if (Build.VERSION.SDK_INT >= 25)
			info = new Api25Impl(uri, description, linkUri);
		else
			info = new LegacyImpl(uri, description, linkUri);
	}

	/**
	 * Wraps an existing framework object without a version check, so callers must already be on
	 * API 25 or above.
	 */
	public InputContentCompat(Api25Impl oMR1InputContentInfoImpl) {
		info = oMR1InputContentInfoImpl;
	}

	public static final class Api25Impl implements ContentInfoImpl {

		public final InputContentInfo inputContentInfo;

		/**
		 * The argument is cast to InputContentInfo, so any other type fails with
		 * ClassCastException.
		 */
		public Api25Impl(Object inputContentInfo) {
			this.inputContentInfo = (InputContentInfo) inputContentInfo;
		}

		public Api25Impl(Uri uri, ClipDescription description, Uri linkUri) {
			inputContentInfo = new InputContentInfo(uri, description, linkUri);
		}

		@Override
		public final ClipDescription getDescription() {
			return inputContentInfo.getDescription();
		}

		@Override
		public final Object getInputContentInfo() {
			return inputContentInfo;
		}

		@Override
		public final Uri getContentUri() {
			return inputContentInfo.getContentUri();
		}

		@Override
		public final void requestPermission() {
			inputContentInfo.requestPermission();
		}

		@Override
		public final Uri getLinkUri() {
			return inputContentInfo.getLinkUri();
		}
	}

	public static final class LegacyImpl implements ContentInfoImpl {

		public final Uri contentUri;
		public final ClipDescription description;
		public final Uri linkUri;

		public LegacyImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
			this.contentUri = contentUri;
			this.description = description;
			this.linkUri = linkUri;
		}

		@Override
		public final ClipDescription getDescription() {
			return description;
		}

		/**
		 * Returns null because there is no framework object below API 25; callers must check
		 * before using it.
		 */
		@Override
		public final Object getInputContentInfo() {
			return null;
		}

		@Override
		public final Uri getContentUri() {
			return contentUri;
		}

		/**
		 * Does nothing; no permission request is made below API 25.
		 */
		@Override
		public final void requestPermission() {
		}

		@Override
		public final Uri getLinkUri() {
			return linkUri;
		}
	}

	public interface ContentInfoImpl {
		ClipDescription getDescription();

		Object getInputContentInfo();

		Uri getContentUri();

		void requestPermission();

		Uri getLinkUri();
	}

}
