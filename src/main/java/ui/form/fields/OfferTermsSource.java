package ui.form.fields;

/**
 * The personalised-communication terms text shown on the offers form. A Java interface, so that
 * implementations override getText() and Kotlin callers read it as the text property.
 */
public interface OfferTermsSource {
    String getText();
}
