package fr.m6.m6replay.feature.bellavio;

import kotlin.jvm.internal.Intrinsics;

import tagging.TaggingPlanSet;

import bellavio.BellaVioEmpty;
import bellavio.BellaVioResult;

import app.function.ThrowingFunction;

import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioStatus;

import java.util.List;

/**
 * Turns a list of pairing results into the first complete ready result, or the empty marker.
 */
public final class BellaVioReadyFinder implements ThrowingFunction {

    public final String operatorName;
    public final BellaVioDataCollector.BellaVioMode mode;
    public final String uid;
    public final String installationId;

    public BellaVioReadyFinder(String operatorName, BellaVioDataCollector.BellaVioMode mode, String uid, String installationId) {
        this.operatorName = operatorName;
        this.mode = mode;
        this.uid = uid;
        this.installationId = installationId;

    }

    @Override
    public final Object apply(Object obj) {
        String operatorName = this.operatorName;
        BellaVioDataCollector.BellaVioMode mode = this.mode;
        String uid = this.uid;
        String installationId = this.installationId;
        Iterable<BellaVioResult> list = (List) obj;
        Intrinsics.checkNotNullParameter(operatorName, "$operatorName");
        Intrinsics.checkNotNullParameter(mode, "$mode");
        Intrinsics.checkNotNullParameter(uid, "$uid");
        Intrinsics.checkNotNullParameter(installationId, "$installationId");

        // This runs before the mode check, so the operator is tracked even in collect-only mode.
        TaggingPlanSet.INSTANCE.trackBellaVioOperator(operatorName);

        // Collect-only returns before the list is read, so a null list is tolerated in that mode.
        if (mode == BellaVioDataCollector.BellaVioMode.collectOnly) {
            return BellaVioEmpty.EMPTY;
        }

        Intrinsics.checkNotNullExpressionValue(list, "list");
        BellaVioResult result = null;

        // First ready result matching this user, operator and installation
        for (BellaVioResult bellaVioResult : list) {
            if (bellaVioResult.status == BellaVioStatus.ready
                    && Intrinsics.areEqual(bellaVioResult.uid, uid)
                    && Intrinsics.areEqual(bellaVioResult.network, operatorName)
                    && Intrinsics.areEqual(bellaVioResult.networkId, installationId)) {
                result = bellaVioResult;
                // Later matches are ignored and only the first one counts.
                break;
            }
        }
        if (result != null) {
            String resultUid = result.uid;
            String network = result.network;
            String boxId = result.networkId;
            String offerId = result.boxId;
            String authdosid = result.boxType;
            // A match with any of these five values null yields EMPTY, never a partial
            // BellaVioReady.
            if (resultUid != null && network != null && boxId != null && offerId != null && authdosid != null) {
                // Ready is tracked only when a complete result is returned.
                TaggingPlanSet.INSTANCE.trackBellaVioReady(network, authdosid);
                return new BellaVioReady(resultUid, network, boxId, offerId, authdosid);
            }
        }
        return BellaVioEmpty.EMPTY;
    }
}
