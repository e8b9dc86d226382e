/*
 * Reports a registration failure to the repository's tagging plan once for each profile field
 * under the "Registration" label, and does nothing for an empty list.
 */
package app.callbacks3;

import app.function.ThrowingConsumer;
import app.util.AppUtils;

import com.obnomex.feature.account.data.register.DefaultRegisterRepository;
import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField;

import events.AnalyticsListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileFieldsErrorConsumer implements ThrowingConsumer {
    public final List profileFields;
    public final DefaultRegisterRepository registerRepository;

    public ProfileFieldsErrorConsumer(List profileFields, DefaultRegisterRepository registerRepository) {
        super();
        this.profileFields = profileFields;
        this.registerRepository = registerRepository;
    }

    @Override
    public final void accept(Object obj) {
        Intrinsics.checkNotNullParameter(this.profileFields, "$profileFields");
        Intrinsics.checkNotNullParameter(this.registerRepository, "this$0");
        for(Object item: this.profileFields) {
            ProfileField profileField = (ProfileField)item;
            AnalyticsListener taggingPlan = this.registerRepository.registerTaggingPlan;
            // Because this check runs per field, a null throwable throws only when the list is
            // non-empty, and it throws before the first report.
            Intrinsics.checkNotNullExpressionValue(((Throwable)obj), "it");
            AppUtils.reportProfileError(taggingPlan, "Registration", ((Throwable)obj), profileField);
        }
    }
}
