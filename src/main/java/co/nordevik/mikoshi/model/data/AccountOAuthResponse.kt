/*
 * Holds a User and an Account together, with equality, hash and string output based on both
 * fields.
 */
package co.nordevik.mikoshi.model.data

data class AccountOAuthResponse(
    var user: User,
    var account: Account
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountOAuthResponse) return false
        if (user != other.user) return false
        if (account != other.account) return false
        return true
    }

    override fun hashCode(): Int {
        // Hash is 31 × user hash + account hash; reassigning either var changes it.
        var result = user.hashCode()
        result = 31 * result + account.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccountOAuthResponse(user=$user, account=$account)"
    }

}
