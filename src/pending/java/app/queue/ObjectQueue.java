package app.queue;

import com.squareup.tape.FileException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Objects;

/**
 *
 * @param <T> The object type that gets stored.
 */
public final class ObjectQueue<T> {

    /** Byte stream buffer owned by this queue. */
    public final ExposedByteStream buffer;

    public final Converter<T> converter;
    public final File file;
    public final QueueStore queue;

    /** Create a new ObjectQueue instance backed by a file. */
    public ObjectQueue(File file, Converter<T> converter) throws IOException {
        this.buffer = new ExposedByteStream();
        this.file = file;
        this.converter = converter;
        this.queue = new QueueStore(file);
    }

    /**
     * Deserializes the object at the head of the queue, or returns null if
     * the queue is empty.
     */
    public final T peek() {
        try {
            QueueStore store = queue;
            byte[] bytes;
            // Locks the same object as size(), so the head and its length are read together.
            synchronized (store) {
                if (store.isEmpty()) {
                    bytes = null;
                } else {
                    QueueStore.Element first = store.first;
                    // For an element at position 100 with length 20, bytes 104 through 123 are
                    // copied.
                    int length = first.length;
                    bytes = new byte[length];
                    // The element's data begins 4 bytes past its position
                    store.read(first.position + 4, bytes, 0, length);
                }
            }
            if (bytes != null) {
                // Peek always uses Java deserialization, and this cast throws ClassCastException
                // for any other converter.
                Objects.requireNonNull((SerializableConverter) converter);
                ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
                ObjectInputStream objectStream = new ObjectInputStream(new BufferedInputStream(byteStream, 1024));
                try {
                    // readUnshared returns an object that later reads on this stream do not share.
                    return (T) objectStream.readUnshared();
                } catch (ClassNotFoundException e) {
                    // An unchecked AssertionError, not FileException, so callers catching
                    // FileException will not see it.
                    throw new AssertionError(e);
                }
            }
            return null;
        } catch (IOException e) {
            // Checked IOExceptions become unchecked FileExceptions, here and in remove().
            throw new FileException("Failed to peek.", e);
        }
    }

    /** Removes the head of the queue. */
    public final void remove() {
        try {
            queue.remove();
        } catch (IOException e) {
            throw new FileException("Failed to remove.", e);
        }
    }

    public final int size() {
        QueueStore store = queue;
        int count;
        synchronized (store) {
            count = store.elementCount;
        }
        return count;
    }

    /** Converts between T and bytes. */
    public interface Converter<T> {
    }

    /** A {@link ByteArrayOutputStream} that does not copy its buffer when accessed. */
    public static final class ExposedByteStream extends ByteArrayOutputStream {
        /**
         * Returns the internal array without copying; only the first size() bytes are valid.
         */
        public final byte[] getBuffer() {
            return buf;
        }

    }
}
