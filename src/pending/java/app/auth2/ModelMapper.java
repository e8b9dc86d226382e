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

import items.ItemContainer;

import java.util.Optional;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import login.AccountUpdate;

import media.Program;

import result.Result;

import account.GigyaUserInfo;
import user.LoginState;

/**
 * Shared function implementation; each static instance performs the mapping selected by its {@code switching_field}.
 */
public final class ModelMapper implements io.reactivex.rxjava3.functions.Function {
    /**
     * Each shared instance fixes its selector at creation, so callers pick a mapping by choosing
     * an instance. None of them holds any other state.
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

    public final int switching_field;

    @Override
    public final Object apply(Object obj) throws GigyaException {
        switch (this.switching_field) {
            case 0:
                {
                    // The pair's u holds the user info and v holds the account update.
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
                    NavigationEntry entry = (NavigationEntry) obj;
                    String label = entry.label;
                    List<NavigationGroup> groups = entry.groups;
                    return new ProfileViewModel.Section.NavigationSection(label, groups);
                }
            case 3:
                {
                    // A block with no content, or with null items, maps to CollectionsKt.emptyList() instead of null
                    // items.
                    BlockContent content = ((Block) obj).content;
                    List items;
                    if (content != null) {
                        items = content.items;
                        if (items != null) {
                            return items;
                        }
                    }
                    items = CollectionsKt.emptyList();
                    return items;
                }
            case 4:
                {
                    kotlin.Pair pair = (kotlin.Pair) obj;
                    Program program = (Program) pair.getFirst();
                    List videos = (List) pair.getSecond();
                    return new LocalVideoListViewModel.Change.ChangeContent(program, videos);
                }
            case 5:
                // This is true only when the container holds at least one item.
                return !((ItemContainer) obj).items.isEmpty();
            case 6:
                ((GigyaResponse) obj).ensureSuccess();
                return Result.Success.INSTANCE;
            case 7:
                {
                    Throwable e = (Throwable) obj;
                    // The throwable is ignored, and every error maps to the same CollectionsKt.emptyList().
                    return CollectionsKt.emptyList();
                }
            case 8:
                // This is true only for State.Success. Every other state gives false.
                return (UpdatePasswordViewModel.State) obj instanceof UpdatePasswordViewModel.State.Success;
            default:
                {
                    LoginState loginState = (LoginState) obj;
                    Optional optional;
                    // LoggedIn maps to true, LoggedOut to false and Unknown to an empty Optional.
                    // Any other subtype throws NoWhenBranchMatchedException.
                    if (loginState instanceof LoginState.LoggedIn) {
                        optional = Optional.of(Boolean.TRUE);
                    } else if (loginState instanceof LoginState.LoggedOut) {
                        optional = Optional.of(Boolean.FALSE);
                    } else {
                        if (!(loginState instanceof LoginState.Unknown)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        optional = Optional.empty();
                    }
                    return optional;
                }
        }
    }

    /**
     * Values outside 0 to 8 run the login-state mapping.
     */
    public ModelMapper(int n) {

        switching_field = n;
    }
}
