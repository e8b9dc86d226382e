/*
 * Builds a service's folder list, or reuses FolderCache's list when useCache is set. A LIVE
 * template gets one Live folder and a PARKING template gets one start folder. Other templates
 * fetch the server's program folders and put local virtual folders ahead of them: an optional Live
 * folder, then Highlights, then Selection. A built list is stored in the service's cache entry,
 * after which the entry's selected folder is checked and replaced when invalid.
 */
package app.replay.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import app.data.FolderCache;
import app.data.FolderPager;

import java.util.function.Predicate;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.BaseFolder;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.folder.HighlightsFolder;
import fr.m6.m6replay.model.folder.LiveFolder;
import fr.m6.m6replay.model.folder.ParkingFolder;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.model.folder.SelectionFolder;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import task.AsyncTask2;

public final class ServiceFoldersLoader extends AsyncTask2<List<Folder>> {

    public Service service;
    public boolean useCache;

    public ServiceFoldersLoader(Context ctx, Service service, boolean useCache) {
        super(ctx);
        this.service = service;
        this.useCache = useCache;
    }

    @Nullable
    @Override
    public List<Folder> load() {
        Context ctx = getContext();
        Service service = this.service;
        boolean useCache = this.useCache;
        Object lock = FolderCache.lock;
        String code = Service.codeOf(service);
        // With useCache false the cache is bypassed and the entry is rebuilt and overwritten.
        List<Folder> folders = useCache ? FolderCache.getFolders(code) : null;
        if (folders == null) {
            final Service.Template template = Service.templateOf(service);
            if (template == Service.Template.LIVE) {
                // create a single simple Live service folder
                folders = new ArrayList<>();
                // LIVE services get this folder alone and send no request.
                folders.add(0, LiveFolder.create(ctx, service, true));
            } else if (template == Service.Template.PARKING) {
                folders = new ArrayList<>();
                // parking - start page
                ParkingFolder parking = new ParkingFolder();
                // Folders built locally use negative ids: -4 here, -2 for Highlights and -1 for
                // Selection, with the same values as their order.
                parking.folderId = -4L;
                parking.key = "accueil";
                parking.service = service;
                parking.number = BaseFolder.getServiceNumber(service);
                parking.position = BaseFolder.getServicePosition(service);
                parking.order = -4;
                parking.visible = true;
                parking.virtualFolder = true;
                folders.add(0, parking);
            } else {
                final List<ProgramsFolder> programFolders;
                programFolders = new FolderPager(code).fetchAll();

                // A failed fetch leaves folders null: nothing is cached, null is returned, and
                // selection uses whatever the cache already holds.
                if (programFolders != null) {
                    folders = new ArrayList<>();

                    // add a Live folder if any service matches the live filter
                    Predicate<Service> liveMatcher = Service.builder;
                    // The Live folder is added when at least one known service passes
                    // Service.builder used as a predicate, not only when this service does.
                    Iterator<Service> iterator = Service.services.iterator();
                    boolean live = false;
                    while (iterator.hasNext()) {
                        if (liveMatcher.test(iterator.next())) {
                            live = true;
                            break;
                        }
                    }
                    if (live) {
                        folders.add(LiveFolder.create(ctx, service, false));
                    }

                    // insert Highlights virtual folder
                    HighlightsFolder highlights = new HighlightsFolder();
                    highlights.folderId = -2L;
                    // The service title goes into the Highlights title only for the GENERIC,
                    // BROADCAST and RADIO templates; others format with an empty string.
                    boolean showTitle = Service.templateOf(service) == Service.Template.GENERIC
                            || Service.templateOf(service) == Service.Template.BROADCAST
                            || Service.templateOf(service) == Service.Template.RADIO;
                    highlights.title = ctx.getString(R.string.home_folderHighlights_title,
                            showTitle ? Service.titleOf(service) : "");
                    highlights.service = service;
                    highlights.key = "accueil";
                    highlights.number = BaseFolder.getServiceNumber(service);
                    highlights.position = BaseFolder.getServicePosition(service);
                    highlights.order = -2;
                    highlights.visible = true;
                    highlights.virtualFolder = true;
                    folders.add(highlights);

                    // insert Selection (personal highlights) virtual folder
                    int selectionColor = ContextCompat.getColor(ctx, R.color.selection_folder_bg_color);
                    SelectionFolder selection = new SelectionFolder();
                    selection.folderId = -1L;
                    selection.title = ctx.getString(R.string.home_folderSelection_title);
                    selection.service = service;
                    selection.key = "ma-selection";
                    selection.position = selectionColor;
                    selection.number = -1;
                    selection.order = -1;
                    // Selection starts hidden, unlike Highlights.
                    selection.visible = false;
                    selection.virtualFolder = true;
                    folders.add(selection);

                    // append selected server programs folders
                    folders.addAll(programFolders);
                }
            }

            if (folders != null) {
                // The entry keeps three views: the list in build order, a TreeSet in Folder's own
                // ordering that drops folders comparing equal, and a map by id where a repeated id
                // keeps the later folder.
                FolderCache.FolderEntry entry = FolderCache.getEntry(code);
                entry.folders = folders;
                entry.sortedFolders = new TreeSet<>(folders);
                for (Folder folder : folders) {
                    entry.foldersById.put(folder.getFolderId(), folder);
                }
            }
        }

        // update selected folder ID based on position/order of new folders
        // (if not already valid)
        String selectedCode = Service.codeOf(service);
        FolderCache.FolderEntry selectedEntry = FolderCache.getEntry(selectedCode);
        List<Folder> cachedFolders = FolderCache.getFolders(selectedCode);
        if (cachedFolders != null && cachedFolders.size() > 0) {
            long selectedId = selectedEntry.selectedFolderId;
            // The selection is reset when none was made (id 0) or when the selected id maps to no
            // folder in the current list.
            if (selectedEntry.selectedFolderId == 0L
                    || !cachedFolders.contains(selectedEntry.foldersById.get(selectedId))) {
                Folder defaultFolder = FolderCache.findSelectedFolder(cachedFolders);
                // If findSelectedFolder finds none, the folder at index min(1, size - 1) is used:
                // a one-item list gives index 0, five items give index 1.
                FolderCache.selectFolder(service, defaultFolder == null
                        ? cachedFolders.get(Math.min(1, cachedFolders.size() - 1)) : defaultFolder);
            }
        } else {
            // An empty or missing list clears the selection.
            FolderCache.selectFolder(service, null);
        }
        // May be null even when the selection was updated from earlier cached folders.
        return folders;
    }
}
