package co.nordevik.mikoshi.model.data

/** An enquete as the list shows it. */
data class Enquete(
    var id: Long,
    var title: String,
    var subtitle: String?,
    var description: String?,
    var point: Long,
    var capacity: Long,
    var num_respondents: Long?,
    var start: EnqueteTime,
    var end: EnqueteTime,
    var image_url: String?
)
