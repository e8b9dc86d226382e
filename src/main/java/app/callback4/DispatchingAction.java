/*
 * Holds one target object and reinterprets it for whichever callback interface is invoked: a TCF
 * vendor-list use case for apply, an Exception for accept, an ExoPlayer for invoke and a
 * LegacySimpleTouchControl for onDispatchTouchEvent. The target must match the interface actually
 * used, since each method casts it without checking and a mismatch throws ClassCastException. type
 * is read only by apply.
 */
package app.callback4;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import fr.m6.m6replay.feature.bellavio.BellaVioDataCollector;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetTcfGlobalVendorListUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorListLocalization;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlFeature;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlPurpose;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlStack;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import androidx.collection.SparseArrayCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DispatchingAction implements ListenerSet.Event, com.google.android.exoplayer2.util.Consumer, io.reactivex.rxjava3.functions.BiFunction, fr.m6.tornado.widget.interceptor.OnDispatchTouchEventListener {
    public final int type;
    /**
     * Shared by all four callbacks; its runtime class decides which of them can run without a cast
     * failure.
     */
    public final Object target;

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Every type merges a vendor list with its localization.
        switch (this.type) {
            default:
                GetTcfGlobalVendorListUseCase useCase = (GetTcfGlobalVendorListUseCase) this.target;
                GlobalVendorList globalVendorList = (GlobalVendorList) obj;
                GlobalVendorListLocalization localization = (GlobalVendorListLocalization) obj2;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                Intrinsics.checkNotNullExpressionValue(globalVendorList, "globalVendorList");
                Intrinsics.checkNotNullExpressionValue(localization, "gvlLocalization");
                // The five getters' results go to copy in this same order, purposes through
                // stacks, after the vendor list's own version, date and vendor fields.
                SparseArrayCompat<GvlPurpose> purposes = localization.getPurposes();
                SparseArrayCompat<GvlPurpose> specialPurposes = localization.getSpecialPurposes();
                SparseArrayCompat<GvlFeature> features = localization.getFeatures();
                SparseArrayCompat<GvlFeature> specialFeatures = localization.getSpecialFeatures();
                SparseArrayCompat<GvlStack> stacks = localization.getStacks();
                // Keep the vendor list data and replace the texts with the localized ones
                return globalVendorList.copy(globalVendorList.getVendorListVersion(), globalVendorList.getLastUpdated(),
                        globalVendorList.getGvlSpecificationVersion(), globalVendorList.getTcfPolicyVersion(), globalVendorList.getVendors(),
                        purposes, specialPurposes, features, specialFeatures, stacks);
        }
    }

    /**
     * Reports the stored exception to each DRM event dispatcher through drmSessionManagerError;
     * the same exception object goes to every dispatcher this event is run on.
     */
    @Override
    public final void accept(Object obj) {
        Exception exception = (Exception) this.target;
        ((DrmSessionEventListener.EventDispatcher) obj).drmSessionManagerError(exception);
    }

    /**
     * Reads the player's available commands when each listener is notified, not when this action
     * was built, so every listener gets the commands current at that moment.
     */
    @Override
    public final void invoke(Object obj) {
        ExoPlayer player = (ExoPlayer) this.target;
        ((Player.Listener) obj).onAvailableCommandsChanged(player.getAvailableCommands());
    }

    /**
     * Arguments come target first, then type, the reverse of the field declaration order.
     */
    public DispatchingAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onDispatchTouchEvent(MotionEvent motionEvent) {
        LegacySimpleTouchControl control = (LegacySimpleTouchControl) this.target;
        // A null target throws NullPointerException here, before the event is examined.
        Objects.requireNonNull(control);
        // Masking strips the pointer-index bits before comparing; moves, and pointer-down or
        // pointer-up actions of extra fingers, fall through and change nothing.
        int actionMasked = motionEvent.getActionMasked();
        // ACTION_DOWN cancels any pending hide and ACTION_UP schedules it again, so controls stay
        // up while touched. Always returns false.
        // A cancelled gesture (ACTION_CANCEL) ends the touch as ACTION_UP does.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            control.cancelHide();
            control.mAutoHideHelper.cancelHide(control.mOverlayView);
        } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            control.scheduleHide();
            // Both the control and its auto-hide helper must be rescheduled; the helper gets the
            // overlay view and a delay of 3000.
            control.mAutoHideHelper.scheduleHide(control.mOverlayView, 3000);
        }
        return false;
    }
}
