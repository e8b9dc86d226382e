/*
 * Turns a list of BellaVio results into either a BellaVioReady with the pairing details or the
 * BellaVioNotReady singleton, for the operator, user and installation captured at construction.
 * apply first tags the operator and returns not-ready at once in collectOnly mode. Otherwise it
 * takes the first matching ready result and builds BellaVioReady only when every field it needs is
 * present.
 */
package fr.m6.m6replay.feature.bellavio;

import kotlin.jvm.internal.Intrinsics;

import tagging.TaggingPlanSet;

import fr.m6.m6replay.feature.bellavio.data.model.BellaVioNotReady;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioResult;

import app.function.ThrowingFunction;

import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioStatus;

import java.util.List;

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
    public final Object apply(Object results) {
        String operatorName = this.operatorName;
        BellaVioDataCollector.BellaVioMode mode = this.mode;
        String uid = this.uid;
        String installationId = this.installationId;
        // The argument is cast to List unchecked, so any other type fails here with
        // ClassCastException.
        Iterable<BellaVioResult> list = (List) results;
        // All four captured values must be non-null; a null one throws before any tracking
        // happens.
        Intrinsics.checkNotNullParameter(operatorName, "$operatorName");
        Intrinsics.checkNotNullParameter(mode, "$mode");
        Intrinsics.checkNotNullParameter(uid, "$uid");
        Intrinsics.checkNotNullParameter(installationId, "$installationId");

        // The operator is tracked on every call, including in collectOnly mode and when no result
        // matches.
        TaggingPlanSet.INSTANCE.trackBellaVioOperator(operatorName);

        if (mode == BellaVioDataCollector.BellaVioMode.collectOnly) {
            return BellaVioNotReady.INSTANCE;
        }

        // A null list throws only here, so collectOnly mode returns before noticing a null list
        // while the other modes fail.
        Intrinsics.checkNotNullExpressionValue(list, "list");
        BellaVioResult result = null;

        // First ready result matching this user, operator and installation
        for (BellaVioResult bellaVioResult : list) {
            if (bellaVioResult.getStatus() == BellaVioStatus.ready
                    && Intrinsics.areEqual(bellaVioResult.getUid(), uid)
                    && Intrinsics.areEqual(bellaVioResult.getNetwork(), operatorName)
                    && Intrinsics.areEqual(bellaVioResult.getNetworkId(), installationId)) {
                result = bellaVioResult;
                break;
            }
        }
        if (result != null) {
            // boxId holds the network id, offerId the box id and authdosid the box type. They
            // reach the BellaVioReady constructor in that order, after the uid and the network.
            String resultUid = result.getUid();
            String network = result.getNetwork();
            String boxId = result.getNetworkId();
            String offerId = result.getBoxId();
            String authdosid = result.getBoxType();
            // A match with any of these five values null yields BellaVioNotReady, never a partial
            // BellaVioReady.
            if (resultUid != null && network != null && boxId != null && offerId != null && authdosid != null) {
                // The ready outcome is tracked only on this path, with the network and the box
                // type.
                TaggingPlanSet.INSTANCE.trackBellaVioReady(network, authdosid);
                return new BellaVioReady(resultUid, network, boxId, offerId, authdosid);
            }
        }
        return BellaVioNotReady.INSTANCE;
    }
}
