/*
 * Sets up a Toothpick module that wires the layout UI. The init block binds interfaces to
 * implementations, adds qualified variants and pins icon colours to fixed values. The nested
 * Provider classes build string-keyed tables that map layout names to block views, card templates
 * and selectors. The unnamed BlockFactory combines the default template table with six block
 * creators. The OverlayFactory-qualified BlockFactory uses a separate overlay table that holds
 * only "Jumbotron", plus a single "Solo" creator. BlockAdapterFactoryProvider takes the unnamed
 * BlockFactory, BlockAdapter, template table and ItemBinder from the scope, so all of those
 * bindings must be resolvable when it is injected.
 */
package fr.evradex.app.mobile.inject

import app.blocks.BlockAdapterFactory
import androidx.collection.ArrayMap
import androidx.collection.SimpleArrayMap
import app.blocks3.BlockFactory
import app.blocks3.BlockFactoryImpl
import app.blocks2.BlockAdapter
import app.cards.BigSquareHolder
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Item
import fr.m6.m6replay.feature.grid.GridItemBinderImpl
import fr.m6.m6replay.feature.layout.binder.BlockBinderImpl
import fr.m6.m6replay.feature.layout.binder.IconsProviderImpl
import fr.m6.m6replay.feature.layout.binder.ServiceIconsProviderImpl
import fr.m6.m6replay.feature.layout.binder.TemplateBinderImpl
import fr.m6.m6replay.feature.layout.configuration.BottomNavigationServiceIconType
import fr.m6.m6replay.feature.layout.configuration.DialogServiceIconType
import fr.m6.m6replay.feature.layout.configuration.OverlayFactory
import fr.m6.m6replay.feature.layout.configuration.PlayerServiceIconType
import fr.m6.m6replay.feature.layout.configuration.SearchBlockPagedListFactory
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.m6replay.feature.layout.configuration.TopBarServiceIconType
import fr.m6.m6replay.feature.layout.inject.GridServiceIconType
import fr.m6.m6replay.feature.layout.paging.AndroidEmptyPagedListFactory
import fr.m6.m6replay.feature.layout.usecase.DefaultGetBlockItemsUseCase
import fr.m6.m6replay.feature.search.usecase.layout.SearchGetBlockItemsUseCase
import app.tornado.template.CardDrawableProvider
import app.tornado.template.DrawableProvider
import app.itembinding.ItemBinder
import javax.inject.Inject
import javax.inject.Provider
import app.layout.paging.PagedBlockFactory
import app.layout.paging.PagedBlockFactoryImpl
import app.layout.paging.PagedItemsProvider
import fr.m6.m6replay.feature.layout.binder.TemplateServiceIconTypeConfig
import fr.m6.tornado.selector.factory.DefaultSelectorFactoryFactory
import fr.m6.tornado.selector.factory.SelectorFactoryFactory
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import fr.m6.tornado.selector.TornadoSelector
import fr.m6.tornado.selector.factory.SelectorFactory
import factory.BlockConfigProvider
import factory.TemplateFactory
import factory.TemplateFactoryFactory
import templates.ActionCardTemplate
import app.salto.templates.BlockFactoryCreator
import templates.CardLTemplate
import templates.CardMTemplate
import templates.CardSTemplate
import app.salto.templates.CenteredHeaderViewFactory
import templates.CoverTemplate
import app.salto.templates.FullscreenViewFactory
import app.salto.templates.HeaderBlockViewFactory
import app.salto.templates.HeroBlockViewFactory
import app.salto.templates.HeroOrSingleViewFactory
import templates.HorizontalCardTemplate
import templates.JacketTemplate
import templates.PosterLTemplate
import templates.PosterMTemplate
import templates.PosterSTemplate
import app.salto.templates.TemplateBlockAdapterFactory
import app.salto.templates.createSaltoJumboTronTemplateFactory
import app.salto.templates.createSaltoJumboTronOverlayTemplateFactory
import app.salto.templates.TabBarBlockViewFactory
import app.salto.templates.TabBarDescriptorFactory
import app.salto.templates.TabBarHeaderViewFactory
import templates.VerticalPictureTemplate
import toothpick.config.Module

/**
 * Provides tornado templates specific instances
 */
