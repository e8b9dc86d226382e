/*
 * Plain holder of the text, icon, image URL and selection state shown on one card, filled through
 * its public fields without any checks.
 */
package app.catalog.model;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

public final class CardContent
{
    public String buttonLabel;
    public Spanned description;
    public Drawable icon;
    public String imageUrl;
    public boolean selected;
    public String subtitle;
    public String title;

    public CardContent()
    {
    }
}
