/*
 * Mutable holder for a section header's display data: logo drawable or path, texts, button label,
 * link and an empty flag.
 */
package fr.m6.m6replay.model.subscriptions;

import android.graphics.drawable.Drawable;

public class AdapterHeader {

    public Drawable logoDrawable;
    public String logoPath;
    public String title;
    public String description;
    public CharSequence buttonText;
    public String link;
    public boolean empty;

}
