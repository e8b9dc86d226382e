/*
 * Reports a big-play-button click to the tagging plan, then starts playback on the given control.
 */
package fr.m6.m6replay.widget

import android.view.View

import tagging.TaggingPlanSet

class BigPlayButtonClickListener(private val control: SimpleVideoControl) : View.OnClickListener {
    override fun onClick(v: View) {
        TaggingPlanSet.reportPlayerBigPlayButtonClick()
        control.play()
    }
}
