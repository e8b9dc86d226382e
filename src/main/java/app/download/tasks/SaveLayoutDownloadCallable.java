/*
 * Turns a layout download into a stored offline Content record. call() picks one asset and copies
 * program, video, advisory, chapter, DRM and lock data from the nested layout models into
 * app.content types. It serializes analytics data to JSON and passes the assembled Content to
 * downloadApi.saveEntry. The asset manager, user manager, profile store, downloadApi and the
 * mapImage and mapIcons helpers all come from the SaveLayoutDownloadUseCase in useCase. Asset
 * selection runs first, so when no asset matches, nothing is built or saved.
 */
package app.download.tasks;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import com.obnomex.component.layout.model.Action;
import com.obnomex.component.layout.model.Bag;
import com.obnomex.component.layout.model.ContentAdvisory;
import com.obnomex.component.layout.model.Icon;
import com.obnomex.component.layout.model.Image;
import com.obnomex.component.layout.model.player.Asset;
import com.obnomex.component.layout.model.player.Chapter;
import com.obnomex.component.layout.model.player.Drm;
import com.obnomex.component.layout.model.player.DrmConfig;

import kotlin.Pair;

import app.content.Advisory;
import app.content.Content;
import app.content.DrmValidity;
import app.content.IconEntry;
import app.content.Program;

import fr.m6.m6replay.feature.layout.model.LayoutDownload;
import fr.m6.m6replay.feature.layout.model.ProgramContent;
import fr.m6.m6replay.feature.layout.model.VideoContent;
import fr.m6.m6replay.feature.offline.download.SaveLayoutDownloadUseCase;
import fr.m6.m6replay.media.manager.AssetManager;
import fr.m6.m6replay.media.youbora.YouboraData;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import com.squareup.moshi.Moshi;

import kotlin.collections.CollectionsKt;


import app.media.model.SourceType;
import app.media.model.VideoQuality;

import kotlin.sequences.SequencesKt;

import account.GigyaUserInfo;

/**
 * Builds a Content from a layout download, inserts it through downloadApi and returns it. Throws
 * IllegalArgumentException when no asset survives selection.
 */
public final class SaveLayoutDownloadCallable implements Callable {
    public final SaveLayoutDownloadUseCase useCase;
    public final LayoutDownload layoutDownload;
    /**
     * contentId is copied into the Content and also into the local Drm, so both carry the same id.
     */
    public final String contentId;
    public final String section;
    public final String type;

    public SaveLayoutDownloadCallable(SaveLayoutDownloadUseCase saveLayoutDownloadUseCase, LayoutDownload layoutDownload, String contentId, String section, String type) {
        this.useCase = saveLayoutDownloadUseCase;
        this.layoutDownload = layoutDownload;
        this.contentId = contentId;
        this.section = section;
        this.type = type;
    }

