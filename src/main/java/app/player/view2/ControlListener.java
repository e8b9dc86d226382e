package app.player.view2;

import playercontrol.ErrorControlContent;

/**
 * The player's error control: it shows one ErrorControlContent (icon, title, message, actions and
 * code) for the item that failed or is locked.
 */
public interface ControlListener extends ItemAware {
    void onErrorControlContentDisplay(ErrorControlContent content);
}
