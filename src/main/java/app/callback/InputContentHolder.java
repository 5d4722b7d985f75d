/*
 * Holds input content, meaning a content URI, its clip description and a link URI, behind one
 * interface. The constructor picks the implementation: on API level 25 and above it wraps the
 * platform InputContentInfo, and below that a plain field holder. Callers work through the
 * interface. Only the API 25 implementation returns a platform object from getInfo or forwards
 * requestPermission.
 */
package app.callback;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentHolder {
    public final InputContentImpl impl;

    public InputContentHolder(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        if (Build.VERSION.SDK_INT >= 25) {
            this.impl = new InputContentApi25(contentUri, clipDescription, linkUri);
        } else {
            this.impl = new InputContentBase(contentUri, clipDescription, linkUri);
        }
    }

    public InputContentHolder(InputContentImpl inputContentImpl) {
        this.impl = inputContentImpl;
    }

    public interface InputContentImpl {
        ClipDescription getDescription();

        Object getInfo();

        Uri getContentUri();

        void requestPermission();

        Uri getLinkUri();
    }

    /**
     * Used below API 25: keeps the three values as given, returns null from getInfo and does
     * nothing in requestPermission, since no platform object exists to ask.
     */
    public static final class InputContentBase implements InputContentImpl {

        public final ClipDescription description;
        public final Uri contentUri;
        public final Uri linkUri;

        public InputContentBase(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = clipDescription;
            this.linkUri = linkUri;
        }

        @Override
        public ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public Object getInfo() {
            return null;
        }

        @Override
        public Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public void requestPermission() {
        }

        @Override
        public Uri getLinkUri() {
            return this.linkUri;
        }
    }

    public static final class InputContentApi25 implements InputContentImpl {

        public final InputContentInfo info;

        public InputContentApi25(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
            this.info = new InputContentInfo(contentUri, clipDescription, linkUri);
        }

        /**
         * Wraps an existing platform object; any argument that is not an InputContentInfo throws
         * ClassCastException.
         */
        public InputContentApi25(Object obj) {
            this.info = (InputContentInfo) obj;
        }

        @Override
        public ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public Object getInfo() {
            return this.info;
        }

        @Override
        public Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public void requestPermission() {
            // Forwards to the platform object, which requests read access to the content URI.
            this.info.requestPermission();
        }

        @Override
        public Uri getLinkUri() {
            return this.info.getLinkUri();
        }
    }
}
