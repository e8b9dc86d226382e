/*
 * Bundles two unrelated background jobs behind one Callable, chosen by kind. Kind 0 builds a
 * single-session Widevine OfflineLicenseHelper and downloads an offline license for a Format. It
 * returns a Pair of the license bytes and the remaining license duration, and releases the helper
 * on every exit. Any other kind fills a TCString encoder from configuration, an Instant and
 * consent content, and returns the encoded string. The three Object fields carry each branch's
 * inputs and are cast only inside call.
 */
package app.drm;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.consent5.ConsentContent;
import app.consent5.Purpose;
import app.consent5.SpecialFeature;
import app.consent5.Vendor;
import app.playback.content.OfflineDrmMetaData;

import com.obnomex.component.layout.model.player.DrmConfig;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.Format;

import kotlin.Pair;

import fr.m6.m6replay.media.download.usecases.DownloadLicenseUseCase;
import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeTcStringUseCase;

import com.iabtcf.encoder.TCStringEncoder;
import com.iabtcf.utils.BitSetIntIterable;

import java.time.Instant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Assertions;

/**
 * The meaning of owner, input and format depends on kind. For 0 they must be a
 * DownloadLicenseUseCase, a DrmConfig and a Format. For any other value they must be an Instant,
 * an EncodeTcStringUseCase and an EncodeTcStringUseCase.Param. A mismatch surfaces as
 * ClassCastException only when call runs.
 */
public final class LicenseOrConsentCallable implements Callable {
    /**
     * Only 0 is tested; every other value, such as 1 or 7, selects the consent branch.
     */
    public final int kind;
    public final Object owner;
    public final Object input;
    public final Object format;

