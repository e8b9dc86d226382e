// Stand-in for the in-app feedback SDK's UniqueIdStore contract: the install's unique id.
package session

interface UniqueIdStore {
    val uniqueId: String
}
