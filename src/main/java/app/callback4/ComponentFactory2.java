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

/**
 * Shared constant instances keyed by kind. Only fromBundle switches on kind; every other method
 * behaves the same for all kinds.
 */
public final class ComponentFactory2 implements Bundleable.Creator, d9.m_2, tg.a_2, yg.c_2, i10.h_2, i10.d_2, i10.c_2, i10.f_2 {
    public static final ComponentFactory2 TYPE_1 = new ComponentFactory2(1);
    public static final ComponentFactory2 TYPE_2 = new ComponentFactory2(2);
    public static final ComponentFactory2 TYPE_4 = new ComponentFactory2(4);
    public static final ComponentFactory2 TYPE_5 = new ComponentFactory2(5);
    public static final ComponentFactory2 TYPE_6 = new ComponentFactory2(6);
    public static final ComponentFactory2 TYPE_7 = new ComponentFactory2(7);
    public static final ComponentFactory2 TYPE_8 = new ComponentFactory2(8);
    public static final ComponentFactory2 TYPE_9 = new ComponentFactory2(9);
    public final int kind;

    @Override
    public final Object d(int i, Map map, String str) throws JsonException {
        // When the check on i passes, str is parsed as a JSON object and its "channel_id" is
        // returned; otherwise null. Malformed JSON throws JsonException.
        return androidx.activity.m_2.d(i) ? JsonValue.L(str).H().m("channel_id").N() : null;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3, Object obj4) {
        List programs = (List) obj;
        List longMedias = (List) obj2;
        List shortMedias = (List) obj3;
        List playlists = (List) obj4;
        ac.e_2.d(programs, "programs");
        ac.e_2.d(longMedias, "longMedias");
        ac.e_2.d(shortMedias, "shortMedias");
        ac.e_2.d(playlists, "playlists");
        // Argument order is programs, long medias, short medias, playlists and must match the
        // caller's order.
        return new search.SearchResults(programs, longMedias, shortMedias, playlists);
    }

    @Override
    public final boolean test(Object obj) {
        return (navigation.NavigationEvent) obj instanceof navigation.NavigationEvent.Back;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        String uid = (String) obj;
        Iterable profiles = (List) obj2;
        ac.e_2.e(uid, "uid");
        ac.e_2.e(profiles, "profiles");
        Profile profile = null;
        // The first profile with a matching uid wins. With no match the header carries a null
        // username and no image.
        for (Object item : profiles) {
            if (ac.e_2.a(uid, ((Profile) item).uid)) {
                profile = (Profile) item;
                break;
            }
        }
        String username = profile != null ? profile.username : null;
        ProfileViewModel.AvatarContent.Image image = null;
        if (profile != null) {
            Profile.Avatar avatar = profile.avatar;
            if (avatar != null) {
                String imageUrl = avatar.imageUrl;
                if (imageUrl != null) {
                    image = new ProfileViewModel.AvatarContent.Image(imageUrl);
                }
            }
        }
        return new ProfileViewModel.ProfileHeader(username, image);
    }

    @Override
    public final boolean a(Object obj, Object obj2) {
        app.ui.listeners.OperatorState oldItem = (app.ui.listeners.OperatorState) obj;
        app.ui.listeners.OperatorState newItem = (app.ui.listeners.OperatorState) obj2;
        boolean same;
        // Two KnownOperator values count as the same when operatorName and installationId match,
        // whatever else differs; any other pair falls back to plain equality.
        if (oldItem instanceof app.ui.listeners.OperatorState.KnownOperator
                && newItem instanceof app.ui.listeners.OperatorState.KnownOperator) {
            app.ui.listeners.OperatorState.KnownOperator oldOperator = (app.ui.listeners.OperatorState.KnownOperator) oldItem;
            app.ui.listeners.OperatorState.KnownOperator newOperator = (app.ui.listeners.OperatorState.KnownOperator) newItem;
            same = ac.e_2.a(oldOperator.operatorName, newOperator.operatorName)
                    && ac.e_2.a(oldOperator.installationId, newOperator.installationId);
        } else {
            same = ac.e_2.a(oldItem, newItem);
        }
        return same;
    }

    @Override
    public final Object get() {
        return UAirship.m().t;
    }

    public ComponentFactory2(int i) {
        this.kind = i;
    }

    public final d9.h_2[] createDefaultInterceptors() {
        return new d9.h_2[]{new l9.g_2(0)};
    }

    @Override
    public final d9.h_2[] h(Uri uri, Map map) {
        // The uri and map are ignored; a new array is built on each call.
        return createDefaultInterceptors();
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 0:
                // Missing keys default to -1 for indices and to Long.MIN_VALUE + 1 for the two
                // positions.
                int i2 = bundle.getInt(com.google.android.exoplayer2.w_2.c_2.b(0), -1);
                Bundle bundle2 = bundle.getBundle(com.google.android.exoplayer2.w_2.c_2.b(1));
                // A missing nested bundle leaves the media item null instead of failing.
                com.google.android.exoplayer2.q_2 mediaItem = bundle2 == null ? null
                        : (com.google.android.exoplayer2.q_2) com.google.android.exoplayer2.q_2.B.fromBundle(bundle2);
                int i3 = bundle.getInt(com.google.android.exoplayer2.w_2.c_2.b(2), -1);
                long j = bundle.getLong(com.google.android.exoplayer2.w_2.c_2.b(3), -9223372036854775807L);
                long j2 = bundle.getLong(com.google.android.exoplayer2.w_2.c_2.b(4), -9223372036854775807L);
                int i4 = bundle.getInt(com.google.android.exoplayer2.w_2.c_2.b(5), -1);
                int i5 = bundle.getInt(com.google.android.exoplayer2.w_2.c_2.b(6), -1);
                return new com.google.android.exoplayer2.w_2.c_2(null, i2, mediaItem, null, i3, j, j2, i4, i5);
            case 2:
                // The key is "0", since Integer.toString(0, 36) gives "0". A missing list yields
                // an instance built with no arguments.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                return parcelableArrayList == null ? new z9.x_2()
                        : new z9.x_2((z9.w_2[]) za.c_2.a(z9.w_2.z, parcelableArrayList).toArray(new z9.w_2[0]));
            // Handles every kind other than 0 and 2.
            default:
                return new va.h_2.c_2(new va.h_2.c_2.a_2(bundle));
        }
    }
}
