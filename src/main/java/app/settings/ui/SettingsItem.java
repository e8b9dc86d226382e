/*
 * A settings row with label, value and enabled flag. Rows can be chained into a singly linked list
 * through next.
 */
package app.settings.ui;

public final class SettingsItem
{
    public boolean enabled;
    public String label;
    public SettingsItem next;
    public String value;

    public SettingsItem(String label, String value, boolean enabled, SettingsItem next)
    {
        this.label = label;
        this.value = value;
        this.enabled = enabled;
        this.next = next;
    }

    /**
     * Builds an enabled row with no successor. Use the constructor to link rows or to disable one.
     */
    public static SettingsItem create(String label, String value)
    {
        return new SettingsItem(label, value, true, null);
    }
}
