/*
 * Abstract form item that adds only an abstract, nullable title.
 */
package com.obnomex.feature.form.domain.model.item.field

import com.obnomex.feature.form.domain.model.FormItem

abstract class Field : FormItem() {
    abstract val title: String?
}
