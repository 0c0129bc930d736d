package app.viewmodel

/**
 * The last step of a linkage, after every server-given URL was handled: the URL list that
 * PersistJsonAction stored is dropped, so the next linkage starts from a new list.
 */
class LoadAmazonUrlStep(private val owner: AmazonLinkageViewModel) {
    fun run() {
        owner.settingsStore.putString(owner.settingsStore.jsonKey, null)
    }
}
