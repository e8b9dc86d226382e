package app.navigation3

import app.contract.BaseContract

interface SectionBlockContract : BaseContract {
    /**
     * Locates a block by section, entity and block id, plus its row and column indices and a
     * count.
     */
    class BlockLocator(
        val sectionCode: String,
        val entityType: String,
        val entityId: String,
        val blockId: String,
        val rowIndex: Int,
        val columnIndex: Int,
        val count: Int
    )
}
