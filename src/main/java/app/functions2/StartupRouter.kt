/*
 * Routes an activity at startup using a screen action and a main-screen policy.
 */
package app.functions2

import androidx.appcompat.app.AppCompatActivity

interface StartupRouter {
    fun route(activity: AppCompatActivity, screenAction: ScreenAction, mainScreenPolicy: MainScreenPolicy)
}
