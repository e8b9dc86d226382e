/*
 * Lists the custom analytics dimensions as plain enum constants: account, device and user details,
 * program and clip data, playback settings, layout and session values.
 */
package fr.m6.m6replay.analytics

/**
 * Enum listing custom dimensions used for analytics
 */
enum class Dimension {
    AccountID, DeviceID, IPHash, Platform, UserType, PremiumPack, Authenticated, EntityType, Service, PublicationType,
    ClipType, ProgramCategory, ProgramName, ClipTitle, ClipId, Position, FirstSession, SelectedAudio, SelectedSubtitle,
    ScreenMode, Support, TemplateName, Autoplay, SwitchLanguage, SubtitleActive, From, BlocTitle, ProfileID, UserStatus,
    LayoutID, Section, Segment, DataBearer, DeviceOrientation, AppVersion, OSVersion, SessionId, TimeCode
}
