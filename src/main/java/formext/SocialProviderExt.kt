package formext

import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider

/**
 * The form's social provider as the Gigya login knows it; both enums list the same networks.
 */
fun SocialProvider.toSocialProvider2(): com.sollevia.gigya.SocialProvider =
    com.sollevia.gigya.SocialProvider.valueOf(name)
