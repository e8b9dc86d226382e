/*
 * Adds geolocation and monetization checks to the base item. initialize runs the base setup, then
 * takes a MonetizationProvider and a CheckGeolocationUseCase from the controller scope.
 * canAccessAreas runs the geolocation check synchronously. When the check fails, createGeolocError
 * builds the error a subclass reports. Both methods depend on initialize having run.
 */
package fr.m6.m6replay.media.item;

import app.coroutines.AccountFormatter;

import android.content.Context;
import android.os.Parcel;

import fr.m6.m6replay.component.monetization.MonetizationModel;
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.CheckGeolocationUseCase;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.evradex.app.R;

import java.util.List;
import kotlin.collections.ArraysKt;
import monetization.MonetizationProvider;

import navigation.NavigationTarget;

@Deprecated
public abstract class LegacyAbstractMediaItem extends AbstractMediaItem {
    public CheckGeolocationUseCase checkGeolocationUseCase;
    public MonetizationProvider mMonetizationProvider;

    public LegacyAbstractMediaItem() {
    }

    @Override
    public void initialize(NavigationTarget navigationTarget) {
        super.initialize(navigationTarget);
        MediaController mediaController = (MediaController) navigationTarget;
        this.mMonetizationProvider = mediaController.scope.getInstance(MonetizationProvider.class);
        this.checkGeolocationUseCase = mediaController.scope.getInstance(CheckGeolocationUseCase.class);
    }

    /**
     * Null areas are passed on as a null list. The check blocks the thread, and completion maps to
     * true while any error maps to false.
     */
    public final boolean canAccessAreas(int[] areas) {
        List<Integer> intList;
        if (areas != null) {
            intList = ArraysKt.asList(areas);
        } else {
            intList = null;
        }
        return this.checkGeolocationUseCase.execute(new CanAccessAreasUseCase.Param(intList, true)).toSingleDefault(true).onErrorReturnItem(false).blockingGet();
    }

    /**
     * The VPN flag wins first. Otherwise a non-premium monetization model gives the area error,
     * and a premium one gives the portability message formatted with the app name and the location
     * string.
     */
    public final MediaPlayerError.LegacyMediaError createGeolocError(Context context, boolean vpnActivated) {
        String message;
        MediaPlayerError.LegacyMediaError.Type type;
        if (vpnActivated) {
            message = context.getString(R.string.player_vpnActivated_error);
            type = MediaPlayerError.LegacyMediaError.Type.ERROR_GEOLOC_VPN;
        } else if (!(this.mMonetizationProvider.getMonetizationModel() == MonetizationModel.PREMIUM)) {
            message = context.getString(R.string.player_geoloc_error);
            type = MediaPlayerError.LegacyMediaError.Type.ERROR_GEOLOC_AREA;
        } else {
            String appName = context.getString(R.string.all_appDisplayName);
            String portabilityLocation = context.getString(R.string.player_portabilityGeographicalLocation);
            message = context.getString(R.string.player_europeanPortabilityGeoloc_error, new Object[]{appName, portabilityLocation});
            type = MediaPlayerError.LegacyMediaError.Type.ERROR_GEOLOC_PORTABILITY;
        }
        return new MediaPlayerError.LegacyMediaError(type, context.getString(R.string.player_defaultError_title), message);
    }

    public LegacyAbstractMediaItem(Parcel parcel) {
        // Adds no parceled state of its own; only the base index is read.
        super(parcel);
    }
}
