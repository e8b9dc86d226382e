package app.layout.paging

import app.navigation3.SectionBlockContract
import app.navigation3.SectionBlockContract.BlockLocator
import com.obnomex.component.layout.model.Item
import g10.v_2
import q1.l_2

class BlockItemsDataSource(private val block: BlockModel, private val getBlockItemsUseCase: SectionBlockContract) : l_2<Item>() {

    private val disposables = h10.b_2()

    /**
     * The initial load reuses the block's own items at position 0, with totalCount as the full
     * size, so no request is made.
     */
    override fun e(params: l_2.d_2, callback: l_2.b_2<Item>) {
        callback.a(block.items, 0, block.totalCount)
    }

    override fun f(params: l_2.g_2, callback: l_2.e_2<Item>) {
        val locator = BlockLocator(block.sectionCode, block.entityType, block.entityId, block.blockId, params.a, params.b, block.count)
        getBlockItemsUseCase
                .getBlockItems(locator)
                .b(object : v_2<List<Item>> {

                    // This is kept so that success or failure removes exactly this subscription
                    // from disposables.
                    private lateinit var disposable: h10.d_2

                    override fun e(list: List<Item>) {
                        disposables.a(disposable)
                        callback.a(list)
                    }

                    override fun c(d: h10.d_2) {
                        disposable = d
                        disposables.c(disposable)
                    }

                    // On failure the subscription is dropped and callback is never called.
                    override fun a(e: Throwable) {
                        disposables.a(disposable)
                    }

                })
    }

}
