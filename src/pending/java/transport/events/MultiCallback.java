package transport.events;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import app.billing.BillingSetupListener;
import app.billing.PurchaseFlow;
import app.callback4.PurchasesUpdateCallback;
import app.consent5.Vendor;
import app.function.ThrowingBiConsumer;
import app.function.ThrowingBiFunction;
import app.function.ThrowingPredicate;
import app.listeners.InterestUi;
import app.player5.Player;
import kotlin.Pair;
import auth.AuthModule;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.layout.model.VideoItem;
import consent.ui.ConsentUiModel;
import consent.ui.IabVendorUiModel;
import fr.m6.m6replay.viewmodel.Event;
import fr.m6.m6replay.feature.interests.data.model.Interest;
import fr.m6.m6replay.feature.interests.data.model.InterestImage;
import fr.m6.m6replay.feature.interests.presentation.InterestsViewModel;
import fr.m6.m6replay.feature.onboarding.OnBoardingViewModel;
import fr.m6.m6replay.fragment.AbstractEmbeddedPlayerFragment;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation.TcfVendorsViewModel;
import insets.InsetsListener;
import insets.InsetsState;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import kotlin.NoWhenBranchMatchedException;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import selection.CheckState;
import sparse.SparseMap;
import fr.m6.tornado.widget.interceptor.OnDispatchTouchEventListener;

/**
 * A single class serving many callback interfaces. Each method casts target to its own type, so
 * the object passed in must match the method that will be called. Kind selects a branch only in
 * invoke and apply2.
 */
