// Stand-in for the in-app feedback SDK's MaskModel: how a masked text field hides what is typed.
package com.lorrovia.sdk.ixrarex.sdk.field.model.common

class MaskModel(val maskCharacter: Char = '*')
