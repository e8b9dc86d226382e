package fr.evradex.app.mobile.v4;

import android.app.Activity;

import org.junit.Test;

/**
 * Live (V4, job 10): a live's link, as a page or a mail sends it, opens the live screen with its
 * programme guide, and plays the live.
 */
public class V4LiveLinkTest extends V4AppTest {

    @Test
    public void aLiveLinkOpensTheGuideAndPlays() throws Exception {
        Activity main = startToMain();
        V4FavouritesTest.open(main, "exampleapp://service/one/live/");
        V4LiveTest.guideAndPlaying(main, "one");
    }
}
