package common

/**
 * Base of the unit providers (MediaUnitProvider, LiveUnitProvider), which ask it whether each of
 * their factories takes part before calling it.
 */
abstract class BaseComponent {

    /**
     * Every factory takes part; a provider that must leave some out overrides this.
     */
    open fun isEnabled(factory: Any): Boolean = true
}
