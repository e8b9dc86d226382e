/*
 * Groups a form service with the query provider used for form reads.
 */
package peltanex

import forms.QueryProvider

class PeltaNexStore(val service: FormService, val formDao: QueryProvider)
