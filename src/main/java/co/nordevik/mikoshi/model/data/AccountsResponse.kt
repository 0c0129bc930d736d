/*
 * Carries a contact account id, a list of Account values and an upper-limit flag, compared and
 * hashed on all three.
 */
package co.nordevik.mikoshi.model.data

data class AccountsResponse(
    var contact_account_id: String,
    var accounts: List<Account>,
    var is_upper_limit: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountsResponse) return false
        if (contact_account_id != other.contact_account_id) return false
        // Lists compare element by element in order, so the same accounts in another order make
        // the objects unequal.
        if (accounts != other.accounts) return false
        if (is_upper_limit != other.is_upper_limit) return false
        return true
    }

    override fun hashCode(): Int {
        var result = contact_account_id.hashCode()
        result = 31 * result + accounts.hashCode()
        // The flag adds 1 when true and 0 when false.
        result = 31 * result + (if (is_upper_limit) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AccountsResponse(contact_account_id=$contact_account_id, accounts=$accounts, is_upper_limit=$is_upper_limit)"
    }

}
