/*
 * Implements StepScope by creating the matching builder for each add call, running the caller's
 * block on it and building it at once through addItem. Items therefore land in call order, and any
 * FormDslErrorException surfaces at the add call. FormBuilder later reads these fields to create
 * the FormStep.
 */
package app.form2

import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.CodeInputField

/**
 * Collects the content of a [model.FormStep].
 */
class StepBuilder : StepScope {
    /**
     * Stays -1 while the block runs; FormBuilder assigns the position afterwards, for example 0
     * for the first step.
     */
    var index: Int = -1
    @JvmField
    var title: String? = null
    @JvmField
    var description: String? = null
    var items = mutableListOf<FormItem>()

    override fun addCheckboxProfile(block: CheckboxProfileBuilder.() -> Unit) {
        addItem(CheckboxProfileBuilder().apply(block))
    }

    override fun addConsentCheckbox(block: IxviZoCheckboxBuilder.() -> Unit) {
        addItem(IxviZoCheckboxBuilder().apply(block))
    }

    override fun setTitle(title: String) {
        this.title = title
    }

    override fun addButtonGroup(block: ItemGroupBuilder.() -> Unit) {
        addItem(ItemGroupBuilder().apply(block))
    }

    override fun addButton(block: ButtonBuilder.() -> Unit) {
        addItem(ButtonBuilder().apply(block))
    }

    override fun setDescription(description: String) {
        this.description = description
    }

    override fun addTextInput(block: TextInputProfileFieldBuilder.() -> Unit) {
        val builder = TextInputProfileFieldBuilder()
        addItem(builder.apply(block))
    }

    override fun addPhoneInput(block: SwitchProfileFieldBuilder.() -> Unit) {
        val builder = SwitchProfileFieldBuilder()
        addItem(builder.apply(block))
    }

    override fun addDateOfBirth(block: DateOfBirthProfileBuilder.() -> Unit) {
        addItem(DateOfBirthProfileBuilder().apply(block))
    }

    override fun addGenderProfile(block: GenderProfileBuilder.() -> Unit) {
        addItem(GenderProfileBuilder().apply(block))
    }

    /**
     * Adds a fixed code field without a builder: OTP_LENGTH characters, a forbidden-characters
     * pattern matching any non-digit, an empty title, and mandatory set.
     */
    override fun addOtpInput() {
        items.add(
            CodeInputField(
                codeSize = OTP_LENGTH,
                forbiddenChars = INTEGER_REGEX,
                title = "",
                null,
                null,
                mandatory = true
            )
        )
    }

    override fun addDropdown(block: TextBlockFieldBuilder.() -> Unit) {
        addItem(TextBlockFieldBuilder().apply(block))
    }

    override fun addPasswordInput(block: PasswordInputBuilder.() -> Unit) {
        addItem(PasswordInputBuilder().apply(block))
    }

    override fun addEmailInput(block: EmailInputBuilder.() -> Unit) {
        addItem(EmailInputBuilder().apply(block))
    }

    /**
     * Builds immediately and returns this StepBuilder for chaining; a builder passed twice yields
     * two items.
     */
    fun addItem(item: ItemBuilder) = apply { items.add(item.build()) }

    /**
     * Builds in list order; if one throws, the earlier items stay in items.
     */
    override fun addItems(items: List<ItemBuilder>) {
        items.forEach { item -> addItem(item) }
    }

    override fun addNotificationSwitch(block: NotificationSwitchBuilder.() -> Unit) {
        addItem(NotificationSwitchBuilder().apply(block))
    }

    private companion object {
        const val OTP_LENGTH = 6
        const val INTEGER_REGEX = "[^0-9]"
    }
}
