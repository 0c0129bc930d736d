/*
 * Holds one preference row, a string key and an optional long value. Equality and hashing use both
 * fields, so two rows with the same key and value are interchangeable in sets and maps.
 */
package app.work

class Preference2(
    @JvmField val key: String,
    @JvmField val value: Long?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Preference2) return false
        val otherPreference = other as Preference2
        if (key != otherPreference.key) return false
        if (value != otherPreference.value) return false
        return true
    }

    override fun hashCode(): Int {
        // A null value adds 0, so the hash is then just 31 times the key's hash.
        var result = key.hashCode() * 31
        val storedValue = value
        result += if (storedValue != null) storedValue.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "Preference(key=" + key + ", value=" + value + ")"
    }
}
