/*
 * Saves the given JSON string under the holder's jsonKey in preferences.
 */
package app.viewmodel

class PersistJsonAction(private val holder: HomeViewModel, private val json: String) {

    fun execute() {
        with(holder.preferences) {
            saveString(jsonKey, json)
        }
    }
}
