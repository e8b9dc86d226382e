// Stand-in for the in-app feedback SDK's ClientModel: the app that sends a form.
package com.lorrovia.sdk.ixrarex.sdk.field.model.common

data class ClientModel(val appId: String = "", val sdkVersion: String = "")