class TornadoModule : Module() {
    init {
        bind(CardDrawableProvider::class.java).to(IconsProviderImpl::class.java).singleton()
        bind(DrawableProvider::class.java).to(ServiceIconsProviderImpl::class.java).singleton()
        bind(ItemBinder::class.java).to(TemplateBinderImpl::class.java).singleton()
        bind(BlockAdapter::class.java).to(BlockBinderImpl::class.java).singleton()
        bind(BlockConfigProvider::class.java).toProvider(TemplateFactoryFactoryProvider::class.java).providesSingleton()
        // The same template table, for the screens that read it by its class (search).
        bind(TemplateFactoryFactory::class.java).toProvider(TemplateFactoryFactoryProvider::class.java).providesSingleton()
        // This is registered under the OverlayFactory name, so only injection points qualified
        // with @OverlayFactory receive the overlay table; OverlayBlockFactoryProvider is one of
        // them. Unqualified requests still get the default table from the binding above.
        bind(BlockConfigProvider::class.java).withName(OverlayFactory::class.java)
            .toProvider(OverlayTemplateFactoryFactoryProvider::class.java).providesSingleton()
        bind(SelectorFactoryFactory::class.java)
            .toProvider(SelectorFactoryFactoryProvider::class.java).providesSingleton()
        bind(BlockFactory::class.java)
            .toProvider(BlockFactoryProvider::class.java).providesSingleton()
        bind(BlockFactory::class.java)
            .withName(OverlayFactory::class.java)
            .toProvider(OverlayBlockFactoryProvider::class.java).providesSingleton()
        bind(BlockAdapterFactory::class.java)
            .toProvider(BlockAdapterFactoryProvider::class.java).providesSingleton()
        // Here singleton() keeps a single provider instance. Unlike providesSingleton(), each
        // injection still calls get(), so every consumer receives its own PagedBlockFactoryImpl
        // wrapping the shared use case.
        bind(PagedBlockFactory::class.java)
            .toProvider(DefaultBlockPagedListFactoryProvider::class.java).singleton()
        bind(PagedBlockFactory::class.java)
            .withName(SearchBlockPagedListFactory::class.java)
            .toProvider(SearchBlockPagedListFactoryProvider::class.java).singleton()
        // This binding has no scope, so each injection creates a new AndroidEmptyPagedListFactory.
        bind(PagedItemsProvider::class.java).to(AndroidEmptyPagedListFactory::class.java)
        bind(fr.m6.tornado.grid.binder.GridItemBinder::class.java).to(GridItemBinderImpl::class.java).singleton()
        // The qualifier class selects which icon variant a screen receives. Bottom navigation,
        // dialog, top bar and player all get WHITE, while only the grid gets COLORED.
        bind(ServiceIconType::class.java).withName(BottomNavigationServiceIconType::class.java)
            .toInstance(ServiceIconType.WHITE)
        bind(ServiceIconType::class.java).withName(DialogServiceIconType::class.java)
            .toInstance(ServiceIconType.WHITE)
        bind(ServiceIconType::class.java).withName(TopBarServiceIconType::class.java)
            .toInstance(ServiceIconType.WHITE)
        bind(ServiceIconType::class.java).withName(GridServiceIconType::class.java)
            .toInstance(ServiceIconType.COLORED)
        bind(ServiceIconType::class.java).withName(PlayerServiceIconType::class.java)
            .toInstance(ServiceIconType.WHITE)
        // This is a per-holder override: cards rendered by BigSquareHolder use COLORED service
        // icons.
        bind(TemplateServiceIconTypeConfig::class.java)
            .toInstance(TemplateServiceIconTypeConfig(BigSquareHolder::class.java to ServiceIconType.COLORED))
    }

    /**
     * get() builds a new TemplateBlockAdapterFactory from the four injected collaborators. Because
     * of the providesSingleton() binding, the scope calls it once and shares the result.
     */
    class BlockAdapterFactoryProvider @Inject constructor(private val blockFactory: BlockFactory<Block, Item>,
                                      private val blockBinder: BlockAdapter<Block, Item>,
                                      private val templateFactoryFactory: BlockConfigProvider,
                                      private val templateBinder: ItemBinder<Item>) : Provider<BlockAdapterFactory<Block, Item>> {
        override fun get(): BlockAdapterFactory<Block, Item> {
            // Arguments follow TemplateBlockAdapterFactory's parameter order, which differs from this
            // constructor's order.
            return TemplateBlockAdapterFactory(
                blockBinder,
                 templateFactoryFactory,
                blockFactory,
                 templateBinder
            )
        }
    }

