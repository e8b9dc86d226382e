/*
 * Wraps a block's items in a paged list through ItemListFactory.create; the unchecked cast only
 * holds if every entry of blockModel.items is an Item.
 */
package fr.m6.m6replay.feature.layout.paging

import com.obnomex.component.layout.model.Item
import app.layout.paging.BlockModel
import app.layout.paging.PagedBlockFactory
import androidx.paging.PagedList
import app.concurrent2.ItemListFactory

class DummyBlockPagedListFactory() : PagedBlockFactory {
    @Suppress("UNCHECKED_CAST")
    override fun create(blockModel: BlockModel): PagedList<Item> {
        return ItemListFactory.create(blockModel.items as List<Item>)
    }
}
