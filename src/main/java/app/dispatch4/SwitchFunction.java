/*
 * Holds stateless mapping steps for RxJava chains, each exposed as a shared constant whose kind
 * selects a branch of apply. Several branches ignore their input and return a fixed fallback (a
 * failure wrapper, a Loading state, TRUE, an empty list), so they serve as error-recovery mappers.
 * Other branches convert SDK responses, billing SKU lists, page layouts, startup results and
 * account data into app types. Kind 12, and any kind above 11, reaches the default branch. Because
 * the kind is the only field, the constants can be shared freely across streams.
 */
package app.dispatch4;

import app.account.GigyaResponseImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import app.function.ThrowingFunction;
import gigya.profile.GigyaUser;
import app.platform.Result2;
import app.consent2.SplashPayload;
import app.consent2.SplashTaskResult;
import app.functions2.StartupResult;
import app.profile3.AccountInfo;

import com.android.billingclient.api.SkuDetails;
import com.obnomex.component.layout.model.Action;
import com.obnomex.component.layout.model.Block;
import com.obnomex.component.layout.model.BlockContent;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.layout.model.Layout;
import com.obnomex.component.layout.model.Target;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.sollevia.gigya.ConflictingAccountInfo;
import com.sollevia.gigya.GigyaException;

import fr.m6.m6replay.billing.domain.model.StoreBillingProduct;
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType;
import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel;
import fr.m6.m6replay.feature.operator.OperatorDetector;
import fr.m6.m6replay.feature.parentalcontrol.data.exception.InvalidParentalCodeException;
import fr.m6.m6replay.feature.parentalcontrol.data.exception.ParentalCodeRetryLimitException;
import fr.m6.m6replay.feature.parentalcontrol.presentation.ParentalCodePromptViewModel;
import fr.m6.m6replay.model.replay.Program;

