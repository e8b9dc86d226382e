/*
 * Implements a Callable that returns a playable Media when it can. Each call first checks the held
 * media and the subscription repository's refresh state. If either blocks playback, it fetches
 * fresh video details for the media's key under the default service. For signed-in users it may
 * also start a background subscription refresh. It returns the refreshed media only if that is
 * playable, and otherwise the original.
 */
package app.navigation3;

import app.coroutines.AccountFormatter;

import kotlin.jvm.internal.Intrinsics;

import app.authentication.model.AnonymousUserInfo;
import app.authentication.model.AuthenticationInfo;
import app.config.ConfigStore;
import app.data.ApiClient;
import app.data.RemoteConfig;
import app.data.ReplayAssets;
import destination.TargetDestination;
import app.folder2.ApiRequests;
import okhttp3.Request;
import app.json.parsers.MediaReader;
import app.navigation.model.PairChecker;
import app.premium.subscription.AuthenticationRepository;
import app.premium.subscription.AuthenticationRepositoryHolder;
import app.text.LayoutTargetsKt;

import com.obnomex.component.layout.model.Block;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.layout.model.ItemExtKt;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.layout.model.Title;
import com.obnomex.component.layout.model.navigation.NavigationEntry;
import com.obnomex.component.navigation.domain.ChangeContextDestination;
import com.obnomex.component.navigation.domain.ContextualDownloadActionDestination;
import com.obnomex.component.navigation.domain.ContextualRemoveContentActionDestination;
import com.obnomex.component.navigation.domain.Destination;
import com.obnomex.component.navigation.domain.NoDestination;
import com.obnomex.component.navigation.presentation.NavigationRequest;

import fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase;
import fr.m6.m6replay.media.usecase.MediaPlayabilityUseCase;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.AssetConfig;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;

import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.NoWhenBranchMatchedException;

/**
 * When called, any kind yields the media to play. Kind 0's navigation event stays out of the build
 * with the older NavigationEventUseCase (docs/left-out-cases.md).
 */
public final class NavigationResultCallable implements Callable {
    /**
     * The switch has only a default branch, so every kind value takes the same path.
     */
    public final int kind;
    /**
     * Cast to MediaPlayabilityUseCase in call, where it supplies the subscription repository.
     */
    public final Object owner;
    /**
     * Cast to Media in call; this is the media that is checked, and it is returned when nothing
     * better is fetched.
     */
    public final Object param;

    /**
     * The first argument becomes param and the second becomes owner, Media and
     * MediaPlayabilityUseCase.
     */
    public NavigationResultCallable(Object param, Object owner, int kind) {
        this.kind = kind;
        this.param = param;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        Target target;
        switch (this.kind) {
            default:
                Media media = (Media) this.param;
                MediaPlayabilityUseCase mediaPlayabilityUseCase = (MediaPlayabilityUseCase) this.owner;
                Intrinsics.checkNotNullParameter(media, "$param");
                Intrinsics.checkNotNullParameter(mediaPlayabilityUseCase, "this$0");
                // Both conditions must hold to skip the network, so even a playable media is
                // fetched again while the subscription repository is refreshing.
                if (media.isPlayable() && !mediaPlayabilityUseCase.getSubscriptionRepository().isRefreshing()) {
                    return media;
                }
                // Fetch the media again and use it when it has become playable.
                Object value = AuthenticationRepositoryHolder.INSTANCE.getRepositoryLazy();
                Intrinsics.checkNotNullExpressionValue(value, "<get-strategy>(...)");
                AuthenticationInfo userInfo = ((AuthenticationRepository) value).getUserInfo();
                Map<String, AssetConfig> assetConfigs = ReplayAssets.getAssetConfigs();
                String serviceCode = Service.codeOf(Service.defaultService);
                String mediaKey = media.mediaKey;
                Program program = media.program;
                // The request is keyed on the default service's code and the media's key; the
                // program is passed to the reader so the parsed media keeps it.
                Request request = ApiRequests.videoDetails(serviceCode, mediaKey);
                ConfigStore configStore = RemoteConfig.getConfig();
                // A null result is handled below like an unplayable one, so a failed fetch falls
                // back to the original media.
                Media refreshedMedia = (Media) ApiClient.executeOrNull(request, new MediaReader(configStore, program));
                if (refreshedMedia != null && !refreshedMedia.downloadable && !(userInfo instanceof AnonymousUserInfo)) {
                    // The refresh is fire-and-forget: onErrorComplete drops its errors and this
                    // call does not wait for it, so the returned media reflects the state before
                    // the refresh.
                    mediaPlayabilityUseCase.getSubscriptionRepository().refresh(userInfo).onErrorComplete().subscribe();
                }
                if (refreshedMedia != null && refreshedMedia.isPlayable()) {
                    return refreshedMedia;
                }
                // Reached when the fetch gave null or a media that is still not playable; the
                // original returned here may itself be unplayable.
                return media;
        }
    }
}
