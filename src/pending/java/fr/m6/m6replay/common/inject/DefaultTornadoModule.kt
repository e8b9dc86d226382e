/*
 * Wires up the layout rendering pipeline as javax.inject providers, each of whose get() builds a
 * fresh object on every call. Three registries map string keys from layout data to template
 * creators, overlay template creators and selector factories. Two block providers map block keys
 * to block view factories and build them against an injected BlockConfigProvider and
 * StyleRegistry, one of which is the @OverlayFactory-qualified config. BlockAdapterFactoryProvider
 * joins a BlockFactory, a BlockAdapter and the binder into an ItemViewFactory. The last two
 * providers wrap either the default or the search block-items use case in a PagedBlockFactoryImpl.
 */
package fr.m6.m6replay.common.inject

import app.blocks3.BlockFactory
import app.blocks3.BlockFactoryImpl
import app.blocks2.BlockAdapter
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Item
import fr.m6.m6replay.feature.layout.configuration.OverlayFactory
import fr.m6.m6replay.feature.layout.usecase.DefaultGetBlockItemsUseCase
import fr.m6.m6replay.feature.search.usecase.layout.SearchGetBlockItemsUseCase
import app.itembinding.ItemBinder
import javax.inject.Inject
import app.layout.paging.PagedBlockFactoryImpl
import javax.inject.Provider
import selector.SelectorFactoryFactory
import selector.StyleRegistry
import factory.BlockConfigProvider
import factory.TemplateFactoryFactory
import tornado.ActionCardTemplateFactoryCreator
import tornado.BigSquareTemplateFactoryCreator
import app.tornado.template.CardLargeColumns
import app.tornado.template.CardMediumColumns
import app.tornado.template.CardSmallColumns
import app.tornado.template.CenterHeaderBlockViewFactory
import tornado.FlatRectangleTemplateFactoryCreator
import app.tornado.template.HeaderBlockViewFactory
import app.tornado.template.HeaderOnlyBlockViewFactory
import app.tornado.template.HeroAndSingleViewBlockFactory
import app.tornado.template.HeroBlockViewFactory
import app.tornado.template.HeroTemplateFactoryCreator
import app.tornado.template.HorizontalCardTemplateFactoryCreator
import app.tornado.template.ItemViewFactory
import tornado.JacketTemplateFactoryCreator
import tornado.JumbotronOverlayTemplateFactoryCreator
import tornado.JumbotronTemplateFactoryCreator
import tornado.PortraitTemplateFactoryCreator
import app.tornado.template.PosterLargeColumns
import app.tornado.template.PosterMediumColumns
import app.tornado.template.PosterSmallColumns
import app.tornado.template.SingleViewBlockFactory
import tornado.SoloTemplateFactoryCreator
import tornado.SquareTemplateFactoryCreator
import app.tornado.template.TabBarBlockViewFactory
import app.tornado.template.TabBarViewModelFactory
import app.tornado.template.TotemTemplateFactoryCreator
import app.tornado.template.VerticalCoverTemplateFactoryCreator
import tornado.VerticalPictureTemplateFactoryCreator

/**
 * Holds no state of its own and serves only as a namespace for the nested provider classes.
 */
class DefaultTornadoModule {

    /**
     * Builds the main template registry, in which each string key is the template name that layout
     * data must carry to pick that creator. Poster and Card each register three separate column
     * objects under keys ending in S, M and L. Totem, Cover, Hero and HorizontalCard pass their
     * creator's create member, while the others pass the creator object itself.
     */
    class TemplateFactoryFactoryProvider @Inject internal constructor() : Provider<TemplateFactoryFactory> {
        override fun get(): TemplateFactoryFactory {
            return TemplateFactoryFactory.Builder()
                // Poster
                .add("PosterS", PosterSmallColumns)
                .add("PosterM", PosterMediumColumns)
                .add("PosterL", PosterLargeColumns)

                // Portrait
                .add("Portrait", PortraitTemplateFactoryCreator)

                // Totem
                .add("Totem", TotemTemplateFactoryCreator.create)

                // Cover
                .add("Cover", VerticalCoverTemplateFactoryCreator.create)

                // Hero
                .add("Hero", HeroTemplateFactoryCreator.create)

                // Card
                .add("CardS", CardSmallColumns)
                .add("CardM", CardMediumColumns)
                .add("CardL", CardLargeColumns)

                // HorizontalCard
                .add("HorizontalCard", HorizontalCardTemplateFactoryCreator.create)

                // Jumbotron
                .add("Jumbotron", JumbotronTemplateFactoryCreator)

                // Jacket
                .add("Jacket", JacketTemplateFactoryCreator)

                // Square
                .add("Square", SquareTemplateFactoryCreator)

                // FlatRectangle
                .add("FlatRectangle", FlatRectangleTemplateFactoryCreator)

                // BigSquare
                .add("BigSquare", BigSquareTemplateFactoryCreator)

                // Solo
                .add("Solo", SoloTemplateFactoryCreator)

                // ActionCard
                .add("ActionCard", ActionCardTemplateFactoryCreator)

                // VerticalPicture
                .add("VerticalPicture", VerticalPictureTemplateFactoryCreator)

                .build()
        }
    }