    /**
     * The ItemBinder<Any?> parameter resolves to TemplateBinderImpl. Toothpick keys bindings by
     * erased class, so the generic argument plays no part in lookup.
     */
    class BlockFactoryProvider @Inject constructor(private val templateFactoryFactory: BlockConfigProvider,
                               private val selectorFactoryFactory: SelectorFactoryFactory,
                               private val templateBinder: ItemBinder<Any?>) : Provider<BlockFactory<Block, Item>> {
        override fun get(): BlockFactory<Block, Item> {
            // Keys are block layout names. Each value takes an inflater, a parent, and optional
            // template and selector factories, and returns the created view object. A second put
            // with the same key would replace the first, so each name here appears once.
            val blockCreators = SimpleArrayMap<String, (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any?>()
            // Entries constructed with templateBinder get the binder at creation time. The others
            // are object instances shared as they are.
            blockCreators.put("List", TabBarBlockViewFactory(templateBinder))
            blockCreators.put("Grid", HeaderBlockViewFactory)
            blockCreators.put("SideGlass", TabBarHeaderViewFactory)
            blockCreators.put("Belly", CenteredHeaderViewFactory)
            blockCreators.put("SlideShow", HeroBlockViewFactory(templateBinder))
            blockCreators.put("Solo", HeroOrSingleViewFactory(templateBinder))
            // The SimpleArrayMap copy constructor hands BlockFactoryImpl its own copy of the
            // entries, so the local map is not kept after this call.
            return BlockFactoryImpl(
                templateFactoryFactory,
                selectorFactoryFactory,
                SimpleArrayMap(blockCreators)
            )
        }
    }

    class OverlayBlockFactoryProvider @Inject constructor(@OverlayFactory private val templateFactoryFactory: BlockConfigProvider,
                                      private val selectorFactoryFactory: SelectorFactoryFactory,
                                      private val templateBinder: ItemBinder<Any?>) : Provider<BlockFactory<Block, Item>> {
        override fun get(): BlockFactory<Block, Item> {
            val blockCreators = SimpleArrayMap<String, (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any?>()
            blockCreators.put("Solo", FullscreenViewFactory(templateBinder))
            return BlockFactoryImpl(
                templateFactoryFactory,
                selectorFactoryFactory,
                SimpleArrayMap(blockCreators)
            )
        }
    }

    /**
     * Builds the default template table that both the BlockConfigProvider and
     * TemplateFactoryFactory bindings resolve to. Each name passed to add() becomes a template key
     * that blocks look up.
     */
    class TemplateFactoryFactoryProvider @Inject constructor() : Provider<TemplateFactoryFactory> {
        override fun get(): TemplateFactoryFactory {
            val builder = TemplateFactoryFactory.Builder()
            builder.add("CardS", CardSTemplate)
            builder.add("CardM", CardMTemplate)
            builder.add("CardL", CardLTemplate)
            builder.add("PosterS", PosterSTemplate)
            builder.add("PosterM", PosterMTemplate)
            builder.add("PosterL", PosterLTemplate)
            builder.add("Cover", CoverTemplate)
            builder.add("Jacket", JacketTemplate)
            // "Hero" and "Solo" both register BlockFactoryCreator, so either name yields the same
            // template.
            builder.add("Hero", BlockFactoryCreator)
            builder.add("Solo", BlockFactoryCreator)
            // The overlay table maps this same key to the overlay jumbotron instead.
            builder.add("Jumbotron", ::createSaltoJumboTronTemplateFactory)
            builder.add("HorizontalCard", HorizontalCardTemplate)
            builder.add("ActionCard", ActionCardTemplate)
            builder.add("VerticalPicture", VerticalPictureTemplate)
            return builder.build()
        }
    }

    /**
     * Builds the overlay table directly through the TemplateFactoryFactory constructor rather than
     * the Builder. It holds only the "Jumbotron" entry, so no card or poster names are registered
     * in it.
     */
    class OverlayTemplateFactoryFactoryProvider @Inject constructor() : Provider<BlockConfigProvider> {
        override fun get(): BlockConfigProvider {
            // Each value is a function from Context to TemplateFactory, so the table holds
            // creators and templates are produced when a Context is supplied.
            val templateCreators = SimpleArrayMap<String, (Context) -> TemplateFactory<*>>()
            templateCreators.put("Jumbotron", ::createSaltoJumboTronOverlayTemplateFactory)
            return TemplateFactoryFactory(ArrayMap(templateCreators))
        }
    }

    /**
     * Registers a single "Tab" selector, built by TabBarDescriptorFactory, in the table that both
     * BlockFactory providers receive.
     */
    class SelectorFactoryFactoryProvider @Inject constructor() : Provider<SelectorFactoryFactory> {
        override fun get(): SelectorFactoryFactory {
            val selectorCreators = SimpleArrayMap<String, (Context) -> SelectorFactory<TornadoSelector>>()
            selectorCreators.put("Tab", TabBarDescriptorFactory)
            return DefaultSelectorFactoryFactory(ArrayMap(selectorCreators))
        }
    }

    /**
     * The default and search PagedBlockFactory bindings share PagedBlockFactoryImpl. They differ
     * only in the use case that loads block items, here DefaultGetBlockItemsUseCase.
     */
    class DefaultBlockPagedListFactoryProvider @Inject constructor(private val getBlockItemsUseCase: DefaultGetBlockItemsUseCase) : Provider<PagedBlockFactory> {
        override fun get(): PagedBlockFactory {
            return PagedBlockFactoryImpl(getBlockItemsUseCase)
        }
    }

    /**
     * This is used for the SearchBlockPagedListFactory-named binding, and wraps the search use
     * case so paged search blocks load their items through it.
     */
    class SearchBlockPagedListFactoryProvider @Inject constructor(private val getBlockItemsUseCase: SearchGetBlockItemsUseCase) : Provider<PagedBlockFactory> {
        override fun get(): PagedBlockFactory {
            return PagedBlockFactoryImpl(getBlockItemsUseCase)
        }
    }
}
