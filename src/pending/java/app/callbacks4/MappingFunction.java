package app.callbacks4;

import app.account.BookmarkDeleteTask;
import app.action.ActionRunnable;
import app.auth2.NavigationResultMapper;
import app.authentication.listener.DispatchingCallback;
import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationUserInfoBase;
import app.callback3.SwitchingFunction;
import app.callbacks.MultiplexCallback;
import app.checks.Preconditions2;
import app.consent2.SplashTaskResult;
import app.consent5.ConsentContent;
import app.content.Content2;
import app.destination.EntityLayoutBlockMapper;
import app.destination.EntityLayoutRefreshConsumer;
import app.destination.EntityLayoutReloadConsumer;
import app.destination.LayoutInfo;
import app.destination.PagedBlockMapper;
import app.dispatch2.MultiTypeCallback;
import app.dispatch5.TargetedCallback;
import app.dispatch7.DispatchFunction;
import app.events.SplashCallback;
import app.layout.paging.BlockModel;
import app.layout.paging.PagedBlock;
import app.layout.paging.PagedBlockFactory;
import app.model.box.Box;
import app.offline.SynchronizeImagesAction;
import app.pagination.PaginationInfo;
import app.premium2.UserSubscriptionMapper;
import app.subscription.SubscribeCallback;
import app.support.AppHelpers;
import app.util3.ViewUtils;

import billing.store.StoreBillingApi;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import retrofit2.Response;

import com.obnomex.component.layout.model.AlternativeBlockContent;
import com.obnomex.component.layout.model.Block;
import com.obnomex.component.layout.model.BlockContent;
import com.obnomex.component.layout.model.ConcurrentBlock;
import com.obnomex.component.layout.model.ConcurrentBlockContent;
import com.obnomex.component.layout.model.Entity;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.layout.model.Layout;
import com.obnomex.component.layout.model.Pagination;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.layout.model.VideoItem;
import com.obnomex.feature.form.presentation.FormViewModel;
import com.obnomex.feature.form.presentation.FormViewModel.Effect;
import com.obnomex.feature.notificationcenter.presentation.NotificationCenterViewModel;

import form.validation.ValidationResult;

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase;
import fr.m6.m6replay.feature.bookmark.api.BodyAddBookmark;
import fr.m6.m6replay.feature.bookmark.api.BookmarkServer;
import fr.m6.m6replay.feature.bookmark.usecase.AddBookmarkUseCase;
import fr.m6.m6replay.feature.bookmark.usecase.DeleteBookmarkUseCase;
import fr.m6.m6replay.feature.cast.viewmodel.CastabilityLayoutViewModel;
import fr.m6.m6replay.feature.layout.api.LayoutServer;
import fr.m6.m6replay.feature.layout.model.NoConnectivityException;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel.SideEffect;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel.State.ContentState;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel.UserAction;
import fr.m6.m6replay.feature.layout.usecase.GetBlockUseCase;
import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.offline.download.SaveLayoutDownloadUseCase;
import fr.m6.m6replay.feature.offline.download.SynchronizeImagesUseCase;
import fr.m6.m6replay.feature.offline.programs.viewmodel.LocalProgramListViewModel;
import fr.m6.m6replay.feature.premium.data.freecoupon.api.FreeCouponServer;
import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingGenericException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingMaxDeviceException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingTokenAlreadyUsedException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingWrongTokenException;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.CampaignAttributionTask;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GetDeviceConsentUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeTcStringUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import layout.LayoutApi;

import okhttp3.ResponseBody;





/**
 * Shared mapping function; the selector picks which captured lambda body runs.
 */
public final class MappingFunction implements Function {
    /**
     * Selects which branch of apply runs: 0 to 12 each have their own branch, and any other value
     * falls to the last one.
     */
    public final int selector;
    /**
     * Its runtime type must match the cast in the selected branch, or apply throws
     * ClassCastException.
     */
    public final Object captured;

