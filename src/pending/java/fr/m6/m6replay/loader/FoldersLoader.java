/*
 * Builds the folder list for a service, reading it from FoldersProvider's cache when mUseCache
 * allows and otherwise assembling it from the service template: a lone live folder, a lone parking
 * folder, or highlights and selection folders (plus a live folder when some service is live)
 * followed by the fetched program folders. A newly built list is written into the per-service
 * cache as a list, a sorted set and an id map. Whatever the source, the cached default folder is
 * then checked against the cached list and replaced when unset or missing.
 */
package fr.m6.m6replay.loader;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import fr.m6.m6replay.helper.Predicate;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.BaseFolder;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.folder.HighlightsFolder;
import fr.m6.m6replay.model.folder.LiveFolder;
import fr.m6.m6replay.model.folder.ParkingFolder;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.model.folder.SelectionFolder;
import fr.m6.m6replay.provider.FoldersProvider;
import fr.m6.m6replay.provider.FoldersProvider$3;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Loader that asynchronously retrieves a list of folders
 *
 */
public class FoldersLoader extends AbstractAsyncTaskLoader<List<? extends Folder>> {
    public Service mService;
    public boolean mUseCache;

    public FoldersLoader(Context context, Service service, boolean useCache) {
        super(context);
        mService = service;
        mUseCache = useCache;
    }

    @Override
    public List<? extends Folder> loadInBackground() {
        Context context = getContext();

        String code = Service.getCode(mService);
        // When caching is off or the cache holds no list, folders starts null and the template
        // branch below rebuilds it.
        List<Folder> folders = mUseCache ? FoldersProvider.getFoldersFromCache(code) : null;

        if (folders == null) {
            Service.Template template = Service.getTemplate(mService);
            if (template == Service.Template.LIVE) {
                // A live service only shows its live folder
                folders = new ArrayList<>();
                folders.add(0, LiveFolder.create(context, mService, true));
            } else if (template == Service.Template.PARKING) {
                folders = new ArrayList<>();
                ParkingFolder parkingFolder = new ParkingFolder();
                // The synthetic folders get distinct negative ids and sort indexes (-4 here, -2
                // and -1 below), so each has its own key in foldersMap.
                parkingFolder.mId = -4L;
                parkingFolder.mCode = "accueil";
                parkingFolder.mService = mService;
                parkingFolder.mTextColor = BaseFolder.getDefaultTextColor(mService);
                parkingFolder.mBgColor = BaseFolder.getDefaultBgColor(mService);
                parkingFolder.mSortIndex = -4;
                parkingFolder.mIsMainFolder = true;
                parkingFolder.mIsMenu = true;
                folders.add(0, parkingFolder);
            } else {
                // If this fetch yields null, folders stays null: nothing new is cached and the
                // method returns null.
                List<ProgramsFolder> programsFolders = new FoldersProvider$3(code).getList();
                if (programsFolders != null) {
                    folders = new ArrayList<>();

                    // Add the live folder when at least one service is live
                    boolean hasLiveService = false;
                    Predicate<Service> livePredicate = Service.LIVE_PREDICATE;
                    // Looks at every known service, not only mService, and stops at the first one
                    // LIVE_PREDICATE accepts.
                    for (Service service : Service.sValues) {
                        if (livePredicate.test(service)) {
                            hasLiveService = true;
                            break;
                        }
                    }
                    if (hasLiveService) {
                        folders.add(LiveFolder.create(context, mService, false));
                    }

                    Service.Template serviceTemplate = Service.getTemplate(mService);
                    // Only GENERIC, BROADCAST and RADIO services put their title into the
                    // highlights name; other templates format it with an empty string.
                    boolean showServiceTitle = serviceTemplate == Service.Template.GENERIC
                            || serviceTemplate == Service.Template.BROADCAST
                            || serviceTemplate == Service.Template.RADIO;
                    HighlightsFolder highlightsFolder = new HighlightsFolder();
                    highlightsFolder.mId = -2L;
                    highlightsFolder.mName = context.getString(R.string.home_folderHighlights_title,
                            showServiceTitle ? Service.getTitle(mService) : "");
                    highlightsFolder.mService = mService;
                    highlightsFolder.mCode = "accueil";
                    highlightsFolder.mTextColor = BaseFolder.getDefaultTextColor(mService);
                    highlightsFolder.mBgColor = BaseFolder.getDefaultBgColor(mService);
                    highlightsFolder.mSortIndex = -2;
                    highlightsFolder.mIsMainFolder = true;
                    highlightsFolder.mIsMenu = true;
                    folders.add(highlightsFolder);

                    int selectionBgColor = ContextCompat.getColor(context, R.color.selection_folder_bg_color);
                    SelectionFolder selectionFolder = new SelectionFolder();
                    selectionFolder.mId = -1L;
                    selectionFolder.mName = context.getString(R.string.home_folderSelection_title);
                    selectionFolder.mService = mService;
                    selectionFolder.mCode = "ma-selection";
                    selectionFolder.mBgColor = selectionBgColor;
                    selectionFolder.mTextColor = -1;
                    selectionFolder.mSortIndex = -1;
                    selectionFolder.mIsMainFolder = false;
                    selectionFolder.mIsMenu = true;
                    folders.add(selectionFolder);

                    // Program folders follow the live, highlights and selection folders in the
                    // order the fetch returned them.
                    folders.addAll(programsFolders);
                }
            }

            if (folders != null) {
                FoldersProvider.ServiceCache cache = FoldersProvider.getCache(code);
                cache.folders = folders;
                // The TreeSet orders folders by their own compareTo, and folders that compare
                // equal keep only one entry there.
                cache.navigableFolders = new TreeSet<>(folders);
                for (Folder folder : folders) {
                    // put replaces an existing entry, so of two folders with the same id the later
                    // one stays in the map.
                    cache.foldersMap.put(folder.getId(), folder);
                }
            }
        }

        // Make sure the default folder is still part of the cached folders
        String serviceCode = Service.getCode(mService);
        FoldersProvider.ServiceCache cache = FoldersProvider.getCache(serviceCode);
        // Read back from the cache so the check covers both freshly built and previously cached
        // lists.
        List<Folder> cachedFolders = FoldersProvider.getFoldersFromCache(serviceCode);
        if (cachedFolders != null && cachedFolders.size() > 0) {
            long defaultId = cache.defaultId;
            // A default id of 0 counts as unset; an id whose map entry is absent or not in the
            // list also forces a new default.
            if (defaultId == 0L || !cachedFolders.contains(cache.foldersMap.get(defaultId))) {
                Folder mainFolder = FoldersProvider.findMainFolder(cachedFolders);
                FoldersProvider.setDefaultFolder(mService,
                        mainFolder == null ? cachedFolders.get(Math.min(1, cachedFolders.size() - 1)) : mainFolder);
            }
        } else {
            // An empty or missing cached list clears the default folder.
            FoldersProvider.setDefaultFolder(mService, null);
        }

        // Returns the list built or read at the start, which is null when neither step produced
        // one.
        return folders;
    }
}
