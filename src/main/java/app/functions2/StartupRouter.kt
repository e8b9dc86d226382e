package app.functions2

import androidx.appcompat.app.c_2

interface StartupRouter {
    /**
     * Takes the screen action and the main-screen policy in a single call.
     */
    fun route(activity: c_2, screenAction: ScreenAction, mainScreenPolicy: MainScreenPolicy)
}
