/*
 * Reads and parses the bundle strings once, on a single background scheduler, and shares the
 * result with every subscriber.
 */
package fr.m6.m6replay.component.bundle.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import okio.buffer
import okio.source

class GetBundleStringsUseCase(
        private val getBundleStringsSourceUseCase: GetBundleStringsSourceUseCase
) : NoParamUseCase<Single<BundleStrings>> {
    private val moshiLazy = lazy(DefaultMoshiProvider)

    /**
     * cache() keeps the first outcome, an error included, so each instance opens the file at most
     * once; nonNull makes a top-level JSON null fail instead of yielding null.
     */
    private val bundleStringsCache = Single.fromCallable<BundleStrings> {
        getBundleStringsSourceUseCase.execute().getInputStream().use { inputStream ->
            moshiLazy.value.adapter(BundleStrings::class.java)
                    .nonNull().fromJson(inputStream.source().buffer())!!
        }
    }.subscribeOn(Schedulers.single()).cache()

    override fun execute(): Single<BundleStrings> = bundleStringsCache
}
