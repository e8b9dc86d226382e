// Stand-in for the in-app feedback SDK's AnnotationTool: a tool whose strokes can be undone, telling a
// listener whether anything is left to undo.
package tool

interface AnnotationTool {
    fun undo()

    fun setUndoListener(listener: (Boolean) -> Unit)
}
