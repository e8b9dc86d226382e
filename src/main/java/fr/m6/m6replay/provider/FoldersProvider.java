/*
 * Keeps an in-memory cache, per service code, of folders, the default folder id and each folder's
 * programs, shared by all threads through static maps. getCache lazily creates one ServiceCache
 * per code, and setDefaultFolder and getDefaultFolder work through it. The from-cache getters only
 * read what other code has stored, returning null when nothing is there. The two list helpers
 * never touch the cache.
 */
package fr.m6.m6replay.provider;

import androidx.core.util.Pair;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.replay.Program;

import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.concurrent.ConcurrentHashMap;

public class FoldersProvider {
    /**
     * Holds one ServiceCache per service code; entries are only created by getCache.
     */
    public static Map<String, ServiceCache> sCache = new ConcurrentHashMap<>();
    public static final Object sCacheLock = new Object();

    public static class ServiceCache {

        /**
         * Volatile, so a reference written by one thread is seen by readers that never take the
         * lock.
         */
        public volatile NavigableSet<Folder> navigableFolders;
        public volatile long defaultId;
        public volatile List<Folder> folders;
        // Folders keyed by id
        public final Map<Long, Folder> foldersMap = new ConcurrentHashMap<>();
        // Programs keyed by folder id
        public final Map<Long, Pair<List<Program>, List<Program>>> programsMap = new ConcurrentHashMap<>();
    }

    /**
     * The unlocked read serves the common case; the second read under sCacheLock stops two threads
     * that both saw null from each storing its own ServiceCache, so every caller for a code gets
     * the same instance.
     */
    public static ServiceCache getCache(final String code) {
        ServiceCache cache = sCache.get(code);
        if (cache == null) {
            synchronized (sCacheLock) {
                cache = sCache.get(code);
                if (cache == null) {
                    cache = new ServiceCache();
                    sCache.put(code, cache);
                }
            }
        }
        return cache;
    }

    public static void setDefaultFolder(Service service, Folder defaultFolder) {
        String code = Service.codeOf(service);
        ServiceCache cache = getCache(code);

        // The folder is stored only if its id is absent, so an earlier entry with the same id is
        // kept and is what getDefaultFolder returns.
        if (defaultFolder != null && !cache.foldersMap.containsKey(defaultFolder.getFolderId())) {
            cache.foldersMap.put(defaultFolder.getFolderId(), defaultFolder);
        }

        // set default id
        cache = getCache(code);
        // A null folder sets the id to 0, so later lookups use key 0.
        cache.defaultId = defaultFolder != null ? defaultFolder.getFolderId() : 0;
    }

    public static Folder getDefaultFolder(Service service) {
        String code = Service.codeOf(service);
        ServiceCache cache = getCache(code);
        // Gives null when no folder is stored under defaultId, as before any setDefaultFolder
        // call, since defaultId starts at 0.
        return cache.foldersMap.get(cache.defaultId);
    }

    /**
     * Counts visible folders; a null list gives 0.
     */
    public static int getMenuFoldersCount(List<Folder> cachedFolders) {
        int count = 0;
        if (cachedFolders != null) {
            for (Folder folder : cachedFolders) {
                if (folder.isVisible()) {
                    ++count;
                }
            }
        }

        return count;
    }

    public static List<Folder> getFoldersFromCache(final String serviceCode) {
        ServiceCache cache = getCache(serviceCode);
        return cache.folders;
    }

    public static Pair<List<Program>, List<Program>> getProgramsFromCache(final String serviceCode,
                                                                          long folderId) {
        return getCache(serviceCode).programsMap.get(folderId);
    }

    /**
     * Returns the first selected folder, or null if none is selected; the list itself must not be
     * null.
     */
    public static Folder findMainFolder(List<Folder> folders) {
        Folder result = null;
        for (Folder folder : folders) {
            if (folder.isSelected()) {
                result = folder;
                break;
            }
        }

        return result;
    }
}
