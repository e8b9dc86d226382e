// Stand-in for Firebase Remote Config's ConfigCacheClient: the in-memory copy of one config set
// over its storage file; the copy is a Task that completes with the container (or null when empty).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {
    public final ConfigStorageClient storageClient;
    public Task<ConfigContainer> cachedContainerTask;

    public ConfigCacheClient(ConfigStorageClient storageClient) {
        this.storageClient = storageClient;
    }

    public synchronized Task<ConfigContainer> get() {
        if (cachedContainerTask == null) {
            cachedContainerTask = Tasks.forResult(null);
        }
        return cachedContainerTask;
    }
}
