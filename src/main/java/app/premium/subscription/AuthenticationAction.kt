package app.premium.subscription

interface AuthenticationAction {
    /**
     * Takes no arguments; implementations read any state they need themselves.
     */
    fun run()
}
