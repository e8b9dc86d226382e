/*
 * Keeps per-service folder state in FolderEntry objects keyed by service code, which getEntry
 * creates on first request. Callers store folder lists, sorted sets and per-folder program lists
 * on the entry. selectFolder registers a folder by id and records it as selected, and
 * getSelectedFolder resolves that id back through foldersById.
 */
package app.data;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.replay.Program;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;
import java.util.NavigableSet;

import kotlin.Pair;

public final class FolderCache {

    public static final Object lock = new Object();

    public static ConcurrentHashMap<String, FolderEntry> folderCaches = new ConcurrentHashMap<>();

    public static Folder findSelectedFolder(List<Folder> folders) {
        for (Folder folder : folders) {
            if (folder.isSelected()) {
                return folder;
            }
        }
        return null;
    }

    public static FolderEntry getEntry(String serviceCode) {
        FolderEntry entry = folderCaches.get(serviceCode);
        if (entry == null) {
            // Locking and re-reading the map stops two threads that both miss from creating
            // separate entries for one service code.
            synchronized (lock) {
                entry = folderCaches.get(serviceCode);
                if (entry == null) {
                    entry = new FolderEntry();
                    folderCaches.put(serviceCode, entry);
                }
            }
        }
        return entry;
    }

    public static Folder getSelectedFolder(Service service) {
        FolderEntry entry = getEntry(Service.codeOf(service));
        // After selectFolder(service, null) the id is 0, so this returns null unless a folder is
        // stored under id 0.
        return entry.foldersById.get(entry.selectedFolderId);
    }

    public static List<Folder> getFolders(String serviceCode) {
        // Null until a caller assigns the entry's folders.
        return getEntry(serviceCode).folders;
    }

    public static int countVisibleFolders(List<Folder> folders) {
        int count = 0;
        // A null list counts as zero visible folders.
        if (folders != null) {
            for (Folder folder : folders) {
                if (folder.isVisible()) {
                    count++;
                }
            }
        }
        return count;
    }

    public static Pair<List<Program>, List<Program>> getFolderPrograms(String serviceCode, long folderId) {
        return getEntry(serviceCode).programsByFolder.get(folderId);
    }

    public static void selectFolder(Service service, Folder folder) {
        String serviceCode = Service.codeOf(service);
        FolderEntry entry = getEntry(serviceCode);
        // An existing folder under the same id is kept and is not replaced by this object.
        if (folder != null && !entry.foldersById.containsKey(folder.getFolderId())) {
            entry.foldersById.put(folder.getFolderId(), folder);
        }
        getEntry(serviceCode).selectedFolderId = folder != null ? folder.getFolderId() : 0L;
    }

    public static final class FolderEntry {

        public volatile List<Folder> folders;

        public volatile NavigableSet<Folder> sortedFolders;

        public volatile long selectedFolderId;

        public final ConcurrentHashMap<Long, Folder> foldersById = new ConcurrentHashMap<>();

        public final ConcurrentHashMap<Long, Pair<List<Program>, List<Program>>> programsByFolder = new ConcurrentHashMap<>();
    }
}