    @Override
    public final Object apply(Object it) throws Throwable {
        switch (this.selector) {
            case 0: {
                RegistrationEvent event = (RegistrationEvent) this.captured;
                ValidationResult result = (ValidationResult) it;
                // A non-Valid result is replaced by the event's own validation result. That same
                // result is required to be non-null as the fallback, or requireNonNull throws with
                // "item is null".
                Maybe maybe = !Intrinsics.areEqual(result, ValidationResult.Valid.INSTANCE) ? Maybe.just(event.getValidationResult()) : Maybe.just(result);
                ValidationResult fallback = event.getValidationResult();
                Objects.requireNonNull(fallback, "item is null");
                return maybe.onErrorReturnItem(fallback);
            }
            case 1: {
                FormViewModel viewModel = (FormViewModel) this.captured;
                // The error itself is ignored; the same generic message is shown for every
                // failure.
                Throwable error = (Throwable) it;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                return new Effect.Error(viewModel.getFormResourceProvider().getGenericError());
            }
            case 2: {
                NotificationCenterViewModel viewModel = (NotificationCenterViewModel) this.captured;
                // The error is ignored, and every failure shows the same error-or-empty state.
                Throwable err = (Throwable) it;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                return new NotificationCenterViewModel.ViewState.ErrorOrEmpty(viewModel.getResourceProvider().getGenericErrorMessage());
            }
            case 3: {
                CastabilityLayoutViewModel viewModel = (CastabilityLayoutViewModel) this.captured;
                Layout layout = (Layout) it;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                String type = layout.getEntity().getType();
                // Only "live" and "video" entities can yield a player item; every other type
                // throws IllegalStateException.
                if (Intrinsics.areEqual(type, "live")) {
                    // A live entity uses the item that ViewUtils.findLiveItem picks for the
                    // current clock time. If none matches that time, it throws.
                    long now = viewModel.clock.currentTimeMillis();
                    List items = ViewUtils.getPlayerVideoItems(layout);
                    VideoItem liveItem = ViewUtils.findLiveItem(items, now);
                    if (liveItem == null) {
                        throw new IllegalStateException();
                    } else {
                        return liveItem;
                    }
                } else {
                    VideoItem firstItem;
                    if (Intrinsics.areEqual(type, "video")) {
                        List items2 = ViewUtils.getPlayerVideoItems(layout);
                        firstItem = (VideoItem) CollectionsKt.firstOrNull(items2);
                        if (firstItem == null) {
                            throw new IllegalStateException();
                        } else {
                            return firstItem;
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }
            case 4: {
                EntityLayoutViewModel viewModel = (EntityLayoutViewModel) this.captured;
                UserAction action = (UserAction) it;
                Objects.requireNonNull(viewModel);
                Observable observable;

                if (action instanceof UserAction.RefreshLayout) {
                    UserAction.RefreshLayout refreshAction = (UserAction.RefreshLayout) action;
                    GetLayoutUseCase layoutUseCase = viewModel.getGetLayoutUseCase();
                    LayoutInfo layoutInfo = refreshAction.getLayoutInfo();
                    String sectionCode = layoutInfo.getSectionCode();
                    String entityType = layoutInfo.getEntityType();
                    String entityId = layoutInfo.getEntityId();
                    int pageCount = layoutInfo.getPageCount();
                    // Section code, entity type and entity id must be non-null before the request
                    // is built.
                    Preconditions2.checkParametersNotNull(sectionCode, "sectionCode", entityType, "entityType", entityId, "entityId");
                    LayoutServer layoutServer = layoutUseCase.getServer();
                    Objects.requireNonNull(layoutServer);
                    // When offline, the layout API is never called; the single fails straight away
                    // with NoConnectivityException.
                    Single layoutSingle = layoutServer.getConnectivityChecker().isGranted()
                            ? ((LayoutApi) layoutServer.getService()).getLayout(layoutServer.getCustomerName(), layoutServer.getAppId(), sectionCode, layoutServer.getCapacityToken(), entityType, entityId, pageCount).map(new SwitchingFunction(layoutServer, 6))
                            : Single.error(new NoConnectivityException());
                    TargetedCallback errorCallback = new TargetedCallback(viewModel, 5);
                    io.reactivex.rxjava3.core.Single errorOperator = layoutSingle.flatMap(errorCallback);
                    NavigationResultMapper resultMapper = new NavigationResultMapper(viewModel, refreshAction, 4);
                    Observable layoutObservable = errorOperator.flatMapObservable(resultMapper).startWithItem(new SideEffect.Loading(refreshAction.getLayoutInfo()));
                    DispatchingCallback dispatchingCallback = new DispatchingCallback(refreshAction, viewModel, 4);
                    io.reactivex.rxjava3.core.Observable doOnNextOperator = layoutObservable.onErrorReturn(dispatchingCallback);
                    MultiplexCallback multiplexCallback = new MultiplexCallback(viewModel, 1);
                    observable = doOnNextOperator.doOnSubscribe(multiplexCallback);
                } else if (action instanceof UserAction.RefreshBlocks) {
                    UserAction.RefreshBlocks refreshBlocks = (UserAction.RefreshBlocks) action;
                    String sectionCode2 = refreshBlocks.getLayoutInfo().getSectionCode();
                    Entity entity = refreshBlocks.getLayout().getEntity();
                    String entityType2 = entity.getType();
                    String entityId2 = entity.getId();
                    Iterable iterable3 = refreshBlocks.getPagedBlocks();
                    // Each refresh consumer gets the block's position in pagedBlocks, so results
                    // are matched to blocks by index, not by arrival order.
                    ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
                    int index2 = 0;
                    for (Object element : iterable3) {
                        PagedBlock pagedBlock = (PagedBlock) element;
                        // Refreshed blocks are always requested from the first page, whatever page
                        // the block had reached.
                        GetBlockUseCase.BlockParams blockParams = new GetBlockUseCase.BlockParams(sectionCode2, entityType2, entityId2, viewModel.resolveBlockId(pagedBlock), PaginationInfo.Companion.getFirstPage());
                        Single blockSingle = viewModel.getGetBlockUseCase().execute(blockParams);
                        PagedBlockMapper mapper = new PagedBlockMapper(pagedBlock, viewModel, sectionCode2, entityType2, entityId2);
                        // Falls back to the unchanged block when loading fails
                        Single pagedBlockSingle = blockSingle.map(mapper).onErrorReturnItem(pagedBlock);
                        EntityLayoutRefreshConsumer refreshConsumer = new EntityLayoutRefreshConsumer(viewModel, index2);
                        list.add(pagedBlockSingle.doOnSubscribe(refreshConsumer));
                        index2++;
                    }
                    int bufferSize = io.reactivex.rxjava3.core.Flowable.bufferSize();
                    int maxConcurrency = io.reactivex.rxjava3.core.Flowable.bufferSize();
                    // The same buffer-size value serves as both the concurrency limit and the
                    // prefetch amount, and is checked under each name.
                    io.reactivex.rxjava3.core.Flowable source = io.reactivex.rxjava3.core.Single.concatEagerDelayError(list);
                    observable = source.map(new MultiTypeCallback(refreshBlocks, 11)).toObservable().startWithItem(new SideEffect.Loading(refreshBlocks.getLayoutInfo()));
                } else if (action instanceof UserAction.BlockSelectorClick) {
                    UserAction.BlockSelectorClick clickAction = (UserAction.BlockSelectorClick) action;
                    int index3 = viewModel.indexOfPagedBlock(clickAction.getPagedBlock());
                    AlternativeBlockContent content = clickAction.getPagedBlock().getBlock().getAlternativeContent();
                    if (content != null) {
                        List<ConcurrentBlock> concurrentBlocks = content.getConcurrentBlocks();
                        if (concurrentBlocks != null) {
                            // selectorIndex must be a valid position in concurrentBlocks;
                            // otherwise get throws before any null check runs.
                            ConcurrentBlock selectedConcurrentBlock = concurrentBlocks.get(clickAction.getSelectorIndex());
                            if (selectedConcurrentBlock != null) {
                                String concurrentBlockId = selectedConcurrentBlock.getId();
                                Layout currentLayout = viewModel.currentLayout();
                                // Without a current layout there is no entity type or id to
                                // request the block with, so nothing is fetched.
                                if (currentLayout == null) {
                                    return io.reactivex.rxjava3.core.Observable.empty();
                                }
                                Entity entity2 = currentLayout.getEntity();
                                String entityType3 = entity2.getType();
                                String entityId3 = entity2.getId();
                                String sectionCode3 = clickAction.getLayoutInfo().getSectionCode();
                                PaginationInfo pagination = PaginationInfo.Companion.getFirstPage();
                                Observable fetchSideEffect;
                                // The extra block-change side effect is produced only when the
                                // clicked selector index equals the index
                                // AppHelpers.findBlockIndex reports for the block.
                                if (clickAction.getSelectorIndex() == AppHelpers.INSTANCE.findBlockIndex(clickAction.getPagedBlock().getBlock())) {
                                    fetchSideEffect = Observable.just(EntityLayoutViewModel.Companion.createBlockChange(clickAction, viewModel, sectionCode3, entityType3, entityId3, index3, clickAction.getPagedBlock().getBlock(), clickAction.getSelectorIndex()));
                                } else {
                                    fetchSideEffect = io.reactivex.rxjava3.core.Observable.empty();
                                }
                                // These two calls run as soon as the action is mapped, not when
                                // the returned stream is subscribed. The refresh and the tagging
                                // report therefore happen even if that stream is never consumed.
                                viewModel.refreshBlock(index3);
                                viewModel.getTaggingPlan().onConcurrentBlockShown(currentLayout, clickAction.getPagedBlock().getBlock(), selectedConcurrentBlock);
                                Observable blockObservable = viewModel.getGetBlockUseCase().execute(new GetBlockUseCase.BlockParams(sectionCode3, entityType3, entityId3, concurrentBlockId, pagination))
                                        .map(new EntityLayoutBlockMapper(clickAction, viewModel, sectionCode3, entityType3, entityId3, index3)).toObservable();
                                int desiredSelectorIndex = clickAction.getSelectorIndex();
                                ConcurrentBlockContent concurrentBlockContent = selectedConcurrentBlock.getContent();
                                Pagination concurrentPagination;
                                int totalItems;
                                // The size comes from the selected concurrent block's pagination.
                                // It falls back to the clicked block's loaded item count, then to
                                // 1.
                                if (concurrentBlockContent != null && (concurrentPagination = concurrentBlockContent.getPagination()) != null) {
                                    totalItems = concurrentPagination.getTotalItems();
                                } else {
                                    androidx.paging.PagedList<Item> pagedItems = clickAction.getPagedBlock().getPagedItems();
                                    if (pagedItems != null) {
                                        totalItems = pagedItems.size();
                                    } else {
                                        totalItems = 1;
                                    }
                                }
                                // The placeholder list gets at least one slot. For example, a
                                // concurrent total of 0 becomes 1, while 12 stays 12.
                                int adjustedTotalItems = totalItems < 1 ? 1 : totalItems;
                                Observable pagedBlockObservable = blockObservable.startWithItem(new SideEffect.ChangePagedBlock(clickAction.getPagedBlock().copy(clickAction.getPagedBlock().getBlock(), viewModel.getEmptyPagedListFactory().createPagedItems(adjustedTotalItems), desiredSelectorIndex), viewModel.indexOfPagedBlock(clickAction.getPagedBlock())));
                                Observable fetchObservable = pagedBlockObservable.onErrorResumeWith(fetchSideEffect);
                                EntityLayoutReloadConsumer reloadConsumer = new EntityLayoutReloadConsumer(viewModel, index3);
                                            return fetchObservable.doOnSubscribe(reloadConsumer);
                            }
                        }
                    }
                    // Reached when the block has no alternative content, no concurrent blocks, or
                    // a null entry at the selected index.
                    observable = io.reactivex.rxjava3.core.Observable.empty();
                } else if (action instanceof UserAction.BookmarkClick) {
                    UserAction.BookmarkClick bookmarkAction = (UserAction.BookmarkClick) action;
                    AuthenticationInfo currentAuth = viewModel.getAuthenticationStrategy().getUserInfo();
                    AuthenticationUserInfoBase authInfo = currentAuth instanceof AuthenticationUserInfoBase ? (AuthenticationUserInfoBase) currentAuth : null;
                    Long bookmarkUid = StringsKt.toLongOrNull(bookmarkAction.getBookmark().getId());
                    // Bookmarking happens only for a user-level authentication and a non-null uid.
                    // Otherwise no request is made.
                    if (authInfo != null && bookmarkUid != null) {
                        io.reactivex.rxjava3.core.Completable bookmarkCompletable;
                        final boolean bookmarkState = bookmarkAction.getState();
                        // state true adds the bookmark and false deletes it. The add request sends
                        // the uid as a long in the body; the delete request sends it as a String.
                        if (bookmarkState) {
                            AddBookmarkUseCase addBookmarkUseCase = viewModel.getUseCaseAddBookmark();
                            long longValue = bookmarkUid;
                            Objects.requireNonNull(addBookmarkUseCase);
                            BookmarkServer bookmarkServer = addBookmarkUseCase.server;
                            Objects.requireNonNull(bookmarkServer);
                            bookmarkCompletable = bookmarkServer.getService().addBookmark(bookmarkServer.customerName, authInfo.getPrefixedUid(), new BodyAddBookmark(longValue)).doOnComplete(new ActionRunnable(addBookmarkUseCase, 0));
                        } else {
                            DeleteBookmarkUseCase deleteBookmarkUseCase = viewModel.getUseCaseDeleteBookmark();
                            long longValue = bookmarkUid;
                            Objects.requireNonNull(deleteBookmarkUseCase);
                            BookmarkServer bookmarkServer = deleteBookmarkUseCase.server;
                            Objects.requireNonNull(bookmarkServer);
                            bookmarkCompletable = bookmarkServer.getService().deleteBookmark(bookmarkServer.customerName, authInfo.getPrefixedUid(), String.valueOf(longValue)).doOnComplete(new BookmarkDeleteTask(deleteBookmarkUseCase, 1));
                        }
                        Observable completionObservable = bookmarkCompletable.toObservable();
                        DispatchFunction dispatchFunction = new DispatchFunction(bookmarkAction, 9);
                        Objects.requireNonNull(completionObservable);
                        io.reactivex.rxjava3.core.Observable doOnNextOperator = completionObservable.onErrorReturn(dispatchFunction);
                        SubscribeCallback subscribeCallback = new SubscribeCallback(viewModel, 7);
                            observable = doOnNextOperator.doOnSubscribe(subscribeCallback);
                    } else {
                        observable = io.reactivex.rxjava3.core.Observable.empty();
                    }
                } else if (action instanceof UserAction.DownloadClick) {
                    UserAction.DownloadClick downloadAction = (UserAction.DownloadClick) action;
                    Layout currentLayout2 = viewModel.currentLayout();
                    LayoutInfo currentLayoutInfo = viewModel.currentLayoutInfo();
                    // The download starts directly during mapping, and only when both the current
                    // layout and its info are known. The returned value is the same in every case.
                    if (currentLayout2 != null && currentLayoutInfo != null) {
                        DownloadManager downloadManager = viewModel.getDownloadManager();
                        Target.Download target = downloadAction.target;
                        downloadManager.download(target.getId(), target.getType(), currentLayoutInfo.getSectionCode());
                    }
                    observable = io.reactivex.rxjava3.core.Observable.empty();
                } else if (action instanceof UserAction.RemoveItem) {
                    UserAction.RemoveItem removeAction = (UserAction.RemoveItem) action;
                    EntityLayoutViewModel.State currentState = viewModel.currentState();
                    ContentState contentState = currentState instanceof ContentState ? (ContentState) currentState : null;
                    // Items can only be removed while the state is ContentState and a block exists
                    // at blockIndex. Otherwise nothing changes.
                    if (contentState == null) {
                        return io.reactivex.rxjava3.core.Observable.empty();
                    }
                    PagedBlock pagedBlock3 = (PagedBlock) CollectionsKt.getOrNull(contentState.pagedBlocks, removeAction.getBlockIndex());
                    if (pagedBlock3 == null) {
                        return io.reactivex.rxjava3.core.Observable.empty();
                    }
                    BlockContent currentContent = pagedBlock3.getBlock().getContent();
                    Pagination currentPagination;
                    int availableTotalItems;
                    // The total comes from the block's own pagination when it has one. Otherwise
                    // it is the loaded item count, or 1 when nothing is loaded.
                    if (currentContent != null && (currentPagination = currentContent.getPagination()) != null) {
                        availableTotalItems = currentPagination.getTotalItems();
                    } else {
                        androidx.paging.PagedList<Item> pagedItems = pagedBlock3.getPagedItems();
                        availableTotalItems = pagedItems != null ? pagedItems.size() : 1;
                    }
                    // Clamped to at least 1, so a missing or zero total still counts as one item.
                    // For example, 0 becomes 1, while 7 stays 7.
                    int correctedTotalItems = availableTotalItems < 1 ? 1 : availableTotalItems;

                    androidx.paging.PagedList<Item> currentItems = pagedBlock3.getPagedItems();
                    List items = currentItems != null ? CollectionsKt.filterNotNull(currentItems.snapshot()) : CollectionsKt.emptyList();

                    List filtered = CollectionsKt.minus(items, removeAction.getItem());
                    // Subtracts the number of entries dropped by filtering from the clamped total.
                    // For example, a total of 5 with 3 loaded items, 2 left after filtering, gives
                    // 5 - (3 - 2) = 4. A total of 1 with its only item removed gives 0, so the
                    // whole block is removed.
                    int updatedAvailableTotalItems = correctedTotalItems - (items.size() - filtered.size());
                    if (updatedAvailableTotalItems < 1) {
                        return Observable.just(new SideEffect.RemovePagedBlock(removeAction.getBlockIndex()));
                    }
                    Block currentBlock = pagedBlock3.getBlock();
                    BlockContent blockContent = currentBlock.getContent();
                    BlockContent updatedContent = null;
                    if (blockContent != null) {
                        Pagination blockPagination = blockContent.getPagination();
                        updatedContent = blockContent.copy(CollectionsKt.minus(blockContent.getItems(), removeAction.getItem()), blockPagination.copy(blockPagination.getItemsPerPage(), blockPagination.getNextPage(), updatedAvailableTotalItems), blockContent.getContentTemplateId());
                    }
                    Block updatedBlock = currentBlock.copy(currentBlock.getAction(), currentBlock.getFeatureId(), currentBlock.getId(), currentBlock.getTheme(), currentBlock.getTitle(), currentBlock.getBlockTemplateId(), updatedContent, currentBlock.getAlternativeContent());
                    int blockIndex = removeAction.getBlockIndex();
                    PagedBlockFactory blockFactory = viewModel.getBlockPagedListFactory();
                    String sectionCode4 = contentState.layoutInfo.sectionCode;
                    Entity entity3 = contentState.layout.entity;
                    String entityType4 = entity3.getType();
                    String entityId4 = entity3.getId();
                    Intrinsics.checkNotNullParameter(updatedBlock, "<this>");
                    Intrinsics.checkNotNullParameter(sectionCode4, "sectionCode");
                    Intrinsics.checkNotNullParameter(entityType4, "entityType");
                    Intrinsics.checkNotNullParameter(entityId4, "entityId");
                    BlockContent updatedBlockContent = updatedBlock.getContent();
                    Pagination updatedPagination;
                    BlockModel blockModel = updatedBlockContent != null ? new BlockModel(sectionCode4, entityType4, entityId4, updatedBlock.getId(), filtered, (updatedPagination = updatedBlockContent.getPagination()).getItemsPerPage(), updatedPagination.getTotalItems()) : new BlockModel(sectionCode4, entityType4, entityId4, updatedBlock.getId());
                    // The rebuilt paged list uses the filtered items and the reduced total, so its
                    // size matches the updated block content.
                    PagedBlock updatedPagedBlock = PagedBlock.copy(pagedBlock3, updatedBlock, blockFactory.create(blockModel), 0, 4);
                    Observable sideEffect3 = Observable.just(new SideEffect.ChangePagedBlock(updatedPagedBlock, blockIndex));
                    return sideEffect3;
                } else {
                    // Any UserAction subtype not handled above fails here.
                    throw new NoWhenBranchMatchedException();
                }
                return observable;
            }
            case 5: {
                SaveLayoutDownloadUseCase downloadUseCase = (SaveLayoutDownloadUseCase) this.captured;
                Content2 content2 = (Content2) it;
                Intrinsics.checkNotNullParameter(downloadUseCase, "this$0");
                SynchronizeImagesUseCase imagesUseCase = downloadUseCase.synchronizeImagesUseCase;
                Objects.requireNonNull(imagesUseCase);
                SynchronizeImagesAction action2 = new SynchronizeImagesAction(imagesUseCase, 1);
                io.reactivex.rxjava3.core.Completable completable = io.reactivex.rxjava3.core.Completable.fromAction(action2).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                // The downloaded content is passed on as-is, alongside the image synchronization.
                Single single = Single.just(content2);
                return single.delaySubscription(completable);
            }
            case 6: {
                LocalProgramListViewModel viewModel = (LocalProgramListViewModel) this.captured;
                List cymeLix = (List) it;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // An empty list shows the empty-state title, message and image. Any non-empty list
                // is shown as content unchanged.
                if (cymeLix.isEmpty()) {
                    LocalProgramListViewModel.ListState.ErrorOrEmpty emptyState = new LocalProgramListViewModel.ListState.ErrorOrEmpty(viewModel.getLocalProgramListResourceManager().getEmptyListTitle(), viewModel.getLocalProgramListResourceManager().getEmptyListMessage(), viewModel.getLocalProgramListResourceManager().getEmptyListIcon());
                    return emptyState;
                } else {
                    return new LocalProgramListViewModel.ListState.Content2(cymeLix);
                }
            }
            case 7: {
                FreeCouponServer server = (FreeCouponServer) this.captured;
                Throwable error = (Throwable) it;
                Intrinsics.checkNotNullParameter(server, "this$0");
                Intrinsics.checkNotNullExpressionValue(error, "it");
                // Every error is passed through mapHttpException before it is returned.
                return Single.error(server.mapHttpException(error));
            }
            case 8: {
                SubscriptionWithStoreInfoRepositoryImpl repository = (SubscriptionWithStoreInfoRepositoryImpl) this.captured;
                List subscriptions = (List) it;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // The subscriptions list is captured by both mappers, so the purchase mapping and
                // the final step see the same list.
                Single purchases = repository.getStoreBillingRepository().getPurchases(new billing.store.StorePurchasesRequest()).map(new UserSubscriptionMapper(subscriptions, repository));
                SwitchingFunction mapper = new SwitchingFunction(subscriptions, 9);
                return purchases.onErrorResumeNext(mapper);
            }
            case 9: {
                StoreBillingPurchase purchase = (StoreBillingPurchase) this.captured;
                Iterable offers = (List) it;
                Intrinsics.checkNotNullExpressionValue(offers, "offers");
                SubscribableOffer currentOffer = null;
                // The first offer whose store-billing product id equals the purchase's product id
                // wins. Offers paid by another method carry a null product id. When nothing
                // matches, the purchase is paired with a null offer.
                for (Object element : offers) {
                    SubscribableOffer iteratedOffer = (SubscribableOffer) element;
                    String purchaseProductId = purchase.getSku();
                    String iteratedOfferProductId;
                    SubscriptionMethod method = iteratedOffer.getSubscriptionMethod();
                    SubscriptionMethod.StoreBilling billingMethod = method instanceof SubscriptionMethod.StoreBilling ? (SubscriptionMethod.StoreBilling) method : null;
                    if (billingMethod != null) {
                        iteratedOfferProductId = billingMethod.getProductId();
                    } else {
                        iteratedOfferProductId = null;
                    }
                    if (Intrinsics.areEqual(purchaseProductId, iteratedOfferProductId)) {
                        currentOffer = iteratedOffer;
                        break;
                    }
                }
                return Maybe.just(new kotlin.Pair<>(purchase, currentOffer));
            }
            case 10: {
                PairingServer server = (PairingServer) this.captured;
                Response response = (Response) it;
                Intrinsics.checkNotNullParameter(server, "this$0");
                Intrinsics.checkNotNullExpressionValue(response, "response");
                Object body = response.body();
                // A successful status alone is not enough; a null body also takes the error path.
                if (response.isSuccessful() && body != null) {
                    return (Box) body;
                }
                // Only unsuccessful responses, or successful ones without a body, get here. 423,
                // 404 and 400 each map to their own pairing exception. Any other code becomes a
                // PairingGenericException whose message holds the code and the error body.
                int code = response.code();
                if (code == 423) {
                    throw new PairingMaxDeviceException();
                }
                if (code == 404) {
                    throw new PairingWrongTokenException();
                }
                if (code == 400) {
                    throw new PairingTokenAlreadyUsedException();
                }
                ResponseBody responseBody = response.errorBody();
                String errorBody;
                if (responseBody == null || (errorBody = responseBody.string()) == null) {
                    errorBody = "";
                }
                // When the response has no error body, or its text is null, the message ends with
                // an empty body text instead of failing a second time.
                throw new PairingGenericException(new StringBuilder("Server returned response code ").append(response.code()).append(" with error body: ").append(errorBody).toString());
            }
            case 11: {
                GetCurrentSubscriptionsUseCase.Result result = (GetCurrentSubscriptionsUseCase.Result) this.captured;
                List list = (List) it;
                return new kotlin.Pair<>(result, list);
            }
            case 12: {
                CampaignAttributionTask task = (CampaignAttributionTask) this.captured;
                String message = (String) it;
                Intrinsics.checkNotNullParameter(task, "this$0");
                SplashCallback taggingPlan = task.taggingPlan;
                Intrinsics.checkNotNullExpressionValue(message, "it");
                taggingPlan.onSplashMessage(message);
                // Reporting the message always ends in the same result, whatever the message says.
                SplashTaskResult taskResult = new SplashTaskResult(true, true, null);
                return taskResult;
            }
            // Any selector outside 0 to 12 runs this consent branch.
            default: {
                GetDeviceConsentUseCase device = (GetDeviceConsentUseCase) this.captured;
                kotlin.Pair consentPair = (kotlin.Pair) it;
                Intrinsics.checkNotNullParameter(device, "this$0");
                // The pair's first value must be the consent data and its second the vendor list.
                // Swapping them fails the casts.
                ConsentContent.Data consent = (ConsentContent.Data) consentPair.getFirst();
                GlobalVendorList vendorList = (GlobalVendorList) consentPair.getSecond();
                // The encoded string carries the vendor list version and the TCF policy version
                // from the same vendor list.
                EncodeTcStringUseCase.Param encodeParam = new EncodeTcStringUseCase.Param(consent, vendorList.getVendorListVersion(), vendorList.getTcfPolicyVersion());
                return device.getEncodeAndWriteConsentStringUseCase().execute(encodeParam);
            }
        }
    }

    /**
     * The captured object comes first and the selector second, the reverse of the field order.
     */
    public MappingFunction(Object captured, int selector) {
        this.selector = selector;
        this.captured = captured;
    }
}
