/*
 * Carries the navigation from account selection to the Amazon linkage screen, packing three string
 * arguments into a Bundle and treating two instances as equal when all three match.
 */
package app.ui

import android.os.Bundle

import androidx.navigation.NavDirections

import co.nordevik.mikoshi.R

class AmazonLinkageDirections(
		val uid: String,
		val accountId: String,
		val loginUrl: String
) : NavDirections {

	override val actionId: Int = R.id.action_amazonSelectAccountFragment_to_amazonLinkageFragment

	/**
	 * A new Bundle is built on each read, keyed "uid", "accountId" and "loginUrl", which the
	 * receiving screen has to read by the same keys.
	 */
	override val arguments: Bundle
		get() {
			val bundle = Bundle()
			bundle.putString("uid", uid)
			bundle.putString("accountId", accountId)
			bundle.putString("loginUrl", loginUrl)
			return bundle
		}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AmazonLinkageDirections) return false
		if (uid != other.uid) return false
		if (accountId != other.accountId) return false
		if (loginUrl != other.loginUrl) return false

		return true
	}

	override fun toString(): String {
		return "ActionAmazonSelectAccountFragmentToAmazonLinkageFragment(" +
				"uid=$uid, " +
				"accountId=$accountId, " +
				"loginUrl=$loginUrl)"
	}

	/**
	 * Combines the three hashes with the multiplier 31, over the same fields equals compares.
	 */
	override fun hashCode(): Int {
		return ((uid.hashCode() * 31 + accountId.hashCode()) * 31 + loginUrl.hashCode())
	}
}