    @Override // java.util.concurrent.Callable
    public final Object call() throws DrmSession.DrmSessionException {
        byte[] license;
        switch (kind) {
            case 0:
                DownloadLicenseUseCase downloadUseCase = (DownloadLicenseUseCase) this.owner;
                DrmConfig drmConfig = (DrmConfig) this.input;
                Format format = (Format) this.format;
                // Each check throws straight away if its argument is null, before any DRM object
                // is created.
                Intrinsics.checkNotNullParameter(downloadUseCase, "this$0");
                Intrinsics.checkNotNullParameter(drmConfig, "$drmConfig");
                Intrinsics.checkNotNullParameter(format, "$format");
                WidevineDrmTodayMediaDrmCallback mediaDrmCallback = downloadUseCase.mediaDrmCallbackProvider.get();
                // An empty map means the key request carries no extra parameters.
                HashMap hashMap = new HashMap();
                UUID uuid = C.WIDEVINE_UUID;
                ExoMediaDrm.Provider mediaDrmProvider = FrameworkMediaDrm.DEFAULT_PROVIDER;
                // An empty array means no track type uses a DRM session for clear content.
                int[] trackTypes = new int[0];
                DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy();
                // Builds a single-session manager around the callback. The keepalive of 300000 ms
                // is 300000 / 1000 = 300 seconds, or five minutes.
                OfflineLicenseHelper licenseHelper = new OfflineLicenseHelper(new DefaultDrmSessionManager.Builder()
                        .setUuidAndExoMediaDrmProvider(uuid, mediaDrmProvider)
                        .setKeyRequestParameters(hashMap)
                        .setMultiSession(false)
                        .setUseDrmSessionsForClearContent(trackTypes)
                        .setPlayClearSamplesWithoutKeys(false)
                        .setLoadErrorHandlingPolicy(errorPolicy)
                        .setSessionKeepaliveMs(300000L)
                        .build(mediaDrmCallback), new DrmSessionEventListener.EventDispatcher());
                // Set after the helper is built but before downloadLicense, so the callback
                // already holds this config's metadata when the license request goes out.
                mediaDrmCallback.setDrmMetaData(new OfflineDrmMetaData(drmConfig));
                try {
                    synchronized (licenseHelper) {
                        // Throws IllegalArgumentException when the format has no DRM init data.
                        // Because this happens inside the try, release still runs.
                        Assertions.checkArgument(format.drmInitData != null);
                        license = licenseHelper.downloadLicense(format);
                    }
                    // The Long in the result is the second element of the pair that
                    // getLicenseDurationRemainingSec returns for this license.
                    Long duration = (Long) licenseHelper.getLicenseDurationRemainingSec(license).second;
                    // kotlin.Pair, not the pair read above: first is the license byte array,
                    // second is the Long duration.
                    return new Pair<>(license, duration);
                } finally {
                    // licenseHelper.release() runs on every exit, including when either call above
                    // throws DrmSessionException.
                    licenseHelper.release();

                }
            // Reached for every kind other than 0. Case 0 never falls through, because its try
            // block either returns or throws.
            default:
                Instant instant = (Instant) this.owner;
                EncodeTcStringUseCase encodeUseCase = (EncodeTcStringUseCase) this.input;
                EncodeTcStringUseCase.Param param = (EncodeTcStringUseCase.Param) this.format;
                Intrinsics.checkNotNullParameter(encodeUseCase, "this$0");
                Intrinsics.checkNotNullParameter(param, "$param");
                TCStringEncoder.Builder tcStringBuilder = TCStringEncoder.newBuilder();
                // Version 2 selects the multi-segment encoding (core, disclosed vendors, allowed
                // vendors, publisher) rather than the version 1 one.
                tcStringBuilder.version(2);
                // The same instant goes into created and lastUpdated, so the encoded string shows
                // no update after creation.
                tcStringBuilder.created(instant);
                tcStringBuilder.lastUpdated(instant);
                tcStringBuilder.cmpId(encodeUseCase.getTcfConfig().cmpId);
                tcStringBuilder.cmpVersion(encodeUseCase.getTcfConfig().cmpVersion);
                tcStringBuilder.consentLanguage(encodeUseCase.appLanguageCode);
                tcStringBuilder.vendorListVersion(param.vendorListVersion);
                tcStringBuilder.tcfPolicyVersion(param.tcfPolicyVersion);
                tcStringBuilder.isServiceSpecific(encodeUseCase.getTcfConfig().isServiceSpecific);
                tcStringBuilder.useNonStandardStacks(encodeUseCase.getTcfConfig().useNonStandardStocks);
                tcStringBuilder.consentScreen(encodeUseCase.getTcfConfig().consentScreen);
                tcStringBuilder.purposeOneTreatment(encodeUseCase.getTcfConfig().purposeOneTreatment);
                tcStringBuilder.publisherCC(encodeUseCase.getTcfConfig().publisherCountryCode);
                // collectionSizeOrDefault presizes the list with the source's size, or with 10
                // when the source is not a Collection.
                Iterable<SpecialFeature> iterable = param.content.specialFeatures;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (SpecialFeature specialFeature : iterable) {
                    arrayList.add(Integer.valueOf(specialFeature.id));
                }
                // The ids become set bits, so a repeated id counts once.
                tcStringBuilder.addSpecialFeatureOptIns(BitSetIntIterable.from(arrayList));
                ConsentContent.Content2 content2 = param.content;
                Objects.requireNonNull(content2);
                // Mandatory purposes are added before legitimate ones, and a purpose found in both
                // lists is kept once. Only those with hasConsent then become consent bits.
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                linkedHashSet.addAll(content2.mandatoryPurposes);
                linkedHashSet.addAll(content2.legitimatePurposes);
                ArrayList arrayList2 = new ArrayList();
                for (Object obj2 : linkedHashSet) {
                    if (((Purpose) obj2).hasConsent) {
                        arrayList2.add(obj2);
                    }
                }
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    arrayList3.add(Integer.valueOf(((Purpose) it.next()).id));
                }
                tcStringBuilder.addPurposesConsent(BitSetIntIterable.from(arrayList3));
                // Vendors without hasConsent are left out, so their bits stay unset in the vendor
                // consent segment.
                Iterable iterable2 = param.content.vendors;
                ArrayList arrayList4 = new ArrayList();
                for (Object obj3 : iterable2) {
                    if (((Vendor) obj3).hasConsent) {
                        arrayList4.add(obj3);
                    }
                }
                ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList4, 10));
                Iterator it2 = arrayList4.iterator();
                while (it2.hasNext()) {
                    arrayList5.add(Integer.valueOf(((Vendor) it2.next()).id));
                }
                tcStringBuilder.addVendorConsent(BitSetIntIterable.from(arrayList5));
                // Both publisher segments use the same content.purposes and differ only in the
                // config list passed alongside: consent purposes here, legitimate purposes on the
                // next line.
                tcStringBuilder.addPubPurposesConsent(BitSetIntIterable.from(encodeUseCase.getPublisherPurposes(param.content.purposes, encodeUseCase.getTcfConfig().publisherConsentPurposes)));
                tcStringBuilder.addPubPurposesLITransparency(BitSetIntIterable.from(encodeUseCase.getPublisherPurposes(param.content.purposes, encodeUseCase.getTcfConfig().publisherLegitimatePurposes)));
                // The restriction entries go in as given, without the filtering applied to
                // purposes and vendors.
                tcStringBuilder.addPublisherRestrictionEntry(param.content.publisherRestrictions);
                // The encoder writes the segments in a fixed order and joins the non-empty ones
                // with ".".
                return tcStringBuilder.encode();
        }
    }

    /**
     * Arguments arrive as owner, input, format and then kind, although kind is the first field.
     * Nothing is checked until call runs.
     */
    public LicenseOrConsentCallable(Object owner, Object input, Object format, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.format = format;
    }
}
