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
import app.content.Drm2;
import app.content.DrmValidity;
import app.content.IconEntry;
import app.content.Program;

import fr.m6.m6replay.feature.layout.model.LayoutDownload;
import fr.m6.m6replay.feature.layout.model.ProgramContent;
import fr.m6.m6replay.feature.layout.model.VideoContent;
import fr.m6.m6replay.feature.offline.download.SaveLayoutDownloadUseCase;
import fr.m6.m6replay.media.manager.AssetManager;
import fr.m6.m6replay.media.valnora.ValnoraData;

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
        Map images;
        ValnoraData valnoraData;
        SaveLayoutDownloadUseCase this$0 = this.useCase;
        LayoutDownload layoutDownload = this.layoutDownload;
        String contentId = this.contentId;
        String section = this.section;
        String type = this.type;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(layoutDownload, "$layoutDownload");
        Intrinsics.checkNotNullParameter(contentId, "$contentId");
        Intrinsics.checkNotNullParameter(section, "$section");
        Intrinsics.checkNotNullParameter(type, "$type");
        AssetManager assetManager = this$0.assetManager;
        List<Asset> assets = layoutDownload.videoContent.video.video.assets;
        Objects.requireNonNull(assetManager);
        Intrinsics.checkNotNullParameter(assets, "assets");
        // Order matters: assets are sorted by priority, only SOFTWARE DRM assets are kept, then
        // one is picked for HD. A null result leads to the exception at the end.
        Asset pickAssetByQuality = assetManager.pickAssetByQuality(assetManager.filterByDrmType(assetManager.sortAssetsByPriority(assets), SourceType.SOFTWARE), VideoQuality.HD);
        if (pickAssetByQuality != null) {
            String downloadId = layoutDownload.downloadId;
            String ownerId = layoutDownload.ownerId;
            GigyaUserInfo userInfo = this$0.userManager.currentUserInfo();
            String uid;
            // A missing user or uid is stored as an empty string.
            if (userInfo == null || (uid = userInfo.getUid()) == null) {
                uid = "";
            }
            String profileId = this$0.profileStoreConsumer.getCurrentProfileId();
            VideoContent videoContent = layoutDownload.videoContent;
            Integer num = videoContent.episode;
            Integer num2 = videoContent.season;
            ContentAdvisory contentAdvisory = videoContent.video.contentAdvisory;
            Advisory advisory = null;
            if (contentAdvisory != null) {
                String advisoryTitle = contentAdvisory.title;
                String advisoryDescription = contentAdvisory.description;
                List<Icon> pictos = contentAdvisory.pictos;
                // Advisory stays null without contentAdvisory; missing pictos give an empty icon
                // list.
                List advisoryIcons = pictos != null ? this$0.mapIcons(pictos) : EmptyList.INSTANCE;
                advisory = new Advisory(advisoryTitle, advisoryDescription, advisoryIcons);
            }
            ProgramContent programContent = layoutDownload.programContent;
            String programContentId = programContent.id;
            String programTitle = programContent.title;
            String programExtraTitle = programContent.extraTitle;
            String programDescription = programContent.description;
            Image image = programContent.image;
            // At most one program image is kept, as a one-element list.
            List programImages = image != null ? CollectionsKt.listOf(this$0.mapImage(image)) : EmptyList.INSTANCE;
            List<IconEntry> programIcons = this$0.mapIcons(programContent.icons);
            Program program = new Program(programContentId, programTitle, programExtraTitle, programDescription, programImages, programIcons);
            VideoContent videoContent2 = layoutDownload.videoContent;
            String videoTitle = videoContent2.title;
            String videoExtraTitle = videoContent2.extraTitle;
            String videoDescription = videoContent2.description;
            Image image2 = videoContent2.image;
            List videoImages = image2 != null ? CollectionsKt.listOf(this$0.mapImage(image2)) : EmptyList.INSTANCE;
            List<IconEntry> videoIcons = this$0.mapIcons(videoContent2.icons);
            String itemTitle = layoutDownload.videoContent.video.title;
            String clipId = layoutDownload.videoContent.video.video.metadata.id;
            Image image3 = layoutDownload.videoContent.video.image;
            // Images are keyed by image id; no image gives an empty map.
            if (image3 == null) {
                images = MapsKt.emptyMap();
            } else {
                String imageId = image3.id;
                app.content.Image mapImage = this$0.mapImage(image3);
                images = MapsKt.mapOf(new Pair<>(imageId, mapImage));
            }
            String videoExtraTitle2 = layoutDownload.videoContent.video.extraTitle;
            String videoDescription2 = layoutDownload.videoContent.video.description;
            List<IconEntry> persistentIcons = this$0.mapIcons(layoutDownload.videoContent.video.icons);
            List<Icon> playerIcons = layoutDownload.videoContent.video.video.icons;
            // Null player icons are stored as an empty list.
            List persistentIcons2 = playerIcons != null ? this$0.mapIcons(playerIcons) : EmptyList.INSTANCE;
            Iterable chapters = layoutDownload.videoContent.video.video.chapters;
            // This value is only a capacity hint: the chapter count when chapters is a collection,
            // otherwise 10.
            int chapterCount = CollectionsKt.collectionSizeOrDefault(chapters, 10);
            ArrayList<app.content.Chapter> chapterList = new ArrayList<>(chapterCount);
            for (Chapter chapter : (Iterable<Chapter>) chapters) {
                int start = chapter.start;
                int end = chapter.end;
                // Chapter type, quality and DRM type are stored by enum name, so renaming a
                // constant changes what is persisted.
                String chapterType = chapter.type.name();
                chapterList.add(new app.content.Chapter(start, end, chapterType));
            }
            String reference = pickAssetByQuality.reference;
            String quality = pickAssetByQuality.quality.name();
            Drm drm = pickAssetByQuality.drm;
            Drm2 localDrm;
            if (drm != null) {
                String drmType = drm.type.name();
                DrmConfig config = drm.config;
                String licenseUrl = config.licenseUrl;
                String certificateUrl = config.certificateUrl;
                String token = config.token;
                String keySystem = config.keySystem;
                String customData = config.customData;
                String licenseType = config.licenseType;
                // All validity fields are null when the download is saved.
                DrmValidity validity = new DrmValidity(null, null, null);
                // The DRM record is keyed by the content id, not by the asset.
                localDrm = new Drm2(contentId, drmType, licenseUrl, certificateUrl, token, keySystem, customData, licenseType, validity);
                // valnoraData starts as null in both branches and is filled only from the action
                // analytics below.
                valnoraData = null;
            } else {
                localDrm = null;
                valnoraData = null;
            }
            app.content.Asset asset = new app.content.Asset(reference, quality, localDrm);
            // Locks start at action.target and follow the chain given by NextTargetFunction. Only
            // targets passing TargetPredicate are mapped. No action means no locks.
            Action action = layoutDownload.videoContent.video.action;
            // Follows the chain of action targets and maps the kept ones.
            List locks = action == null ? EmptyList.INSTANCE : SequencesKt.toList(SequencesKt.map(SequencesKt.filter(SequencesKt.generateSequence(action.target, NextTargetFunction.INSTANCE), TargetPredicate.INSTANCE), new TargetMapper(action, this$0)));
            Objects.requireNonNull(this$0.extractPlayerMetadataUseCase);
            Action action2 = layoutDownload.videoContent.video.action;
            if (action2 != null) {
                Bag bag = action2.analytics;
                if (bag != null) {
                    // The first ValnoraData in the bag is used. If there is none, null is still
                    // serialized and stored under valnora_data.
                    valnoraData = bag.firstOfClass(ValnoraData.class);
                }
            }
            // A new Moshi instance is built on every call.
            Moshi.Builder builder = new Moshi.Builder();
            String json = builder.build().adapter(ValnoraData.class).toJson(valnoraData);
            Map extras = MapsKt.mapOf(new Pair<>("valnora_data", json));
            // Arguments are positional: num is the episode, num2 the season.
            Content content = new Content(contentId, section, type, downloadId, ownerId, uid, profileId, num, num2, advisory, program, videoTitle, videoExtraTitle, videoDescription, videoImages, videoIcons, itemTitle, videoExtraTitle2, videoDescription2, clipId, images, persistentIcons, persistentIcons2, chapterList, asset, locks, extras);
            this$0.downloadApi.saveEntry(content);
            return content;
        }
        // The message lists every asset of the video, not only the filtered ones.
        throw new IllegalArgumentException(new StringBuilder("No asset found for ").append(layoutDownload.videoContent.video.video.assets).toString());
    }
}
