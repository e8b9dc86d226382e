/*
 * Routes callbacks from several unrelated features through one class. The constructor stores a
 * target object and an int kind, and each callback method switches on the kind and casts the
 * target to the type that branch expects. apply2 works as a reducer: it folds an incoming effect
 * or change into a previous state for a form view model (kind 0) or a local video list view model
 * (kind 14), and otherwise merges offers with contents through an offer repository. accept takes a
 * single value, mostly an error or a result, and tags it, stores it or posts an event on the
 * target. create ignores the kind and wraps the target activity in a fullscreen chrome client. A
 * kind paired with the wrong target type fails with a ClassCastException at the cast.
 */
package app.dispatch7;

import kotlin.jvm.internal.Intrinsics;

import maps.IdentityMapsKt;
import app.annotation.AnnotationPlugin;
import app.config.ConfigStore;
import app.content.CatalogContent;
import app.content.Program;
import app.function.ThrowingBiFunction;
import app.function.ThrowingConsumer;
import app.permission.PermissionRequestResult;
import app.pairing.ViewUpdateAction;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import com.urbanairship.Logger;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.work.ListenableWorker;

import com.obnomex.feature.account.domain.register.SubmitRegistrationFormUseCaseImpl;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.feature.devicesmanagementcenter.domain.model.DevicesApiErrorException;
import com.obnomex.feature.devicesmanagementcenter.domain.usecase.DefaultSubmitRevokeDeviceFormUseCase;
import com.obnomex.feature.form.domain.model.FormItem;
import com.obnomex.feature.form.domain.model.item.field.ValueField;
import com.obnomex.feature.form.domain.model.item.field.consent.IxviZoField;
import com.obnomex.feature.form.presentation.FormViewModel;
import com.obnomex.feature.form.presentation.FormViewModel.Delta;
import com.obnomex.feature.form.presentation.FormViewModel.Effect;
import com.obnomex.feature.form.presentation.FormViewModel.State;
import com.obnomex.feature.form.presentation.FormViewModel.QuitResult;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.urbanairship.job.AirshipWorker;
import com.urbanairship.json.JsonException;
import com.lorrovia.sdk.ixrarex.screenshot.annotation.UbDraft;

import fr.m6.m6replay.viewmodel.Event;

import fr.m6.m6replay.analytics.feature.TcfTaggingPlan;
import fr.m6.m6replay.analytics.googleanalytics.GoogleAnalyticsTrackerImpl;
import fr.m6.m6replay.feature.layout.binder.ServiceIconsProviderImpl;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel;
import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel.Change;
import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel.DownloadUpdateModel;
import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel.ViewState;
import fr.m6.m6replay.feature.premium.data.offer.OfferRepositoryImpl;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.UnlinkAllBoxesUseCase;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementViewModel;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.InstallationIdTask;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;
import fr.m6.m6replay.widget.PlaylistClipsIndicator;
import fr.evradex.app.R;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;



import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;


import ixvizo.IxviZo;


import com.obnomex.feature.form.domain.model.Form;
import com.obnomex.feature.form.domain.model.FormStep;

import installation.InstallationIdStore;






import webview.FullscreenChromeClient;




import presenter.holder.BasePresenter;

import sso.confirmation.OperatorSubscriptionsPresenter;

import fr.m6.m6replay.analytics.model.AuthenticationMethod;


import app.util5.CommonUtilsKt;


