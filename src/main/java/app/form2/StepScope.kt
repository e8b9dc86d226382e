package app.form2

/**
 * Represents a block that declares a way to add a FormItem
 */
interface StepScope {
    /**
     * Add a text input.
     * @param block This block is bound to a scope in which you can declare what you want to display in the item.
     */
    fun addTextInput(block: TextInputProfileFieldBuilder.() -> Unit)

    /**
     * Add an OTP input.
     * @see CodeInputField
     */
    fun addOtpInput()

    /**
     * Add a consent checkbox input.
     * @param block This block is bound to a scope in which you can declare what you want to display in the item.
     */
    fun addConsentCheckbox(block: IxviZoCheckboxBuilder.() -> Unit)

    /**
     * Sets the title of this [FormStep].
     * @param title The title given to the step.
     */
    fun setTitle(title: String)

    /**
     * Add a row of buttons to this [FormStep].
     * @param block This block is bound to a scope in which you can add buttons.
     */
    fun addButtonGroup(block: ItemGroupBuilder.() -> Unit)

    /**
     * Add a date of birth selector.
     * @param block This block is bound to a scope in which you can declare what you want to display in the item.
     */
    fun addDateOfBirth(block: DateOfBirthProfileBuilder.() -> Unit)

    /**
     * Add a phone input.
     * @param block This block is bound to a scope in which you can declare what you want to display in the item.
     */
    fun addPhoneInput(block: SwitchProfileFieldBuilder.() -> Unit)

    /**
     * Add a notification switch.
     * @param block This block is bound to a scope in which you can declare what you want to display in the item.
     */
    fun addNotificationSwitch(block: NotificationSwitchBuilder.() -> Unit)

    /**
     * Add a checkbox input.
     * @param block This block is bound to a scope in which you can declare what you want to display in the item.
     */
    fun addCheckboxProfile(block: CheckboxProfileBuilder.() -> Unit)

    /**
     * Add a gender profile.
     * @param block This block is bound to a scope in which you can declare what you want to display in the item.
     */
    fun addGenderProfile(block: GenderProfileBuilder.() -> Unit)

    /**
     * Add a dropdown list (similar to a select).
     * @param block This block is bound to a scope in which you can declare what you want to display in the item.
     */
    fun addDropdown(block: TextBlockFieldBuilder.() -> Unit)

    /**
     * Add a password input.
     * @param block This block is bound to a scope in which you can declare what you want to display in the item.
     */
    fun addPasswordInput(block: PasswordInputBuilder.() -> Unit)

    /**
     * Add a list of items the FormStep built by [StepBuilder].
     * @param items The items to be added.
     */
    fun addItems(items: List<ItemBuilder>)

    /**
     * Add an email input.
     * @param block This block is bound to a scope in which you can declare what you want to display in the item.
     */
    fun addEmailInput(block: EmailInputBuilder.() -> Unit)

    /**
     * Add a button.
     * @param block This block is bound to a scope in which you can declare what you want to display in the item.
     */
    fun addButton(block: ButtonBuilder.() -> Unit)

    /**
     * Sets the description of this [FormStep].
     * @param description The description given to the step.
     */
    fun setDescription(description: String)
}
