package co.nordevik.mikoshi.model.data

data class CanUploadEmailToGmor(
    var can_upload_email_to_gmor: Boolean
)
