// Stand-in for the in-app feedback SDK's SharedPrefsUniqueIdStore: the unique id its caller read from
// (or wrote to) the SDK's shared preferences, beside the session holder.
package session

class SharedPrefsUniqueIdStore(val sessionHolder: SessionHolder, override val uniqueId: String) : UniqueIdStore
