// Stand-in for the in-app feedback SDK's LorroviaFormCallback: the answer to loadFeedbackForm.
package com.lorrovia.sdk.ixrarex

import com.lorrovia.sdk.ixrarex.sdk.form.FormClient

interface LorroviaFormCallback {
    fun formLoadSuccess(form: FormClient)

    fun formLoadFail()

    fun mainButtonTextUpdated(text: String)
}
