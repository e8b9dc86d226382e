/*
 * Performs side effects on RxJava emissions chosen by kind, with target and argument captured at
 * construction. The effects are reporting profile field updates, clearing a failed download job,
 * reporting a consumed coupon, or showing an add-profile error. Only the default branch uses the
 * emitted value; the other kinds cast it and then ignore it.
 */
package app.auth2;

import app.profile3.AccountInfo;

import com.obnomex.feature.account.data.sociallogin.DefaultSocialLoginRepository;
import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField;

import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager;
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.ConsumeFreeCouponUseCase;
import fr.m6.m6replay.feature.profiles.data.exception.AddProfileMaxProfileException;
import fr.m6.m6replay.feature.profiles.data.model.Profile;
import fr.m6.m6replay.feature.profiles.usecase.AddProfileUseCase;
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileViewModel;
import fr.evradex.app.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

import app.events.ProfileCallback;

/**
 * SwitchingConsumer — a consumer that dispatches on a {@code kind} parameter.
 */
public final class SwitchingConsumer implements io.reactivex.rxjava3.functions.Consumer {

    /**
     * Kinds 0, 1 and 2 have their own branches, and every other int goes to the add-profile error
     * handling.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchingConsumer(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                // Unlike the other kinds, target holds the field list and argument holds the
                // repository. Each field is reported once, in list order, under the SocialLogin
                // label, and an empty list reports nothing.
                List<ProfileField> profileFields = (List<ProfileField>) target;
                DefaultSocialLoginRepository repository = (DefaultSocialLoginRepository) argument;
                AccountInfo account = (AccountInfo) value;
                Intrinsics.checkNotNullParameter(profileFields, "$profileFields");
                Intrinsics.checkNotNullParameter(repository, "this$0");
                java.util.Iterator<ProfileField> iterator = profileFields.iterator();
                while (iterator.hasNext()) {
                    AppUtils.reportProfileUpdate(repository.profileFieldsTaggingPlan, "SocialLogin", iterator.next());
                }
                break;
            }
            case 1: {
                DefaultDownloadManager downloadManager = (DefaultDownloadManager) target;
                String entityId = (String) argument;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(downloadManager, "this$0");
                Intrinsics.checkNotNullParameter(entityId, "$entityId");
                // The job entry is removed before the null status is published, so code reading
                // databaseJobs during that notification no longer finds the entity.
                downloadManager.databaseJobs.remove(entityId);
                downloadManager.notifyStatus(entityId, null);
                break;
            }
            case 2: {
                ConsumeFreeCouponUseCase useCase = (ConsumeFreeCouponUseCase) target;
                String couponCode = (String) argument;
                String result = (String) value;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                Intrinsics.checkNotNullParameter(couponCode, "$param");
                // The captured coupon code is reported, not the emitted string, which this branch
                // never reads.
                useCase.freeCouponTaggingPlan.reportFreeCouponConsumed(couponCode);
                break;
            }
            default: {
                EditProfileViewModel viewModel = (EditProfileViewModel) target;
                AddProfileUseCase.Param param = (AddProfileUseCase.Param) argument;
                Throwable e = (Throwable) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(param, "$param");
                // Only AddProfileMaxProfileException selects the max-profiles message; every other
                // throwable gets the generic one, resolved through the resource manager before it
                // reaches errorMessage.
                int messageRes = e instanceof AddProfileMaxProfileException
                        ? R.string.editProfile_maxProfiles_error
                        : R.string.editProfile_generic_error;
                viewModel.errorMessage.j(viewModel.getResourceManager().getString(messageRes));
                ProfileCallback taggingPlan = viewModel.taggingPlan;
                Profile.Type profileType = param.profileType;
                Intrinsics.checkNotNullExpressionValue(e, "e");
                // Tracking receives the requested profile type and the exception's simple class
                // name, for example AddProfileMaxProfileException.
                taggingPlan.onProfileSelected(profileType, e.getClass().getSimpleName());
                break;
            }
        }
    }
}
