/*
 * One function type serves five unrelated mappings, and caseIndex, set once in the constructor,
 * picks the mapping. owner and extra are cast to the types the chosen mapping needs, so a wrong
 * combination fails with ClassCastException in apply. Index 0 saves link-account fields and emits
 * Valid. Index 1 checks for a downloads navigation entry. Index 2 returns the items of the first
 * combined form step. Index 3 saves fields and then emits the subscription. Any other index maps a
 * reset-password failure to a validation result.
 */
package app.linkaccount.rx;

import com.obnomex.feature.form.domain.model.FormItemExtKt;
import app.dispatch3.DispatchConsumer;
import com.obnomex.feature.form.domain.model.Form;
import com.obnomex.feature.form.domain.model.FormStep;
import app.function.ThrowingFunction;
import app.navigation.model.NavigationInfo;
import app.premium.restriction.SubscriptionBaseViewModel;
import kotlin.collections.CollectionsKt;
import fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase;
import fr.m6.m6replay.feature.offline.download.IsDownloadToGoEnabledObservableUseCase;
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel;
import fr.m6.m6replay.feature.resetpassword.DefaultSubmitResetPasswordFormUseCase;
import com.obnomex.component.layout.model.Target;
import com.obnomex.feature.account.data.common.mapper.ThrowableMapper;
import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper;
import com.obnomex.feature.form.domain.model.FormItem;
import com.obnomex.feature.form.domain.model.item.field.EmailInputField;
import com.sollevia.gigya.GigyaException;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import form.validation.ValidationResult;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Mapping function shared by several use cases; the case index selects which mapping is applied.
 */
public final class LinkAccountMappingFunction implements ThrowingFunction {
    public final Object owner;
    public final Object extra;
    public final int caseIndex;

    @Override
    public final Object apply(Object object) {
        // Case 0 has no body and leaves the switch, so it runs the code after it. The default
        // block comes first in the source but is taken only for indexes other than 0 to 3.
        switch (caseIndex) {
            default: {
                ValidationResult validationResult;
                DefaultSubmitResetPasswordFormUseCase defaultSubmitResetPasswordFormUseCase = (DefaultSubmitResetPasswordFormUseCase)owner;
                EmailInputField emailInputField = (EmailInputField)extra;
                Throwable throwable = (Throwable)object;
                // Gigya error 403047 yields Valid and skips the mapper.
                if (throwable instanceof GigyaException
                    && ((GigyaException)throwable).getErrorCode() == 403047
                   ) {
                    validationResult = ValidationResult.Valid.INSTANCE;
                } else {
                    ThrowableMapper throwableMapper = defaultSubmitResetPasswordFormUseCase.getThrowableMapper();
                    // The mapper receives only the email field as its list of items.
                    validationResult = throwableMapper.mapThrowable(throwable, CollectionsKt.listOf(emailInputField));
                }
                return validationResult;
            }
            case 3: {
                // Here owner is the view model, extra is the Refresh action and the input is the
                // subscription.
                PrileLorViewModel prileLorViewModel = (PrileLorViewModel)owner;
                PrileLorViewModel.Action.Refresh confirm = (PrileLorViewModel.Action.Refresh)extra;
                Subscription subscription = (Subscription)object;
                List fields = confirm.getParams().getFields();
                // The fields are saved under "PrileLor" first. andThen runs its
                // sources in order, so the subscription is emitted only after the save completes.
                Completable completionSource = prileLorViewModel.getSaveFieldsUseCase().invoke("PrileLor", fields);
                Observable streamSource = Observable.just(subscription);
                // If the save fails, the Observable ends with that error and the subscription is
                // never emitted.
                return completionSource.andThen(streamSource);
            }
            case 2: {
                Form form = (Form)object;
                SubscriptionBaseViewModel.Arguments arguments = (SubscriptionBaseViewModel.Arguments)owner;
                SubscriptionBaseViewModel subscriptionBaseViewModel = (SubscriptionBaseViewModel)extra;
                List<FormItem> previouslySetFields = arguments.getPreviouslySetFields();
                // A null list of previously set fields becomes empty; otherwise only its value
                // fields are kept for combining with the form.
                List list = previouslySetFields != null ? FormItemExtKt.valueFields(previouslySetFields) : EmptyList.INSTANCE;
                CombineProfileFieldsHelper combineProfileFieldsHelper = subscriptionBaseViewModel.getCombineProfileFields();
                // Only the first step of the combined form is used.
                FormStep formSection = CollectionsKt.firstOrNull(combineProfileFieldsHelper.combineFields(list, form).getSteps());
                List items;
                // With no step, or a step whose items are null, the empty list is returned, so
                // this case never returns null.
                if (formSection != null && (items = formSection.getItems()) != null) {
                    return items;
                }
                return EmptyList.INSTANCE;
            }
            case 1: {
                IsDownloadToGoEnabledObservableUseCase isDownloadToGoEnabledObservableUseCase = (IsDownloadToGoEnabledObservableUseCase)owner;
                Target.App.Downloads downloads = (Target.App.Downloads)extra;
                NavigationInfo navigationInfo = (NavigationInfo)object;
                // Returns true exactly when find gives a non-null entry for the navigation and the
                // downloads target.
                return isDownloadToGoEnabledObservableUseCase.getFindNavigationEntryUseCase().find(navigationInfo.getNavigation(), downloads) != null;
            }
            case 0: 
        }
        // Case 0: owner is the link-account use case and extra is the list of fields to save under
        // "LinkAccount".
        SubmitLinkAccountUseCase submitLinkAccountUseCase = (SubmitLinkAccountUseCase)owner;
        List list = (List)extra;
        // Save errors are logged here, and onErrorComplete then swallows them. For example, if the
        // save fails, the error is logged, the Completable completes, and the Single still emits
        // Valid.
        Completable completionSource = submitLinkAccountUseCase.getSaveFieldsUseCase().invoke("LinkAccount", list).doOnError(DispatchConsumer.KIND_ERROR_LOG);
        return completionSource.onErrorComplete().andThen(Single.just(ValidationResult.Valid.INSTANCE));
    }

    /**
     * caseIndex is not checked; indexes outside 0 to 3 take the reset-password path.
     */
    public LinkAccountMappingFunction(Object owner, Object extra, int caseIndex) {
    	this.caseIndex = caseIndex;
        this.owner = owner;
        this.extra = extra;
    }
}
