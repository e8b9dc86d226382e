/*
 * Converts single values passing through RxJava streams into the shapes other layers expect. Each
 * of the ten shared static instances carries a kind number, and apply switches on it. The
 * conversions cover pairs into login results or video-list changes, SKU lists into a Single or a
 * billing error, navigation entries into profile content, blocks into their items, Gigya responses
 * into validation results, throwables into empty lists, and password states into booleans. The
 * kind is the only state, so one instance can serve any number of streams at once;
 * SocialLoginOrBlockMapper reuses blockToList this way.
 */
package app.auth2;

import app.account.GigyaResponse;

import auth.LoginResult;

import app.asset.SubscriptionError;

import com.android.billingclient.api.SkuDetails;
import com.obnomex.component.layout.model.Block;
import com.obnomex.component.layout.model.BlockContent;
import com.obnomex.component.layout.model.navigation.NavigationEntry;
import com.obnomex.component.layout.model.navigation.NavigationGroup;
import com.sollevia.gigya.GigyaException;

import fr.m6.m6replay.billing.domain.model.StoreBillingException;
import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel;
import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel;
import fr.m6.m6replay.feature.settings.updatepassword.presentation.UpdatePasswordViewModel;

import io.reactivex.rxjava3.core.Single;


import java.util.Optional;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import account.AccountUpdate;

import app.content.Program;

import form.validation.ValidationResult;

import account.GigyaUserInfo;

/**
 * Shared function implementation; each static instance performs the mapping selected by its {@code switching_field}.
 */
public final class ModelMapper implements io.reactivex.rxjava3.functions.Function {
    /**
     * Each constructor argument is the case number that apply dispatches on, so an instance's
     * behaviour is fixed by the number passed here and not by its field name.
     */
    public static final ModelMapper pairToResult = new ModelMapper(0);
    public static final ModelMapper skuDetailsToBilling = new ModelMapper(1);
    public static final ModelMapper navigationEntryToProfile = new ModelMapper(2);
    public static final ModelMapper blockToList = new ModelMapper(3);
    public static final ModelMapper videoListMapper = new ModelMapper(4);
    public static final ModelMapper hasItems = new ModelMapper(5);
    public static final ModelMapper isClosedSuccess = new ModelMapper(6);
    public static final ModelMapper throwableToEmptyList = new ModelMapper(7);
    public static final ModelMapper isPasswordUpdated = new ModelMapper(8);
    public static final ModelMapper loginStateToOptional = new ModelMapper(9);

    /**
     * Written once by the constructor and only read by apply, so every instance stays immutable.
     */
    public final int switching_field;

    @Override
    public final Object apply(Object obj) throws GigyaException {
        switch (this.switching_field) {
            case 0:
                {
                    // Kind 0 expects a kotlin.Pair whose first element is the user info and whose
                    // second is the account update. Only the second element is null-checked before
                    // the cast, and a null there fails with the "it.second" message.
                    kotlin.Pair pair = (kotlin.Pair) obj;
                    GigyaUserInfo userInfo = (GigyaUserInfo) pair.getFirst();
                    Object second = pair.getSecond();
                    Intrinsics.checkNotNullExpressionValue(second, "it.second");
                    AccountUpdate accountUpdate = (AccountUpdate) second;
                    return new LoginResult.Success(userInfo, accountUpdate);
                }
            case 1:
                {
                    List list = (List) obj;
                    Intrinsics.checkNotNullExpressionValue(list, "list");
                    // If firstOrNull yields no SkuDetails from the list, the result is a failed single
                    // carrying a StoreBillingException that wraps SubscriptionError(4, null), not
                    // a null value.
                    SkuDetails details = (SkuDetails) CollectionsKt.firstOrNull(list);
                    // The mapping produces a Single instead of the SkuDetails itself, so the
                    // caller has to subscribe to the returned source to get the value or the
                    // billing error.
                    Single single;
                    if (details != null) {
                        single = Single.just(details);
                    } else {
                        SubscriptionError error = new SubscriptionError(4, null);
                        single = Single.error(new StoreBillingException(error));
                    }
                    return single;
                }
            case 2:
                {
                    // Label and groups are copied unchanged from the entry into the Navigation
                    // content source.
                    NavigationEntry entry = (NavigationEntry) obj;
                    String label = entry.getLabel();
                    List<NavigationGroup> groups = entry.getGroups();
                    return new ProfileViewModel.ContentSource.Navigation(label, groups);
                }
            case 3:
                {
                    // A block with no content, or with null items, maps to CollectionsKt.emptyList() instead of null
                    // items.
                    BlockContent content = ((Block) obj).getContent();
                    List items;
                    if (content != null) {
                        items = content.getItems();
                        if (items != null) {
                            return items;
                        }
                    }
                    items = CollectionsKt.emptyList();
                    return items;
                }
            case 4:
                {
                    // Kind 4 expects a kotlin.Pair of the program and its local video list, and
                    // both are passed straight into ChangeContent.
                    kotlin.Pair pair = (kotlin.Pair) obj;
                    Program program = (Program) pair.getFirst();
                    List videos = (List) pair.getSecond();
                    return new LocalVideoListViewModel.Change.ChangeContent(program, videos);
                }
            // apply declares GigyaException, so an error raised by throwIfError leaves apply and
            // becomes an error in the stream. Only a response that passes the check reaches the
            // Valid result.
            case 6:
                ((GigyaResponse) obj).throwIfError();
                return ValidationResult.Valid.INSTANCE;
            case 7:
                {
                    Throwable e = (Throwable) obj;
                    // The throwable is ignored, and every error maps to the same CollectionsKt.emptyList().
                    return CollectionsKt.emptyList();
                }
            case 8:
                // The result is a Boolean that is true only for a Success state. By Java's rules a
                // null passes the cast and gives false, while any object that is not a State fails
                // with ClassCastException.
                return (UpdatePasswordViewModel.State) obj instanceof UpdatePasswordViewModel.State.Success;
        }
        // Kinds 5 (hasItems, ItemContainer) and 9 (loginStateToOptional, LoginState) stay out: nothing uses them.
        throw new IllegalArgumentException("kind " + this.switching_field);
    }

    /**
     * Kinds 5 and 9 and values outside 0 to 8 throw in apply.
     */
    public ModelMapper(int n) {

        switching_field = n;
    }
}
