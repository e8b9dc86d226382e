/*
 * Toothpick module that binds layout interfaces to their mobile implementations when it is
 * constructed. TargetFilter, DestinationFactory and TemplateDownloadActionFactory are bound as
 * singletons, while the two download resource managers are unscoped. A single
 * LayoutSideEffectRepository is created here and bound under five types, so everything injected
 * through any of them shares the same object and its state.
 */
package fr.m6.m6replay.feature.layout.inject

import app.destination.DestinationFactory
import app.layout.sideeffect.LayoutSideEffectConsumer
import app.download.DownloadStatusContentDescriptionManager
import app.download.DownloadActionResourceManager
import app.download.TemplateDownloadActionFactory
import app.target.TargetFilter
import com.obnomex.component.layout.data.LayoutSideEffectRepository
import fr.m6.m6replay.feature.layout.binder.DefaultDownloadStatusContentDescriptionManager
import fr.m6.m6replay.feature.layout.binder.DefaultTemplateDownloadActionFactory
import fr.m6.m6replay.feature.layout.binder.DownloadActionResourceManagerImpl
import fr.m6.m6replay.feature.layout.presentation.MobileAndroidDestinationFactoryImpl
import sideeffect.LayoutSideEffectReader
import sideeffect.LayoutSideEffectSupplier
import sideeffect.LayoutSideEffectWriter
import toothpick.config.Module

class LayoutModule : Module() {

    init {
        // singleton() makes the scope keep one MobileTargetFilter and hand it to every
        // TargetFilter injection.
        bind(TargetFilter::class.java)
                .to(MobileTargetFilter::class.java)
                .singleton()

        bind(DestinationFactory::class.java)
                .to(MobileAndroidDestinationFactoryImpl::class.java)
                .singleton()

        // Without singleton(), Toothpick builds a new instance for each injection of this type and
        // of DownloadActionResourceManager below.
        bind(DownloadStatusContentDescriptionManager::class.java)
                .to(DefaultDownloadStatusContentDescriptionManager::class.java)

        bind(DownloadActionResourceManager::class.java)
                .to(DownloadActionResourceManagerImpl::class.java)

        bind(TemplateDownloadActionFactory::class.java)
                .to(DefaultTemplateDownloadActionFactory::class.java)
                .singleton()

        // One side effect stream: whoever writes to it reaches every layout view model.
        val layoutSideEffects = LayoutSideEffectRepository()
        // toInstance reuses the object created above; separate instances per interface would leave
        // writers and readers on different streams.
        bind(LayoutSideEffectRepository::class.java).toInstance(layoutSideEffects)
        bind(LayoutSideEffectConsumer::class.java).toInstance(layoutSideEffects)
        bind(LayoutSideEffectReader::class.java).toInstance(layoutSideEffects)
        bind(LayoutSideEffectWriter::class.java).toInstance(layoutSideEffects)
        bind(LayoutSideEffectSupplier::class.java).toInstance(layoutSideEffects)
    }
}
