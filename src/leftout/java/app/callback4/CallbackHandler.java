/*
 * Bridges several callback interfaces to one stored target object: each implemented method casts
 * target to the type it expects and forwards its arguments to that object or to objects reached
 * through it. The callbacks cover consent readiness for analytics tagging, extractor creation for
 * a media format, pausing downloads before local videos are deleted, player listener notification,
 * permission prompt results, counting down a latch when a task finishes, and handing a push token
 * to the push manager. apply2 is a reducer: given the current state and an incoming effect, it
 * returns the next state. That state is either an entity layout view state (kind 6) or TCF consent
 * content (any other kind). Both fields are final and set in the constructor, so an instance holds
 * no mutable state of its own. Any state change happens on the objects passed in or reached
 * through them.
 */
package app.callback4;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;

import app.blocks.BlockFilters;
import app.callback.PermissionUtils;
import app.util5.CommonUtilsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.consent5.ConsentContent;
import app.consent5.Purpose;
import app.consent5.SpecialFeature;
import app.consent5.Stack;
import app.consent5.Vendor;
import app.destination.AlertModel;
import app.destination.DownloadsNavigationAction;
import app.destination.LayoutInfo;
import app.destination.RefreshAction;
import app.destination.RetryRefreshAction;
import app.download.tasks.DeleteAllLocalVideosListener;
import app.function.ThrowingBiConsumer;
import app.function.ThrowingBiFunction;
import app.layout.paging.BlockModelKt;
import app.layout.paging.BlockModel;
import app.layout.paging.PagedBlock;
import app.paging.ItemList;
import app.tagging.TaggingPlan;
import kotlin.Pair;
import app.util4.VendorChoices;
import app.utils.AppUtils;
import com.urbanairship.Logger;
import auth.AuthModule;
import decoding.DecoderFactory;
import decoding.DecodingSource;
import kotlin.jvm.internal.Intrinsics;
import media.MediaSourceConstants;
import progress.ProgressTracker;
import ui.items.ItemMapper;

import com.obnomex.component.layout.model.Block;
import com.obnomex.component.layout.model.Entity;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.layout.model.Layout;
import com.obnomex.component.layout.model.navigation.NavigationGroup;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.urbanairship.permission.PermissionsActivity;

import fr.m6.m6replay.analytics.AnalyticsProcessLifecycleObserver;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;
import fr.m6.m6replay.feature.offline.download.DeleteLocalVideosUseCase;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;
import fr.m6.m6replay.push.FcmTokenManager;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import kotlin.NoWhenBranchMatchedException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

