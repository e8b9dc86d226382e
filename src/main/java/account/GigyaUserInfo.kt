package account

/**
 * The signed-in Gigya user as the app's screens and servers read it; every field may be absent.
 */
interface GigyaUserInfo {
    val uid: String?
    val firstName: String?
    val lastName: String?
    val email: String?
    val nickname: String?
    val photoUrl: String?
}
