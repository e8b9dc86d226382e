package bundle;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.ZipFile;

/**
 * The entries of a downloaded bundle zip, by their path inside the zip. Stored (uncompressed)
 * entries can be read in place as an asset; the others are read through a ZipFile, which callers
 * keep open in zipFiles.
 */
public class BundleSource {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int CENTRAL_SIGNATURE = 0x02014b50;
    private static final int EOCD_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xFFFF;

    public final HashMap<String, BundleEntry> entries = new HashMap<>();
    public final HashMap<String, ZipFile> zipFiles = new HashMap<>();

    public BundleSource(String zipPath) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(zipPath, "r")) {
            long length = file.length();
            if (length < EOCD_SIZE) {
                throw new IOException("Not a zip file: " + zipPath);
            }
            // The end of central directory record sits at the end, before an optional comment.
            int scanSize = (int) Math.min(length, EOCD_SIZE + MAX_COMMENT_SIZE);
            byte[] tail = new byte[scanSize];
            file.seek(length - scanSize);
            file.readFully(tail);
            int eocd = -1;
            for (int i = scanSize - EOCD_SIZE; i >= 0; i--) {
                if (readInt(tail, i) == EOCD_SIGNATURE) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                throw new IOException("No central directory in " + zipPath);
            }
            int count = readShort(tail, eocd + 10);
            long directorySize = readInt(tail, eocd + 12) & 0xFFFFFFFFL;
            long directoryOffset = readInt(tail, eocd + 16) & 0xFFFFFFFFL;

            byte[] directory = new byte[(int) directorySize];
            file.seek(directoryOffset);
            file.readFully(directory);
            byte[] localHeader = new byte[30];
            int pos = 0;
            for (int i = 0; i < count; i++) {
                if (readInt(directory, pos) != CENTRAL_SIGNATURE) {
                    throw new IOException("Bad central directory in " + zipPath);
                }
                int method = readShort(directory, pos + 10);
                long compressedSize = readInt(directory, pos + 20) & 0xFFFFFFFFL;
                long size = readInt(directory, pos + 24) & 0xFFFFFFFFL;
                int nameLength = readShort(directory, pos + 28);
                int extraLength = readShort(directory, pos + 30);
                int commentLength = readShort(directory, pos + 32);
                long headerOffset = readInt(directory, pos + 42) & 0xFFFFFFFFL;
                String name = new String(directory, pos + 46, nameLength, StandardCharsets.UTF_8);
                pos += 46 + nameLength + extraLength + commentLength;

                if (name.endsWith("/")) {
                    continue;
                }
                // The data follows the local header, whose name and extra lengths may differ from
                // the central directory's.
                file.seek(headerOffset);
                file.readFully(localHeader);
                long dataOffset = headerOffset + 30 + readShort(localHeader, 26) + readShort(localHeader, 28);
                entries.put(name, new BundleEntry(zipPath, name, method, dataOffset,
                        method == 0 ? size : compressedSize));
            }
        }
    }

    private static int readShort(byte[] b, int offset) {
        return (b[offset] & 0xFF) | ((b[offset + 1] & 0xFF) << 8);
    }

    private static int readInt(byte[] b, int offset) {
        return (b[offset] & 0xFF) | ((b[offset + 1] & 0xFF) << 8)
                | ((b[offset + 2] & 0xFF) << 16) | ((b[offset + 3] & 0xFF) << 24);
    }

    /**
     * One file of the bundle: path is the zip file holding it, type its compression method (0 when
     * stored as is).
     */
    public static final class BundleEntry {
        public final String path;
        public final String name;
        public final int type;
        public final long offset;
        public final long length;

        public BundleEntry(String path, String name, int type, long offset, long length) {
            this.path = path;
            this.name = name;
            this.type = type;
            this.offset = offset;
            this.length = length;
        }

        /**
         * Only for stored entries (type 0), whose bytes lie in the zip as they are.
         */
        public AssetFileDescriptor getAsset() throws IOException {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            return new AssetFileDescriptor(fd, offset, length);
        }
    }
}
