// Stand-in for the in-app feedback SDK's form service, which fetches forms by id from its server. No
// such server is reachable here: forms come from the local store beside it (PeltaNexStore.formDao).
package peltanex

class FormService
