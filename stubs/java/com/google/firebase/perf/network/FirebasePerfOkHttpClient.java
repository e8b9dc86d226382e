// Stand-in for Firebase Performance Monitoring's FirebasePerfOkHttpClient: runs the OkHttp call and
// records what it measured (URL, method, code, duration) in memory instead of uploading a trace.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private static final List<String> sRecorded = new ArrayList<>();

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        long start = System.nanoTime();
        int code = -1;
        try {
            Response response = call.execute();
            code = response.code();
            return response;
        } finally {
            record(call.request().method() + " " + call.request().url() + " -> " + code + " in "
                    + (System.nanoTime() - start) / 1_000_000 + " ms");
        }
    }

    /** The network traces recorded so far, oldest first. */
    public static synchronized List<String> getRecordedTraces() {
        return new ArrayList<>(sRecorded);
    }

    private static synchronized void record(String trace) {
        sRecorded.add(trace);
    }
}
