/*
 * Text source whose string is produced only when getText is called.
 */
package app.settings.ui;

public interface StringSupplier
{
    String getText();
}
