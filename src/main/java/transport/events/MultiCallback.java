/*
 * Bundles five unrelated callbacks in one class, each of which casts the single target object to
 * its own type. They cover a navigation update on an OnBoardingViewModel, billing client setup on
 * a PurchaseFlow, touch gesture routing on a MediaController, window inset handling on an
 * AbstractEmbeddedPlayerFragment, and an equality test against a VideoItem. Only the method that
 * matches the target's runtime type may be called, because every method casts target first and a
 * mismatch throws ClassCastException.
 */
package transport.events;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import app.billing.BillingSetupListener;
import app.billing.PurchaseFlow;
import com.android.billingclient.api.PurchasesUpdatedListener;
import app.consent5.Vendor;
import app.function.ThrowingBiConsumer;
import app.function.ThrowingBiFunction;
import app.function.ThrowingPredicate;
import app.listeners.InterestUi;
import kotlin.Pair;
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
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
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
import fr.m6.tornado.widget.interceptor.OnDispatchTouchEventListener;

public final class MultiCallback implements CompletableOnSubscribe, ThrowingBiConsumer, OnApplyWindowInsetsListener, OnDispatchTouchEventListener, ThrowingPredicate {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object obj, Object obj2) {
        // obj must be an OnBoardingViewModel.Action and obj2 a Throwable or null, or these casts
        // throw.
        OnBoardingViewModel viewModel = (OnBoardingViewModel) this.target;
        OnBoardingViewModel.Action action = (OnBoardingViewModel.Action) obj;
        Throwable th = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // The throwable is ignored. The action is wrapped in an Event and handed to _navigation.
        viewModel.getNavigation().setValue(new Event<>(action));
    }

    @Override
    public final void subscribe(CompletableEmitter completableEmitter) {
        PurchaseFlow purchaseFlow = (PurchaseFlow) this.target;
        Intrinsics.checkNotNullParameter(purchaseFlow, "this$0");
        // Context is checked before the listener, so when both are missing the Context error is
        // the one thrown.
        Context context = purchaseFlow.getContext();
        if (context != null) {
            PurchasesUpdatedListener purchasesUpdateCallback = purchaseFlow.getPurchaseUpdateListener();
            if (purchasesUpdateCallback != null) {
                com.android.billingclient.api.BillingClient billingClient = com.android.billingclient.api.BillingClient.newBuilder(context)
                        .enablePendingPurchases()
                        .setListener(purchasesUpdateCallback)
                        .build();
                purchaseFlow.setBillingClient(billingClient);
                // subscribe never completes the emitter itself and leaves completion or error to
                // BillingSetupListener. The client is stored on purchaseFlow before
                // startConnection, so it is already set when that listener gets a callback.
                billingClient.startConnection(new BillingSetupListener(completableEmitter, purchaseFlow));

                return;
            }
            // When this runs under Completable.create, RxJava catches the exception and delivers
            // it to the subscriber through onError.
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        throw new IllegalArgumentException("Please provide a valid Context.");
    }

    @Override
    public final boolean onDispatchTouchEvent(MotionEvent event) {
        MediaController mediaController = (MediaController) this.target;
        // Because of ||, the scale detector sees the event only when the gesture detector did not
        // handle it, and the combined result is kept in playerViews.handled.
        mediaController.playerViews.handled = mediaController.playerViews.gestureDetector.onTouchEvent(event) || mediaController.playerViews.scaleGestureDetector.onTouchEvent(event);
        // Keeps the touch from the player's children only while touches are blocked, as
        // MediaPlayerImpl's player does; else the controls get their taps.
        return mediaController.touchBlocked;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ((AbstractEmbeddedPlayerFragment) this.target).applyWindowInsets(insets);
        // Returns a copy of the insets with the system window insets consumed, so views further
        // down are not offered them again.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public final boolean test(Object obj) {
        VideoItem initialItem = (VideoItem) this.target;
        final Item item = (Item) obj;
        Intrinsics.checkNotNullParameter(initialItem, "$initialItem");
        // areEqual is null-safe and uses equals, so only items equal to initialItem pass.
        return Intrinsics.areEqual(item, initialItem);
    }

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
