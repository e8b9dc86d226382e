/*
 * Bundles several unrelated callbacks into one class, each reached through a different interface:
 * a channel-id response parser, two Rx combiners, an Rx equality check, an MP4-only extractor
 * factory and a Bundleable creator. Only fromBundle reads kind; the other methods behave the same
 * for every instance. Among the shared constants, TYPE_2 restores a TrackGroupArray and every
 * other one falls through to DefaultTrackSelector.Parameters.
 */
package app.callback4;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.urbanairship.UAirship;
import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonValue;

import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel;
import fr.m6.m6replay.feature.profiles.data.model.Profile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

public final class ComponentFactory2 implements Bundleable.Creator, ExtractorsFactory, com.urbanairship.http.ResponseParser, io.reactivex.rxjava3.functions.BiPredicate, io.reactivex.rxjava3.functions.BiFunction, io.reactivex.rxjava3.functions.Function4 {
    public static final ComponentFactory2 TYPE_1 = new ComponentFactory2(1);
    public static final ComponentFactory2 TYPE_2 = new ComponentFactory2(2);
    public static final ComponentFactory2 TYPE_4 = new ComponentFactory2(4);
    public static final ComponentFactory2 TYPE_5 = new ComponentFactory2(5);
    public static final ComponentFactory2 TYPE_6 = new ComponentFactory2(6);
    public static final ComponentFactory2 TYPE_7 = new ComponentFactory2(7);
    public static final ComponentFactory2 TYPE_8 = new ComponentFactory2(8);
    public static final ComponentFactory2 TYPE_9 = new ComponentFactory2(9);
    /**
     * Chooses the creator used by fromBundle and nothing else.
     */
    public final int kind;

    /**
     * Integer division keeps the hundreds digit: 201 / 100 is 2 and the body is parsed, while 304
     * / 100 is 3 and yields null.
     */
    @Override
    public final Object parseResponse(int status, Map headers, String responseBody) throws JsonException {
        // When status is a success status, responseBody is parsed as a JSON object and its "channel_id" is
        // returned; otherwise null. Malformed JSON throws JsonException.
        return (status / 100 == 2) ? JsonValue.parseString(responseBody).optMap().opt("channel_id").getString() : null;
    }

    /**
     * Combines four search lists in argument order (programs, long medias, short medias, then
     * playlists) into one success result; a null list fails the Intrinsics check before the result
     * is built, and a non-list argument fails the cast.
     */
    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        List programs = (List) obj;
        List longMedias = (List) obj2;
        List shortMedias = (List) obj3;
        List playlists = (List) obj4;
        Intrinsics.checkNotNullExpressionValue(programs, "programs");
        Intrinsics.checkNotNullExpressionValue(longMedias, "longMedias");
        Intrinsics.checkNotNullExpressionValue(shortMedias, "shortMedias");
        Intrinsics.checkNotNullExpressionValue(playlists, "playlists");
        return new fr.m6.m6replay.feature.search.model.SearchResultSuccess(programs, longMedias, shortMedias, playlists);
    }

    /**
     * Looks up the profile whose uid matches and turns it into a user state. The loop stops at the
     * first match, so with duplicate uids the earliest profile wins; with no match, or an empty
     * list, both username and image are null.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        String uid = (String) obj;
        Iterable profiles = (List) obj2;
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(profiles, "profiles");
        Profile profile = null;
        for (Object item : profiles) {
            if (Intrinsics.areEqual(uid, ((Profile) item).getUid())) {
                profile = (Profile) item;
                break;
            }
        }
        String username = profile != null ? profile.getUsername() : null;
        ProfileViewModel.Image image = null;
        // An image is built only when profile, avatar and image URL are all present; any missing
        // link leaves it null.
        if (profile != null) {
            Profile.Avatar avatar = profile.getAvatar();
            if (avatar != null) {
                String imageUrl = avatar.imageUrl;
                if (imageUrl != null) {
                    image = new ProfileViewModel.Image.Url(imageUrl);
                }
            }
        }
        return new ProfileViewModel.UserState(username, image);
    }

    /**
     * Returns true when two operator states count as the same. Two KnownOperator values match on
     * operator name and installation id alone, ignoring any other fields; every other pairing,
     * including a KnownOperator against another kind, falls back to equals.
     */
    @Override
    public final boolean test(Object obj, Object obj2) {
        app.ui.listeners.OperatorState oldItem = (app.ui.listeners.OperatorState) obj;
        app.ui.listeners.OperatorState newItem = (app.ui.listeners.OperatorState) obj2;
        boolean same;
        if (oldItem instanceof app.ui.listeners.OperatorState.KnownOperator
                && newItem instanceof app.ui.listeners.OperatorState.KnownOperator) {
            app.ui.listeners.OperatorState.KnownOperator oldOperator = (app.ui.listeners.OperatorState.KnownOperator) oldItem;
            app.ui.listeners.OperatorState.KnownOperator newOperator = (app.ui.listeners.OperatorState.KnownOperator) newItem;
            same = Intrinsics.areEqual(oldOperator.getOperatorName(), newOperator.getOperatorName())
                    && Intrinsics.areEqual(oldOperator.getInstallationId(), newOperator.getInstallationId());
        } else {
            same = Intrinsics.areEqual(oldItem, newItem);
        }
        return same;
    }

    public ComponentFactory2(int kind) {
        this.kind = kind;
    }

    /**
     * Each call returns a new array holding one Mp4Extractor built with flags 0.
     */
    public final Extractor[] createExtractors() {
        return new Extractor[]{new Mp4Extractor(0)};
    }

    /**
     * Ignores the URI and response headers and builds the same single MP4 extractor.
     */
    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 0:
                // Missing keys default to -1 for indices and to C.TIME_UNSET for the two
                // positions; a missing nested bundle leaves the media item null.
                return Player.PositionInfo.CREATOR.fromBundle(bundle);
            case 2:
                // A missing list yields an empty group array.
                return TrackGroupArray.CREATOR.fromBundle(bundle);
            default:
                return DefaultTrackSelector.Parameters.CREATOR.fromBundle(bundle);

        }
    }
}
