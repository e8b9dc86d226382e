package fr.m6.tornado.block.adapter

/**
 * Component that can save its state
 */
interface StateSaver {

    /**
     * Save your state here
     */
    fun saveState()
}