public final class MultiCallback implements AuthModule.AuthCallback, CompletableOnSubscribe, ThrowingBiFunction, ThrowingBiConsumer, InsetsListener, OnDispatchTouchEventListener, ThrowingPredicate {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object obj, Object obj2) {
        OnBoardingViewModel this$0 = (OnBoardingViewModel) this.target;
        OnBoardingViewModel.Action action = (OnBoardingViewModel.Action) obj;
        Throwable th = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The throwable is ignored. The action is wrapped in an Event and handed to _navigation.
        this$0._navigation.setValue(new Event<>(action));
    }

    @Override
    public final void invoke(Object obj) {
        // Every kind expects a Player argument.
        switch (this.kind) {
            // Any kind releases the given Player.
            default:
                ((Player) obj).onRelease();
                return;
        }
    }

    @Override
    public final void subscribe(CompletableEmitter completableEmitter) {
        // Context is checked first, then the purchase listener. Either one missing throws
        // IllegalArgumentException before any billing client is created.
        PurchaseFlow purchaseFlow = (PurchaseFlow) this.target;
        Intrinsics.checkNotNullParameter(purchaseFlow, "this$0");
        Context context = purchaseFlow.context;
        if (context != null) {
            PurchasesUpdateCallback purchasesUpdateCallback = purchaseFlow.purchaseUpdateListener;
            if (purchasesUpdateCallback != null) {
                // The new client replaces any earlier one on purchaseFlow before setup starts. The
                // emitter goes to BillingSetupListener.
                com.android.billingclient.api.BillingClient billingClient = com.android.billingclient.api.BillingClient.newBuilder(context)
                        .enablePendingPurchases()
                        .setListener(purchasesUpdateCallback)
                        .build();
                purchaseFlow.billingClient = billingClient;
                billingClient.startConnection(new BillingSetupListener(completableEmitter, purchaseFlow));

                return;
            }
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        throw new IllegalArgumentException("Please provide a valid Context.");
    }

    @Override
    public final Object apply2(Object obj, Object obj2) {
        switch (this.kind) {
            // Interests are grouped by the title of their generic interest in a TreeMap, so the
            // groups come out sorted by title.
            case 4: {
                InterestsViewModel this$0 = (InterestsViewModel) this.target;
                List list = (List) obj;
                List selectedInterestIds = (List) obj2;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "interestsList");
                Pair[] pairs = new Pair[0];
                TreeMap genericInterestsGrouped = new TreeMap();
                MapsKt.putAll(genericInterestsGrouped, pairs);
                for (Interest interest : (List<Interest>) list) {
                    String msClientId = interest.genericInterest.title;
                    Object obj3 = genericInterestsGrouped.get(msClientId);
                    if (obj3 == null) {
                        obj3 = new ArrayList();
                        genericInterestsGrouped.put(msClientId, obj3);
                    }
                    List list2 = (List) obj3;
                    int i = interest.id;
                    String label = interest.label;
                    Iterator it2 = interest.images.iterator();
                    Object next;
                    // Picks the first image whose format is "vignette".
                    while (true) {
                        if (!it2.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it2.next();
                        // Only the first image with format "vignette" is used. If there is none,
                        // src is null.
                        final boolean isCircle = Intrinsics.areEqual(((InterestImage) next).format, "vignette");
                        if (isCircle) {
                            break;
                        }
                    }
                    final InterestImage interestImage = (InterestImage) next;
                    final String src = interestImage == null ? null : interestImage.src;
                    // An interest is checked exactly when its id appears in the selected ids.
                    list2.add(new InterestUi(i, label, src, selectedInterestIds.contains(Integer.valueOf(interest.id)) ? CheckState.CHECKED : CheckState.UNCHECKED));
                }
                // types and interests are both read from the same TreeMap, so position i in each
                // refers to the same group.
                this$0.types = CollectionsKt.toList(genericInterestsGrouped.keySet());
                Collection groups = genericInterestsGrouped.values();
                ArrayList interests = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));
                for (List group : (Collection<List>) groups) {
                    // Each group becomes a SparseMap sized to the group and keyed by interest id.
                    SparseMap interestsById = new SparseMap(group.size());
                    for (InterestUi interestUi : (List<InterestUi>) group) {
                        interestsById.put(interestUi.id, interestUi);
                    }
                    interests.add(interestsById);
                }
                this$0.interests = interests;
                InterestsViewModel.ViewState.Content content = new InterestsViewModel.ViewState.Content(this$0.types, interests, this$0.primaryActionText, InterestsViewModel.StateDelta.NoChange.INSTANCE);
                // The content is paired with the size of the selected id list.
                return new Pair<>(content, Integer.valueOf(selectedInterestIds.size()));
            }
            // Maps each view state to an event. Loading gives Dismiss, Content gives ShowContent,
            // Error gives ShowError, and Empty is handled below. Any other state throws
            // NoWhenBranchMatchedException.
            default: {
                TcfVendorsViewModel viewModel = ((TcfVendorsViewModel) this.target);
                TcfVendorsViewModel.Event event = (TcfVendorsViewModel.Event) obj;
                TcfVendorsViewModel.ViewState state = (TcfVendorsViewModel.ViewState) obj2;
                Objects.requireNonNull(viewModel);
                if (state instanceof TcfVendorsViewModel.ViewState.Loading) {
                    TcfVendorsViewModel.ViewState.Loading loading = (TcfVendorsViewModel.ViewState.Loading) state;
                    return TcfVendorsViewModel.Event.Dismiss.INSTANCE;
                } else if (state instanceof TcfVendorsViewModel.ViewState.Content) {
                    TcfVendorsViewModel.ViewState.Content content = (TcfVendorsViewModel.ViewState.Content) state;
                    return new TcfVendorsViewModel.Event.ShowContent(content.title, content.description, content.acceptAll, content.rejectAll, content.save, content.content);
                } else if (state instanceof TcfVendorsViewModel.ViewState.Error) {
                    TcfVendorsViewModel.ViewState.Error error = (TcfVendorsViewModel.ViewState.Error) state;
                    return new TcfVendorsViewModel.Event.ShowError(error.message, error.buttonText);
                } else if (!(state instanceof TcfVendorsViewModel.ViewState.Empty)) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    TcfVendorsViewModel.ViewState.Empty empty = (TcfVendorsViewModel.ViewState.Empty) state;
                    // Under Empty, every event except ShowContent passes through unchanged.
                    if (!(event instanceof TcfVendorsViewModel.Event.ShowContent)) {
                        return event;
                    }
                    TcfVendorsViewModel.Event.ShowContent showContent = (TcfVendorsViewModel.Event.ShowContent) event;
                    Iterable content2 = showContent.content;
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(content2, 10));
                    Iterator contentItem = content2.iterator();
                    // Rebuilds vendors with id 0 with the last flag cleared.
                    while (true) {
                        boolean z = false;
                        if (contentItem.hasNext()) {
                            ConsentUiModel uiModel = (ConsentUiModel) contentItem.next();
                            if (uiModel instanceof IabVendorUiModel) {
                                IabVendorUiModel iabVendorUiModel = (IabVendorUiModel) uiModel;
                                int i2 = iabVendorUiModel.vendor.id;
                                Objects.requireNonNull(empty);
                                // Only IAB vendors with id 0 are rebuilt. All other items,
                                // including non-IAB models, are copied as they are, and their
                                // order is kept.
                                if (i2 == 0) {
                                    z = true;
                                }
                                if (z) {
                                    Vendor vendor = iabVendorUiModel.vendor;
                                    String legitimateHeader = iabVendorUiModel.legitimateHeader;
                                    String consentHeader = iabVendorUiModel.consentHeader;
                                    String description2 = iabVendorUiModel.description;
                                    Intrinsics.checkNotNullParameter(vendor, "vendor");
                                    Intrinsics.checkNotNullParameter(description2, "description");
                                    uiModel = new IabVendorUiModel(vendor, legitimateHeader, consentHeader, description2, false);
                                }
                            }
                            arrayList.add(uiModel);
                        } else {
                            // A new event is returned with a list the same size as the input. The
                            // incoming event is not modified.
                            return new TcfVendorsViewModel.Event.ShowContent(showContent.title, showContent.description, showContent.acceptAll, showContent.rejectAll, showContent.save, arrayList);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean onDispatchTouchEvent(MotionEvent event) {
        MediaController mediaController = (MediaController) this.target;
        // The || short-circuits, so the scale detector sees the event only when the gesture
        // detector returns false.
        mediaController.playerViews.handled = mediaController.playerViews.gestureDetector.onTouchEvent(event) || mediaController.playerViews.scaleGestureDetector.onTouchEvent(event);
        // Reports the touch as handled unless touches are blocked.
        return true ^ mediaController.touchBlocked;
    }

    @Override
    public final InsetsState onApplyInsets(View view, InsetsState insets) {
        final int flag = AbstractEmbeddedPlayerFragment.DEFAULT_FLAG2;
        ((AbstractEmbeddedPlayerFragment) this.target).applyWindowInsets(insets);
        // The fragment applies the insets first, and the result of consume on them is returned.
        return insets.consume();
    }

    @Override
    public final boolean test(Object obj) {
        VideoItem initialItem = (VideoItem) this.target;
        final Item item = (Item) obj;
        Intrinsics.checkNotNullParameter(initialItem, "$initialItem");
        // Matches items equal to the initial video item by equals, not by identity.
        return Intrinsics.areEqual(item, initialItem);
    }

    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
