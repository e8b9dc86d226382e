/*
 * Maps an emitted value to a new value or stream by kind, using two captured objects held in first
 * and second. Kind 0 delays emitting registered account info until the remaining form fields are
 * saved, and kind 1 turns a field validation result into a form effect. Kind 2 builds a
 * subscription error state from a failure, and the other kinds turn an ExoPlayer Download into an
 * observable of its status. As with the other callbacks here, first and second must match the
 * types each branch casts to.
 */
package app.callbacks3;

import app.auth2.SwitchingMapper;
import app.dispatch5.Dispatch;
import app.function.ThrowingFunction;
import fr.m6.m6replay.viewmodel.Event;
import com.google.android.exoplayer2.offline.Download;
import app.premium.restriction.SubscriptionBaseViewModel;
import app.profile3.AccountInfo;
import kotlin.collections.CollectionsKt;

import com.obnomex.feature.account.data.register.DefaultRegisterRepository;
import com.obnomex.feature.form.domain.model.item.field.ValueField;
import com.obnomex.feature.form.presentation.FormViewModel;

import form.validation.ValidationResult;

import fr.m6.m6replay.media.download.ExoPlayerVideoDownloader;
import fr.m6.m6replay.media.download.usecases.GetDownloadsStatusUseCase;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class MappingFunction implements ThrowingFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public MappingFunction(Object first, Object second, int kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        switch(this.kind) {
            case 0: {
                DefaultRegisterRepository registerRepository = (DefaultRegisterRepository)this.first;
                List valueFields = (List)this.second;
                Intrinsics.checkNotNullParameter(registerRepository, "this$0");
                Intrinsics.checkNotNullParameter(valueFields, "$valueFieldsWithoutProfileFields");
                // Saving failures are swallowed: the doOnError consumer is a no-op, and
                // onErrorComplete turns any error into normal completion.
                io.reactivex.rxjava3.core.Completable saveCompletion = registerRepository.saveFieldsUseCase.invoke("Registration", valueFields).doOnError(SideEffectConsumer.IGNORE_ERROR);
                io.reactivex.rxjava3.core.Completable saveSource = saveCompletion.onErrorComplete();
                io.reactivex.rxjava3.core.Single accountSingle = io.reactivex.rxjava3.core.Single.just(((AccountInfo)obj));
                // delaySubscription subscribes to the Single only after the save completes, so the
                // account info is emitted once the save has finished, whether or not it succeeded.
                return accountSingle.delaySubscription(saveSource);
            }
            case 1: {
                ValueField<?> valueField = (ValueField)this.first;
                FormViewModel formViewModel = (FormViewModel)this.second;
                Intrinsics.checkNotNullParameter(valueField, "$valueItem");
                Intrinsics.checkNotNullParameter(formViewModel, "this$0");
                // Valid stores the field's current value as last saved; both error forms post a
                // message and revert the field to its last saved value.
                ValidationResult validationResult = (ValidationResult)obj;
                if(Intrinsics.areEqual(validationResult, ValidationResult.Valid.INSTANCE)) {
                    return new FormViewModel.Effect.StoreLastSavedValues(CollectionsKt.listOf(valueField));
                }
                if(validationResult instanceof ValidationResult.Error) {
                    String message = ((ValidationResult.Error)validationResult).getErrorMessage();
                    // A null error message falls back to the generic error text.
                    if(message == null) {
                        message = formViewModel.getFormResourceProvider().getGenericError();
                    }
                    formViewModel.getMutableMessage().postValue(new Event<>(new FormViewModel.Message.ShowMessage(message)));
                    return new FormViewModel.Effect.RevertLastSavedValues(CollectionsKt.listOf(valueField));
                }
                if(validationResult instanceof ValidationResult.FieldsError) {
                    // Only this field's entry in the fields error map is shown; a field absent
                    // from the map gets the generic error.
                    String fieldError = ((ValidationResult.FieldsError)validationResult).getFieldsError().get(valueField);
                    if(fieldError == null) {
                        fieldError = formViewModel.getFormResourceProvider().getGenericError();
                    }
                    Intrinsics.checkNotNullExpressionValue(fieldError, "it.fieldsError[valueItem…urceProvider.genericError");
                    formViewModel.getMutableMessage().postValue(new Event<>(new FormViewModel.Message.ShowMessage(fieldError)));
                    return new FormViewModel.Effect.RevertLastSavedValues(CollectionsKt.listOf(valueField));
                }
                // Reached only for a ValidationResult type not matched above.
                throw new NoWhenBranchMatchedException();
            }
            case 2: {
                SubscriptionBaseViewModel.Command.Refresh refresh = (SubscriptionBaseViewModel.Command.Refresh)this.first;
                SubscriptionBaseViewModel viewModel = (SubscriptionBaseViewModel)this.second;
                Intrinsics.checkNotNullParameter(refresh, "$this_execute");
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // The error state keeps the refresh arguments and the original throwable, with the
                // loading error message and OK label from the resource provider.
                return new SubscriptionBaseViewModel.State.Error(refresh.getArguments(), viewModel.getResourceProvider().getLoadingErrorMessage(), viewModel.getResourceProvider().getOkActionText(), ((Throwable)obj));
            }
            case 3: {
                ExoPlayerVideoDownloader videoDownloader = (ExoPlayerVideoDownloader)this.first;
                String entityId = (String)this.second;
                Intrinsics.checkNotNullParameter(videoDownloader, "this$0");
                Intrinsics.checkNotNullExpressionValue(obj, "download");
                Map downloadStates = videoDownloader.downloadStates;
                // The status is computed against the ids currently tracked in downloadStates, then
                // mapped through a Dispatch built with entityId.
                return videoDownloader.getGetDownloadStatusUseCase().getStatus(((Download)obj), downloadStates.keySet()).map(new Dispatch(entityId, 11)).toObservable();
            }
            default: {
                // Every other kind gets the status for the download against the captured id set
                // and maps it with a SwitchingMapper built from the same download.
                GetDownloadsStatusUseCase useCase = (GetDownloadsStatusUseCase)this.first;
                Set params = (Set)this.second;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                Intrinsics.checkNotNullParameter(params, "$param");
                Intrinsics.checkNotNullExpressionValue(obj, "download");
                return useCase.getDownloadStatus(((Download)obj), params).map(new SwitchingMapper(((Download)obj), 15)).toObservable();
            }
        }
    }
}
