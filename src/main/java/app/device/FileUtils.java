/*
 * Reads a whole file into a String in the platform default charset. The buffer is sized from the
 * file's length when it is opened.
 */
package app.device;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileUtils {

    public static String fileContent;

    public static String readFile(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        byte[] buffer = new byte[(int) raf.length()];
        raf.readFully(buffer);
        raf.close();

        return new String(buffer);
    }

}
