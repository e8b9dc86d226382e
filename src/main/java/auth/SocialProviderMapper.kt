package auth

import app.account.ChannelType
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider

// Without a social provider the login was made by e-mail
fun toProviderType(provider: SocialProvider?): ChannelType {
    // The when covers every enum value plus null, so adding a provider breaks compilation here.
    return when (provider) {
        SocialProvider.GOOGLE -> ChannelType.GOOGLE
        SocialProvider.APPLE -> ChannelType.APPLE
        SocialProvider.FACEBOOK -> ChannelType.FACEBOOK
        null -> ChannelType.EMAIL
    }
}
