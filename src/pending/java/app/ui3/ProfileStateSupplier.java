/*
 * Builds the Observable of profile header state. With multi-profile off, it emits one fixed
 * UserState for the current user. With multi-profile on, it follows both the section code flow and
 * the profile list and combines them with ComponentFactory2.TYPE_8. The branch, and the user it
 * reads, are chosen each time get runs.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

import account.GigyaUserInfo;
import app.callback4.ComponentFactory2;
import app.format.ProfileHelper;
import app.navigation.model.SectionCodeSource;
import app.profile2.ProfileFeatureConfig;
import app.resources.ids.IconResourceIds;

import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Supplier;
public final class ProfileStateSupplier implements Supplier {
    public final ProfileFeatureConfig config;
    public final ProfileViewModel viewModel;
    public final SectionCodeSource consumer;

    public ProfileStateSupplier(ProfileFeatureConfig config, ProfileViewModel viewModel, SectionCodeSource consumer) {
        this.config = config;
        this.viewModel = viewModel;
        this.consumer = consumer;
    }

    @Override
    public final Object get() {
        ProfileFeatureConfig config = this.config;
        ProfileViewModel viewModel = this.viewModel;
        SectionCodeSource consumer = this.consumer;
        Intrinsics.checkNotNullParameter(config, "$profileFeatureConfig");
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(consumer, "$profileStoreConsumer");
        Observable userStateObservable;
        if (!config.getIsMultiProfileEnabled()) {
            GigyaUserInfo user = viewModel.getUserManager().getUser();
            ProfileViewModel.UserState userState;
            if (user != null) {
                // A signed-in user gets the formatted name, and with no user the name is null.
                // Both cases use the no-avatar icon resource.
                CharSequence name = ProfileHelper.getSignedInFormattedName(user, true);
                userState = new ProfileViewModel.UserState(name, new ProfileViewModel.Image2.ResourceAttr(IconResourceIds.ic_noavatar));
            } else {
                userState = new ProfileViewModel.UserState(null, new ProfileViewModel.Image2.ResourceAttr(IconResourceIds.ic_noavatar));
            }
            // Emits this single state once and completes, so later sign-ins are not reflected
            // until get runs again.
            userStateObservable = Observable.just(userState);
        } else {
            // combineLatest emits only after both sources have emitted at least once, and then
            // again whenever either of them emits.
            userStateObservable = Observable.combineLatest(
                    consumer.getSectionCodeFlow(),
                    viewModel.getProfileList(),
                    ComponentFactory2.TYPE_8
            );
        }
        return userStateObservable;
    }
}
