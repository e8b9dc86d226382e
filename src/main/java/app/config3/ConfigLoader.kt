package app.config3

import g10.a_2

interface ConfigLoader {
  /**
   * Returns the loaded configuration as a_2, with no arguments from the caller.
   */
  fun load(): a_2
}
