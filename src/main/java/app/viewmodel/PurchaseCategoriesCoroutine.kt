/*
 * Loads purchase categories into authStatus, and any exception sets an empty PurchaseCategories
 * instead. An unsuccessful response or an unexpected body type leaves authStatus unchanged.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.PurchaseCategories

internal suspend fun PurchaseViewModel.purchaseCategoriesCoroutine() {

    val auth_token = settings.getToken() ?: ""

    try {
        val code = api.service.getPurchaseCategories(auth_token)

        if (code.isSuccessful()) {

            val body = code.body()
            if (body is PurchaseCategories) {

                authStatus.setValue(body)
            }
        }


    } catch (e: Exception) {

        val mockData = PurchaseCategories(listOf())
        authStatus.setValue(mockData)
    }
}
