/*
 * Replaces each regex match with the mask character repeated once per matched character, so a
 * match of "abc" becomes three mask characters.
 */
package form.field

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.MaskModel

class MaskLengthMapper(private val mask: MaskModel) : (MatchResult) -> String {
    override fun invoke(instruction: MatchResult): String = mask.maskCharacter.toString().repeat(instruction.value.length)
}