    /**
     * The overlay registry knows only the "Jumbotron" key and maps it to the overlay variant of
     * the Jumbotron creator. Any other template name has no entry here, even if it is registered
     * in the main registry.
     */
    class OverlayTemplateFactoryFactoryProvider @Inject internal constructor() :
        Provider<TemplateFactoryFactory> {
        override fun get(): TemplateFactoryFactory {
            return TemplateFactoryFactory.Builder()
                // Jumbotron
                .add("Jumbotron", JumbotronOverlayTemplateFactoryCreator)
                .build()
        }
    }

    /**
     * Registers a single selector key, "Tab", backed by TabBarViewModelFactory.
     */
    class SelectorFactoryFactoryProvider @Inject internal constructor() : Provider<SelectorFactoryFactory> {
        override fun get(): SelectorFactoryFactory {
            return SelectorFactoryFactory.Builder()
                    .add("Tab", TabBarViewModelFactory)
                    .build()
        }
    }

    /**
     * The parameter names templateFactoryFactory and selectorFactoryFactory hold a
     * BlockConfigProvider and a StyleRegistry. The binder is handed only to the List, SlideShow
     * and Solo view factories. Grid, SideGlass and Belly register objects that take no binder.
     */
    class BlockFactoryProvider @Inject internal constructor(
            private val templateFactoryFactory: BlockConfigProvider,
            private val selectorFactoryFactory: StyleRegistry,
            private val templateBinder: ItemBinder<in Item>) : Provider<BlockFactory<Block, Item>> {

        override fun get(): BlockFactory<Block, Item> {
            val builder = BlockFactoryImpl.Builder<Block, Item>()
                    // List
                    .add("List", TabBarBlockViewFactory(templateBinder))
                    // Grid
                    .add("Grid", HeaderBlockViewFactory)
                    // SideGlass
                    .add("SideGlass", HeaderOnlyBlockViewFactory)
                    // Belly
                    .add("Belly", CenterHeaderBlockViewFactory)
                    // Slide show
                    .add("SlideShow", HeroBlockViewFactory(templateBinder))
                    // Solo
                    .add("Solo", HeroAndSingleViewBlockFactory(templateBinder))
            // The config provider and style registry are supplied at build time rather than per
            // entry, so every registered block view factory is built against the same pair.
            return builder.build(templateFactoryFactory, selectorFactoryFactory)
        }
    }

    class OverlayBlockFactoryProvider @Inject internal constructor(
            @OverlayFactory private val templateFactoryFactory: BlockConfigProvider,
            private val selectorFactoryFactory: StyleRegistry,
            private val templateBinder: ItemBinder<in Item>) : Provider<BlockFactory<Block, Item>> {
        override fun get(): BlockFactory<Block, Item> {
            val builder = BlockFactoryImpl.Builder<Block, Item>()
                    // Solo
                    .add("Solo", SingleViewBlockFactory(templateBinder))
            return builder.build(templateFactoryFactory, selectorFactoryFactory)
        }
    }

    /**
     * Combines the injected block factory, block adapter, config provider and binder into one
     * ItemViewFactory, which is rebuilt on every get().
     */
    class BlockAdapterFactoryProvider @Inject internal constructor(
            private val blockFactory: BlockFactory<Block, Item>,
            private val blockBinder: BlockAdapter<Block, Item>,
            private val templateFactoryFactory: BlockConfigProvider,
            templateBinder: ItemBinder<in Item>
    ) : Provider<ItemViewFactory> {
        /**
         * Narrows the contravariant ItemBinder<in Item> to the invariant ItemBinder<Item> passed
         * to ItemViewFactory. Because generics are erased at runtime, this cast performs no check.
         */
        private val templateBinder: ItemBinder<Item> = templateBinder as ItemBinder<Item>


        override fun get(): ItemViewFactory {
            return ItemViewFactory(blockBinder, blockFactory,
                    templateBinder, templateFactoryFactory)
        }
    }

    /**
     * Builds the paged block factory for ordinary layouts from the default block-items use case.
     */
    class DefaultBlockPagedListFactoryProvider @Inject internal constructor(
            private val getBlockItemsUseCase: DefaultGetBlockItemsUseCase
    ) : Provider<PagedBlockFactoryImpl> {
        override fun get() = PagedBlockFactoryImpl(getBlockItemsUseCase)
    }

    /**
     * Identical to the default provider except that it pages search results through
     * SearchGetBlockItemsUseCase.
     */
    class SearchBlockPagedListFactoryProvider @Inject internal constructor(
            private val getBlockItemsUseCase: SearchGetBlockItemsUseCase
    ) : Provider<PagedBlockFactoryImpl> {
        override fun get() = PagedBlockFactoryImpl(getBlockItemsUseCase)
    }

}
