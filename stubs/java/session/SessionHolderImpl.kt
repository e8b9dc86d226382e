// Stand-in for the in-app feedback SDK's SessionHolderImpl: keeps the session of its repository.
package session

class SessionHolderImpl(val sessionRepository: SessionRepository) : SessionHolder
