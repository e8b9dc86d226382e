// Stand-in for Firebase Remote Config's ConfigFetchHandler: its fetch metadata and the answer of a
// fetch. No config service is reached from this machine, so nothing here fetches.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    /** The waits, in minutes, after successive failed fetches. */
    public static final int[] BACKOFF_DURATIONS_IN_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};

    public final ConfigMetadataClient frcMetadata;

    public ConfigFetchHandler(ConfigMetadataClient frcMetadata) {
        this.frcMetadata = frcMetadata;
    }

    /** The answer of one fetch: new configs, or none when the backend has nothing newer. */
    public static class FetchResponse {
        public static final int BACKEND_UPDATES_FETCHED = 0;
        public static final int BACKEND_HAS_NO_UPDATES = 1;
        public static final int LOCAL_STORAGE_USED = 2;

        private final int status;
        private final ConfigContainer fetchedConfigs;

        public FetchResponse(int status, ConfigContainer fetchedConfigs) {
            this.status = status;
            this.fetchedConfigs = fetchedConfigs;
        }

        public int getStatus() {
            return status;
        }

        public ConfigContainer getFetchedConfigs() {
            return fetchedConfigs;
        }
    }
}
