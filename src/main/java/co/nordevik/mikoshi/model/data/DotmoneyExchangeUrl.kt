package co.nordevik.mikoshi.model.data

data class DotmoneyExchangeUrl(
    var url: String
)
