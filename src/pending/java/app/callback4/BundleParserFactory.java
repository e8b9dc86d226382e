/*
 * Gathers several small callbacks behind one class: a first-frame listener event, a Bundleable
 * creator, a no-op DRM session reference, a WAV-only extractor factory, a back-navigation filter
 * and a list pairer. Only fromBundle depends on kind. Among the shared constants, TYPE_1 restores
 * a HeartRating, TYPE_2 a Rating, TYPE_5 an AdPlaybackState, and every other one a
 * DefaultTrackSelector.SelectionOverride.
 */
package app.callback4;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class BundleParserFactory implements com.google.android.exoplayer2.util.ListenerSet.Event, Bundleable.Creator, com.google.android.exoplayer2.drm.DrmSessionManager.DrmSessionReference, ExtractorsFactory, io.reactivex.rxjava3.functions.Predicate, io.reactivex.rxjava3.functions.BiFunction {
    public static final BundleParserFactory TYPE_0 = new BundleParserFactory(0);
    public static final BundleParserFactory TYPE_1 = new BundleParserFactory(1);
    public static final BundleParserFactory TYPE_2 = new BundleParserFactory(2);
    public static final BundleParserFactory TYPE_3 = new BundleParserFactory(3);
    public static final BundleParserFactory TYPE_4 = new BundleParserFactory(4);
    public static final BundleParserFactory TYPE_5 = new BundleParserFactory(5);
    public static final BundleParserFactory TYPE_7 = new BundleParserFactory(7);
    public static final BundleParserFactory TYPE_8 = new BundleParserFactory(8);
    public static final BundleParserFactory TYPE_9 = new BundleParserFactory(9);
    public static final BundleParserFactory TYPE_10 = new BundleParserFactory(10);
    /**
     * Read only by fromBundle to pick the creator.
     */
    public final int kind;

    public BundleParserFactory(int kind2) {
        this.kind = kind2;
    }

    /**
     * Each call returns a new one-element array holding a WavExtractor.
     */
    public final Extractor[] createExtractors() {
        return new Extractor[]{new WavExtractor()};
    }

    /**
     * Notifies each Player.Listener that a first frame was rendered; the call carries no data, so
     * any instance gives the same notification.
     */
    @Override
    public final void invoke(Object obj) {
        ((com.google.android.exoplayer2.Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Kinds 0, 3, 4 and 7 to 10 reach the default branch.
        switch (this.kind) {
            case 1:
                // The rating type must be the heart type; the rated flag says whether the heart
                // flag is read.
                return HeartRating.CREATOR.fromBundle(bundle);
            case 2:
                // The stored rating type picks the creator. An unknown or missing type throws
                // IllegalArgumentException.
                return Rating.CREATOR.fromBundle(bundle);
            case 5:
                // A missing ad group list yields no ad groups.
                return AdPlaybackState.CREATOR.fromBundle(bundle);
            case 6:
                // A missing cue list yields an empty group.
                return CueGroup.CREATOR.fromBundle(bundle);
            default:
                // Both ints must be present and non-negative, and the track array present.
                return DefaultTrackSelector.SelectionOverride.CREATOR.fromBundle(bundle);
        }
    }

    /**
     * The URI and response headers are ignored; the result matches the no-argument overload.
     */
    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();

    }

    @Override
    public final void release() {
        // Nothing to release.
    }

    /**
     * Keeps only Back navigation events; null passes the cast and yields false, while a
     * non-NavigationEvent object throws ClassCastException.
     */
    @Override
    public final boolean test(Object obj) {
        return ((navigation.NavigationEvent) obj) instanceof navigation.NavigationEvent.Back;
    }

    /**
     * Pairs the two lists in argument order, with first as the pair's first component; a null list
     * fails the Intrinsics check.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        List first = (List) obj;
        List second = (List) obj2;
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        return new kotlin.Pair<>(first, second);
    }
}
