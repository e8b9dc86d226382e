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

/**
 * One object serves several callback interfaces; target is cast to whatever type the called method
 * needs, and type picks the branch only in g, so a wrong target/type pairing fails with
 * ClassCastException.
 */
public final class DispatchingAction implements za.n_2.a_2, za.g_2, q0.t_2, g10.d_2, i10.c_2, touch.TouchInterceptor {
    public final int type;
    public final Object target;

    @Override
    public final void f(g10.b_2 emitter) {
        // The Context and listener are checked first, so a missing one throws
        // IllegalArgumentException before any billing client is built or assigned to the
        // connector.
        billing.BillingClientConnector connector = (billing.BillingClientConnector) this.target;
        ac.e_2.e(connector, "this$0");
        Context context = connector.context;
        e0_2 purchaseListener = connector.purchasesUpdatedListener;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (purchaseListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        (connector.billingClient = new com.android.billingclient.api.b_2(true, context, purchaseListener))
                .f(new billing.ConnectionStateListener(emitter, connector));
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // Type 4 builds the auto-pairing state; every other type merges a vendor list with its
        // localization.
        switch (this.type) {
            case 4:
                return BellaVioDataCollector.buildState((BellaVioDataCollector) this.target,
                        (app.account.LoginResult) obj, (app.ui.listeners.OperatorState) obj2);
            default:
                GetTcfGlobalVendorListUseCase useCase = (GetTcfGlobalVendorListUseCase) this.target;
                GlobalVendorList globalVendorList = (GlobalVendorList) obj;
                GlobalVendorListLocalization localization = (GlobalVendorListLocalization) obj2;
                ac.e_2.e(useCase, "this$0");
                ac.e_2.d(globalVendorList, "globalVendorList");
                ac.e_2.d(localization, "gvlLocalization");
                // Only these five localized collections are swapped in; vendors and the version
                // fields stay from the source list.
                r.h_2<GvlPurpose> purposes = localization.purposes;
                r.h_2<GvlPurpose> specialPurposes = localization.specialPurposes;
                r.h_2<GvlFeature> features = localization.features;
                r.h_2<GvlFeature> specialFeatures = localization.specialFeatures;
                r.h_2<GvlStack> stacks = localization.stacks;
                // Keep the vendor list data and replace the texts with the localized ones
                return globalVendorList.copy(globalVendorList.gvlSpecificationVersion, globalVendorList.vendorListVersion,
                        globalVendorList.tcfPolicyVersion, globalVendorList.lastUpdated, globalVendorList.vendors,
                        purposes, specialPurposes, features, specialFeatures, stacks);
        }
    }

    @Override
    public final void accept(Object obj) {
        Exception exception = (Exception) this.target;
        ((com.google.android.exoplayer2.drm.b_2.a_2) obj).f(exception);
    }

    @Override
    public final void c(Object obj) {
        com.google.android.exoplayer2.k_2 player = (com.google.android.exoplayer2.k_2) this.target;
        ((com.google.android.exoplayer2.w_2.b_2) obj).K(player.J);
    }

    @Override
    public final q0.q0_2 j(View view, q0.q0_2 insets) {
        // Every child receives the same insets, and they are returned as received, not consumed
        // here.
        ViewGroup layout = (widget.InsetsLayout) this.target;
        int childCount = layout.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            q0.d0_2.e(layout.getChildAt(i2), insets);
        }
        return insets;
    }

    public DispatchingAction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(MotionEvent motionEvent) {
        LegacySimpleTouchControl control = (LegacySimpleTouchControl) this.target;
        Objects.requireNonNull(control);
        int actionMasked = motionEvent.getActionMasked();
        // ACTION_DOWN cancels any pending hide and ACTION_UP schedules it again, so controls stay
        // up while touched. Always returns false.
        if (actionMasked == 0) {
            control.cancelHide();
            control.hideHandler.cancel(control.hideRunnable);
        } else if (actionMasked == 1) {
            control.scheduleHide();
            control.hideHandler.schedule(control.hideRunnable, 3000);
        }
        return false;
    }
}
