/*
 * Player control for a clip: it takes a media unit with an optional next media, shows messages
 * from string resources and gives a completion delay in milliseconds.
 */
package fr.m6.m6replay.media.control;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.NextMedia;

public interface ClipControl extends PlayerControl {
    void setMediaUnit(MediaUnit mediaUnit, @Nullable NextMedia nextMedia);

    void showMessage(@StringRes int messageRes);

    long onCompleteDelayInMs();
}
