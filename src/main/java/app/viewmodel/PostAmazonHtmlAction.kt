package app.viewmodel

import co.nordevik.mikoshi.model.data.PostAmazonHtml

class PostAmazonHtmlAction(
    private val viewModel: AmazonLinkageViewModel,
    private val requestId: Long,
    private val timeSend: Long,
    private val subject: String,
    private val html: String,
) {
    /**
     * Returns the raw service result. No status is set, and exceptions propagate to the caller.
     */
    suspend operator fun invoke(): Any {
        val accountId = viewModel.settingsStore.getAccountId() ?: ""
        val payload = PostAmazonHtml(
            id = requestId,
            account_id = viewModel.contactId,
            is_failed = false,
            http_status = timeSend,
            html_source = subject,
            url = html
        )
        return viewModel.apiClient.service.postAmazonHtml(accountId, payload)
    }
}
