package app.callback4;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

/**
 * Shared constant instances keyed by kind. Only fromBundle switches on kind; the other methods
 * ignore it.
 */
public final class BundleParserFactory implements za.n_2.a_2, Bundleable.Creator, com.google.android.exoplayer2.drm.c_2.b_2, ExtractorsFactory, yg.c_2, io.reactivex.rxjava3.functions.Predicate, io.reactivex.rxjava3.functions.BiFunction {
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
    public final int kind;

    public BundleParserFactory(int kind2) {
        this.kind = kind2;
    }

    public final Extractor[] createExtractors() {
        return new Extractor[]{new WavExtractor()};
    }

    @Override
    public final void c(Object obj) {
        ((com.google.android.exoplayer2.w_2.b_2) obj).I();
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        int i = 0;
        switch (this.kind) {
            case 1:
                // The value under key 0 must equal 0. Key 1 says whether key 2 holds the flag
                // passed to the constructor.
                za.a_2.b(bundle.getInt(com.google.android.exoplayer2.o_2.b(0), -1) == 0);
                return bundle.getBoolean(com.google.android.exoplayer2.o_2.b(1), false)
                        ? new com.google.android.exoplayer2.o_2(bundle.getBoolean(com.google.android.exoplayer2.o_2.b(2), false))
                        : new com.google.android.exoplayer2.o_2();
            case 2:
                // Types 0 to 3 choose the creator. Any other value, including -1 when the key is
                // missing, throws IllegalArgumentException.
                int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                if (ratingType == 0) {
                    return (com.google.android.exoplayer2.y_2) com.google.android.exoplayer2.o_2.x.fromBundle(bundle);
                }
                if (ratingType == 1) {
                    return (com.google.android.exoplayer2.y_2) com.google.android.exoplayer2.u_2.w.fromBundle(bundle);
                }
                if (ratingType == 2) {
                    return (com.google.android.exoplayer2.y_2) com.google.android.exoplayer2.a0.x.fromBundle(bundle);
                }
                if (ratingType == 3) {
                    return (com.google.android.exoplayer2.y_2) com.google.android.exoplayer2.c0.x.fromBundle(bundle);
                }
                throw new IllegalArgumentException(androidx.appcompat.widget.a0.c("Unknown RatingType: ", ratingType));
            case 5:
                ArrayList<Bundle> parcelableArrayList = bundle.getParcelableArrayList(aa.a_2.c(1));
                // A missing list yields an empty array, and the loop condition also guards against
                // null.
                aa.a_2.a_3[] adGroupArr = parcelableArrayList == null ? new aa.a_2.a_3[0] : new aa.a_2.a_3[parcelableArrayList.size()];
                while (parcelableArrayList != null && i < parcelableArrayList.size()) {
                    adGroupArr[i] = (aa.a_2.a_3) aa.a_2.a_3.B.fromBundle(parcelableArrayList.get(i));
                    i++;
                }
                // Missing values default to 0, to Long.MIN_VALUE + 1, and to 0 for the int under
                // key 4.
                return new aa.a_2(null, adGroupArr, bundle.getLong(aa.a_2.c(2), 0), bundle.getLong(aa.a_2.c(3), -9223372036854775807L), bundle.getInt(aa.a_2.c(4)));
            case 6:
                ArrayList cueBundles = bundle.getParcelableArrayList(Integer.toString(0, 36));
                com.google.common.collect.u_2 cues;
                // A missing cue list falls back to the constant o0_2.y.
                if (cueBundles == null) {
                    cues = com.google.common.collect.o0_2.y;
                } else {
                    cues = za.c_2.a(la.a_2.M, cueBundles);
                }
                return new la.c_2(cues);
            default:
                // Both ints default to -1 when absent, so a missing key fails the check below. A
                // missing int array makes requireNonNull throw NullPointerException.
                int i3 = bundle.getInt(va.h_2.d_2.b(0), -1);
                int[] intArray = bundle.getIntArray(va.h_2.d_2.b(1));
                int i4 = bundle.getInt(va.h_2.d_2.b(2), -1);
                // i is reused as a flag here and is set to 1 only when both values are
                // non-negative.
                if ((i3 >= 0) && i4 >= 0) {
                    i = 1;
                }
                za.a_2.b(i != 0);
                Objects.requireNonNull(intArray);
                return new va.h_2.d_2(i3, intArray, i4);
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();

    }

    @Override
    public final Object d(int i, Map map, String str) throws JsonException {
        wg.k_2 contact = null;
        if ((i / 100 == 2)) {
            // contact_id is required, while is_anonymous defaults to false when absent. If the
            // check on i fails, null is returned.
            String contactId = JsonValue.L(str).H().m("contact_id").v();
            a1.a_2.g(contactId, "Missing contact ID");
            boolean anonymous = JsonValue.L(str).H().m("is_anonymous").b(false);
            contact = new wg.k_2(contactId, anonymous, null);
        }
        return contact;
    }

    @Override
    public final void release() {
        // Nothing to release.
    }

    @Override
    public final boolean test(Object obj) {
        return ((navigation.NavigationEvent) obj) instanceof navigation.NavigationEvent.Back;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        List first = (List) obj;
        List second = (List) obj2;
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        // The pair keeps the order first, second.
        return new kotlin.Pair<>(first, second);
    }
}
