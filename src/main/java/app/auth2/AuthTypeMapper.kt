package app.auth2

import com.sollevia.gigya.SocialProvider as SocialProvider2

import login.ChannelType

fun toAuthType(provider: SocialProvider2?): ChannelType = when (provider) {
  SocialProvider2.GOOGLE -> ChannelType.GOOGLE
  SocialProvider2.FACEBOOK -> ChannelType.FACEBOOK
  SocialProvider2.APPLE -> ChannelType.APPLE
  // Without a social provider the channel is EMAIL.
  null -> ChannelType.EMAIL
}