    @Override
    public final Object call() {
        // images and youboraData are declared up front because they are assigned in branches
        // further down.
        Map images;
        YouboraData youboraData;
        SaveLayoutDownloadUseCase this$0 = this.useCase;
        LayoutDownload layoutDownload = this.layoutDownload;
        String contentId = this.contentId;
        String section = this.section;
        String type = this.type;
        // Checks every captured value up front, so a null fails before the asset manager or
        // database is used.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(layoutDownload, "$layoutDownload");
        Intrinsics.checkNotNullParameter(contentId, "$contentId");
        Intrinsics.checkNotNullParameter(section, "$section");
        Intrinsics.checkNotNullParameter(type, "$type");
        AssetManager assetManager = this$0.assetManager;
        List<Asset> assets = layoutDownload.getVideoContent().getVideo().getVideo().getAssets();
        Objects.requireNonNull(assetManager);
        Intrinsics.checkNotNullParameter(assets, "assets");
        // Assets go through sortAssetsByPriority, then filterByDrmType with SOFTWARE, then
        // pickAssetByQuality with HD, in that order; a null at the end sends control to the
        // exception at the bottom.
        Asset pickAssetByQuality = assetManager.pickAssetByQuality(assetManager.filterByDrmType(assetManager.sortAssetsByPriority(assets), SourceType.SOFTWARE), VideoQuality.HD);
        if (pickAssetByQuality != null) {
            String downloadId = layoutDownload.getDownloadId();
            String ownerId = layoutDownload.getOwnerId();
            GigyaUserInfo userInfo = this$0.userManager.currentUserInfo();
            String uid;
            // A missing user and a user with a null uid both give an empty uid instead of null.
            if (userInfo == null || (uid = userInfo.getUid()) == null) {
                uid = "";
            }
            String profileId = this$0.profileStoreConsumer.getSectionCode();
            VideoContent videoContent = layoutDownload.getVideoContent();
            Integer episode = videoContent.getEpisode();
            Integer season = videoContent.getSeason();
            ContentAdvisory contentAdvisory = videoContent.getVideo().getContentAdvisory();
            // advisory stays null when the video has no content advisory; when it has one without
            // pictos, it gets an empty icon list instead.
            Advisory advisory = null;
            if (contentAdvisory != null) {
                String advisoryTitle = contentAdvisory.getTitle();
                String advisoryDescription = contentAdvisory.getDescription();
                List<Icon> pictos = contentAdvisory.getPictos();
                List advisoryIcons = pictos != null ? this$0.mapIcons(pictos) : EmptyList.INSTANCE;
                advisory = new Advisory(advisoryTitle, advisoryDescription, advisoryIcons);
            }
            ProgramContent programContent = layoutDownload.getProgramContent();
            String programContentId = programContent.getId();
            String programTitle = programContent.getTitle();
            String programExtraTitle = programContent.getExtraTitle();
            String programDescription = programContent.getDescription();
            Image image = programContent.getImage();
            // Program and video each hold a list with at most one mapped image: one entry when an
            // image exists, otherwise an empty list.
            List programImages = image != null ? CollectionsKt.listOf(this$0.mapImage(image)) : EmptyList.INSTANCE;
            List<IconEntry> programIcons = this$0.mapIcons(programContent.getIcons());
            Program program = new Program(programContentId, programTitle, programExtraTitle, programDescription, programImages, programIcons);
            VideoContent videoContent2 = layoutDownload.getVideoContent();
            String videoTitle = videoContent2.getTitle();
            String videoExtraTitle = videoContent2.getExtraTitle();
            String videoDescription = videoContent2.getDescription();
            Image image2 = videoContent2.getImage();
            List videoImages = image2 != null ? CollectionsKt.listOf(this$0.mapImage(image2)) : EmptyList.INSTANCE;
            List<IconEntry> videoIcons = this$0.mapIcons(videoContent2.getIcons());
            String itemTitle = layoutDownload.getVideoContent().getVideo().getTitle();
            // clipId is read from getProgress().getEndTitle() of the player video.
            String clipId = layoutDownload.getVideoContent().getVideo().getVideo().getProgress().getEndTitle();
            Image image3 = layoutDownload.getVideoContent().getVideo().getImage();
            // images is keyed by the source image id, so one image gives a one-entry map and no
            // image gives an empty map.
            if (image3 == null) {
                images = MapsKt.emptyMap();
            } else {
                String imageId = image3.getId();
                app.content.Image mapImage = this$0.mapImage(image3);
                images = MapsKt.mapOf(new Pair<>(imageId, mapImage));
            }
            String videoExtraTitle2 = layoutDownload.getVideoContent().getVideo().getExtraTitle();
            String videoDescription2 = layoutDownload.getVideoContent().getVideo().getDescription();
            // Two icon lists are kept: persistentIcons from the video item's icons and
            // persistentIcons2 from the player's persistent icons, the latter empty when the
            // player list is null.
            List<IconEntry> persistentIcons = this$0.mapIcons(layoutDownload.getVideoContent().getVideo().getIcons());
            List<Icon> playerIcons = layoutDownload.getVideoContent().getVideo().getVideo().getPersistentIcons();
            List persistentIcons2 = playerIcons != null ? this$0.mapIcons(playerIcons) : EmptyList.INSTANCE;
            Iterable chapters = layoutDownload.getVideoContent().getVideo().getVideo().getChapters();
            // Sizes the list to the chapter count when chapters is a Collection, else to 10; for
            // example, three chapters give a capacity of 3.
            int chapterCount = CollectionsKt.collectionSizeOrDefault(chapters, 10);
            ArrayList<app.content.Chapter> chapterList = new ArrayList<>(chapterCount);
            for (Chapter chapter : (Iterable<Chapter>) chapters) {
                int start = chapter.getTcStart();
                int end = chapter.getTcEnd();
                // Chapter start and end are copied unchanged, while the type is stored as the
                // string from name().
                String chapterType = chapter.getType().name();
                chapterList.add(new app.content.Chapter(start, end, chapterType));
            }
            String reference = pickAssetByQuality.getReference();
            // Quality, like the DRM type below, is stored as the string from name().
            String quality = pickAssetByQuality.getQuality().name();
            Drm drm = pickAssetByQuality.getDrm();
            app.content.Drm localDrm;
            if (drm != null) {
                String drmType = drm.getType().name();
                DrmConfig config = drm.getConfig();
                String customerCode = config.getCustomerCode();
                String platform = config.getPlatform();
                String serviceCode = config.getServiceCode();
                String contentType = config.getContentType();
                String drmUid = config.getUid();
                String drmUidType = config.getUidType();
                // The DRM copy reuses contentId and a DrmValidity whose three values are all null;
                // an asset without DRM gets a null localDrm.
                DrmValidity validity = new DrmValidity(null, null, null);
                localDrm = new app.content.Drm(contentId, drmType, customerCode, platform, serviceCode, contentType, drmUid, drmUidType, validity);
                youboraData = null;
            } else {
                localDrm = null;
                youboraData = null;
            }
            app.content.Asset asset = new app.content.Asset(reference, quality, localDrm);
            // Locks start at action.target and follow the chain given by LockValueExtractor. Only
            // targets passing LockInstancePredicate are mapped. No action means no locks.
            Action action = layoutDownload.getVideoContent().getVideo().getAction();
            // Follows the chain of action targets and maps the kept ones.
            List locks = action == null ? EmptyList.INSTANCE : SequencesKt.toList(SequencesKt.map((kotlin.sequences.Sequence) SequencesKt.filter(SequencesKt.generateSequence(action.getTarget(), LockValueExtractor.INSTANCE), LockInstancePredicate.INSTANCE), new AdvisoryLockIconMapper(action, this$0)));
            // Only checks that the extractor is present; none of its methods is called here.
            Objects.requireNonNull(this$0.extractPlayerMetadataUseCase);
            // The action is read again here, apart from the lock chain above, to reach its
            // analytics bag; a missing action or bag leaves youboraData null.
            Action action2 = layoutDownload.getVideoContent().getVideo().getAction();
            if (action2 != null) {
                Bag bag = action2.getAnalytics();
                if (bag != null) {
                    // The first YouboraData in the bag is used. If there is none, null is still
                    // serialized and stored under valnora_data.
                    youboraData = bag.firstOfClass(YouboraData.class);
                }
            }
            // A new Moshi instance is built on each call to serialize the analytics value, and the
            // resulting JSON string is the only entry in extras.
            Moshi.Builder builder = new Moshi.Builder();
            String json = builder.build().adapter(YouboraData.class).toJson(youboraData);
            Map extras = MapsKt.mapOf(new Pair<>("valnora_data", json));
            // Argument order must match the Content constructor; many neighbours share a type,
            // such as the Strings and the two icon lists, so a swap still compiles but stores
            // wrong data.
            Content content = new Content(contentId, section, type, downloadId, ownerId, uid, profileId, episode, season, advisory, program, videoTitle, videoExtraTitle, videoDescription, videoImages, videoIcons, itemTitle, videoExtraTitle2, videoDescription2, clipId, images, persistentIcons, persistentIcons2, chapterList, asset, locks, extras);
            // The Content is saved before it is returned, so a failure in saveEntry propagates out
            // of call() and nothing is returned.
            this$0.downloadApi.saveEntry(content);
            return content;
        }
        // Reached only when no asset survived selection; the message embeds the string form of the
        // original asset list, for example No asset found for [] when that list was empty.
        throw new IllegalArgumentException(new StringBuilder("No asset found for ").append(layoutDownload.getVideoContent().getVideo().getVideo().getAssets()).toString());
    }
}
