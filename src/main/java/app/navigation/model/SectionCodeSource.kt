package app.navigation.model

import io.reactivex.rxjava3.core.Observable

/** Exposes the section code and a stream of its updates. */
interface SectionCodeSource {

    /** Returns the section code. */
    val sectionCode: String

    /** Emits the flow of updated section code. */
    val sectionCodeFlow: Observable<String>
}
