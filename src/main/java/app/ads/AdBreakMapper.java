/*
 * Turns one parsed VMAP document into the ad break scheduled at a single playback timestamp. For
 * each break whose offset resolves to that timestamp, it walks every source and then every ad. The
 * repository's collectAds expands each ad together with the break's tracking events. The results
 * are kept in document order and wrapped with the break type and the timestamp.
 */
package app.ads;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.ads.vmap.AdBreak;
import app.ads.vmap.AdSource;
import app.ads.vmap.VmapDoc;

import ads.vast.model.Ad;
import ads.vast.model.VastDoc;

import fr.m6.m6replay.media.ad.AdType;


import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.Iterator;

public final class AdBreakMapper implements Function {
    public final AdBreakRepository owner;
    public final long timestamp;

    public AdBreakMapper(AdBreakRepository owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object o) {
        AdBreakRepository repository = this.owner;
        long timestamp = this.timestamp;
        VmapDoc it = (VmapDoc) o;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // A timestamp of 0 marks the pre-roll; any other value, including a negative one, is
        // treated as a mid-roll.
        AdType type = timestamp == 0L ? AdType.PREROLL : AdType.MIDROLL;

        ArrayList<AdBreakResult.AdBreak> breaks = new ArrayList<>();

        for (AdBreak adBreak : it.getAdBreaks()) {
            // Offsets are resolved against the content duration. An offset that resolves to null
            // becomes -1, so it can match only a timestamp of -1. Several breaks at the same
            // offset all add their ads.
            Long timeOffsetMs = adBreak.getTimeOffset().parseTime(repository.contentDuration);
            boolean equals = timestamp == (timeOffsetMs != null ? timeOffsetMs.longValue() : -1L);
            if (equals) {
                for (AdSource adSource : adBreak.getAdSources()) {
                    VastDoc vastDoc = adSource.getVastDoc();
                    Iterable ads;
                    if (vastDoc != null) {
                        ads = vastDoc.getAds();
                    } else {
                        ads = null;
                    }

                    // A source with no VAST document or no ad list falls back to CollectionsKt.emptyList() instead of
                    // null.
                    if (ads == null) {
                        ads = CollectionsKt.emptyList();
                    }

                    Iterator iterator = ads.iterator();

                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        Ad ad = (Ad) next;
                        breaks.addAll(
                                repository.collectAds(ad, new ArrayList<>(), adBreak.getTrackingEvents())
                        );
                    }
                }
            }
        }

        // When no break matches, the result still carries the type and the timestamp, with an
        // empty list.
        return new AdBreakResult(type, timestamp, breaks);
    }
}
