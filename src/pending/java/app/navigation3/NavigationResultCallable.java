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
import app.http.HttpRequest;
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
 * When called, kind 0 yields a navigation event and any other kind yields the media to play.
 */
public final class NavigationResultCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object param;

    /**
     * The first argument becomes param and the second becomes owner. Kind 0 expects EventParams
     * and NavigationEventUseCase; other kinds expect Media and MediaPlayabilityUseCase.
     */
    public NavigationResultCallable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.param = obj;
        this.owner = obj2;
    }

    @Override
    public final Object call() {
        Target target;
        switch (this.kind) {
            case 0:
                NavigationEventUseCase.EventParams eventParams = (NavigationEventUseCase.EventParams) this.param;
                NavigationEventUseCase navigationEventUseCase = (NavigationEventUseCase) this.owner;
                Intrinsics.checkNotNullParameter(eventParams, "$param");
                Intrinsics.checkNotNullParameter(navigationEventUseCase, "this$0");
                // Take the target from each request type. A destination that is not a TargetHolder
                // gives a null target, which skips the context check below, as does an initial
                // entry.
                NavigationRequest navigationRequest = eventParams.request;
                if (navigationRequest instanceof NavigationRequest.TargetRequest) {
                    target = ((NavigationRequest.TargetRequest) navigationRequest).target;
                } else if (navigationRequest instanceof NavigationRequest.ContextualTargetRequest) {
                    target = ((NavigationRequest.ContextualTargetRequest) navigationRequest).target;
                } else if (navigationRequest instanceof NavigationRequest.DestinationRequest) {
                    Destination destination = ((NavigationRequest.DestinationRequest) navigationRequest).destination;
                    TargetDestination targetHolder = destination instanceof TargetDestination ? (TargetDestination) destination : null;
                    if (targetHolder != null) {
                        target = targetHolder.getTarget();
                    } else {
                        target = null;
                    }
                } else if (navigationRequest instanceof NavigationRequest.EntryRequest) {
                    target = ((NavigationRequest.EntryRequest) navigationRequest).entry.target;
                } else {
                    // An unknown request subtype fails here and again at the second dispatch
                    // below.
                    throw new NoWhenBranchMatchedException();
                }
                // A target that belongs to another context leads to a context change first.
                if (!eventParams.initialEntry && target != null) {
                    PairChecker pairChecker = navigationEventUseCase.navigationContextSupplier;
                    String contextId = LayoutTargetsKt.getContextId(target);
                    // lockContextId stays null unless the target is a RefreshAuthLock with
                    // attributes.
                    Target.Lock.RefreshAuthLock refreshAuthLock = target instanceof Target.Lock.RefreshAuthLock ? (Target.Lock.RefreshAuthLock) target : null;
                    Target.Lock.RefreshAuthLock.Attributes attributes = refreshAuthLock != null ? refreshAuthLock.attributes : null;
                    String lockContextId = attributes != null ? attributes.contextId : null;
                    if (pairChecker.matches(contextId, lockContextId)) {
                        if (target instanceof Target.Lock.RefreshAuthLock) {
                            Target.Lock.RefreshAuthLock refreshAuthLock2 = (Target.Lock.RefreshAuthLock) target;
                            // A RefreshAuthLock with an original target changes context toward
                            // that target. Without one, the lock itself is passed.
                            if (refreshAuthLock2.originalTarget != null) {
                                target = refreshAuthLock2.originalTarget;
                            }
                        }
                        return new NavigationEvent.NavigateTo(new ChangeContextDestination(target));
                    }
                }
                // The request is read again. The target reassigned above only feeds the context
                // change, never the branches below.
                NavigationRequest navigationRequest2 = eventParams.request;
                if (navigationRequest2 instanceof NavigationRequest.TargetRequest) {
                    return navigationEventUseCase.resolveDestination(((NavigationRequest.TargetRequest) navigationRequest2).target, null, null);
                }
                if (navigationRequest2 instanceof NavigationRequest.ContextualTargetRequest) {
                    NavigationRequest.ContextualTargetRequest contextualTargetRequest = (NavigationRequest.ContextualTargetRequest) navigationRequest2;
                    Target target3 = contextualTargetRequest.target;
                    Block block = contextualTargetRequest.block;
                    Item item = contextualTargetRequest.item;
                    // Contextual app targets only map to the remove-from-continuous-watching
                    // action. Any other app target navigates to NoDestination.
                    if (!(target3 instanceof Target.App)) {
                        if (target3 instanceof Target.Download) {
                            Target.Download download = (Target.Download) target3;
                            String id = download.id;
                            String type = download.type;
                            String section = download.section;
                            // The title comes from the item first and falls back to the block's
                            // long title. Either may be null.
                            String downloadTitle = ItemExtKt.getTitle(item);
                            if (downloadTitle == null) {
                                Title title = block.title;
                                downloadTitle = title != null ? title.longTitle : null;
                            }
                            return new NavigationEvent.NavigateTo(new ContextualDownloadActionDestination(id, type, section, downloadTitle));
                        }
                        return navigationEventUseCase.resolveDestination(target3, null, null);
                    }
                    if (target3 instanceof Target.App.RemoveFromContinuousWatching) {
                        return new NavigationEvent.NavigateTo(new ContextualRemoveContentActionDestination(block, item, (Target.App.RemoveFromContinuousWatching) target3));
                    }
                    return new NavigationEvent.NavigateTo(NoDestination.instance);
                }
                if (navigationRequest2 instanceof NavigationRequest.DestinationRequest) {
                    return new NavigationEvent.NavigateTo(((NavigationRequest.DestinationRequest) navigationRequest2).destination);
                }
                if (navigationRequest2 instanceof NavigationRequest.EntryRequest) {
                    NavigationEntry navigationEntry = ((NavigationRequest.EntryRequest) navigationRequest2).entry;
                    // Entries pass their label and groups along, while plain target requests pass
                    // null for both.
                    return navigationEventUseCase.resolveDestination(navigationEntry.target, navigationEntry.label, navigationEntry.groups);
                }
                throw new NoWhenBranchMatchedException();
            default:
                Media media = (Media) this.param;
                MediaPlayabilityUseCase mediaPlayabilityUseCase = (MediaPlayabilityUseCase) this.owner;
                Intrinsics.checkNotNullParameter(media, "$param");
                Intrinsics.checkNotNullParameter(mediaPlayabilityUseCase, "this$0");
                // Media that is already playable is returned untouched while the subscription data
                // is not stale. Otherwise it is fetched again.
                if (media.isPlayable() && !mediaPlayabilityUseCase.subscriptionRepository.isStale()) {
                    return media;
                }
                // Fetch the media again and use it when it has become playable.
                Object value = AuthenticationRepositoryHolder.strategy.getValue();
                Intrinsics.checkNotNullExpressionValue(value, "<get-strategy>(...)");
                AuthenticationInfo userInfo = ((AuthenticationRepository) value).getUserInfo();
                Map<String, AssetConfig> assetConfigs = ReplayAssets.assetConfigs;
                String serviceCode = Service.getCode(Service.defaultService);
                String mediaKey = media.mediaKey;
                Program program = media.program;
                HttpRequest request = ApiRequests.createMediaRequest(serviceCode, mediaKey);
                ConfigStore configStore = RemoteConfig.getConfigStore();
                // The fetched media may be null, and then the original media is returned.
                Media refreshedMedia = ApiClient.execute(request, new MediaReader(configStore, program));
                // A non-downloadable refreshed media for a user who is not anonymous starts a
                // subscription refresh. Its result is not used here.
                if (refreshedMedia != null && !refreshedMedia.downloadable && !(userInfo instanceof AnonymousUserInfo)) {
                    AccountFormatter.fireAndForget(mediaPlayabilityUseCase.subscriptionRepository.refresh(userInfo));
                }
                if (refreshedMedia != null && refreshedMedia.isPlayable()) {
                    return refreshedMedia;
                }
                // Falls back to the original media even when it is not playable.
                return media;
        }
    }
}
