// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection: records the URL of each
// connection it is given and hands the connection back as it is (nothing is uploaded from this machine).
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class FirebasePerfUrlConnection {
    private static final List<String> sRecorded = new ArrayList<>();

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        if (connection instanceof URLConnection) {
            synchronized (sRecorded) {
                sRecorded.add(((URLConnection) connection).getURL().toString());
            }
        }
        return connection;
    }

    /** The URLs of the connections instrumented so far, oldest first. */
    public static List<String> getRecordedUrls() {
        synchronized (sRecorded) {
            return new ArrayList<>(sRecorded);
        }
    }
}
