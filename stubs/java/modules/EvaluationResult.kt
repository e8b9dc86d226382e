// Stand-in for the in-app feedback SDK's EvaluationResult: the outcome of one targeting module. Only a
// last NEXT_TRUE queues the campaign; FAST_FAIL stops the remaining modules.
package modules

enum class EvaluationResult {
    NEXT_TRUE,
    NEXT_FALSE,
    FAST_FAIL
}
