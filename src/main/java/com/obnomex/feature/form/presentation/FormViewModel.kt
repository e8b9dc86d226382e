/*
 * Runs a form screen as an RxJava loop. Actions pushed into `actions` are turned by handleAction
 * into streams of effects: loading the form, checking one field, auto-saving or submitting values,
 * and reverting to the last saved values. scan then folds each effect into a State with
 * reduceState, starting from Loading. States pass through onNewState and reach the view as
 * LiveData, and the subscription stays in disposables until onCleared. Navigation, messages and
 * quit results go out on separate LiveData, set from the save path and from handleNavigation.
 * State.Content keeps a per-field snapshot of the last saved values, which drives auto-save,
 * cancel and hasUnsavedChanges, while delta tells the view what to redraw.
 */
package com.obnomex.feature.form.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.formresources.FormResourceProvider
import com.obnomex.feature.form.domain.model.CancelAction
import com.obnomex.feature.form.domain.model.ChangeEmailFormDestination
import com.obnomex.feature.form.domain.model.ChangePasswordFormDestination
import com.obnomex.feature.form.domain.model.CompleteAccountFormDestination
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.InternalNavigationAction
import com.obnomex.feature.form.domain.model.LinkAccountDestination
import com.obnomex.feature.form.domain.model.LoginFormDestination
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.OffersFormDestination
import com.obnomex.feature.form.domain.model.RefreshAction
import com.obnomex.feature.form.domain.model.RegisterFormDestination
import com.obnomex.feature.form.domain.model.SubmissionAction
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.usecase.GetFormUseCase
import fr.m6.m6replay.viewmodel.Event
import app.util5.observeToLiveData
import com.obnomex.feature.form.domain.model.filterEmailInputFields
import com.obnomex.feature.form.domain.model.valueFields
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import form.validation.ValidationResult
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.IdentityHashMap
import com.obnomex.feature.form.domain.model.Form
import form.validation.NamedFieldsValidator as SubmitEmailVerificationCodeFormUseCase
import form.validation.FieldsValidator as SubmitFormValuesUseCase
import form.validation.ConditionalFieldsValidator as SubmitLinkAccountFormUseCase
import form.validation.AllFieldsValidator as SubmitLoginFormUseCase
import form.validation.ValueFieldsValidator as SubmitRegistrationFormUseCase
import form.validation.EmailFieldValidator as SubmitResetPasswordFormUseCase
import form.validation.FormProgressState as SubmitRevokeDeviceFormUseCase
import app.dispatch7.FormItemPosition
import app.dispatch7.FormNavigation
import app.dispatch7.FormNavigationRequest

/**
 * Each use case is called with the fields or ids it needs and yields a Maybe<ValidationResult>,
 * which save turns into effects; formResourceProvider supplies the generic error text used when no
 * better message exists.
 */
