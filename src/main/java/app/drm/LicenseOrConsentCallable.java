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
import com.google.android.exoplayer2.drm.j_2;
import com.google.android.exoplayer2.Format;

import kotlin.Pair;

import fr.m6.m6replay.media.download.usecases.DownloadLicenseUseCase;
import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeTcStringUseCase;

import ie.d_2;

import j$.time.Instant;
import j$.util.stream.Collectors;
import j$.util.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * kind picks the job. With 0 it fetches an offline license for a format and returns it paired with
 * a Long. Any other value builds a consent string of dot-joined segments. owner, input and format
 * are cast differently for each kind.
 */
public final class LicenseOrConsentCallable implements Callable {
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
                Intrinsics.checkNotNullParameter(downloadUseCase, "this$0");
                Intrinsics.checkNotNullParameter(drmConfig, "$drmConfig");
                Intrinsics.checkNotNullParameter(format, "$format");
                // A fresh callback from the provider on each call. The manager below and the
                // metadata call both use this same instance.
                WidevineDrmTodayMediaDrmCallback mediaDrmCallback = downloadUseCase.mediaDrmCallbackProvider.get();
                Object obj = j_2.e;
                HashMap hashMap = new HashMap();
                UUID uuid = v8.c_2.d;
                a9.l_2 mediaDrmProvider = a9.l_2.a;
                // The manager gets empty key-request parameters, multi-session off, no
                // clear-content track types, and clear samples not played without keys. It also
                // gets a 300000 ms (5 minute) session keep-alive.
                int[] trackTypes = new int[0];
                com.google.android.exoplayer2.upstream.e_2 errorPolicy = new com.google.android.exoplayer2.upstream.e_2();
                j_2 licenseHelper = new j_2(new DefaultDrmSessionManager(uuid, mediaDrmProvider, mediaDrmCallback, hashMap, false, trackTypes, false, errorPolicy, 300000L, null), new com.google.android.exoplayer2.drm.b_2.a_2());
                // Done before the fetch below, which goes through the same callback.
                mediaDrmCallback.setDrmMetaData(new OfflineDrmMetaData(drmConfig));
                try {
                    synchronized (licenseHelper) {
                        za.a_2.b(format.I != null);
                        license = licenseHelper.a(format);
                    }
                    // The Long in the result is the second element of the pair that
                    // licenseHelper.b returns for this license.
                    Long duration = (Long) licenseHelper.b(license).second;
                    return new Pair<>(license, duration);
                } finally {
                    // licenseHelper.d() runs on every exit, including when either call above
                    // throws DrmSessionException.
                    licenseHelper.d();
                }
            default:
                // owner is the Instant used for both the created and the last-updated time. input
                // is the use case and format is the Param.
                Instant instant = (Instant) this.owner;
                EncodeTcStringUseCase encodeUseCase = (EncodeTcStringUseCase) this.input;
                EncodeTcStringUseCase.Param param = (EncodeTcStringUseCase.Param) this.format;
                Intrinsics.checkNotNullParameter(encodeUseCase, "this$0");
                Intrinsics.checkNotNullParameter(param, "$param");
                ge.e_2 tcStringBuilder = new ge.e_2();
                // Version 2 selects the multi-segment encoding further down rather than the
                // version 1 branch.
                tcStringBuilder.a = 2;
                tcStringBuilder.b = instant;
                tcStringBuilder.c = instant;
                tcStringBuilder.d = encodeUseCase.getTcfConfig().cmpId;
                tcStringBuilder.e = encodeUseCase.getTcfConfig().cmpVersion;
                tcStringBuilder.g = tcStringBuilder.a(encodeUseCase.appLanguageCode, d_2.CORE_CONSENT_LANGUAGE);
                tcStringBuilder.h = param.vendorListVersion;
                tcStringBuilder.k = param.tcfPolicyVersion;
                tcStringBuilder.l = encodeUseCase.getTcfConfig().isServiceSpecific;
                tcStringBuilder.m = encodeUseCase.getTcfConfig().useNonStandardStocks;
                tcStringBuilder.f = encodeUseCase.getTcfConfig().consentScreen;
                tcStringBuilder.p = encodeUseCase.getTcfConfig().purposeOneTreatment;
                tcStringBuilder.q = tcStringBuilder.a(encodeUseCase.getTcfConfig().publisherCountryCode, d_2.CORE_PUBLISHER_CC);
                Iterable<SpecialFeature> iterable = param.content.specialFeatures;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (SpecialFeature specialFeature : iterable) {
                    arrayList.add(Integer.valueOf(specialFeature.id));
                }
                ie.c_2 integerSet = ie.c_2.i(arrayList);
                tcStringBuilder.n.a(integerSet);
                ConsentContent.Content2 content2 = param.content;
                Objects.requireNonNull(content2);
                // Mandatory and legitimate purposes are merged in insertion order, and a Purpose
                // present in both (by equals) is counted once. Example: mandatory [1,2] and
                // legitimate [2,7] give 1,2,7. Only those with hasConsent go into the purpose set.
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
                ie.c_2 integerSet2 = ie.c_2.i(arrayList3);
                tcStringBuilder.i.a(integerSet2);
                // Only vendors with hasConsent contribute their ids.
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
                ie.c_2 integerSet3 = ie.c_2.i(arrayList5);
                tcStringBuilder.j.a(integerSet3);
                ie.c_2 integerSet4 = ie.c_2.i(encodeUseCase.getPublisherPurposes(param.content.purposes, encodeUseCase.getTcfConfig().publisherConsentPurposes));
                tcStringBuilder.u.a(integerSet4);
                ie.c_2 integerSet5 = ie.c_2.i(encodeUseCase.getPublisherPurposes(param.content.purposes, encodeUseCase.getTcfConfig().publisherLegitimatePurposes));
                tcStringBuilder.v.a(integerSet5);
                List<ge.d_2> list = param.content.publisherRestrictions;
                tcStringBuilder.y.addAll(list);
                int i = tcStringBuilder.a;
                // Version 1 writes a single segment: the header fields, the purposes and one
                // vendor section. Policy version, special features, publisher data and
                // restrictions are left out.
                if (i == 1) {
                    if (i != 1) {
                        throw new IllegalArgumentException(new StringBuilder("version must be 1: ").append(tcStringBuilder.a).toString());
                    }
                    Instant instant2 = tcStringBuilder.b;
                    Instant instant3 = tcStringBuilder.c;
                    int i2 = tcStringBuilder.d;
                    int i3 = tcStringBuilder.e;
                    int i4 = tcStringBuilder.f;
                    String str = tcStringBuilder.g;
                    int i5 = tcStringBuilder.h;
                    ie.c_2 purposesAllow = tcStringBuilder.i.b();
                    ie.c_2 vendorsAllow = tcStringBuilder.j.b();
                    ge.a_2 tcStringWriter = new ge.a_2(0);
                    tcStringWriter.d(1, d_2.V1_VERSION);
                    tcStringWriter.h(instant2, d_2.V1_CREATED);
                    tcStringWriter.h(instant3, d_2.V1_LAST_UPDATED);
                    tcStringWriter.d(i2, d_2.V1_CMP_ID);
                    tcStringWriter.d(i3, d_2.V1_CMP_VERSION);
                    tcStringWriter.d(i4, d_2.V1_CONSENT_SCREEN);
                    tcStringWriter.i(str);
                    tcStringWriter.d(i5, d_2.V1_VENDOR_LIST_VERSION);
                    tcStringWriter.g(purposesAllow, d_2.V1_PURPOSES_ALLOW);
                    ge.h_2 vendorConsentBuilder = new ge.h_2();
                    vendorConsentBuilder.c = false;
                    vendorConsentBuilder.a(vendorsAllow);
                    tcStringWriter.e(vendorConsentBuilder.b(true));
                    return tcStringWriter.b();
                }
                ge.g_2 tcStringSnapshot = new ge.g_2(tcStringBuilder);
                // Segment order is fixed: core, disclosed vendors, allowed vendors, publisher. The
                // result is whatever survives the filter, joined with ".".
                String[] strArr = {"", "", "", ""};
                ge.a_2 tcStringWriter2 = new ge.a_2(0);
                // The writer appends fields one after another, so each field's position depends on
                // all the writes before it. Reordering or dropping a write shifts every later
                // field.
                tcStringWriter2.d(tcStringSnapshot.a, d_2.CORE_VERSION);
                tcStringWriter2.h(tcStringSnapshot.b, d_2.CORE_CREATED);
                tcStringWriter2.h(tcStringSnapshot.c, d_2.CORE_LAST_UPDATED);
                tcStringWriter2.d(tcStringSnapshot.d, d_2.CORE_CMP_ID);
                tcStringWriter2.d(tcStringSnapshot.e, d_2.CORE_CMP_VERSION);
                tcStringWriter2.d(tcStringSnapshot.f, d_2.CORE_CONSENT_SCREEN);
                tcStringWriter2.i(tcStringSnapshot.g);
                tcStringWriter2.d(tcStringSnapshot.h, d_2.CORE_VENDOR_LIST_VERSION);
                tcStringWriter2.d(tcStringSnapshot.k, d_2.CORE_TCF_POLICY_VERSION);
                tcStringWriter2.j(tcStringSnapshot.l);
                tcStringWriter2.j(tcStringSnapshot.m);
                tcStringWriter2.g(tcStringSnapshot.n, d_2.CORE_SPECIAL_FEATURE_OPT_INS);
                tcStringWriter2.g(tcStringSnapshot.i, d_2.CORE_PURPOSES_CONSENT);
                tcStringWriter2.g(tcStringSnapshot.o, d_2.CORE_PURPOSES_LI_TRANSPARENCY);
                tcStringWriter2.j(tcStringSnapshot.p);
                tcStringWriter2.i(tcStringSnapshot.q);
                // Two vendor sections follow. The first is the vendor consent set collected above.
                ge.h_2 vendorConsentBuilder2 = new ge.h_2();
                vendorConsentBuilder2.a(tcStringSnapshot.j);
                tcStringWriter2.e(vendorConsentBuilder2.b(false));
                ge.h_2 vendorConsentBuilder3 = new ge.h_2();
                vendorConsentBuilder3.a(tcStringSnapshot.r);
                tcStringWriter2.e(vendorConsentBuilder3.b(false));
                // The restriction count goes first so a reader knows how many purpose, type and
                // vendor groups follow. The type is written as its enum ordinal, so reordering
                // that enum changes the output.
                tcStringWriter2.d(tcStringSnapshot.z.size(), d_2.CORE_NUM_PUB_RESTRICTION);
                for (ge.d_2 tcRestriction : (ArrayList<ge.d_2>) tcStringSnapshot.z) {
                    tcStringWriter2.d(tcRestriction.a, d_2.PURPOSE_ID);
                    tcStringWriter2.d(tcRestriction.b.ordinal(), d_2.RESTRICTION_TYPE);
                    ge.h_2 vendorConsentBuilder4 = new ge.h_2();
                    vendorConsentBuilder4.d = true;
                    vendorConsentBuilder4.e = false;
                    vendorConsentBuilder4.f = false;
                    vendorConsentBuilder4.a(tcRestriction.c);
                    tcStringWriter2.e(vendorConsentBuilder4.b(false));
                }
                strArr[0] = tcStringWriter2.b();
                strArr[1] = tcStringSnapshot.a(je.c_2.DISCLOSED_VENDOR);
                strArr[2] = tcStringSnapshot.a(je.c_2.ALLOWED_VENDOR);
                // The publisher segment (type 3) is written only when u or y is non-empty or the
                // custom purpose count v is non-zero. Otherwise slot 3 keeps its initial value.
                if (!tcStringSnapshot.u.isEmpty() || !tcStringSnapshot.y.isEmpty() || tcStringSnapshot.v != 0) {
                    ge.a_2 tcStringWriter3 = new ge.a_2(0);
                    tcStringWriter3.d(3, d_2.PPTC_SEGMENT_TYPE);
                    tcStringWriter3.g(tcStringSnapshot.u, d_2.PPTC_PUB_PURPOSES_CONSENT);
                    tcStringWriter3.g(tcStringSnapshot.y, d_2.PPTC_PUB_PURPOSES_LI_TRANSPARENCY);
                    // The count comes before the two custom lists, and both lists are written
                    // using that same v as their length.
                    tcStringWriter3.d(tcStringSnapshot.v, d_2.PPTC_NUM_CUSTOM_PURPOSES);
                    tcStringWriter3.f(tcStringSnapshot.w, tcStringSnapshot.v);
                    tcStringWriter3.f(tcStringSnapshot.x, tcStringSnapshot.v);
                    strArr[3] = tcStringWriter3.b();
                }
                return Stream.of(strArr).filter(ge.f_2.a).collect(Collectors.joining("."));
        }
    }

    /**
     * The argument order is owner, input, format, kind, with kind last even though call() checks
     * it first.
     */
    public LicenseOrConsentCallable(Object owner, Object input, Object format, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.format = format;
    }
}
