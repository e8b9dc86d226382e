// Stand-in for the in-app feedback SDK's SessionHolder contract: keeps the current session.
package session

interface SessionHolder
