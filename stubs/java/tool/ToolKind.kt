// Stand-in for the in-app feedback SDK's ToolKind: which controls the annotation screen shows for a
// tool (DONE_AND_UNDO: confirm and undo).
package tool

enum class ToolKind {
    DONE_AND_UNDO
}
