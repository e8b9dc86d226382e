/*
 * Contract for an overlay that owns a Player and manages its view inside a RelativeLayout:
 * attaching, showing, hiding, forwarding pause and resume, and releasing or destroying the player.
 */
package app.player.overlay;

import android.widget.RelativeLayout;

import fr.m6.m6replay.media.player.Resource;

import fr.m6.m6replay.media.player.Player;

public interface PlayerOverlay<ResourceType extends Resource> {
    public Player<ResourceType> getPlayer();
    
    public void attachView(RelativeLayout relativeLayout);
    
    public void show(RelativeLayout relativeLayout);
    
    public void hide(RelativeLayout relativeLayout);
    
    public void release();
    
    void onPlayerResumed();
    
    void onPlayerPaused();
    
    public void destroy();
}