internal class FormViewModel constructor(
    val getFormUseCase: GetFormUseCase,
    val submitFormValuesUseCase: SubmitFormValuesUseCase,
    val submitRegistrationFormUseCase: SubmitRegistrationFormUseCase,
    val submitLoginFormUseCase: SubmitLoginFormUseCase,
    val submitLinkAccountFormUseCase: SubmitLinkAccountFormUseCase,
    val submitResetPasswordFormUseCase: SubmitResetPasswordFormUseCase,
    val submitEmailVerificationCodeFormUseCase: SubmitEmailVerificationCodeFormUseCase,
    val submitRevokeDeviceFormUseCase: SubmitRevokeDeviceFormUseCase,
    val formResourceProvider: FormResourceProvider
) : ViewModel() {

    /**
     * A Refresh button copies this into a new Init action, so the form is fetched again with the
     * same parameters.
     */
    var params: Any? = null

    /**
     * Read only inside Maybe.defer when a values or e-mail code submission is subscribed, so it
     * must be set before then; an unset value throws there, and the throw ends the save in the
     * generic error message.
     */
    lateinit var label: String

    /**
     * Input of the loop: onAction pushes button actions here, while Init and HandleValueChanged
     * are only pushed from outside this class; a PublishSubject replays nothing to later
     * subscribers.
     */
    internal val actions: PublishSubject<Action> = PublishSubject.create()

    /**
     * Holds the subscription made in init, which onCleared disposes.
     */
    private val disposables = CompositeDisposable()

    /**
     * The latest folded state; getState and getContent read its current value synchronously.
     */
    internal val state: LiveData<State>

    /**
     * Set with value, so writers must be on the main thread: handleNavigation runs from onAction
     * or from save after observeOn(mainThread).
     */
    private val mutableNavigation = MutableLiveData<Event<FormNavigationRequest>>()
    val navigation: LiveData<Event<FormNavigationRequest>> = mutableNavigation

    /**
     * Written with value from save on the main thread, and with postValue from onNewState, which
     * can run on whatever thread the form use case emits on.
     */
    val mutableMessage = MutableLiveData<Event<Message>>()
    val message: LiveData<Event<Message>> = mutableMessage

    /**
     * Only the Quit navigation writes here, choosing ConfirmExit or Exit through
     * hasUnsavedChanges.
     */
    val mutableQuitResult = MutableLiveData<Event<QuitResult>>()
    val quitResult: LiveData<Event<QuitResult>> = mutableQuitResult

    /**
     * flatMap subscribes to each action's effects at once, so a slow save does not hold back later
     * actions and their effects can interleave.
     */
    init {
        // scan emits the Loading seed first, then one state per effect; for example Init gives
        // Content, then a value change gives ValidateValueField and, when auto-saved,
        // StoreLastSavedValues.
        val formState: Observable<State> = actions
            .flatMap { action -> handleAction(action) }
            .scan<State>(State.Loading) { state, effect -> reduceState(state, effect) }
        state = formState
            .map { state -> onNewState(state) }
            .observeToLiveData(disposables, true)
    }

    // Turns a user action into the effects that update the form state
    private fun handleAction(action: Action): Observable<Effect> = when (action) {
        is Action.Init -> getFormUseCase.execute(action.params)
            .map<Effect> { form -> Effect.InitForm(form, action.autoSaveValues, action.quitWithConfirmation) }
            // A form that fails to load shows the error view; the stream goes on for later actions.
            .onErrorReturn { Effect.Error(formResourceProvider.genericError) }
        is Action.HandleValueChanged -> Observable.just<Effect>(Effect.ValidateValueField(action.valueField))
            .concatWith(autoSave(action))
        is Action.HandleSubmissionButtonClicked -> Observable.just<Effect>(Effect.Submit)
            .concatWith(submit(action.action))
        is Action.HandleInternalNavigationButtonClicked -> Observable.just<Effect>(Effect.NextStep)
        is Action.HandleCancelButtonClicked -> getContent()?.let { Observable.just<Effect>(Effect.RevertLastSavedValues(it.form.valueFields())) } ?: Observable.empty()
    }

    /**
     * With auto-save on, a valid value that differs from the one last saved is saved at once, through
     * the values use case of the screen (the form's label).
     */
    private fun autoSave(action: Action.HandleValueChanged): Observable<Effect> {
        // The field arrives already changed; its value is compared with the last saved one carried
        // by the action.
        val field = action.valueField
        // With no map, any valid value is saved; a field absent from the map reads as null, so a
        // null value is then skipped. Example: last saved "ab", now "abc" and valid, so it is
        // saved; back to "ab", so it is skipped.
        if (!action.autoSaveValues || !field.isValid || (action.lastSavedValues != null && action.lastSavedValues[field] == field.value)) {
            return Observable.empty()
        }
        // concatWith subscribes to this only after ValidateValueField has been emitted, and defer
        // delays the use case call until then; with no action, success only records this one field
        // as saved.
        return save(Maybe.defer { submitFormValuesUseCase(label, listOf(field)) }, listOf(field), null)
    }

    /**
     * The form's own submission saves all its values through the values use case; the account
     * forms' buttons send them to their own use case (register, log in, link an account, reset a
     * password). On success the button's navigation runs and its extra shows as a message.
     */
    private fun submit(action: SubmissionAction): Observable<Effect> {
        // Without loaded content there are no fields to send, so nothing follows the Submit effect
        // already emitted.
        val content = getContent() ?: return Observable.empty()
        val fields = content.form.valueFields()
        // defer in each branch makes the use case run only when save subscribes, after the Submit
        // effect has set isSubmitting.
        val submission: Maybe<ValidationResult> = when (action) {
            // The revoke-device button sends its device to the revoke use case.
            is SubmissionAction.RevokeDevice -> Maybe.defer { submitRevokeDeviceFormUseCase(action.deviceId) }
                // A refused revoke shows the form's own error message, which the action carries as its label.
                .map { if (it is ValidationResult.Error) ValidationResult.Error(action.label) else it }
            is SubmissionAction.Submit -> Maybe.defer { submitFormValuesUseCase(label, fields) }
            is SubmissionAction.Register -> Maybe.defer { submitRegistrationFormUseCase(fields) }
            is SubmissionAction.Login -> Maybe.defer { submitLoginFormUseCase(fields) }
            is SubmissionAction.LinkAccount -> Maybe.defer { submitLinkAccountFormUseCase(action.confirmed, action.regToken, fields) }
            // Resetting a password needs an email input field among the values.
            is SubmissionAction.ResetPassword -> fields.filterEmailInputFields().firstOrNull()
                ?.let { field -> Maybe.defer { submitResetPasswordFormUseCase(field) } }
                ?: return Observable.empty()
            // The code is checked first; then the step's values (the new e-mail) are saved.
            is SubmissionAction.VerifyEmailChangeCode -> Maybe.defer { submitEmailVerificationCodeFormUseCase(label, fields) }
            else -> return Observable.empty()
        }
        // Passing the action lets a successful result show its extra and run its navigation.
        return save(submission, fields, action)
    }

    /**
     * A use case that completes without a value counts as Valid, and observeOn moves the result to
     * the main thread so the LiveData writes below may use value.
     */
    private fun save(result: Maybe<ValidationResult>, fields: List<ValueField<*>>, action: SubmissionAction?): Observable<Effect> =
        result.defaultIfEmpty(ValidationResult.Valid)
            .observeOn(AndroidSchedulers.mainThread())
            .map<Effect> { validation ->
                when (validation) {
                    is ValidationResult.Valid -> {
                        // These side effects run before the returned effect reaches reduceState,
                        // so the state still shows the submission in progress while they run.
                        action?.extra?.let { mutableMessage.value = Event(Message.ShowMessage(it)) }
                        action?.action?.let { handleNavigation(it) }
                        // Only the fields that were sent are recorded as saved, which means one
                        // field for an auto-save and the whole form for a submission.
                        Effect.StoreLastSavedValues(fields)
                    }
                    // A refusal keeps the form, with its words shown as the form's other messages.
                    is ValidationResult.Error -> {
                        // A null error message falls back to the generic error text.
                        mutableMessage.value = Event(Message.ShowMessage(validation.errorMessage ?: formResourceProvider.genericError))
                        Effect.Finish
                    }
                    is ValidationResult.FieldsError -> Effect.NavigateToFirstErrorField(validation.fieldsError)
                }
            }
            // A failed save keeps the form, as a refusal does: its overlay goes and the generic error shows.
            .onErrorReturn {
                // Any failure from the use case, including a throw inside defer, ends here instead
                // of ending the whole loop.
                mutableMessage.value = Event(Message.ShowMessage(formResourceProvider.genericError))
                Effect.Finish
            }
            .toObservable()

    // Applies an effect to the current state
    private fun reduceState(state: State, effect: Effect): State {
        // Loading and Error have no content, so every effect except InitForm and Error returns the
        // state unchanged from them.
        val content = state as? State.Content
        return when (effect) {
            is Effect.InitForm -> State.Content(
                form = effect.form,
                currentStep = 0,
                autoSaveValues = effect.autoSaveValues,
                quitWithConfirmation = effect.quitWithConfirmation,
                lastSavedValues = IdentityHashMap<ValueField<*>, Any?>().apply {
                    // Snapshot of every value field's value at load, keyed by object identity, so
                    // two fields that compare equal still keep separate entries.
                    effect.form.valueFields().forEach { valueField ->
                        put(valueField, valueField.value)
                    }
                },
                fieldsErrors = emptyMap(),
                isSubmissionEnabled = isFormValid(effect.form),
                isNextEnabled = isStepValid(effect.form, 0),
                delta = null,
                isSubmitting = false
            )
            is Effect.Error -> State.Error(effect.error)
            is Effect.StoreLastSavedValues -> content?.copy(
                lastSavedValues = IdentityHashMap(content.lastSavedValues).apply {
                    // The map is copied and not changed in place, so the previous State keeps its
                    // own snapshot; only the fields just saved are overwritten.
                    effect.valueFields.forEach { valueField ->
                        put(valueField, valueField.value)
                    }
                },
                // A submission has ended: its overlay goes.
                isSubmitting = false,
                delta = setOfNotNull(computeAutoSaveDelta(content, false))
            ) ?: state
            is Effect.ValidateValueField -> content?.copy(
                fieldsErrors = validatedErrors(content, effect.valueField),
                isSubmissionEnabled = isFormValid(content.form),
                isNextEnabled = isStepValid(content.form, content.currentStep),
                delta = setOfNotNull(
                    // The typed value is in its view already: only the field's error and the
                    // buttons change, as drawing the step anew would drop the focus and keyboard.
                    computeErrorsDelta(content, validatedErrors(content, effect.valueField)),
                    // The submit and next buttons follow the validity of the form and of its step.
                    Delta.NoValuesChange,
                    Delta.NoErrorsChange
                )
            ) ?: state
            is Effect.Submit -> content?.copy(
                isSubmitting = true,
                delta = setOfNotNull(computeAutoSaveDelta(content, true))
            ) ?: state
            // A refused submission: the form stays, its overlay goes and the buttons follow its validity.
            is Effect.Finish -> content?.copy(
                isSubmissionEnabled = isFormValid(content.form),
                isSubmitting = false,
                delta = setOfNotNull(computeAutoSaveDelta(content, false), Delta.NoValuesChange)
            ) ?: state
            // A submission refused on some fields: its overlay goes and each error shows at its field.
            is Effect.NavigateToFirstErrorField -> content?.let { content ->
                val errors = effect.fieldsError.entries
                    .mapNotNull { (field, error) -> content.form.findValueFieldPosition(field)?.let { position -> position to error } }
                    .toMap()
                // The new errors replace all earlier ones; the delta covers old and new positions
                // so stale errors are cleared too. Example: old error at (0,1) and new at (0,3)
                // give positions {(0,1),(0,3)}.
                content.copy(
                    fieldsErrors = errors,
                    isSubmitting = false,
                    delta = setOfNotNull(Delta.FieldsErrorsDelta(content.fieldsErrors.keys + errors.keys), computeAutoSaveDelta(content, false))
                )
            } ?: state
            // Cancel: each field whose value differs from its last saved value gets that value
            // back, its position is drawn again with the buttons' state, and the errors go.
            is Effect.RevertLastSavedValues -> content?.let { content ->
                val positions = effect.valueFields
                    .filter { field -> content.lastSavedValues.containsKey(field) && content.lastSavedValues[field] != field.value }
                    .onEach { field -> (field as ValueField<Any?>).value = content.lastSavedValues[field] }
                    .mapNotNull { field -> content.form.findValueFieldPosition(field) }
                    .toSet()
                // Nothing differed from its saved value, so an empty delta redraws nothing and
                // existing errors stay.
                if (positions.isEmpty()) return@let content.copy(delta = emptySet())
                // Values were written back into the shared field objects above, so validity is
                // computed again from them, and clearing the errors lets computeErrorsDelta list
                // every position that showed one.
                content.copy(
                    fieldsErrors = emptyMap(),
                    isSubmissionEnabled = isFormValid(content.form),
                    isNextEnabled = isStepValid(content.form, content.currentStep),
                    delta = setOfNotNull(
                        Delta.FieldsValuesDelta(positions),
                        computeErrorsDelta(content, emptyMap()),
                        Delta.NoValuesChange,
                        Delta.NoErrorsChange
                    )
                )
            } ?: state
            else -> state
        }
    }

    // Reports a failed state to the user
    private fun onNewState(state: State): State {
        // Each Error state reaching the view also produces a message event.
        if (state is State.Error) {
            mutableMessage.postValue(Event(Message.ShowMessage(state.message)))
        }
        return state
    }

    // Position of the item within the form, compared by identity
    fun Form.findValueFieldPosition(item: FormItem): FormItemPosition? {
        // Searches only each step's own items, in order, and returns the first item that is the
        // same object. Example: the third item of the second step gives (1,2).
        steps.forEachIndexed { stepIndex, step ->
            step.items.forEachIndexed { itemIndex, formItem ->
                if (formItem === item) return FormItemPosition(stepIndex, itemIndex)
            }
        }
        // Callers treat null as a field outside the form: validatedErrors keeps the errors, and
        // the error and revert paths drop the field.
        return null
    }

    /**
     * Returns false while the form is loading or failed, and false when quitting without
     * confirmation, whatever the values are.
     */
    fun hasUnsavedChanges(): Boolean = getContent()
        ?.let { content ->
            if (content.quitWithConfirmation == false) return@let false
            // Values are compared with equals against the snapshot; a field with no snapshot entry
            // counts as changed unless its value is null.
            content.form.valueFields().any { content.lastSavedValues[it] != it.value }
        }
        ?: false

    /**
     * Runs outside the action loop, straight on the caller's thread, and writes LiveData with
     * value.
     */
    private fun handleNavigation(action: NavigationAction) {
        when (action) {
            is NavigationAction.NavigateToScreen -> {
                // Some destinations receive the current form's e-mail input fields so the next
                // screen can reuse them; with no content loaded the list is empty.
                val reusedValueFields = getContent()?.let {
                    val form = it.form
                    // Used as an expression without else, this when must cover every destination,
                    // so adding a destination means choosing a branch here.
                    when (action.destinationScreen) {
                        ChangeEmailFormDestination.VerifyEmail,
                        LinkAccountDestination.ForgottenPassword,
                        LoginFormDestination.LoginNextStep,
                        LoginFormDestination.ResetPassword,
                        LoginFormDestination.Register,
                        ChangePasswordFormDestination.ResetPasswordConfirmation -> form.valueFields().filterEmailInputFields()

                        RegisterFormDestination.Login,
                        LoginFormDestination.Subscription,
                        CompleteAccountFormDestination.CompleteAccountNextStep,
                        ChangePasswordFormDestination.ChangePassword,
                        RegisterFormDestination.RegisterNextStep,
                        is RegisterFormDestination.SocialLogin,
                        is LoginFormDestination.SocialLogin,
                        LinkAccountDestination.LinkAccountNextStep,
                        is LinkAccountDestination.SocialLinkAccount,
                        OffersFormDestination.Login,
                        ChangePasswordFormDestination.ResetPassword -> listOf()
                    }
                }.orEmpty()

                // Carries the destination together with the reused fields for the next screen.
                mutableNavigation.value = Event(
                    FormNavigationRequest.ActionNavigation(
                        action = FormNavigation.NavigateToScreen(
                            action.destinationScreen,
                            reusedValueFields
                        )
                    )
                )
            }
            is NavigationAction.NavigateToTarget -> {
                mutableNavigation.value = Event(
                    FormNavigationRequest.ActionNavigation(
                        action = FormNavigation.NavigateToTarget(action.target)
                    )
                )
            }
            // Quit asks the view to leave instead of navigating, with confirmation when values
            // differ from their last saved ones.
            NavigationAction.Quit -> {
                mutableQuitResult.value = Event(
                    if (hasUnsavedChanges()) QuitResult.ConfirmExit else QuitResult.Exit,
                )
            }
            is NavigationAction.OpenUrl -> {
                mutableNavigation.value = Event(
                    FormNavigationRequest.ActionNavigation(
                        action = FormNavigation.OpenUrl(action.url)
                    )
                )
            }
        }
    }

    /**
     * True for a form without value fields, since all holds on an empty list.
     */
    fun isFormValid(form: Form): Boolean {
        return form.valueFields().all { it.isValid }
    }

    /**
     * currentStep must be a valid index into steps, else an IndexOutOfBoundsException is thrown; a
     * step without value fields counts as valid.
     */
    fun isStepValid(form: Form, currentStep: Int): Boolean {
        return form.steps[currentStep].items
            .valueFields()
            .all { it.isValid }
    }

    /**
     * The form's errors once that field is checked: its own error while it is invalid and has a
     * message, else none (a field that is not in the form leaves them as they are).
     */
    fun validatedErrors(content: State.Content, field: ValueField<*>): Map<FormItemPosition, String> {
        // Example: an invalid field with message "Too short" at (0,2) adds that entry, while a now
        // valid field, or an invalid one without a message, removes key (0,2).
        val position = content.form.findValueFieldPosition(field) ?: return content.fieldsErrors
        val errorMessage = field.errorMessage
        return if (!field.isValid && errorMessage != null) content.fieldsErrors + (position to errorMessage) else content.fieldsErrors - position
    }

    /**
     * Lists the positions whose error text differs between the state and the new map. Example:
     * current {(0,1):"A"} and new {(0,1):"A",(0,2):"B"} give {(0,2)}.
     */
    fun computeErrorsDelta(
        content: State.Content,
        fieldsErrors: Map<FormItemPosition, String>
    ): Delta.FieldsErrorsDelta? {
        // Keys from both maps are gathered so that added, removed and changed errors are all
        // found.
        val positions = mutableSetOf<FormItemPosition>().apply {
            addAll(fieldsErrors.keys)
            addAll(content.fieldsErrors.keys)
        }.filter { content.fieldsErrors[it] != fieldsErrors[it] }.toSet()

        // Null instead of an empty delta, so setOfNotNull leaves it out.
        return if (positions.isNotEmpty()) {
            Delta.FieldsErrorsDelta(positions)
        } else {
            null
        }
    }

    /**
     * The second argument is the isSubmitting value the caller is about to set, and the change is
     * reported only when it differs from the current one.
     */
    fun computeAutoSaveDelta(
        content: State.Content,
        autoSaveValues: Boolean
    ): Delta.AutoSaveChange? {
        // Example: Submit passes true while isSubmitting is false and gets AutoSaveChange; Finish
        // passes false while it is already false and gets null.
        return if (content.isSubmitting != autoSaveValues) {
            Delta.AutoSaveChange
        } else {
            null
        }
    }

    /**
     * Navigation actions run at once; every other button becomes an action on the loop.
     */
    fun onAction(action: FormButtonAction) {
        when (action) {
            is NavigationAction -> handleNavigation(action)
            is SubmissionAction -> actions.onNext(Action.HandleSubmissionButtonClicked(action))
            is InternalNavigationAction -> actions.onNext(Action.HandleInternalNavigationButtonClicked(action))
            is CancelAction -> actions.onNext(Action.HandleCancelButtonClicked(action))
            is RefreshAction.Refresh -> getContent()?.run {
                // Refresh acts only on loaded content, reusing its auto-save and quit settings
                // with params to load the form again.
                actions.onNext(
                    Action.Init(
                        autoSaveValues = autoSaveValues,
                        quitWithConfirmation = quitWithConfirmation,
                        params = this@FormViewModel.params
                    )
                )
            }
        }
    }

    override fun onCleared() {
        // Disposes the loop's subscription, which also disposes any use case call still running
        // inside it.
        disposables.clear()
    }

    /**
     * Loading stands in until the LiveData has a value.
     */
    internal fun getState(): State = state.value ?: State.Loading
    internal fun getContent(): State.Content? = getState() as? State.Content

    /**
     * Inputs of the loop, turned into effects by handleAction.
     */
    sealed class Action {
        /**
         * Both flags are copied into the Content that InitForm builds.
         */
        data class Init(
            val autoSaveValues: Boolean,
            val quitWithConfirmation: Boolean,
            val params: Any?
        ) : Action()

        data class HandleCancelButtonClicked(val action: CancelAction) : Action()
        data class HandleInternalNavigationButtonClicked(val action: InternalNavigationAction) : Action()
        data class HandleSubmissionButtonClicked(val action: SubmissionAction) : Action()
        /**
         * lastSavedValues is the snapshot autoSave compares against; with null, every valid change
         * is saved.
         */
        data class HandleValueChanged(
            val valueField: ValueField<*>,
            val autoSaveValues: Boolean,
            val lastSavedValues: IdentityHashMap<ValueField<*>, Any?>?,
        ) : Action()
    }

    /**
     * Outputs of handleAction, folded one by one into State by reduceState.
     */
    sealed class Effect {
        data class InitForm(
            val form: Form,
            val autoSaveValues: Boolean,
            val quitWithConfirmation: Boolean
        ) : Effect()

        object Dismiss : Effect()
        object Finish : Effect()
        object Retry : Effect()
        object NextStep : Effect()

        /**
         * Keyed by field identity; reduceState turns each field into its position and drops fields
         * that are not in the form.
         */
        data class NavigateToFirstErrorField(val fieldsError: IdentityHashMap<ValueField<*>, String>) : Effect()
        /**
         * Marks a submission as running before the use case result arrives.
         */
        object Submit : Effect()

        /**
         * Replaces any state, loaded or not, with State.Error.
         */
        data class Error(val error: String) : Effect()

        /**
         * The listed fields' current values become their saved values, and the submission ends.
         */
        data class StoreLastSavedValues(val valueFields: List<ValueField<*>>) : Effect()
        /**
         * Fields whose current value differs from the snapshot get the snapshot value back.
         */
        data class RevertLastSavedValues(val valueFields: List<ValueField<*>>) : Effect()

        /**
         * Recomputes this field's error and the button states without changing any value.
         */
        data class ValidateValueField(val valueField: ValueField<*>) : Effect()
    }

    /**
     * Tells the view which parts of the content changed: null after InitForm, and an empty set
     * when a cancel has nothing to revert.
     */
    sealed class Delta {
        /**
         * Positions whose error text was added, changed or removed.
         */
        data class FieldsErrorsDelta(val positions: Set<FormItemPosition>) : Delta()
        object NoErrorsChange : Delta()

        /**
         * Positions whose value a cancel wrote back.
         */
        data class FieldsValuesDelta(val positions: Set<FormItemPosition>) : Delta()
        /**
         * Added by ValidateValueField, Finish and RevertLastSavedValues.
         */
        object NoValuesChange : Delta()

        /**
         * Added whenever isSubmitting flips, in either direction.
         */
        object AutoSaveChange : Delta()

        object NoNavigationChange : Delta()
    }

    /**
     * The answer to a Quit, chosen by hasUnsavedChanges.
     */
    sealed class QuitResult {
        object Exit : QuitResult()
        object ConfirmExit : QuitResult()
    }

    sealed class Message {
        /**
         * Text for the view to show, from a save result, a button's extra or a failed load.
         */
        data class ShowMessage(val message: String) : Message()
    }

    /**
     * Loading seeds the loop, Content holds a loaded form, and Error replaces either when loading
     * fails.
     */
    sealed class State {
        /**
         * onNewState posts this message as a Message each time this state is emitted.
         */
        data class Error(val message: String) : State()

        object Idle : State()

        /**
         * Every copy in reduceState keeps form and currentStep; lastSavedValues is replaced by a
         * new map rather than changed, although the ValueField objects in form are shared and can
         * be changed by a cancel.
         */
        internal data class Content(
            val form: Form,
            val currentStep: Int,
            val autoSaveValues: Boolean,
            val quitWithConfirmation: Boolean,
            val lastSavedValues: IdentityHashMap<ValueField<*>, Any?>,
            val fieldsErrors: Map<FormItemPosition, String>,
            val isSubmissionEnabled: Boolean,
            val isNextEnabled: Boolean,
            val delta: Set<Delta>?,
            val isSubmitting: Boolean
        ) : State()

        /**
         * The scan seed and the fallback of getState before any state exists.
         */
        object Loading : State()
    }
}