// Shared callback implementation; kind selects the variant where an interface serves several targets.
public final class CallbackHandler implements AuthModule.AuthCallback, ExtractorsFactory, Continuation, ActivityResultCallback,
        ThrowingBiConsumer, ThrowingBiFunction, io.reactivex.rxjava3.core.CompletableOnSubscribe, OnSuccessListener {
    /**
     * This selects the variant only in notifyPlayer (0 or other) and apply2 (6 or other). The
     * remaining methods ignore it and cast target to a fixed type, so the wrong target type fails
     * with ClassCastException.
     */
    public final int kind;
    /**
     * The one object every callback casts and acts on. It is never reassigned, so an instance
     * serves as a callback only for the target type it was built with. A mismatch shows up only
     * when the callback actually fires.
     */
    public final Object target;

    /**
     * The target comes first and kind second. Neither is checked here, so a wrong pairing of
     * target and kind goes unnoticed until a method casts target.
     */
    public CallbackHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * The first argument is ignored. A null throwable in the second argument is read as success
     * and marks the tagging plan's consent as ready. Any non-null error leaves the flag exactly as
     * it was, so a failure never clears an earlier true.
     */
    @Override
    public final void accept(Object object, Object object2) {
        AnalyticsProcessLifecycleObserver analyticsProcessLifecycleObserver = (AnalyticsProcessLifecycleObserver) this.target;
        Throwable error = (Throwable) object2;
        if (error == null) {
            analyticsProcessLifecycleObserver.taggingPlan.setConsentReady(true);
        }
    }

    /**
     * Builds a one-element extractor array for the format held in target. If the decoder factory
     * supports the format, a decoder created for it is wrapped in a DecodingSource. Otherwise a
     * different extractor class is constructed from the same format. In both cases the caller gets
     * exactly one extractor.
     */
    public final Extractor[] createExtractors() {
        com.google.android.exoplayer2.Format format = (com.google.android.exoplayer2.Format) this.target;
        Extractor[] sources = new Extractor[1];
        DecoderFactory factory = DecoderFactory.INSTANCE;
        sources[0] = factory.supports(format) ? new DecodingSource(factory.create(format), format)
                : new com.google.android.exoplayer2.source.d_2.b_2(format);
        return sources;
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        int constant = MediaSourceConstants.DEFAULT;
        // The uri and map are ignored, so the result is the same as createExtractors() for any
        // input.
        return createExtractors();

    }

    /**
     * Completes the emitter at once when no downloads are known. Otherwise this method does not
     * complete the emitter itself: the listener receives the emitter together with the key set and
     * the use case. The listener is registered before pauseAll, so any status change caused by
     * pausing reaches it.
     */
    @Override
    public final void f(io.reactivex.rxjava3.core.CompletableEmitter emitter) {
        DeleteLocalVideosUseCase deleteLocalVideosUseCase = (DeleteLocalVideosUseCase) this.target;
        // The status keys are copied into a new set at this moment, so the set handed to the
        // listener does not follow later changes to the download manager's status map.
        Set set = CollectionsKt.toSet(deleteLocalVideosUseCase.downloadManager.getStatuses().keySet());
        if (set.isEmpty()) {
            emitter.onComplete();
        } else {
            DeleteAllLocalVideosListener deleteAllLocalVideosListener = new DeleteAllLocalVideosListener(set, deleteLocalVideosUseCase, emitter);
            deleteLocalVideosUseCase.downloadManager.addListener(deleteAllLocalVideosListener);
            deleteLocalVideosUseCase.downloadManager.pauseAll();
        }
    }

    @Override
    public final void notifyPlayer(Object object) {
        // Kind 0 forwards the snapshot state through onPlayerError. Every other kind forwards the target
        // itself through onDeviceInfoChanged.
        switch (this.kind) {
            case 0: {
                // With kind 0 the target must be a PlayerSnapshot. The argument is the listener
                // being notified, not the payload.
                PlayerSnapshot snapshot = (PlayerSnapshot) this.target;
                ((com.google.android.exoplayer2.Player.Listener) object).onPlayerError(snapshot.state);
                return;
            }
            default: {
                // For any non-zero kind the target must itself be the DeviceInfo to report; a
                // snapshot target here would fail the cast.
                com.google.android.exoplayer2.DeviceInfo payload = (com.google.android.exoplayer2.DeviceInfo) this.target;
                ((com.google.android.exoplayer2.Player.Listener) object).onDeviceInfoChanged(payload);
                return;
            }
        }
    }

    /**
     * The result argument is cast to Boolean and later unboxed in the granted test, so a null
     * result would throw NullPointerException there.
     */
    @Override
    public final void onActivityResult(Object object) {
        PermissionsActivity permissionsActivity = (PermissionsActivity) this.target;
        Boolean granted = (Boolean) object;
        PermissionsActivity.PermissionRequest request = permissionsActivity.currentRequest;
        // A result that arrives while no request is current is ignored. The current request is
        // cleared before anything else, so a second result for the same request finds null and is
        // dropped instead of being reported twice.
        if (request != null) {
            permissionsActivity.currentRequest = null;
            // The rationale flag is queried again after the prompt, so it can be compared with
            // request.rationaleBefore, which was captured before the prompt.
            boolean rationaleAfter = PermissionUtils.shouldShowRationale(permissionsActivity, request.permission);
            // This is wall-clock milliseconds since request.requestTime, so a change to the device clock
            // during the prompt skews the 2000 ms check below.
            long elapsed = System.currentTimeMillis() - request.requestTime;
            Logger.info("Received permission result: permission %s, shouldShowRequestPermissionRationale before: %s, shouldShowRequestPermissionRationale after: %s, granted: %s, time: %s",
                    request.permission, request.rationaleBefore, rationaleAfter, granted, elapsed);
            Bundle bundle = new Bundle();
            // Exactly one of GRANTED or DENIED is written under PERMISSION_STATUS. SILENTLY_DENIED
            // is only ever added on top of DENIED.
            if (granted) {
                bundle.putString("PERMISSION_STATUS", "GRANTED");
            } else {
                bundle.putString("PERMISSION_STATUS", "DENIED");
                // A denial is flagged SILENTLY_DENIED only if three things hold: it arrives within
                // 2000 ms of the request, the rationale flag is false after the result, and
                // request.rationaleBefore, the flag before the prompt, is also false. For example,
                // a denial after 1500 ms with both flags false gets the flag. At 2500 ms, or with
                // either flag true, only DENIED is sent.
                if (elapsed <= 2000L && !rationaleAfter && !request.rationaleBefore) {
                    bundle.putBoolean("SILENTLY_DENIED", true);
                }
            }
            // The status bundle is sent with result code -1 before processNextRequest() runs on the activity.
            request.resultReceiver.send(-1, bundle);
            permissionsActivity.processNextRequest();
        }
    }

    /**
     * Counts the latch down once per call whatever the task's outcome. The task is never
     * inspected, so any thread waiting on the latch is released even when the task failed.
     * Returning null gives the continuation a null result.
     */
    @Override
    public final Object then(Task task) {
        CountDownLatch latch = (CountDownLatch) this.target;
        ExecutorService executor = Utils.a;
        latch.countDown();
        return null;
    }

    /**
     * The token is forwarded unchanged to the push manager. A non-String result would fail the
     * cast with ClassCastException before anything is set.
     */
    @Override
    public final void onSuccess(Object object) {
        FcmTokenManager fcmTokenManager = (FcmTokenManager) this.target;
        String token = (String) object;
        fcmTokenManager.pushManager.setPushToken(token);
    }

    /**
     * Reducer. The first argument is the current state and the second is the event; the value
     * returned becomes the next state. Branches that need a content state return the incoming
     * state unchanged when it is of another kind. An event of an unlisted type throws
     * NoWhenBranchMatchedException.
     */
    @Override
    public final Object apply2(Object object, Object object2) {
        switch (this.kind) {
            case 6: {
                EntityLayoutViewModel viewModel = (EntityLayoutViewModel) this.target;
                EntityLayoutViewModel.ViewState state = (EntityLayoutViewModel.ViewState) object;
                EntityLayoutViewModel.SideEffect effect = (EntityLayoutViewModel.SideEffect) object2;
                // Loading discards whatever state came in and replaces it with a LoadingState. Its
                // display mode is resolved from the layout info carried by the effect.
                if (effect instanceof EntityLayoutViewModel.SideEffect.Loading) {
                    LayoutInfo layoutInfo = ((EntityLayoutViewModel.SideEffect.Loading) effect).layoutInfo;
                    EntityLayoutViewModel.DisplayModeOverride override = viewModel.resolveLayoutInfoDisplayMode(layoutInfo);
                    state = new EntityLayoutViewModel.ViewState.LoadingState(layoutInfo, override);
                } else if (effect instanceof EntityLayoutViewModel.SideEffect.Error) {
                    // Error replaces the state with an ErrorState. Its alert carries a retry
                    // action and a downloads-navigation action, both bound to this view model.
                    EntityLayoutViewModel.SideEffect.Error error = (EntityLayoutViewModel.SideEffect.Error) effect;
                    AlertModel alert = viewModel.alertModelFactory.create(error.error, error.details,
                            new RetryRefreshAction(viewModel), new DownloadsNavigationAction(viewModel));
                    LayoutInfo layoutInfo = error.layoutInfo;
                    EntityLayoutViewModel.DisplayModeOverride override = viewModel.resolveLayoutInfoDisplayMode(layoutInfo);
                    state = new EntityLayoutViewModel.ViewState.ErrorState(layoutInfo, override, alert);
                } else if (effect instanceof EntityLayoutViewModel.SideEffect.ChangeLayout) {
                    // ChangeLayout builds one PagedBlock per layout block. Each block is turned
                    // into a BlockModel tagged with the section and the entity's type and id, and
                    // gets its own paged item list from the factory.
                    EntityLayoutViewModel.SideEffect.ChangeLayout change = (EntityLayoutViewModel.SideEffect.ChangeLayout) effect;
                    String section = change.layoutInfo.section;
                    Layout layout = change.layout;
                    Entity entity = layout.entity;
                    String type = entity.type;
                    String id = entity.id;
                    Iterable blocks = layout.blocks;
                    // Capacity is the size when blocks is a collection and 10 otherwise. For
                    // example, a layout with 4 blocks in a list gives 4.
                    int capacity = CollectionsKt.collectionSizeOrDefault(blocks, 10);
                    ArrayList pagedBlocks = new ArrayList<>(capacity);
                    for (Block block : (Iterable<Block>) blocks) {
                        BlockModel blockModel = BlockModelKt.toBlockModel(block, section, type, id);
                        ItemList<Item> items = viewModel.blockPagedListFactory.create(blockModel);
                        pagedBlocks.add(new PagedBlock(block, items));
                    }
                    // Trailing blocks that are not displayable are dropped.
                    List visibleBlocks = EmptyList.INSTANCE;
                    if (!pagedBlocks.isEmpty()) {
                        // The scan starts past the last element and walks backwards. After
                        // previous() returns an element, nextIndex() is that element's index, so
                        // take(index + 1) keeps everything up to and including the last
                        // displayable block. For example, with [A shown, B hidden, C hidden] the
                        // scan rejects C and B, accepts A at index 0, and keeps [A]. Hidden blocks
                        // before the last displayable one stay in the list. If no block is
                        // displayable, the empty list remains.
                        ListIterator iterator = pagedBlocks.listIterator(pagedBlocks.size());
                        while (iterator.hasPrevious()) {
                            if (BlockFilters.isDisplayable(((PagedBlock) iterator.previous()).block)) {
                                visibleBlocks = CollectionsKt.take(pagedBlocks, iterator.nextIndex() + 1);
                                break;
                            }
                        }
                    }
                    // No displayable block gives an EmptyState. Its alert depends on the entity's
                    // (type, id) pair. frontspace/search gets no alert. frontspace/bookmarks gets
                    // the bookmarks title and message with no action. Any other entity gets the
                    // generic empty texts plus a refresh action and secondary text.
                    if (visibleBlocks.isEmpty()) {
                        Layout emptyLayout = change.layout;
                        LayoutInfo layoutInfo = change.layoutInfo;
                        Entity emptyEntity = emptyLayout.entity;
                        String emptyType = emptyEntity.type;
                        String emptyId = emptyEntity.id;
                        Pair key = new Pair<>(emptyType, emptyId);
                        AlertModel alert;
                        if (Intrinsics.areEqual(key, new Pair<>("frontspace", "search"))) {
                            alert = null;
                        } else if (Intrinsics.areEqual(key, new Pair<>("frontspace", "bookmarks"))) {
                            String title = viewModel.entityLayoutResourceManager.getBookmarksEmptyTitle();
                            String message = viewModel.entityLayoutResourceManager.getBookmarksEmptyMessage();
                            alert = new AlertModel(title, message, null, null, null, null, null, null, 2041);
                        } else {
                            String title = viewModel.entityLayoutResourceManager.getEmptyTitle();
                            String message = viewModel.entityLayoutResourceManager.getEmptyMessage();
                            String actionText = viewModel.entityLayoutResourceManager.getEmptyActionText();
                            RefreshAction refreshAction = new RefreshAction(viewModel);
                            String secondaryText = viewModel.entityLayoutResourceManager.getEmptySecondaryText();
                            alert = new AlertModel(title, message, actionText, refreshAction, secondaryText, null, null, null, 1953);
                        }
                        // Unlike Loading and Error, the display mode here is resolved from the
                        // layout itself rather than from the layout info.
                        EntityLayoutViewModel.DisplayModeOverride override = viewModel.resolveLayoutDisplayMode(emptyLayout);
                        List<NavigationGroup> navigation = layoutInfo.navigation;
                        // A null navigation gives null entries, not an empty list.
                        List navigationEntries = navigation != null ? CommonUtilsKt.flattenNavigationGroups(navigation) : null;
                        state = new EntityLayoutViewModel.ViewState.EmptyState(layoutInfo, override, emptyLayout, navigationEntries, alert);
                    } else {
                        // Within this reducer, onLayoutOpened is called only here, on the path
                        // where a changed layout has displayable blocks. Empty layouts and
                        // ChangeContent are not reported to the tagging plan.
                        TaggingPlan taggingPlan = viewModel.taggingPlan;
                        Layout openedLayout = change.layout;
                        LayoutInfo openedInfo = change.layoutInfo;
                        taggingPlan.onLayoutOpened(openedLayout, openedInfo.section, openedInfo.origin, openedInfo.extras);
                        Layout contentLayout = change.layout;
                        List<NavigationGroup> navigation = change.layoutInfo.navigation;
                        List navigationEntries = navigation != null ? CommonUtilsKt.flattenNavigationGroups(navigation) : null;
                        List<NavigationGroup> toolbarNavigation = change.layoutInfo.navigation;
                        List toolbarEntries = toolbarNavigation != null ? androidx.lifecycle.r0_2.o(toolbarNavigation) : null;
                        EntityLayoutViewModel.StateDelta.NoChange delta = EntityLayoutViewModel.StateDelta.NoChange.INSTANCE;
                        LayoutInfo layoutInfo = change.layoutInfo;
                        EntityLayoutViewModel.DisplayModeOverride override = viewModel.resolveLayoutDisplayMode(change.layout);
                        // The state's timestamp is read from the view model's clock when the state
                        // is built.
                        long timestamp = viewModel.clock.invoke();
                        state = new EntityLayoutViewModel.ViewState.ContentState(contentLayout, navigationEntries, toolbarEntries,
                                visibleBlocks, delta, layoutInfo, override, timestamp);
                    }
                } else if (effect instanceof EntityLayoutViewModel.SideEffect.ChangeContent) {
                    // ChangeContent builds the same kind of ContentState as the non-empty layout
                    // path. It uses the effect's paged blocks as given: they are not trimmed for
                    // displayability, no empty state is chosen, and no tagging is done.
                    EntityLayoutViewModel.SideEffect.ChangeContent change = (EntityLayoutViewModel.SideEffect.ChangeContent) effect;
                    Layout layout = change.layout;
                    List<NavigationGroup> navigation = change.layoutInfo.navigation;
                    List navigationEntries = navigation != null ? CommonUtilsKt.flattenNavigationGroups(navigation) : null;
                    List<NavigationGroup> toolbarNavigation = change.layoutInfo.navigation;
                    List toolbarEntries = toolbarNavigation != null ? androidx.lifecycle.r0_2.o(toolbarNavigation) : null;
                    List<PagedBlock> pagedBlocks = change.pagedBlocks;
                    EntityLayoutViewModel.StateDelta.NoChange delta = EntityLayoutViewModel.StateDelta.NoChange.INSTANCE;
                    LayoutInfo layoutInfo = change.layoutInfo;
                    EntityLayoutViewModel.DisplayModeOverride override = viewModel.resolveLayoutDisplayMode(change.layout);
                    long timestamp = viewModel.clock.invoke();
                    state = new EntityLayoutViewModel.ViewState.ContentState(layout, navigationEntries, toolbarEntries,
                            pagedBlocks, delta, layoutInfo, override, timestamp);
                } else if (effect instanceof EntityLayoutViewModel.SideEffect.ChangePagedBlock) {
                    // ChangePagedBlock replaces one block in a copy of the current list, so the
                    // previous state's list is left unchanged. set throws
                    // IndexOutOfBoundsException if the index is outside the list. The delta
                    // records the new block and its index.
                    EntityLayoutViewModel.SideEffect.ChangePagedBlock change = (EntityLayoutViewModel.SideEffect.ChangePagedBlock) effect;
                    if (state instanceof EntityLayoutViewModel.ViewState.ContentState) {
                        EntityLayoutViewModel.ViewState.ContentState content = (EntityLayoutViewModel.ViewState.ContentState) state;
                        List pagedBlocks = CollectionsKt.toMutableList(content.pagedBlocks);
                        int index = change.index;
                        PagedBlock pagedBlock = change.pagedBlock;
                        pagedBlocks.set(index, pagedBlock);
                        PagedBlock updatedBlock = change.pagedBlock;
                        int updatedIndex = change.index;
                        state = EntityLayoutViewModel.ViewState.ContentState.copy(content, pagedBlocks,
                                new EntityLayoutViewModel.StateDelta.PagedBlockUpdate(updatedBlock, updatedIndex), 231);
                    }
                } else if (effect instanceof EntityLayoutViewModel.SideEffect.ChangeBookmark) {
                    // The bookmark's active flag is set before the state is checked, so it changes
                    // even when the current state is not a content state.
                    EntityLayoutViewModel.SideEffect.ChangeBookmark change = (EntityLayoutViewModel.SideEffect.ChangeBookmark) effect;
                    change.bookmark.active = change.state;
                    if (state instanceof EntityLayoutViewModel.ViewState.ContentState) {
                        EntityLayoutViewModel.ViewState.ContentState content = (EntityLayoutViewModel.ViewState.ContentState) state;
                        int blockIndex = viewModel.indexOfPagedBlock(change.pagedBlock);
                        PagedBlock pagedBlock = change.pagedBlock;
                        Item item = change.item;
                        AbstractList pagedItems = pagedBlock.pagedItems;
                        // The item index is -1 when the block has no paged items or the item is
                        // not among them. The block index comes from the view model's lookup, not
                        // from this state's list.
                        int itemIndex = pagedItems != null ? pagedItems.indexOf(item) : -1;
                        boolean bookmarked = change.state;
                        // The block list is passed as null here, together with a delta describing
                        // the bookmark change.
                        state = EntityLayoutViewModel.ViewState.ContentState.copy(content, null,
                                new EntityLayoutViewModel.StateDelta.BookmarkUpdate(blockIndex, itemIndex, bookmarked), 239);
                    }
                } else if (effect instanceof EntityLayoutViewModel.SideEffect.ChangeDownload) {
                    EntityLayoutViewModel.SideEffect.ChangeDownload change = (EntityLayoutViewModel.SideEffect.ChangeDownload) effect;
                    if (state instanceof EntityLayoutViewModel.ViewState.ContentState) {
                        EntityLayoutViewModel.ViewState.ContentState content = (EntityLayoutViewModel.ViewState.ContentState) state;
                        String id = change.id;
                        DownloadManager.Status status = change.status;
                        // ChangeDownload keeps the blocks and records only the item id and its new
                        // download status in the delta.
                        state = EntityLayoutViewModel.ViewState.ContentState.copy(content, null,
                                new EntityLayoutViewModel.StateDelta.DownloadUpdate(id, status), 239);
                    }
                } else {
                    // RemovePagedBlock is the last accepted effect. Anything else reaching here
                    // throws.
                    if (!(effect instanceof EntityLayoutViewModel.SideEffect.RemovePagedBlock)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    EntityLayoutViewModel.SideEffect.RemovePagedBlock removal = (EntityLayoutViewModel.SideEffect.RemovePagedBlock) effect;
                    if (state instanceof EntityLayoutViewModel.ViewState.ContentState) {
                        EntityLayoutViewModel.ViewState.ContentState content = (EntityLayoutViewModel.ViewState.ContentState) state;
                        List pagedBlocks = CollectionsKt.toMutableList(content.pagedBlocks);
                        int index = removal.index;
                        // The index is a primitive int, so this removes the element at that
                        // position rather than an element equal to it. An out-of-range index
                        // throws IndexOutOfBoundsException.
                        pagedBlocks.remove(index);
                        int removedIndex = removal.index;
                        state = EntityLayoutViewModel.ViewState.ContentState.copy(content, pagedBlocks,
                                new EntityLayoutViewModel.StateDelta.BlockRemoval(removedIndex), 231);
                    }
                }
                return state;
            }
            default: {
                // TCF consent reducer for any kind other than 6. Idle, Loaded and Loading replace
                // the content whatever its type. Every other handled action changes it only when
                // it is a Content, returning it unchanged otherwise.
                TcfStateManager manager = (TcfStateManager) this.target;
                ConsentContent content = (ConsentContent) object;
                TcfStateManager.ManagerState action = (TcfStateManager.ManagerState) object2;
                if (action instanceof TcfStateManager.ManagerState.Idle) {
                    content = ConsentContent.Idle.instance;
                } else if (action instanceof TcfStateManager.ManagerState.Loaded) {
                    TcfStateManager.ManagerState.Loaded loaded = (TcfStateManager.ManagerState.Loaded) action;
                    // Loaded builds fresh content from the source, configuration and saved consent
                    // carried by the action, discarding the previous content.
                    content = manager.initialTcfStateFactory.create(loaded.source, loaded.config, loaded.savedConsent);
                } else if (action instanceof TcfStateManager.ManagerState.Loading) {
                    content = ConsentContent.Empty.instance;
                } else if (action instanceof TcfStateManager.ManagerState.Saved) {
                    // Saved normalizes the legitimate-interest purposes, then rebuilds the stacks
                    // from those updated purposes and the current consent purposes, so the stacks
                    // follow the new purpose values.
                    if (content instanceof ConsentContent.Content) {
                        ConsentContent.Content current = (ConsentContent.Content) content;
                        List<Purpose> legitimatePurposes = current.legitimatePurposes;
                        List updated = ItemMapper.normalizeAll(legitimatePurposes);
                        content = ConsentContent.Content.copy(current, null, null, updated,
                                AppUtils.updateStacks(current.stacks, updated, current.purposes), null, null, 491);
                    }
                } else if (action instanceof TcfStateManager.ManagerState.Updating) {
                    if (content instanceof ConsentContent.Content) {
                        ConsentContent.Content current = (ConsentContent.Content) content;
                        Iterable legitimatePurposes = current.legitimatePurposes;
                        int capacity = CollectionsKt.collectionSizeOrDefault(legitimatePurposes, 10);
                        ArrayList updated = new ArrayList<>(capacity);
                        for (Purpose purpose : (Iterable<Purpose>) legitimatePurposes) {
                            // Purposes whose state field is 0 get their first choice set to false
                            // while legitimateInterest is kept. All other purposes are carried
                            // over unchanged.
                            if (purpose.state == 0) {
                                purpose = ItemMapper.copyWithChoices(purpose, false, purpose.legitimateInterest);
                            }
                            updated.add(purpose);
                        }
                        content = ConsentContent.Content.copy(current, null, null, updated,
                                AppUtils.updateStacks(current.stacks, updated, current.purposes), null, null, 491);
                    }
                } else if (action instanceof TcfStateManager.ManagerState.Updated) {
                    // Updated is the mirror of Saved: it normalizes the consent purposes and
                    // rebuilds the stacks from the current legitimate purposes and the updated
                    // list.
                    if (content instanceof ConsentContent.Content) {
                        ConsentContent.Content current = (ConsentContent.Content) content;
                        List<Purpose> purposes = current.purposes;
                        List updated = ItemMapper.normalizeAll(purposes);
                        content = ConsentContent.Content.copy(current, null, updated, null,
                                AppUtils.updateStacks(current.stacks, current.legitimatePurposes, updated), null, null, 493);
                    }
                } else if (action instanceof TcfStateManager.ManagerState.Closed) {
                    if (content instanceof ConsentContent.Content) {
                        ConsentContent.Content current = (ConsentContent.Content) content;
                        Iterable vendors = current.vendors;
                        int capacity = CollectionsKt.collectionSizeOrDefault(vendors, 10);
                        ArrayList updated = new ArrayList<>(capacity);
                        for (Vendor vendor : (Iterable<Vendor>) vendors) {
                            // Closed keeps each state-0 vendor's consent value and sets its second
                            // choice to false. For example, a state-0 vendor with consent true
                            // comes out as (true, false). Vendors with any other state are copied
                            // unchanged.
                            if (vendor.state == 0) {
                                vendor = VendorChoices.withChoices(vendor, vendor.consent, false);
                            }
                            updated.add(vendor);
                        }
                        content = ConsentContent.Content.copy(current, null, null, null, null, null, updated, 383);
                    }
                } else if (action instanceof TcfStateManager.ManagerState.Resetting) {
                    if (content instanceof ConsentContent.Content) {
                        ConsentContent.Content current = (ConsentContent.Content) content;
                        Iterable vendors = current.vendors;
                        int capacity = CollectionsKt.collectionSizeOrDefault(vendors, 10);
                        ArrayList updated = new ArrayList<>(capacity);
                        for (Vendor vendor : (Iterable<Vendor>) vendors) {
                            // Resetting is the opposite of Closed: state-0 vendors lose consent
                            // and keep legitimateInterest, so (true, true) becomes (false, true).
                            if (vendor.state == 0) {
                                vendor = VendorChoices.withChoices(vendor, false, vendor.legitimateInterest);
                            }
                            updated.add(vendor);
                        }
                        content = ConsentContent.Content.copy(current, null, null, null, null, null, updated, 383);
                    }
                } else if (action instanceof TcfStateManager.ManagerState.Paused) {
                    if (content instanceof ConsentContent.Content) {
                        List<Stack> stacks = ((ConsentContent.Content) content).stacks;
                        throw null;
                    }
                } else if (action instanceof TcfStateManager.ManagerState.Opening) {
                    if (content instanceof ConsentContent.Content) {
                        ConsentContent.Content current = (ConsentContent.Content) content;
                        Iterable specialFeatures = current.specialFeatures;
                        int capacity = CollectionsKt.collectionSizeOrDefault(specialFeatures, 10);
                        ArrayList updated = new ArrayList<>(capacity);
                        for (SpecialFeature feature : (Iterable<SpecialFeature>) specialFeatures) {
                            // Opening sets the choice of each state-0 special feature to false and
                            // leaves the rest as they are.
                            if (feature.state == 0) {
                                feature = SpecialFeature.withChoice(feature, false);
                            }
                            updated.add(feature);
                        }
                        content = ConsentContent.Content.copy(current, null, null, null, null, updated, null, 447);
                    }
                } else if (action instanceof TcfStateManager.ManagerState.Resumed) {
                    if (content instanceof ConsentContent.Content) {
                        ConsentDetails.copy(null, false, 1);
                        throw null;
                    }
                } else if (action instanceof TcfStateManager.ManagerState.Disabled) {
                    if (content instanceof ConsentContent.Content) {
                        // Disabled and Cancelled hand the whole content to the manager's grantAll
                        // and revokeAll, and that result replaces the content.
                        content = manager.grantAll((ConsentContent.Content) content);
                    }
                } else if (action instanceof TcfStateManager.ManagerState.Cancelled) {
                    if (content instanceof ConsentContent.Content) {
                        content = manager.revokeAll((ConsentContent.Content) content);
                    }
                } else if (action instanceof TcfStateManager.ManagerState.Refused) {
                    if (content instanceof ConsentContent.Content) {
                        ConsentContent.Content current = (ConsentContent.Content) content;
                        // Refused replaces purposes, legitimate purposes and stacks with their
                        // expanded copies and leaves vendors and special features alone.
                        content = ConsentContent.Content.copy(current, null, ItemMapper.copyExpanded(current.purposes),
                                ItemMapper.copyExpanded(current.legitimatePurposes), AppUtils.copyExpandedStacks(current.stacks),
                                null, null, 489);
                    }
                } else if (action instanceof TcfStateManager.ManagerState.UnknownState) {
                    if (content instanceof ConsentContent.Content) {
                        ConsentContent.Content current = (ConsentContent.Content) content;
                        // UnknownState collapses both purpose lists. Unlike the state-0 loops
                        // above, it sets the choice of every stack to false whatever that stack's
                        // state.
                        List purposes = ItemMapper.copyCollapsed(current.purposes);
                        List legitimatePurposes = ItemMapper.copyCollapsed(current.legitimatePurposes);
                        Iterable stacks = current.stacks;
                        int capacity = CollectionsKt.collectionSizeOrDefault(stacks, 10);
                        ArrayList updatedStacks = new ArrayList<>(capacity);
                        for (Stack stack : (Iterable<Stack>) stacks) {
                            updatedStacks.add(Stack.withChoice(stack, false));
                        }
                        content = ConsentContent.Content.copy(current, null, purposes, legitimatePurposes, updatedStacks,
                                null, null, 489);
                    }
                } else if (action instanceof TcfStateManager.ManagerState.ErrorState) {
                    if (content instanceof ConsentContent.Content) {
                        ConsentContent.Content current = (ConsentContent.Content) content;
                        // ErrorState replaces the vendor list with the result of updateAll and
                        // keeps every other field.
                        content = ConsentContent.Content.copy(current, null, null, null, null, null,
                                VendorChoices.updateAll(current.vendors), 383);
                    }
                } else {
                    if (!(action instanceof TcfStateManager.ManagerState.TimedOut)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // TimedOut sets both choices of every vendor to false, whatever its state
                    // field, unlike Closed and Resetting, which touch only state-0 vendors.
                    if (content instanceof ConsentContent.Content) {
                        ConsentContent.Content current = (ConsentContent.Content) content;
                        Iterable vendors = current.vendors;
                        int capacity = CollectionsKt.collectionSizeOrDefault(vendors, 10);
                        ArrayList updated = new ArrayList<>(capacity);
                        for (Vendor vendor : (Iterable<Vendor>) vendors) {
                            updated.add(VendorChoices.withChoices(vendor, false, false));
                        }
                        content = ConsentContent.Content.copy(current, null, null, null, null, null, updated, 383);
                    }
                }
                // For actions that need a Content, the content passed in is returned unchanged
                // when it is of another kind.
                return content;
            }
        }
    }
}
