package app.layout.click;

import app.ui.ViewEvent;

import com.obnomex.component.layout.model.Item;

/**
 * A click on one item of a layout block. blockId is the block's id as the layout gives it, which
 * EntityLayoutViewModel matches against its paged blocks.
 */
public final class BlockItemClick implements ViewEvent {
    public final String blockId;
    public final Item item;

    public BlockItemClick(String blockId, Item item) {
        this.blockId = blockId;
        this.item = item;
    }
}
