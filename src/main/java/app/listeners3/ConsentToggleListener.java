/*
 * Reacts to a checkbox or switch change, with kind choosing between two uses. Kind 0 writes the
 * new checked state into a Boolean form field and calls a callback. Any other kind sends a GDPR
 * consent toggle to the fragment's view model. There the saving mode decides the path. Either the
 * change goes out at once through the update use case, with the outcome delivered to a
 * GdprPrivacyObserver on the main thread, or it is only written into the view model's state.
 */
package app.listeners3;

import android.widget.CompoundButton;

import androidx.lifecycle.MutableLiveData;

import app.util4.ThemeUtilsKt;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.feature.form.domain.model.FormItem;

import consent.GdprPrivacyObserver;

import consent4.DeviceConsent;

import com.obnomex.feature.form.domain.model.item.field.ValueField;

import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprPrivacyFragment;

import gdpr.GdprItemUiModel;

import io.reactivex.rxjava3.core.Scheduler;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class ConsentToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kind 0 reads first as the form item and second as its callback; any other kind reads first
     * as the fragment and second as the toggled item's UI model.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ConsentToggleListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch(this.kind) {
            case 0: {
                FormItem formItem = (FormItem)this.first;
                Function1 valueChangedListener = (Function1)this.second;
                Intrinsics.checkNotNullParameter(formItem, "$formItem");
                Intrinsics.checkNotNullParameter(valueChangedListener, "$onFormItemValueChangedListener");
                // The item is a Boolean value field (a checkbox or switch field).
                @SuppressWarnings("unchecked")
                ValueField<Boolean> booleanField = (ValueField<Boolean>)formItem;
                // Only a real change updates the field and calls the listener, so a toggle that
                // matches the stored value triggers nothing.
                if(!Intrinsics.areEqual(booleanField.getValue(), checked)) {
                    booleanField.setValue(checked);
                    valueChangedListener.invoke(formItem);
                }
                return;
            }
            default: {
                GdprPrivacyFragment fragment = (GdprPrivacyFragment)this.first;
                GdprItemUiModel uiModel = (GdprItemUiModel)this.second;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(uiModel, "$uiModel");
                // While the fragment's ignoreCheckedChanges flag is set, the toggle is dropped:
                // nothing is saved and the state is left unchanged.
                if(!fragment.ignoreCheckedChanges) {
                    GdprPrivacyViewModel viewModel = fragment.getViewModel();
                    String consentId = uiModel.getId();
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(consentId, "consentId");
                    // Nothing happens unless the current state is PrivacyContent with a non-null
                    // consent list containing this id. Any other state, a null list or an unknown
                    // id makes the toggle a no-op.
                    Object currentState = viewModel.getState().getValue();
                    GdprPrivacyViewModel.PrivacyState.PrivacyContent content = currentState instanceof GdprPrivacyViewModel.PrivacyState.PrivacyContent ? ((GdprPrivacyViewModel.PrivacyState.PrivacyContent)currentState) : null;
                    if(content != null) {
                        Iterable consents = content.getConsents();
                        if(consents != null) {
                            GdprItemUiModel consent = null;
                            // A linear search by id that stops at the first match, so with
                            // duplicate ids the earliest item wins.
                            for(Object item: consents) {
                                if(Intrinsics.areEqual(((GdprItemUiModel)item).getId(), consentId)) {
                                    consent = (GdprItemUiModel)item;
                                    break;
                                }
                            }
                            if(consent != null) {
                                if(viewModel.getSavingMode() == GdprPrivacyViewModel.SavingMode.IMMEDIATE) {
                                    // valueOf throws IllegalArgumentException if the consent id is
                                    // not the exact name of a ConsentType constant.
                                    ConsentDetails consentDetails = new ConsentDetails(ConsentDetails.ConsentType.valueOf(consent.getId()), checked, ConsentDetails.ConsentForm.EXPLICIT);
                                    // Only this one consent detail is sent, paired with the vendor
                                    // consent of a fresh default DeviceConsent, for the id from
                                    // the device id provider.
                                    io.reactivex.rxjava3.core.CompletableSource update = viewModel.getUpdateDeviceConsentUseCase().updateConsent(viewModel.getDeviceIdProvider().getDeviceId(), new DeviceConsent(CollectionsKt.listOf(consentDetails), DeviceConsent.Companion.createDefault().getVendorConsent()), true);
                                    Scheduler scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
                                    GdprPrivacyObserver observer = new GdprPrivacyObserver(viewModel, consentDetails);
                                    Objects.requireNonNull(observer, "observer is null");
                                    // The observer receives the result on the scheduler.
                                    io.reactivex.rxjava3.core.Completable.wrap(update).observeOn(scheduler).subscribe(observer);
                                    return;
                                }
                                else {
                                    MutableLiveData<GdprPrivacyViewModel.PrivacyState> mutableState = viewModel.getMutableState();
                                    // The state is read again instead of reusing currentState. If
                                    // it is no longer PrivacyContent, newState stays null and null
                                    // is set on the live data.
                                    Object latestState = viewModel.getState().getValue();
                                    GdprPrivacyViewModel.PrivacyState.PrivacyContent latestContent = latestState instanceof GdprPrivacyViewModel.PrivacyState.PrivacyContent ? ((GdprPrivacyViewModel.PrivacyState.PrivacyContent)latestState) : null;
                                    GdprPrivacyViewModel.PrivacyState newState = null;
                                    if(latestContent != null) {
                                        String id = consent.getId();
                                        String title = consent.getTitle();
                                        String description = consent.getDescription();
                                        boolean isEnabled = consent.isEnabled();
                                        Intrinsics.checkNotNullParameter(id, "id");
                                        Intrinsics.checkNotNullParameter(title, "title");
                                        Intrinsics.checkNotNullParameter(description, "description");
                                        // Copies the found item with checked as its new value and
                                        // id, title, description and enabled kept; the content's
                                        // updateConsent returns the state that is then set.
                                        newState = latestContent.updateConsent(new GdprItemUiModel(id, title, description, checked, isEnabled));
                                    }
                                    mutableState.setValue(newState);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
