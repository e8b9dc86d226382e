/*
 * Serves the files of a bundle by content URI. openAssetFile strips the leading slash from the URI
 * path and looks the entry up in the BundleSource the subclass supplies. It then returns either a
 * descriptor over the stored bytes or the read end of a pipe that a background thread fills by
 * inflating the entry. Only reading is supported: query returns null and the write operations
 * throw.
 */
package bundle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Read-only provider of the files of a bundle: content://authority/path gives the entry at path
 * in the source's zip. Stored entries are handed out in place, compressed ones through a pipe.
 */
public abstract class BaseBundleProvider extends ContentProvider {

    public abstract BundleSource getSource();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        BundleSource source = getSource();
        String path = uri.getPath();
        // A missing source or a URI without a path is reported like an unknown entry.
        if (source == null || path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        final BundleSource.BundleEntry entry = source.entries.get(path);
        if (entry == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            // Type 0 means stored: the descriptor covers the entry's byte range inside the zip
            // file, so nothing is copied.
            if (entry.type == 0) {
                return entry.getAsset();
            }
            // Each request opens its own ZipFile. Every failure before the thread starts closes it
            // here, and after that the thread owns it.
            final ZipFile zipFile = new ZipFile(new java.io.File(entry.path), ZipFile.OPEN_READ);
            ZipEntry zipEntry = zipFile.getEntry(entry.name);
            if (zipEntry == null) {
                zipFile.close();
                throw new FileNotFoundException(uri.toString());
            }
            final InputStream in;
            ParcelFileDescriptor[] pipe;
            try {
                in = zipFile.getInputStream(zipEntry);
                pipe = ParcelFileDescriptor.createPipe();
            } catch (IOException e) {
                zipFile.close();
                throw e;
            }
            // Closing this stream closes the pipe's write end, which the reader sees as end of
            // stream.
            final OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
            // The copy runs on its own thread because a pipe holds little data, and writing the
            // whole entry before returning would block once it filled.
            new Thread(() -> {
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException ignored) {
                    // The reader closed its end.
                } finally {
                    try {
                        in.close();
                        out.close();
                        zipFile.close();
                    } catch (IOException ignored) {
                    }
                }
            }, "BundleProvider").start();
            // The length is unknown because the inflated bytes are streamed.
            return new AssetFileDescriptor(pipe[0], 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } catch (IOException e) {
            // Every I/O failure reaches the caller as FileNotFoundException, the only checked
            // exception this method declares.
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        // The type is taken from the extension at the end of the URI; the entry itself is not
        // read.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