import fr.evradex.app.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class SwitchFunction implements ThrowingFunction {
    public static final SwitchFunction ERROR_AS_FAILURE = new SwitchFunction(0);
    public static final SwitchFunction CONFLICTING_ACCOUNT_RESPONSE = new SwitchFunction(1);
    public static final SwitchFunction SKU_DETAILS_TO_PRODUCTS = new SwitchFunction(2);
    public static final SwitchFunction GIGYA_ERROR_MESSAGE = new SwitchFunction(3);
    public static final SwitchFunction ERROR_TO_PROFILE_EMPTY = new SwitchFunction(4);
    public static final SwitchFunction RETRY_DELAY = new SwitchFunction(5);
    public static final SwitchFunction PARENTAL_CODE_ERROR_MESSAGE = new SwitchFunction(6);
    public static final SwitchFunction ERROR_TO_TRUE = new SwitchFunction(7);
    public static final SwitchFunction PROGRAM_TO_OPTIONAL = new SwitchFunction(8);
    public static final SwitchFunction LAYOUT_TO_TARGET_LISTS = new SwitchFunction(9);
    public static final SwitchFunction EMPTY_LIST = new SwitchFunction(10);
    public static final SwitchFunction EXPRESSION_TO_FLAG = new SwitchFunction(11);
    public static final SwitchFunction ACCOUNT_TO_BILLING_INFO = new SwitchFunction(12);

    /**
     * Chooses the branch in apply. Values outside 0 to 11 all take the default branch.
     */
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override // app.function.ThrowingFunction
    public final Object apply(Object obj) throws Throwable {
        switch (this.kind) {
            // Any throwable is wrapped as a failure value, turning an error into a normal
            // emission.
            case 0:
                Throwable failure = (Throwable) obj;
                // The failure holds the received error.
                return new Result2.Failure(failure);
            case 1:
                GigyaApiResponse response = (GigyaApiResponse) obj;
                // A null response throws NullPointerException from this Kotlin check before the
                // field lookup.
                Intrinsics.checkNotNullExpressionValue(response, "response");
                // Pairs the raw response with its "conflictingAccount" field, parsed as
                // ConflictingAccountInfo.
                return new GigyaResponseImpl(response, response.getField("conflictingAccount", ConflictingAccountInfo.class));
            case 2:
                List skuDetailsList = (List) obj;
                Intrinsics.checkNotNullExpressionValue(skuDetailsList, "skuDetailsList");
                // Presizes the output to the input size, since a List is a collection; three SKUs
                // give capacity 3.
                ArrayList products = new ArrayList(CollectionsKt.collectionSizeOrDefault(skuDetailsList, 10));
                Iterator skuIterator = skuDetailsList.iterator();
                while (skuIterator.hasNext()) {
                    // Each SKU becomes one product in input order. A subscription period such as
                    // P1M marks it SUBSCRIPTION, an empty period marks it ITEM.
                    SkuDetails details = (SkuDetails) skuIterator.next();
                    Intrinsics.checkNotNullParameter(details, "<this>");
                    // optString returns "" for a missing key, so only a non-empty period marks a subscription
                    products.add(new StoreBillingProduct(!details.getSubscriptionPeriod().isEmpty() ? StoreBillingProductType.SUBSCRIPTION : StoreBillingProductType.ITEM, details.getSku(), details.getTitle(), details.getPriceAmountMicros(), details.getPriceCurrencyCode(), details.getPrice(), details.getSubscriptionPeriod(), details.getFreeTrialPeriod()));
                }
                // An empty SKU list yields an empty product list.
                return products;
            case 3:
                Throwable throwable = (Throwable) obj;
                // Only a GigyaException is turned into its result. Any other error is rethrown, so
                // the stream still terminates with it.
                if (throwable instanceof GigyaException) {
                    return ((GigyaException) throwable).getResult();
                }
                Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
                throw throwable;
            case 4:
                Throwable profileError = (Throwable) obj;
                return ProfileViewModel.ContentState.Loading.INSTANCE;
            case 5:
                Integer retryCount = (Integer) obj;
                Long[] delays = OperatorDetector.RETRY_DELAYS;
                Intrinsics.checkNotNullExpressionValue(retryCount, "retryCount");
                // The retry count indexes the delay table directly. Count 0 picks the first delay,
                // and a count at or past the table length throws ArrayIndexOutOfBoundsException.
                long delay = delays[retryCount.intValue()].longValue();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                int bufferSize = io.reactivex.rxjava3.core.Flowable.bufferSize();
                io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io();
                Objects.requireNonNull(timeUnit, "unit is null");
                Objects.requireNonNull(scheduler, "scheduler is null");
                // Negative delays are clamped to 0. The timer emits once after that many seconds
                // on the io scheduler.
                return io.reactivex.rxjava3.core.Observable.timer(Math.max(0L, delay), timeUnit, scheduler);
            case 6:
                Throwable parentalError = (Throwable) obj;
                // The retry-limit error is checked first, then the invalid-code error. Every other
                // error gets the generic message.
                return new ParentalCodePromptViewModel.State.Error(parentalError instanceof ParentalCodeRetryLimitException ? R.string.parentalControl_retryLimit_error : parentalError instanceof InvalidParentalCodeException ? R.string.parentalControl_invalidCode_error : R.string.parentalControl_generic_error);
            case 7:
                Throwable ignoredError = (Throwable) obj;
                // Any error is mapped to TRUE.
                return Boolean.TRUE;
            case 8:
                Program program = (Program) obj;
                // Optional.of throws NullPointerException for a null program, so absence is never
                // represented here.
                return Optional.of(program);
            case 9:
                // Collects every RefreshAuthLock target across all blocks in block order. For
                // example, a block with a RefreshAuthLock item and a plain item, followed by a
                // block without content, yields a single-element list.
                Layout layout = (Layout) obj;
                Iterable<Block> blocks = layout.getBlocks();
                ArrayList targetLists = new ArrayList();
                for (Block block : blocks) {
                    BlockContent blockContent = block.getContent();
                    List lockTargets = null;
                    // A block with no content, or content without items, leaves lockTargets null
                    // and contributes nothing.
                    Iterable items = blockContent != null ? blockContent.getItems() : null;
                    if (items != null) {
                        ArrayList targets = new ArrayList();
                        Iterator itemIterator = items.iterator();
                        while (itemIterator.hasNext()) {
                            Action action = ((Item) itemIterator.next()).getAction();
                            // Items with no action, or an action with no target, are skipped.
                            Target target = action != null ? action.getTarget() : null;
                            if (target != null) {
                                targets.add(target);
                            }
                        }
                        // Keeps only RefreshAuthLock targets; other target types are dropped.
                        lockTargets = CollectionsKt.filterIsInstance(targets, Target.Lock.RefreshAuthLock.class);
                    }
                    if (lockTargets != null) {
                        targetLists.add(lockTargets);
                    }
                }
                // Concatenates the per-block lists into one flat list.
                return CollectionsKt.flatten(targetLists);
            case 10:
                Throwable listError = (Throwable) obj;
                // Any error is replaced by an empty list.
                return EmptyList.INSTANCE;
            case 11:
                // A null or non-Proceed result gives false. The same flag fills both leading
                // arguments and the boolean payload.
                boolean proceed = ((StartupResult) obj) instanceof StartupResult.Proceed;
                return new SplashTaskResult(proceed, proceed, new SplashPayload.BooleanPayload(Boolean.valueOf(proceed)));
            default:
                // Reached by kind 12 and any other unlisted kind. A null account fails the check.
                AccountInfo account = (AccountInfo) obj;
                Intrinsics.checkNotNullExpressionValue(account, "account");
                return new GigyaUser(account);
        }
    }
}
