/*
 * Maps stream values using two objects captured at construction, with the selector choosing
 * between two flows. Selector 0 saves profile fields for a social login, then emits the account
 * info. Any other selector fetches the next page of a block's items, reusing
 * ModelMapper.blockToList and an ApplyDispatcher with the page info.
 */
package app.auth2;

import app.navigation3.PageInfo;
import app.navigation3.SectionBlockContract;

import com.obnomex.feature.account.data.sociallogin.DefaultSocialLoginRepository;

import app.dispatch6.ApplyDispatcher;

import fr.m6.m6replay.feature.layout.usecase.DefaultGetBlockItemsUseCase;
import fr.m6.m6replay.feature.layout.usecase.GetBlockUseCase;

import io.reactivex.rxjava3.core.Single;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.pagination.PaginationInfo;

import app.profile3.AccountInfo;

/**
 * Shared function implementation; {@code switching_field} selects which mapping {@link #apply} performs.
 */
public final class SocialLoginOrBlockMapper implements io.reactivex.rxjava3.functions.Function {

    /**
     * 0 selects the save flow; every other value runs the block paging branch.
     */
    public final int switching_field;
    public final Object first;
    public final Object second;

    @Override
    public final Object apply(Object obj) {
        switch (this.switching_field) {
            case 0:
                {
                    DefaultSocialLoginRepository repository = (DefaultSocialLoginRepository) this.first;
                    List fields = (List) this.second;
                    AccountInfo accountInfo = (AccountInfo) obj;
                    Intrinsics.checkNotNullParameter(repository, "this$0");
                    Intrinsics.checkNotNullParameter(fields, "$valueFieldsWithoutProfileFields");
                    // delaySubscription holds back the account info until the save finishes. A
                    // failed save is passed to silentZero and then completed, so the account info
                    // is still emitted.
                    return Single.just(accountInfo).delaySubscription((repository.saveFieldsUseCase.execute("SocialLogin", fields).doOnError(SilentErrorConsumer.silentZero)).onErrorComplete());
                }
            default:
                {
                    DefaultGetBlockItemsUseCase useCase = (DefaultGetBlockItemsUseCase) this.first;
                    SectionBlockContract.BlockLocator locator = (SectionBlockContract.BlockLocator) this.second;
                    PageInfo pageInfo = (PageInfo) obj;
                    Intrinsics.checkNotNullParameter(useCase, "this$0");
                    Intrinsics.checkNotNullParameter(locator, "$param");

                    int page = pageInfo.page1;
                    String sectionCode = locator.sectionCode;
                    String entityType = locator.entityType;
                    // Requests the page following the one described by pageInfo.
                    return useCase.blockUseCase.execute(new GetBlockUseCase.BlockParams(sectionCode, entityType, locator.entityId, locator.blockId, new PaginationInfo(page + 1, pageInfo.pageCount))).map(ModelMapper.blockToList).map(new ApplyDispatcher(pageInfo, 6)).toObservable();
                }
        }
    }

    /**
     * The objects are stored in the order first, second, followed by the selector.
     */
    public SocialLoginOrBlockMapper(Object object, Object object1, int n) {

        switching_field = n;
        this.first = object;
        this.second = object1;
    }
}
