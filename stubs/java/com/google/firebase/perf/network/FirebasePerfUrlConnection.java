// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection: hands the connection back
// as it is (nothing is measured or uploaded from this machine).
package com.google.firebase.perf.network;

import java.io.IOException;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
