// Stand-in for the in-app feedback SDK's FormClient: a loaded form, shown by adding its fragment.
package com.lorrovia.sdk.ixrarex.sdk.form

import androidx.fragment.app.Fragment

class FormClient(val formId: String, val fragment: Fragment)
