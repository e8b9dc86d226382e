// Stand-in for the in-app feedback SDK's TargetingOptions: one campaign's targeting as its event store
// keeps it (the row's id, the targeting and campaign ids, the form to show and the banner position).
package targeting

data class TargetingOptions(
    val id: String? = null,
    val targetingId: String? = null,
    val campaignId: String? = null,
    val formId: String? = null,
    val position: String? = null,
    val createdAt: Long = 0L
)
