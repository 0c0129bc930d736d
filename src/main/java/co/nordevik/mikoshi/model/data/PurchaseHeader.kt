package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

import java.io.Serializable

/*
* 取引
* */
@Keep
data class PurchaseHeader(
    val year: String,
    val month: String
) : OrderHistory(), Serializable
