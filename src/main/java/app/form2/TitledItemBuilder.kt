package app.form2

/**
 * Creates instances of FormItems with a title.
 */
abstract class TitledItemBuilder : ItemBuilder() {
    /**
     * Empty by default; only some subclasses reject an empty title in build.
     */
    var title: String = ""
}
