/*
 * Control for an error screen, with setters for the title and its visibility, background image,
 * logo, description and error code, plus the drawable, text and Runnable action of each of two
 * buttons.
 */
package fr.m6.m6replay.media.control;

import android.graphics.drawable.Drawable;

public interface ErrorControl extends Control {
    void setTitle(String title);

    void setTitleVisibility(int visibility);

    void setImageBackground(Drawable drawable);

    void setLogo(Drawable drawable);

    void setDescription(String description);

    void setErrorCode(String code);

    void setButton1Drawable(int resId);

    void setButton1Text(String text);

    void setButton2Drawable(int resId);

    void setButton2Text(String text);

    void setButton1Action(Runnable action);

    void setButton2Action(Runnable action);
}
