package app.data2

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's SharedPreferences store (one private file). App holds one as `preferences`; some view
 * models build their own over the same file. MainActivity types it as CorePreferences.
 *
 * Each value has one key; the callers' other names for it are one-line delegates. Names ending in
 * Key (and PREF_*, t/u/v) are preference keys that callers pass to getString/putString,
 * getBoolean/putBoolean or prefs directly.
 */
class LocalStore(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("mikoshi_preferences", Context.MODE_PRIVATE)
    val sharedPreferences: SharedPreferences get() = prefs
    val preferences: SharedPreferences get() = prefs

    // Session: the device's auth token (AUTH-TOKEN header), ids and registration step.
    private val tokenPrefKey = "auth_token"
    val uuidKey = "uuid"
    @JvmField val tokenKey = uuidKey
    @JvmField val userIdKey = "user_id"
    @JvmField val loginIdKey = "login_id"
    private val stepKey = "step"
    private val pendingActionKey = "pending_action"
    val registerDateKey = "register_date"
    val mikoshiIdKey = userIdKey
    val deviceIdKey = uuidKey
    val key = loginIdKey

    // OAuth/PKCE and IMAP values staged between screens; cleared once the link attempt ends.
    val stateKey = "oauth_state"
    val receivedStateKey = "client_state"
    val clientStateKey = receivedStateKey
    val codeKey = "code"
    val hostKey = "callback_host"
    val authKeyParamKey = "auth_key"
    private val codeVerifierKey = "code_verifier"
    private val providerKey = "provider"
    val passTokenKey = "pass_token"
    val accountIdKey = "reauth_account_id"
    val reAuthorizationKey = "re_authorization"
    val accountEmailKey = "account_email"
    // IMAP: the address verified by passcode (PasscodeLoginCoroutine) and the key that the provider's page hands back
    // with the callback (MainActivity stores it as auth_key); one stored value per name.
    val emailKey = "imap_email"
    val confirmEmailKey = emailKey
    val passwordKey = authKeyParamKey
    val usernameKey = emailKey
    val linkingKey = reAuthorizationKey
    val accessTokenSavedKey = reAuthorizationKey
    val keyUpdateData = reAuthorizationKey
    // OAuthCalendarFetchJob's names: the account id it sends as a number, then the OAuth fields.
    val keyProvider = accountIdKey
    val keyEmail = codeKey
    val keyProviderId = codeVerifierKey
    val authTokenKey = accountIdKey
    val deviceKey = codeVerifierKey
    // OAuthLogin's names, by the OAuth field each one fills.
    val PREF_STATE = stateKey
    val PREF_CALLBACK_STATE = receivedStateKey
    val PREF_CLIENT_ID = codeKey
    val PREF_CODE = passTokenKey
    val PREF_NONCE = codeVerifierKey
    val PREF_REMEMBER_LOGIN = reAuthorizationKey

    // Server settings (StartupViewModel) and app flags.
    val pointKey = "point"
    val passcodeKey = "app_lock"
    val cameraKey = "face_mode"
    val screenshotKey = "screenshot_mode"
    val screenRecordingKey = "recording_mode"
    val selfieKey = "filming_mode"
    val fcmTokenKey = "fcm_token"
    val mediaSourceKey = "af_media_source"
    val campaignKey = "af_campaign"
    val linkedImKey = "linked_im"
    val flagKey = linkedImKey
    val earnPointsKey = "earn_points"
    val earnPointsFlagKey = earnPointsKey
    val pointIconKey = "point_icon"
    val campaignNoticeKey = "campaign_notice_seen"
    val multiplePurchaseLogViewedKey = "multiple_purchase_log_viewed"
    val lastSyncTimeKey = "last_sync_time"
    val updatedAtKey = "point_history_updated_at"
    val logEventKey = "log_event"
    val jsonKey = "amazon_urls_json"
    val pendingValue = "amazon_submit_pending"

    // Schedule filters: event account uids, to-do account uids, calendar ids by account uid.
    private val eventAccountsKey = "event_account_uids"
    private val todoAccountsKey = "todo_account_uids"
    private val calendarIdsKey = "calendar_ids"

    /** The values that SubmitRequest writes back after clear(): device UUID and install attribution. */
    val t = uuidKey
    val u = mediaSourceKey
    val v = campaignKey

    fun getString(key: String): String? = prefs.getString(key, null)
    fun get(key: String): String? = getString(key)
    fun getValue(key: String): String? = getString(key)
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    fun saveString(key: String, value: String?) = putString(key, value)
    fun saveUserId(key: String, value: String?) = putString(key, value)
    fun saveInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)
    fun saveBoolean(key: String, value: Boolean) = putBoolean(key, value)
    fun setFlag(key: String, value: Boolean) = putBoolean(key, value)
    fun saveValue(key: String) = putBoolean(key, true)
    private fun removeKeys(vararg keys: String) = prefs.edit().apply { keys.forEach { key -> remove(key) } }.apply()

    private var cleared: Map<String, *> = emptyMap<String, Any>()

    /** Removes every value; save(key) can write one of them back. */
    fun clear() {
        cleared = prefs.all
        prefs.edit().clear().apply()
    }

    /** Writes back the value that the last clear() removed under key. */
    fun save(key: String) = (cleared[key] as? String)?.let { putString(key, it) }

    // The auth token, under all the names that callers send it with.
    @get:JvmName("tokenValue")
    val token: String? get() = getString(tokenPrefKey)
    val value: String? get() = token
    fun getToken(): String? = token
    fun token(): String? = token
    fun getAccessToken(): String? = token
    fun authToken(): String? = token
    fun sessionToken(): String? = token
    fun getSessionToken(): String? = token
    fun getSessionId(): String? = token
    fun getContactId(): String? = token
    fun getAccountId(): String? = token
    fun accountId(): String? = token
    fun email(): String? = token
    fun getSavedId(): String? = token
    fun saveAuthToken(value: String?) = putString(tokenPrefKey, value)
    fun setToken(value: String?) = saveAuthToken(value)

    fun getTokenKey(): String = tokenKey
    fun getUserIdKey(): String = userIdKey
    fun getLoginIdKey(): String = loginIdKey

    @get:JvmName("userIdValue")
    val userId: String? get() = getString(userIdKey)
    fun userId(): String? = userId
    val mediaSource: String? get() = getString(mediaSourceKey)
    val campaign: String? get() = getString(campaignKey)
    fun afMediaSource(): String? = mediaSource
    fun afCampaign(): String? = campaign
    fun mediaSource(): String? = mediaSource
    fun campaign(): String? = campaign
    fun clearUser() = removeKeys(tokenPrefKey, userIdKey, loginIdKey, stepKey, registerDateKey)

    // Registration step: login_id_registered, email_registered, register_completed.
    fun getRegistrationState(): String? = getString(stepKey)
    fun saveStep(step: String?) = putString(stepKey, step)
    fun setStep(step: String?) = saveStep(step)
    fun saveFlag(step: String?) = saveStep(step)

    // What the link screens do next: "register_completed" or "reauth" (back to settings).
    fun pendingAction(): String? = getString(pendingActionKey)
    // The link jobs report the step stored before the link (getStep, then setStep with the server's):
    // login_id_registered (registering) -> profile editing, register_completed (settings) -> settings.
    fun savedStep(): String? = getRegistrationState()
    fun getStep(): String? = getRegistrationState()
    fun clearPendingAction() = removeKeys(pendingActionKey)
    fun clearStep() = clearPendingAction()

    fun saveState(state: String?) = putString(stateKey, state)
    fun setState(state: String?) = saveState(state)
    fun saveCodeVerifier(verifier: String?) = putString(codeVerifierKey, verifier)
    fun setCodeVerifier(verifier: String?) = saveCodeVerifier(verifier)
    fun saveProvider(provider: String?) = putString(providerKey, provider)
    fun setProvider(provider: String?) = saveProvider(provider)
    fun saveProviderKey(provider: String?) = saveProvider(provider)
    fun getProvider(): String? = getString(providerKey)
    /** OAuthLoginCoroutine sends this as the OAuth provider, OAuthLogin redirectUri() likewise. */
    fun getEmail(): String? = getProvider()
    fun redirectUri(): String = getProvider().orEmpty()
    fun savePassToken(token: String?) = putString(passTokenKey, token)
    fun getOAuthToken(): String = getProvider().orEmpty()

    fun clearState() = removeKeys(stateKey)
    fun clearReceivedState() = removeKeys(receivedStateKey)
    fun clearAuthState() = removeKeys(stateKey, receivedStateKey)
    fun clearCode() = removeKeys(codeKey)
    fun clearAuthCode() = clearCode()
    fun clearOAuthToken() = clearProvider()
    fun clearDevice() = removeKeys(codeVerifierKey)
    fun clearProvider() = removeKeys(providerKey)
    fun clearAuthProvider() = clearProvider()
    fun clearPassCodes() = removeKeys(passTokenKey)
    fun clearToken() = clearPassCodes()
    fun clearAuthToken() = clearPassCodes()
    fun clearAccount() = removeKeys(accountIdKey)
    fun clearAuthAccount() = clearAccount()
    fun clearProviderId() = clearDevice()
    fun clearLinkedAccounts() = removeKeys(reAuthorizationKey)
    fun clearUpdateData() = clearLinkedAccounts()
    fun clearSession() = removeKeys(hostKey, authKeyParamKey)
    fun clearCampaign() = removeKeys(accountEmailKey)
    fun clearLoginMode() = removeKeys(PREF_REMEMBER_LOGIN)
    fun clearEmail() = removeKeys(emailKey)
    fun clearConfirmEmail() = removeKeys(confirmEmailKey)
    fun clearPassword() = removeKeys(passwordKey)
    fun clearUsername() = removeKeys(usernameKey)
    fun flushChanges() = clearEmail()
    fun syncState() = clearPassword()
    fun releaseLock() = clearAccount()
    fun clearField1() = clearEmail()
    fun clearField2() = clearConfirmEmail()
    fun clearField3() = clearPassword()
    fun clearField4() = clearUsername()
    fun clearField5() = clearState()
    fun clearField6() = clearCode()
    fun clearField7() = clearProvider()
    fun clearField8() = clearPassCodes()

    private fun stringSet(key: String): Set<String>? = prefs.getStringSet(key, null)?.toSet()
    private fun putStringSet(key: String, set: Set<String>) = prefs.edit().putStringSet(key, set).apply()

    // Event accounts shown in the schedule.
    fun getAccountFlags(): Set<String>? = stringSet(eventAccountsKey)
    fun setAccountFlags(uids: Set<String>) = putStringSet(eventAccountsKey, uids)
    fun eventAccounts(): Set<String>? = getAccountFlags()
    fun savedEventIds(): Set<String>? = getAccountFlags()
    fun storeEventUids(uids: Set<String>) = setAccountFlags(uids)
    fun saveEventUids(uids: Set<String>) = setAccountFlags(uids)

    // To-do accounts shown in the schedule.
    fun getHiddenAccounts(): Set<String>? = stringSet(todoAccountsKey)
    fun setHiddenAccounts(uids: Set<String>) = putStringSet(todoAccountsKey, uids)
    fun todoAccounts(): Set<String>? = getHiddenAccounts()
    fun savedTodoIds(): Set<String>? = getHiddenAccounts()
    fun storeTodoUids(uids: Set<String>) = setHiddenAccounts(uids)
    fun saveTodoUids(uids: Set<String>) = setHiddenAccounts(uids)
    fun storedSet(): Set<String>? = getHiddenAccounts()
    fun setStoredSet(uids: Set<String>) = setHiddenAccounts(uids)

    // Calendar ids shown in the schedule, by calendar account uid (JSON).
    fun getAccountItemFlags(): Map<String, Set<Long>>? = getString(calendarIdsKey)?.let {
        Gson().fromJson<Map<String, Set<Long>>>(it, object : TypeToken<Map<String, Set<Long>>>() {}.type)
    }
    fun setAccountItemFlags(ids: Map<String, Set<Long>>) = putString(calendarIdsKey, Gson().toJson(ids))
    fun calendarSelections(): Map<String, Set<Long>>? = getAccountItemFlags()
    fun savedCalendarIds(): Map<String, Set<Long>>? = getAccountItemFlags()
    fun storeCalendarIds(ids: Map<String, Set<Long>>) = setAccountItemFlags(ids)
    fun saveCalendarIds(ids: Map<String, Set<Long>>) = setAccountItemFlags(ids)
    fun storedMap(): Map<String, Set<Long>>? = getAccountItemFlags()
    fun setStoredMap(ids: Map<String, Set<Long>>) = setAccountItemFlags(ids)
}
