/*
 * Clears the session store first, then the settings through clearAll.
 */
package app.viewmodel

suspend fun MallItemUrlViewModel.logout() {
    sessionStore.clear()
    settings.clearAll()
}