// Shared callback holder: "kind" selects which body runs against "target".
public final class CallbackDispatcher implements ThrowingBiFunction,
        PlaylistClipsIndicator.ItemClickListener, ThrowingConsumer {
    /**
     * Selects which branch of apply2 and accept runs. It is final, so one instance keeps running
     * the same branch for its whole life.
     */
    public final int kind;
    /**
     * Each branch casts this to its own type. In accept kind 1 it is a list of consent fields
     * rather than an owner object. Nothing checks that it matches the kind before the cast.
     */
    public final Object target;

    /**
     * The parameters are target then kind, in the opposite order to the field assignments. Neither
     * is validated, so the caller must pair each kind with the target type its branches expect.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Does not look at kind at all. Any instance whose target is a ComponentActivity can build a
     * client, and each call builds a new one.
     */
    public Object create() {
        ComponentActivity componentActivity = (ComponentActivity) this.target;
        return new FullscreenChromeClient(componentActivity);
    }

    /**
     * For kinds 0 and 14, obj is the previous state, obj2 is the incoming effect or change, and
     * the result is the next state. For every other kind, obj is the offers list and obj2 is the
     * contents map.
     */
    @Override
    public Object apply2(Object obj, Object obj2) {
        // Only kinds 0 and 14 have explicit cases. Every other kind, including those that have
        // accept bodies, reaches default, which expects an OfferRepositoryImpl target.
        switch (this.kind) {
            case 0: {
                FormViewModel formViewModel = (FormViewModel) this.target;
                State state2 = (State) obj;
                Effect effect = (Effect) obj2;
                // Throws NullPointerException before any effect is looked at.
                Objects.requireNonNull(formViewModel);
                // An error effect replaces whatever the current state is, even content.
                if (effect instanceof Effect.Error) {
                    state2 = new State.Error(((Effect.Error) effect).getError());
                } else if (effect instanceof Effect.Retry) {
                    // Retry drops any content and resets the state to idle.
                    state2 = State.Idle.INSTANCE;
                } else if (effect instanceof Effect.InitForm) {
                    Effect.InitForm initForm = (Effect.InitForm) effect;
                    // A form with no steps cannot be shown, so it falls through to the resource
                    // provider's generic error instead of building content.
                    if (!initForm.getForm().getSteps().isEmpty()) {
                        Form form2 = initForm.getForm();
                        boolean autoSaveValues = initForm.getAutoSaveValues();
                        boolean quitWithConfirmation = initForm.getQuitWithConfirmation();
                        List mutableList = form2.valueFields();
                        // Because the list is a collection, collectionSizeOrDefault presizes the
                        // array to the list's size; the 10 is only the fallback for
                        // non-collections.
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(mutableList, 10));
                        for (ValueField valueField : (List<ValueField>) mutableList) {
                            arrayList2.add(new Pair(valueField, valueField.getValue()));
                        }
                        // Keys are matched by reference, so two field objects that are equal by
                        // equals still keep separate entries. This snapshot becomes the last saved
                        // values that RevertLastSavedValues reads and StoreLastSavedValues
                        // extends.
                        IdentityHashMap identityMap = IdentityMapsKt.toIdentityMap(arrayList2);
                        boolean isFormValid = formViewModel.isFormValid(initForm.getForm());
                        // Validity is computed for step 0 because the new content always starts on
                        // step 0.
                        boolean isStepValid = formViewModel.isStepValid(initForm.getForm(), 0);
                        Map emptyMap = MapsKt.emptyMap();
                        // New content opens on step 0 with no field errors, null deltas and not
                        // submitting.
                        state2 = new State.Content(form2, 0, autoSaveValues, quitWithConfirmation, identityMap, emptyMap, isFormValid, isStepValid, null, false);
                    } else {
                        state2 = new State.Error(formViewModel.getFormResourceProvider().getGenericError());
                    }
                } else if (effect instanceof Effect.RevertLastSavedValues) {
                    Effect.RevertLastSavedValues revertLastSavedValues = (Effect.RevertLastSavedValues) effect;
                    // A revert on any state other than content leaves that state unchanged.
                    if (state2 instanceof State.Content) {
                        // Collects the positions of fields whose value really changed. The
                        // LinkedHashSet drops duplicate positions and keeps insertion order.
                        Set<FormItemPosition> linkedHashSet = new LinkedHashSet<>();
                        for (ValueField field : revertLastSavedValues.getValueFields()) {
                            State.Content content3 = (State.Content) state2;
                            // Fields that were never snapshotted are skipped, and so are fields
                            // whose current value already equals the saved one;
                            // Intrinsics.areEqual treats two nulls as equal.
                            if (content3.getLastSavedValues().containsKey(field)) {
                                Object value = content3.getLastSavedValues().get(field);
                                if (!Intrinsics.areEqual(field.getValue(), value)) {
                                    // Mutates the field object in place before the state copy is
                                    // made, so the form held by both the old and the new state
                                    // sees the restored value.
                                    field.setValue(value);
                                    FormItemPosition findItemPosition = formViewModel.findValueFieldPosition(content3.getForm(), field);
                                    // If the field cannot be located in the form, its value is
                                    // still restored but no position is recorded for it.
                                    if (findItemPosition != null) {
                                        linkedHashSet.add(findItemPosition);
                                    }
                                }
                            }
                        }
                        // When nothing changed, the only update is resetting deltas to an empty
                        // set; every other property is kept.
                        if (linkedHashSet.isEmpty()) {
                            state2 = ((State.Content) state2).copy(((State.Content) state2).getForm(), ((State.Content) state2).getCurrentStep(), ((State.Content) state2).getAutoSaveValues(), ((State.Content) state2).getQuitWithConfirmation(), ((State.Content) state2).getLastSavedValues(), ((State.Content) state2).getFieldsErrors(), ((State.Content) state2).isSubmissionEnabled(), ((State.Content) state2).isNextEnabled(), EmptySet.INSTANCE, ((State.Content) state2).isSubmitting());
                        } else {
                            // A revert clears all field errors: computeErrorsDelta compares the
                            // current errors with this empty map, and the copy stores the empty
                            // map.
                            Map emptyMap2 = MapsKt.emptyMap();
                            State.Content content5 = (State.Content) state2;
                            boolean isFormValid2 = formViewModel.isFormValid(content5.getForm());
                            boolean isStepValid2 = formViewModel.isStepValid(content5.getForm(), content5.getCurrentStep());
                            // Each slot holds an optional delta, and null means that aspect did
                            // not change. filterNotNullTo drops the nulls and keeps slot order.
                            // For example, if only the submission flag flipped and the errors
                            // delta is null, the set is FieldsValuesDelta followed by
                            // NoValuesChange.
                            Delta[] values = new Delta[4];
                            values[0] = new Delta.FieldsValuesDelta(linkedHashSet);
                            values[1] = formViewModel.computeErrorsDelta(content5, emptyMap2);
                            // Compares the old submission flag with freshly computed form
                            // validity. For example, a flag of true and an isFormValid result of
                            // false differ, so NoValuesChange is added.
                            values[2] = content5.isSubmissionEnabled() != isFormValid2 ? Delta.NoValuesChange.INSTANCE : null;
                            // In the same way, NoErrorsChange is added when the old next-enabled
                            // flag differs from the current step's fresh validity.
                            values[3] = content5.isNextEnabled() != isStepValid2 ? Delta.NoErrorsChange.INSTANCE : null;
                            LinkedHashSet deltas = new LinkedHashSet();
                            ArraysKt.filterNotNullTo(values, deltas);
                            state2 = content5.copy(content5.getForm(), content5.getCurrentStep(), content5.getAutoSaveValues(), content5.getQuitWithConfirmation(), content5.getLastSavedValues(), emptyMap2, isFormValid2, isStepValid2, deltas, content5.isSubmitting());
                        }
                    }
                } else if (effect instanceof Effect.StoreLastSavedValues) {
                    Effect.StoreLastSavedValues storeLastSavedValues = (Effect.StoreLastSavedValues) effect;
                    if (state2 instanceof State.Content) {
                        // Copies the old snapshot into a new identity map, then overwrites only
                        // the listed fields with their current values. Unlisted fields keep their
                        // earlier saved values, and the previous state's map is left untouched.
                        IdentityHashMap identityHashMap = new IdentityHashMap();
                        State.Content content6 = (State.Content) state2;
                        identityHashMap.putAll(content6.getLastSavedValues());
                        for (ValueField valueField2 : storeLastSavedValues.getValueFields()) {
                            identityHashMap.put(valueField2, valueField2.getValue());
                        }
                        boolean isFormValid3 = formViewModel.isFormValid(content6.getForm());
                        Delta[] values2 = new Delta[2];
                        // AutoSaveChange is emitted only when the state was submitting. The copy
                        // below sets submitting to false, so storing values ends a submission.
                        values2[0] = content6.isSubmitting() ? Delta.AutoSaveChange.INSTANCE : null;
                        values2[1] = content6.isSubmissionEnabled() != isFormValid3 ? Delta.NoValuesChange.INSTANCE : null;
                        LinkedHashSet deltas2 = new LinkedHashSet();
                        ArraysKt.filterNotNullTo(values2, deltas2);
                        state2 = content6.copy(content6.getForm(), content6.getCurrentStep(), content6.getAutoSaveValues(), content6.getQuitWithConfirmation(), identityHashMap, content6.getFieldsErrors(), isFormValid3, content6.isNextEnabled(), deltas2, false);
                    }
                } else if (effect instanceof Effect.NavigateToFirstErrorField) {
                    Effect.NavigateToFirstErrorField navigateToFirstErrorField = (Effect.NavigateToFirstErrorField) effect;
                    // Requires both content and a non-empty error map. Otherwise the state is
                    // returned unchanged through the final return.
                    if ((state2 instanceof State.Content) && (!navigateToFirstErrorField.getFieldsError().isEmpty())) {
                        State.Content content7 = (State.Content) state2;
                        Form details = content7.getForm();
                        IdentityHashMap errorFields = navigateToFirstErrorField.getFieldsError();
                        // Steps are searched in order, and items in order within each step. The
                        // first item that is, by reference, the key of an entry with a non-null
                        // error wins. For example, errors at step 1 item 2 and step 0 item 3 give
                        // position (0, 3).
                        Iterator<FormStep> stepIterator = details.getSteps().iterator();
                        int stepIndex = 0;
                        FormItemPosition firstError;
                        // Finds the first item, step by step, that has a non-null error.
                        stepLoop:
                        while (true) {
                            if (stepIterator.hasNext()) {
                                FormStep step = stepIterator.next();
                                int nextStepIndex = stepIndex + 1;
                                // The index can only go negative after int overflow, and
                                // throwIndexOverflow then throws. The throw null after it is never
                                // reached.
                                if (stepIndex < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                Iterator<FormItem> itemIterator = step.getItems().iterator();
                                int itemIndex = 0;
                                itemLoop:
                                while (itemIterator.hasNext()) {
                                    FormItem formItem = itemIterator.next();
                                    int nextItemIndex = itemIndex + 1;
                                    if (itemIndex < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    // The list of non-null error entries is rebuilt for each item,
                                    // so the work grows with items times errors.
                                    Iterable entrySet = errorFields.entrySet();
                                    Intrinsics.checkNotNullExpressionValue(entrySet, "errorFields.entries");
                                    ArrayList errorEntries = new ArrayList();
                                    for (Object entry : entrySet) {
                                        if (((Map.Entry) entry).getValue() != null) {
                                            errorEntries.add(entry);
                                        }
                                    }
                                    Iterator entryIterator = errorEntries.iterator();
                                    // If no entry's key is this item, the loop moves to the next
                                    // item through continue itemLoop. The != test compares
                                    // references, which matches the identity-keyed error map.
                                    do {
                                        if (!entryIterator.hasNext()) {
                                            itemIndex = nextItemIndex;
                                            continue itemLoop;
                                        }
                                    } while (formItem != ((Map.Entry) entryIterator.next()).getKey());
                                    firstError = new FormItemPosition(stepIndex, itemIndex);
                                    break stepLoop;
                                }
                                // No item in this step has an error, so the search moves to the
                                // next step.
                                stepIndex = nextStepIndex;
                                continue;
                            }
                            // Every step was searched and nothing matched.
                            firstError = null;
                            break;
                        }
                        // Without a located error, the form stays on its current step.
                        int targetStep = firstError != null ? firstError.getStepIndex() : content7.getCurrentStep();
                        Form form4 = content7.getForm();
                        ArrayList arrayList3 = new ArrayList();
                        // Turns the field-keyed errors into a position-keyed map and drops fields
                        // that cannot be located. Unlike the search above, entries whose message
                        // is null are kept here.
                        for (Pair pair : (Iterable<Pair>) (Iterable<?>) MapsKt.toList(navigateToFirstErrorField.getFieldsError())) {
                            Object first = pair.getFirst();
                            Intrinsics.checkNotNullExpressionValue(first, "it.first");
                            FormItemPosition findItemPosition2 = formViewModel.findValueFieldPosition(form4, (FormItem) first);
                            Pair pair2;
                            if (findItemPosition2 != null) {
                                pair2 = new Pair<>(findItemPosition2, pair.getSecond());
                            } else {
                                pair2 = null;
                            }
                            if (pair2 != null) {
                                arrayList3.add(pair2);
                            }
                        }
                        // These position-keyed errors replace the state's field errors entirely
                        // rather than being merged into them.
                        Map map = MapsKt.toMap(arrayList3);
                        boolean isFormValid4 = formViewModel.isFormValid(content7.getForm());
                        // Next-button validity is computed for the step being moved to, not the
                        // old current step.
                        boolean isStepValid3 = formViewModel.isStepValid(content7.getForm(), targetStep);
                        Delta[] values3 = new Delta[5];
                        // NoNavigationChange is added only when the target step differs from the
                        // current one.
                        values3[0] = content7.getCurrentStep() != targetStep ? Delta.NoNavigationChange.INSTANCE : null;
                        values3[1] = formViewModel.computeErrorsDelta(content7, map);
                        values3[2] = content7.isSubmitting() ? Delta.AutoSaveChange.INSTANCE : null;
                        values3[3] = content7.isSubmissionEnabled() != isFormValid4 ? Delta.NoValuesChange.INSTANCE : null;
                        values3[4] = content7.isNextEnabled() != isStepValid3 ? Delta.NoErrorsChange.INSTANCE : null;
                        LinkedHashSet deltas3 = new LinkedHashSet();
                        ArraysKt.filterNotNullTo(values3, deltas3);
                        // Returns straight away with submitting forced to false, skipping the
                        // shared return at the end.
                        return content7.copy(content7.getForm(), targetStep, content7.getAutoSaveValues(), content7.getQuitWithConfirmation(), content7.getLastSavedValues(), map, isFormValid4, isStepValid3, deltas3, false);
                    }
                } else if (effect instanceof Effect.NextStep) {
                    // Moves forward only when a later step exists. For example, with 3 steps and
                    // the current step at 2, the state is left unchanged.
                    if ((state2 instanceof State.Content) && (((State.Content) state2).getCurrentStep() < ((State.Content) state2).getForm().getSteps().size() - 1)) {
                        State.Content content8 = (State.Content) state2;
                        boolean isStepValid4 = formViewModel.isStepValid(content8.getForm(), content8.getCurrentStep() + 1);
                        int nextStep = content8.getCurrentStep() + 1;
                        Delta[] values4 = new Delta[2];
                        // Always added, because this branch always changes the step.
                        values4[0] = Delta.NoNavigationChange.INSTANCE;
                        values4[1] = content8.isNextEnabled() != isStepValid4 ? Delta.NoErrorsChange.INSTANCE : null;
                        LinkedHashSet deltas4 = new LinkedHashSet();
                        ArraysKt.filterNotNullTo(values4, deltas4);
                        state2 = content8.copy(content8.getForm(), nextStep, content8.getAutoSaveValues(), content8.getQuitWithConfirmation(), content8.getLastSavedValues(), content8.getFieldsErrors(), content8.isSubmissionEnabled(), isStepValid4, deltas4, content8.isSubmitting());
                    }
                } else if (effect instanceof Effect.Dismiss) {
                    // From step 1 or later, Dismiss goes back one step and returns. On step 0, or
                    // in any state other than content, it falls through to a quit request instead.
                    if ((state2 instanceof State.Content) && ((State.Content) state2).getCurrentStep() > 0) {
                        State.Content content9 = (State.Content) state2;
                        boolean isStepValid5 = formViewModel.isStepValid(content9.getForm(), content9.getCurrentStep() - 1);
                        int previousStep = content9.getCurrentStep() - 1;
                        Delta[] values5 = new Delta[2];
                        values5[0] = Delta.NoNavigationChange.INSTANCE;
                        values5[1] = content9.isNextEnabled() != isStepValid5 ? Delta.NoErrorsChange.INSTANCE : null;
                        LinkedHashSet deltas5 = new LinkedHashSet();
                        ArraysKt.filterNotNullTo(values5, deltas5);
                        return content9.copy(content9.getForm(), previousStep, content9.getAutoSaveValues(), content9.getQuitWithConfirmation(), content9.getLastSavedValues(), content9.getFieldsErrors(), content9.isSubmissionEnabled(), isStepValid5, deltas5, content9.isSubmitting());
                    }
                    Event event;
                    // Posts ConfirmExit when there are unsaved changes and Exit otherwise, wrapped
                    // in a one-shot Event. The state itself is returned unchanged.
                    if (formViewModel.hasUnsavedChanges()) {
                        event = new Event<>(QuitResult.ConfirmExit.INSTANCE);
                    } else {
                        event = new Event<>(QuitResult.Exit.INSTANCE);
                    }
                    formViewModel.getMutableQuitResult().setValue(event);
                } else if (effect instanceof Effect.ValidateValueField) {
                    ValueField vField = ((Effect.ValidateValueField) effect).getValueField();
                    if (state2 instanceof State.Content) {
                        State.Content content10 = (State.Content) state2;
                        Map fieldsErrors = content10.getFieldsErrors();
                        FormItemPosition findItemPosition3 = formViewModel.findValueFieldPosition(content10.getForm(), vField);
                        // If the field cannot be located, the error map stays as it was, but form
                        // and step validity are still recomputed.
                        if (findItemPosition3 != null) {
                            // toMutableMap returns a new map, so the previous state's error map is
                            // not modified.
                            fieldsErrors = MapsKt.toMutableMap(fieldsErrors);
                            boolean isValid = vField.isValid();
                            String errorMessage = vField.getErrorMessage();
                            // An error is stored only when the field is invalid and has a message.
                            // An invalid field with a null message has its error removed.
                            if (!isValid && errorMessage != null) {
                                fieldsErrors.put(findItemPosition3, errorMessage);
                            } else {
                                fieldsErrors.remove(findItemPosition3);
                            }
                        }
                        boolean isFormValid5 = formViewModel.isFormValid(content10.getForm());
                        boolean isStepValid6 = formViewModel.isStepValid(content10.getForm(), content10.getCurrentStep());
                        Delta[] values6 = new Delta[3];
                        values6[0] = formViewModel.computeErrorsDelta(content10, fieldsErrors);
                        values6[1] = content10.isSubmissionEnabled() != isFormValid5 ? Delta.NoValuesChange.INSTANCE : null;
                        values6[2] = content10.isNextEnabled() != isStepValid6 ? Delta.NoErrorsChange.INSTANCE : null;
                        LinkedHashSet deltas6 = new LinkedHashSet();
                        ArraysKt.filterNotNullTo(values6, deltas6);
                        state2 = content10.copy(content10.getForm(), content10.getCurrentStep(), content10.getAutoSaveValues(), content10.getQuitWithConfirmation(), content10.getLastSavedValues(), fieldsErrors, isFormValid5, isStepValid6, deltas6, content10.isSubmitting());
                    }
                } else if (effect instanceof Effect.Submit) {
                    if (state2 instanceof State.Content) {
                        State.Content content12 = (State.Content) state2;
                        Delta[] values7 = new Delta[2];
                        // Marks the form as submitting: the copy sets submitting to true and
                        // disables submission, and computeAutoSaveDelta decides the first delta.
                        values7[0] = formViewModel.computeAutoSaveDelta(content12, true);
                        // Because submission is forced to false, NoValuesChange is added exactly
                        // when it was enabled before.
                        values7[1] = content12.isSubmissionEnabled() ? Delta.NoValuesChange.INSTANCE : null;
                        LinkedHashSet deltas7 = new LinkedHashSet();
                        ArraysKt.filterNotNullTo(values7, deltas7);
                        state2 = content12.copy(content12.getForm(), content12.getCurrentStep(), content12.getAutoSaveValues(), content12.getQuitWithConfirmation(), content12.getLastSavedValues(), content12.getFieldsErrors(), false, content12.isNextEnabled(), deltas7, true);
                    }
                } else {
                    // Finish is the last expected effect type, and any other type throws.
                    if (!(effect instanceof Effect.Finish)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    if (state2 instanceof State.Content) {
                        State.Content content13 = (State.Content) state2;
                        boolean isFormValid6 = formViewModel.isFormValid(content13.getForm());
                        Delta[] values8 = new Delta[2];
                        // Ends a submission in the same way as StoreLastSavedValues, but leaves
                        // the saved values untouched.
                        values8[0] = content13.isSubmitting() ? Delta.AutoSaveChange.INSTANCE : null;
                        values8[1] = content13.isSubmissionEnabled() != isFormValid6 ? Delta.NoValuesChange.INSTANCE : null;
                        LinkedHashSet deltas8 = new LinkedHashSet();
                        ArraysKt.filterNotNullTo(values8, deltas8);
                        state2 = content13.copy(content13.getForm(), content13.getCurrentStep(), content13.getAutoSaveValues(), content13.getQuitWithConfirmation(), content13.getLastSavedValues(), content13.getFieldsErrors(), isFormValid6, content13.isNextEnabled(), deltas8, false);
                    }
                }
                // Any branch whose precondition failed reaches this point with the state
                // unchanged.
                return state2;
            }
            case 14: {
                LocalVideoListViewModel viewModel = (LocalVideoListViewModel) this.target;
                ViewState viewState = (ViewState) obj;
                Change change = (Change) obj2;
                Objects.requireNonNull(viewModel);
                // ChangeContent replaces any view state with fresh content, with the delete-all
                // action hidden and no download update.
                if (change instanceof Change.ChangeContent) {
                    Change.ChangeContent changeContent = (Change.ChangeContent) change;
                    Program program = changeContent.getProgram();
                    viewState = new ViewState.Content(program.getId(), program.getTitle(), changeContent.getVideos(), false, DownloadUpdateModel.NoChange.INSTANCE);
                } else if (change instanceof Change.ChangeDownload) {
                    Change.ChangeDownload changeDownload = (Change.ChangeDownload) change;
                    // In any state other than content the list is null, so the index stays null
                    // and the state is returned unchanged.
                    ViewState.Content content = viewState instanceof ViewState.Content ? (ViewState.Content) viewState : null;
                    Integer videoIndex = null;
                    List<CatalogContent> list = content == null ? null : content.getVideos();
                    if (list != null) {
                        // Finds the index of the first video whose id equals the entity id, or -1
                        // if none matches. For example, ids [a, b, c] and entity b give 1.
                        Iterator<CatalogContent> videoIterator = list.iterator();
                        int position = 0;
                        while (true) {
                            if (!videoIterator.hasNext()) {
                                position = -1;
                                break;
                            } else if (Intrinsics.areEqual(videoIterator.next().getId(), changeDownload.getEntityId())) {
                                break;
                            } else {
                                position++;
                            }
                        }
                        videoIndex = Integer.valueOf(position);
                    }
                    if (videoIndex != null && videoIndex.intValue() > -1) {
                        // A stopped download removes every video with that id from the list, not
                        // only the first match, and resets the update model.
                        if (Intrinsics.areEqual(changeDownload.getStatus(), DownloadManager.Status.Stopped.INSTANCE)) {
                            ViewState.Content content2 = (ViewState.Content) viewState;
                            List<CatalogContent> videos = content2.getVideos();
                            ArrayList arrayList = new ArrayList();
                            for (CatalogContent catalogContent : videos) {
                                if (!Intrinsics.areEqual(catalogContent.getId(), changeDownload.getEntityId())) {
                                    arrayList.add(catalogContent);
                                }
                            }
                            viewState = content2.copy(content2.getProgramId(), content2.getTitle(), arrayList, content2.getShowDeleteAllAction(), DownloadUpdateModel.NoChange.INSTANCE);
                        } else {
                            // Any other status keeps the list as it is and records a
                            // DownloadUpdate carrying the found index, the entity id and the
                            // status.
                            viewState = ((ViewState.Content) viewState).copy(((ViewState.Content) viewState).getProgramId(), ((ViewState.Content) viewState).getTitle(), ((ViewState.Content) viewState).getVideos(), ((ViewState.Content) viewState).getShowDeleteAllAction(), new DownloadUpdateModel.DownloadUpdate(videoIndex, changeDownload.getEntityId(), changeDownload.getStatus()));
                        }
                    }
                } else {
                    // An unknown change type throws instead of silently keeping the state.
                    throw new NoWhenBranchMatchedException();
                }
                return viewState;
            }
            default: {
                OfferRepositoryImpl this$0 = (OfferRepositoryImpl) this.target;
                List offers = (List) obj;
                Map contents = (Map) obj2;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(offers, "offers");
                ConfigStore offerConfig = this$0.getConfig();
                // The provider's result is unboxed into a boolean, so a null result would throw
                // NullPointerException.
                boolean booleanValue = (Boolean) this$0.getPlayServicesAvailable().invoke();
                Intrinsics.checkNotNullExpressionValue(contents, "contents");
                // The offers, config, availability flag and contents map are handed on unchanged,
                // and the result is returned as is.
                return CommonUtilsKt.toSubscribableOffers(offers, offerConfig, booleanValue, contents);
            }
        }
    }

    /**
     * Receives one value per call; a kind without a case here, such as 14, returns with no effect.
     */
    @Override
    public void accept(Object obj) {
        // Kinds 0 to 8 (but 4) have their own bodies. Any other value does nothing.
        switch (this.kind) {
            case 0: {
                SubmitRegistrationFormUseCaseImpl useCase = (SubmitRegistrationFormUseCaseImpl) this.target;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                // Only the error's simple class name is reported, together with the email
                // authentication method.
                useCase.taggingPlan.onAdMessage(error.getClass().getSimpleName(), AuthenticationMethod.EMAIL);
                return;
            }
            case 1: {
                // In this kind the target is the list of consent fields to fill, not an owner
                // object.
                List ixviZoField = (List) this.target;
                IxviZo ixviZo = (IxviZo) obj;
                Intrinsics.checkNotNullParameter(ixviZoField, "$ixviZoField");
                // For each field, the first consent with the same type (compared with ==) supplies
                // the value. If none matches, the field is set to null, which clears any earlier
                // value.
                Iterator it = ixviZoField.iterator();
                while (it.hasNext()) {
                    IxviZoField ixviZoField2 = (IxviZoField) it.next();
                    ConsentDetails.ConsentType consentType = ixviZoField2.getConsentType();
                    Iterator<ConsentDetails> consentIterator = ixviZo.consents.iterator();
                    ConsentDetails found;
                    while (true) {
                        if (!consentIterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = consentIterator.next();
                        if (found.getType() == consentType) {
                            break;
                        }
                    }
                    ConsentDetails consentDetails = found;
                    ixviZoField2.setValue(consentDetails != null ? Boolean.valueOf(consentDetails.getConsent()) : null);
                }
                return;
            }
            case 2: {
                DefaultSubmitRevokeDeviceFormUseCase useCase = (DefaultSubmitRevokeDeviceFormUseCase) this.target;
                Throwable error2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                String errorText;
                // The error text is the API code, or else the class's simple name; the tagging
                // plan only takes the ERROR status (as DefaultSubmitRevokeDeviceFormUseCase sends).
                if (error2 instanceof DevicesApiErrorException) {
                    errorText = String.valueOf(((DevicesApiErrorException) error2).getErrorCode());
                } else {
                    errorText = error2.getClass().getSimpleName();
                }
                useCase.getTaggingPlan().sendTaggingPlanRemoveDeviceSubmit(tagging.DevicesRepository.Status.ERROR);
                return;
            }
            case 3: {
                GoogleAnalyticsTrackerImpl analyticsTracker = (GoogleAnalyticsTrackerImpl) this.target;
                ConsentDetails consentDetails2 = (ConsentDetails) obj;
                Intrinsics.checkNotNullParameter(analyticsTracker, "this$0");
                // The cast selects the String overload of newTracker. A new tracker is built on
                // every consent update and replaces the stored one.
                Tracker newTracker = analyticsTracker.getAnalytics().newTracker((String) null);
                // Consent given sets "&npa" to "0", and consent refused sets it to "1".
                if (consentDetails2.getConsent()) {
                    newTracker.set("&npa", "0");
                } else {
                    newTracker.set("&npa", "1");
                }
                analyticsTracker.setTracker(newTracker);
                return;
            }
            case 5: {
                LocalVideoListViewModel viewModel = (LocalVideoListViewModel) this.target;
                Throwable error3 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Only a NoSuchElementException closes the screen; any other error is ignored
                // here.
                if (error3 instanceof NoSuchElementException) {
                    viewModel.getNavigationEvents().setValue(new Event<>(LocalVideoListViewModel.NavigationEvent.Dismiss.INSTANCE));
                }
                return;
            }
            case 6: {
                AccountDevicesManagementViewModel viewModel = (AccountDevicesManagementViewModel) this.target;
                Throwable error4 = (Throwable) obj;
                AccountDevicesManagementViewModel.Companion companion2 = AccountDevicesManagementViewModel.Companion;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // A not-authenticated failure gets its own message, and any other error gets the
                // generic unpair-all message; either is posted once as an Event.
                viewModel.getUnlinkState().setValue(new Event<>(new AccountDevicesManagementViewModel.UnlinkAllState.UnlinkAllDevicesError(error4 instanceof UnlinkAllBoxesUseCase.NotAuthenticatedException ? R.string.accountDevicesManagement_notAuthenticated_error : R.string.accountDevicesManagement_deviceUnpairAll_error)));
                return;
            }
            case 7: {
                InstallationIdTask task = (InstallationIdTask) this.target;
                String id = (String) obj;
                Intrinsics.checkNotNullParameter(task, "this$0");
                InstallationIdStore installationIdStore = task.installationIdStore;
                // The id is checked for null before it is written to the store.
                Intrinsics.checkNotNullExpressionValue(id, "id");
                installationIdStore.writeInstallationId(id);
                return;
            }
            case 8: {
                // The target is cast to OperatorSubscriptionsPresenter and held as a BasePresenter
                // to call sendToView.
                BasePresenter this$09 = (OperatorSubscriptionsPresenter) this.target;
                List configuration = (List) obj;
                // Throws NullPointerException before anything is sent to the view.
                Objects.requireNonNull(this$09);
                this$09.sendToView(new ViewUpdateAction(configuration, 2));
                return;
            }
        }
    }
}
