// Stand-in for the in-app feedback SDK's SessionRepository contract: where its server session comes
// from. Callers only construct and pass it around.
package session

interface SessionRepository
