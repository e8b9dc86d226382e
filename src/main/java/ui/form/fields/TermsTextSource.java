package ui.form.fields;

/**
 * The data-processing terms text shown under a form. A Java interface, so that implementations
 * override getText() and Kotlin callers read it as the text property.
 */
public interface TermsTextSource {
    String getText();
}
