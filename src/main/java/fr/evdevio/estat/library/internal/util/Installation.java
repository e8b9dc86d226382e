/*
 * Reads a whole file as a string in the platform default charset; sID starts null and is not set
 * here.
 */
package fr.evdevio.estat.library.internal.util;

import java.io.File;
import java.io.IOException;

public class Installation {

    public static String sID = null;

    public static String readInstallationFile(File installation) throws IOException {
        java.io.RandomAccessFile f = new java.io.RandomAccessFile(installation, "r");
        try {
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes);
        } finally {
            // Runs even if reading throws.
            f.close();
        }
    }
}
