/*
 * Groups unrelated static helpers with one singleton that also serves as a feature-check callback.
 * The helpers build a default layout navigation request and turn resource entry names into pixel
 * sizes for a DirectionLookup. Two helpers resume a coroutine continuation and, on failure, hand
 * the error to a continuation as a Result failure before rethrowing it. toFailureResult and
 * throwIfFailure are a matching pair: the first wraps a throwable in Result.Failure, the second
 * rethrows it. The only shared state is the two marker symbols and INSTANCE, all created in the
 * static block.
 */
package app.navigation.helper;

import android.content.Context;
import android.text.TextUtils;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import app.campaign.TargetingOptionsModel;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.Result;
import app.util4.ThemeUtils;
import app.util4.UnsetValue;

import com.obnomex.component.layout.model.Target;
import com.obnomex.component.navigation.presentation.NavigationRequest;

import kotlin.coroutines.Continuation;

import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.internal.FeatureManager;

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kotlin.collections.EmptyList;

import com.facebook.internal.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import rules.Rule;

import kotlinx.coroutines.internal.Symbol;

import targeting.TargetingOptions;


import ui.layout.DirectionLookup;

public final class PremiumNavigationHelper implements FeatureManager.Callback {
    /**
     * Two distinct marker objects labelled NONE and PENDING, built once in the static block.
     */
    public static final Symbol NONE_STATE;
    public static final Symbol PENDING_STATE;
    /**
     * The shared instance; onCompleted is its only instance method.
     */
    public static final PremiumNavigationHelper INSTANCE;

    static {
        NONE_STATE = new Symbol("NONE");
        PENDING_STATE = new Symbol("PENDING");
        PremiumNavigationHelper instance = new PremiumNavigationHelper();
        INSTANCE = instance;
    }

    /**
     * Returns a new request on each call, targeting layout "main"/"alias"/"home" with both boolean
     * flags false.
     */
    public static final NavigationRequest.TargetRequest createDefaultTargetRequest() {
        NavigationRequest.TargetRequest targetRequest = new NavigationRequest.TargetRequest(new Target.Layout("main", "alias", "home"), false, false);
        return targetRequest;
    }

    /**
     * Each entry name is stripped of everything but its digits. If only digits remain, they are read as dp
     * and converted to px; otherwise the slot stays 0. Digits "16" at density 2 give 32.
     */
    public static final DirectionLookup createThemeSizes(Context context, int... referencedIds) {
        Intrinsics.checkNotNullParameter(context, "context");

        // One size slot per id, in the same order; no ids gives an empty array and no resource
        // lookups.
        int[] arr = new int[referencedIds.length];
        for (int i = 0; i < arr.length; i = i + 1) {
            String resourceEntryName = context.getResources().getResourceEntryName(referencedIds[i]);
            Intrinsics.checkNotNullExpressionValue(resourceEntryName, "context.resources.getResourceEntryName(themes[i])");
            // Keeps only the digits, so an entry name such as "gap_16dp" becomes "16".
            String filteredName = resourceEntryName.replaceAll("\\D", "");
            // The length check is needed because TextUtils.isDigitsOnly returns true for an empty
            // string, so names without digits would otherwise reach parseInt.
            boolean notEmpty = filteredName.length() > 0 ? true : false;
            // A digit run too long for an int makes Integer.parseInt throw, which ends the whole
            // call. The float product is truncated, so 15 at density 1.5 gives 22.
            if (notEmpty && TextUtils.isDigitsOnly(filteredName)) {
                // Digits to integer.
                final int digitsIntVal = Integer.parseInt(filteredName);
                // Integer to pixels.
                arr[i] = (int) (digitsIntVal * context.getResources().getDisplayMetrics().density);
            }
        }

        // Sizes and ids are passed in matching order, so slot i of one belongs to slot i of the
        // other.
        DirectionLookup directionLookup = new DirectionLookup(2, arr, referencedIds);
        return directionLookup;
    }

    /**
     * Resumes the intercepted continuation with UnsetValue.INSTANCE through the cancellable
     * dispatch path. If that throws, failureContinuation is resumed with the failure first, and
     * the throwable is then rethrown so the caller also sees it.
     */
    public static final void resumeWithResult(Continuation continuation, Continuation failureContinuation) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(ThemeUtils.intercepted(continuation), UnsetValue.INSTANCE, null);
        } catch (Throwable throwable) {
            failureContinuation.resumeWith(toFailureResult(throwable));
            throw throwable;
        }
    }

    /**
     * Wraps handler and receiver into a continuation, then dispatches it like resumeWithResult. On
     * failure the given continuation is cast to BaseContinuationImpl, so it must be one, or a
     * ClassCastException replaces the original error.
     */
    public static void resumeWithCall(Function2 handler, Object receiver, Continuation continuation) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(ThemeUtils.intercepted(ThemeUtils.interceptCoroutine(handler, receiver, continuation)), UnsetValue.INSTANCE, null);
        } catch (Throwable throwable) {
            Object failure = toFailureResult(throwable);
            ((BaseContinuationImpl) continuation).resumeWith(failure);
            throw throwable;
        }
    }

    /**
     * When isReady is false this callback does nothing.
     */
    @Override
    public void onCompleted(boolean isReady) {
        // The Facebook SDK's feature check: once the feature is on, its metadata indexer starts
        // (on the SDK's executor, guarded by its crash shield).
        if (isReady) {
            MetadataIndexer.enable();
        }
    }

    /**
     * Gives the boxed failure form that Kotlin's Result uses; throwIfFailure reverses it.
     */
    public static final Object toFailureResult(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "exception");
        Object failure = new Result.Failure(throwable);
        return failure;
    }

    /**
     * Only the PspDetails subtype carries a code. Every other subtype, and a PspDetails with a
     * null code, yields "".
     */
    public static final String getSubscriptionLabel(SubscriptionMethod subscriptionMethod) {
        Intrinsics.checkNotNullParameter(subscriptionMethod, "<this>");

        String format = null;

        SubscriptionMethod.PspDetails pspDetails = null;
        boolean isPspDetails = subscriptionMethod instanceof SubscriptionMethod.PspDetails;
        if (isPspDetails) {
            pspDetails = (SubscriptionMethod.PspDetails) subscriptionMethod;
        }

        if (pspDetails != null) {
            format = pspDetails.getPspCode();
        }

        boolean nonNullFormat = format != null;
        if (nonNullFormat) {
            return format;
        }

        // Fall back to an empty string.
        return "";
    }

    /**
     * Anything that is not a Result.Failure, including null or a plain success value, returns
     * without effect.
     */
    public static final void throwIfFailure(Object object) {
        boolean failureInstance = object instanceof Result.Failure;
        if (failureInstance) {
            // Rethrows the stored throwable without declaring it.
            throw PremiumNavigationHelper.<RuntimeException>sneakyThrow(((Result.Failure) object).exception);
        }
    }

    /**
     * The cast to T is unchecked and erased at runtime, so the original throwable, even a checked
     * one, is thrown unchanged. The RuntimeException return type only lets callers write "throw";
     * no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
