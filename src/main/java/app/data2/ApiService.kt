/*
 * Declares the Retrofit endpoints that the data layer calls for its server requests: sign-in and
 * profile, linked mail and calendar accounts, schedules, purchase graphs and logs, points and
 * rewards, content, surveys and video rewards. Retrofit generates the implementation at runtime,
 * and each suspend method issues exactly one HTTP call. Each method returns the raw Response, so a
 * non-2xx status arrives as a value that the caller must check with isSuccessful or code(), while
 * transport failures are thrown as exceptions. All but five calls carry the session token in an
 * explicit AUTH-TOKEN header parameter; createUser and login send a UUID header instead, and
 * resetPassword, logEvents and fetchByKey send neither.
 */
package app.data2

import co.nordevik.mikoshi.model.data.AccountGoogleImap
import co.nordevik.mikoshi.model.data.AccountImap
import co.nordevik.mikoshi.model.data.AccountImapReAuthResponse
import co.nordevik.mikoshi.model.data.AccountImapResponse
import co.nordevik.mikoshi.model.data.AccountOAuthReAuthResponse
import co.nordevik.mikoshi.model.data.AccountOAuthResponse
import co.nordevik.mikoshi.model.data.AccountsResponse
import co.nordevik.mikoshi.model.data.AddVideoRewardParams
import co.nordevik.mikoshi.model.data.AmazonUrls
import co.nordevik.mikoshi.model.data.AnalysisState
import co.nordevik.mikoshi.model.data.AppOpenViewStat
import co.nordevik.mikoshi.model.data.BannersResponse
import co.nordevik.mikoshi.model.data.CalendarAccountsResponse
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.CalenderResponse
import co.nordevik.mikoshi.model.data.CampaignLogResponse
import co.nordevik.mikoshi.model.data.CampaignTopMenusResponse
import co.nordevik.mikoshi.model.data.CampaignsResponse
import co.nordevik.mikoshi.model.data.CanUploadEmailToGmor
import co.nordevik.mikoshi.model.data.DotmoneyExchangeUrl
import co.nordevik.mikoshi.model.data.EnqueteAnswers
import co.nordevik.mikoshi.model.data.EnqueteDetailResponse
import co.nordevik.mikoshi.model.data.EnquetesResponse
import co.nordevik.mikoshi.model.data.EventLogsResponse
import co.nordevik.mikoshi.model.data.EventLogs
import co.nordevik.mikoshi.model.data.ExchangeTicketsResponse
import co.nordevik.mikoshi.model.data.FeedbackDetailsV2
import co.nordevik.mikoshi.model.data.FeedbackSendableV2
import co.nordevik.mikoshi.model.data.GenerateVideoIDResponse
import co.nordevik.mikoshi.model.data.GmorSubscriptionStatus
import co.nordevik.mikoshi.model.data.GmorUnansweredCount
import co.nordevik.mikoshi.model.data.GmorUrls
import co.nordevik.mikoshi.model.data.GraphData
import co.nordevik.mikoshi.model.data.ImUserId
import co.nordevik.mikoshi.model.data.Login
import co.nordevik.mikoshi.model.data.MallItemUrlResponse
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.model.data.Messages
import co.nordevik.mikoshi.model.data.NewsResponse
import co.nordevik.mikoshi.model.data.OAuth
import co.nordevik.mikoshi.model.data.PasscodeToken
import co.nordevik.mikoshi.model.data.PasscodesVerify
import co.nordevik.mikoshi.model.data.PointHistory
import co.nordevik.mikoshi.model.data.PointHistoryResponse
import co.nordevik.mikoshi.model.data.PointResponse
import co.nordevik.mikoshi.model.data.PointsExchangeListResponse
import co.nordevik.mikoshi.model.data.PointsPossibleExchangeListResponse
import co.nordevik.mikoshi.model.data.PostAmazonHtml
import co.nordevik.mikoshi.model.data.PostChangeContactPasscodeIssue
import co.nordevik.mikoshi.model.data.PostChangeContactPasscodeVerify
import co.nordevik.mikoshi.model.data.PostExchangeLinePay
import co.nordevik.mikoshi.model.data.PostFcmToken
import co.nordevik.mikoshi.model.data.PostFeedbacksV2
import co.nordevik.mikoshi.model.data.PostPassCodes
import co.nordevik.mikoshi.model.data.PostSmsAuthcode
import co.nordevik.mikoshi.model.data.PostUser
import co.nordevik.mikoshi.model.data.ProfileResponse
import co.nordevik.mikoshi.model.data.PurchaseCategories
import co.nordevik.mikoshi.model.data.PurchaseLogsResponseV2
import co.nordevik.mikoshi.model.data.ReferralInfoResponse
import co.nordevik.mikoshi.model.data.ReferralPointResponse
import co.nordevik.mikoshi.model.data.ReferralSharedResponse
import co.nordevik.mikoshi.model.data.ResetPassword
import co.nordevik.mikoshi.model.data.ScheduleAccountsResponse
import co.nordevik.mikoshi.model.data.ScheduleResponse
import co.nordevik.mikoshi.model.data.SmsLinkageCheckResponse
import co.nordevik.mikoshi.model.data.SyncRequest
import co.nordevik.mikoshi.model.data.UpdatePassword
import co.nordevik.mikoshi.model.data.UpdateProfile
import co.nordevik.mikoshi.model.data.UserResponse
import co.nordevik.mikoshi.model.data.VideoViewResponse
import co.nordevik.mikoshi.model.data.WelcomePoint

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import okhttp3.ResponseBody

interface ApiService {

    // 1. Account & User Management

    @DELETE("v1/users/me")
    suspend fun deleteUser(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<Void>

    /**
     * Shares its path with updateProfile. The GET reads the profile and the PATCH sends an
     * UpdateProfile body, and both answer with a ProfileResponse, so the reply to either call can
     * refresh the same state.
     */
    @GET("v1/users/me/profiles")
    suspend fun getProfile(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<ProfileResponse>

    @PATCH("v1/users/me/profiles")
    suspend fun updateProfile(
        @Header("AUTH-TOKEN") authToken: String,
        @Body updateProfile: UpdateProfile
    ): Response<ProfileResponse>

    /**
     * Returns the AnalysisState for the signed-in user, identified only by the token header.
     */
    @GET("v1/users/me/analysis_state")
    suspend fun getAnalysisState(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<AnalysisState>

    /** The signed-in user with their settings (StartupViewModel). */
    @GET("v1/users/me")
    suspend fun getSettings(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<UserResponse>

    /**
     * Sits under v1/master rather than the user's tree, but the signature still requires the
     * AUTH-TOKEN header.
     */
    @GET("v1/master/providers")
    suspend fun getMasterProviders(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<MasterProviders>

    /**
     * Sends the UUID header instead of AUTH-TOKEN, so it can run before any session token exists.
     * It returns the same UserResponse type as login, getSettings and verifyPasscodes.
     */
    @POST("v1/users")
    suspend fun createUser(
        @Header("UUID") uuid: String,
        @Body postUser: PostUser
    ): Response<UserResponse>

    /**
     * Uses the same UUID header convention as createUser. Rejected credentials come back as an
     * unsuccessful Response rather than as an exception.
     */
    @POST("v1/users/login")
    suspend fun login(
        @Header("UUID") uuid: String,
        @Body login: Login
    ): Response<UserResponse>

    /**
     * Requires the current AUTH-TOKEN and answers with a UserResponse rather than a bare status.
     */
    @PATCH("v1/users/me/password")
    suspend fun updatePassword(
        @Header("AUTH-TOKEN") authToken: String,
        @Body updatePassword: UpdatePassword
    ): Response<UserResponse>

    /**
     * Sends no header at all, so it works without a session; only the status code reaches the
     * caller.
     */
    @POST("v1/users/reset_password")
    suspend fun resetPassword(
        @Body resetPassword: ResetPassword
    ): Response<Void>

    /**
     * A DELETE on the session whose reply carries only a status code.
     */
    @DELETE("v1/users/logout")
    suspend fun logout(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<Void>

    /**
     * This request endpoint and its /verify sibling below take the same PostSmsAuthcode body type,
     * differ only in path, and neither returns a body.
     */
    @POST("v1/users/me/sms/authcode")
    suspend fun requestSmsAuthcode(
        @Header("AUTH-TOKEN") authToken: String,
        @Body postSmsAuthcode: PostSmsAuthcode
    ): Response<Void>

    @POST("v1/users/me/sms/authcode/verify")
    suspend fun verifySmsAuthcode(
        @Header("AUTH-TOKEN") authToken: String,
        @Body postSmsAuthcode: PostSmsAuthcode
    ): Response<Void>

    /**
     * Unlike requestPasscodes, which sends no body and returns nothing, this call posts a
     * PasscodesVerify body and answers with a full UserResponse.
     */
    @POST("v1/users/me/passcodes/verify")
    suspend fun verifyPasscodes(
        @Header("AUTH-TOKEN") authToken: String,
        @Body passcodesVerify: PasscodesVerify
    ): Response<UserResponse>

    @POST("v1/users/me/passcodes")
    suspend fun requestPasscodes(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<Void>

    /**
     * Issues a contact-change passcode. The matching /verify call takes a different body type,
     * PostChangeContactPasscodeVerify, and both return only a status.
     */
    @POST("v1/users/me/accounts/contact")
    suspend fun requestContactChangePasscode(
        @Header("AUTH-TOKEN") authToken: String,
        @Body postChangeContactPasscodeIssue: PostChangeContactPasscodeIssue
    ): Response<Void>

    @POST("v1/users/me/accounts/contact/verify")
    suspend fun verifyContactPasscode(
        @Header("AUTH-TOKEN") authToken: String,
        @Body postChangeContactPasscodeVerify: PostChangeContactPasscodeVerify
    ): Response<Void>

    @GET("v1/master/purchase_log_categories")
    suspend fun getPurchaseCategories(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<PurchaseCategories>


    // 2. Mail Account Management (IMAP / OAuth)

    @GET("v1/users/me/accounts")
    suspend fun getAccounts(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<AccountsResponse>

    /**
     * Mail account ids are Strings here, while calendar account ids are Longs. Retrofit
     * URL-encodes path values, so a slash inside the id is sent as %2F instead of splitting the
     * path.
     */
    @DELETE("v1/users/me/accounts/{account_id}")
    suspend fun deleteAccount(
        @Header("AUTH-TOKEN") authToken: String,
        @Path("account_id") accountId: String
    ): Response<Void>

    @POST("v1/users/me/accounts/imap")
    suspend fun addImapAccount(
        @Header("AUTH-TOKEN") authToken: String,
        @Body accountImap: AccountImap
    ): Response<AccountImapResponse>

    /**
     * Uses the same AccountImap body as addImapAccount, with the account id inserted as a path
     * segment. It decodes into a separate re-auth response type.
     */
    @POST("v1/users/me/accounts/{account_id}/imap")
    suspend fun reAuthImapAccount(
        @Header("AUTH-TOKEN") authToken: String,
        @Path("account_id") accountId: String,
        @Body accountImap: AccountImap
    ): Response<AccountImapReAuthResponse>

    /**
     * This is the AccountGoogleImap variant of addImapAccount: the path adds /google and the
     * response type is the same.
     */
    @POST("v1/users/me/accounts/imap/google")
    suspend fun addGoogleImapAccount(
        @Header("AUTH-TOKEN") authToken: String,
        @Body accountGoogleImap: AccountGoogleImap
    ): Response<AccountImapResponse>

    /**
     * Mirrors reAuthImapAccount for the AccountGoogleImap body, with the id placed before
     * /imap/google.
     */
    @POST("v1/users/me/accounts/{account_id}/imap/google")
    suspend fun reAuthGoogleImapAccount(
        @Header("AUTH-TOKEN") authToken: String,
        @Path("account_id") accountId: String,
        @Body accountGoogleImap: AccountGoogleImap
    ): Response<AccountImapReAuthResponse>

    /**
     * Links a mail account by OAuth. The same OAuth body type also serves reAuthAccountOAuth and
     * both calendar OAuth calls.
     */
    @POST("v1/users/me/accounts/oauth")
    suspend fun addAccountOAuth(
        @Header("AUTH-TOKEN") authToken: String,
        @Body oAuth: OAuth
    ): Response<AccountOAuthResponse>

    /**
     * Uses the same OAuth body as addAccountOAuth, with the account id in the path, and decodes
     * into the re-auth response type.
     */
    @POST("v1/users/me/accounts/{account_id}/oauth")
    suspend fun reAuthAccountOAuth(
        @Header("AUTH-TOKEN") authToken: String,
        @Path("account_id") accountId: String,
        @Body oAuth: OAuth
    ): Response<AccountOAuthReAuthResponse>

    /**
     * Both account passcode calls take a PostPassCodes body. Only this /verify call returns data,
     * a PasscodeToken; the other returns a bare status.
     */
    @POST("v1/users/me/accounts/passcodes/verify")
    suspend fun verifyAccountPasscodes(
        @Header("AUTH-TOKEN") authToken: String,
        @Body postPasscodes: PostPassCodes
    ): Response<PasscodeToken>

    @POST("v1/users/me/accounts/passcodes")
    suspend fun postAccountPasscodes(
        @Header("AUTH-TOKEN") authToken: String,
        @Body postPasscodes: PostPassCodes
    ): Response<Void>

    // 3. Calendar & Schedule

    @GET("/v2/users/me/schedules/today")
    suspend fun getTodaySchedules(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<ScheduleResponse>

    /**
     * Like getTodaySchedules, this path starts with a slash. since_date and limit are non-null, so
     * Retrofit always appends both; limit 20 adds limit=20 to the query.
     */
    @GET("/v2/users/me/schedules/future")
    suspend fun getFutureSchedules(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("since_date") sinceDate: String,
        @Query("limit") limit: Int
    ): Response<ScheduleResponse>

    /**
     * Lists the schedule accounts under the user's tree.
     */
    @GET("v1/users/me/schedule_accounts")
    suspend fun getScheduleAccounts(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<ScheduleAccountsResponse>

    /**
     * Master list of calendar providers; it still needs AUTH-TOKEN.
     */
    @GET("v1/master/calendar_providers")
    suspend fun getCalendarProviders(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<CalendarProviders>

    /**
     * Lists the user's linked calendar accounts, whose ids the Long-keyed calls below take.
     */
    @GET("v1/users/me/calendar_accounts")
    suspend fun getCalendarAccounts(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<CalendarAccountsResponse>

    /**
     * Returns CalenderResponse, the same type that reAuthCalendarAccountOAuth returns.
     */
    @POST("v1/users/me/calendar_accounts/oauth")
    suspend fun addCalendarAccountOAuth(
        @Header("AUTH-TOKEN") authToken: String,
        @Body oAuth: OAuth
    ): Response<CalenderResponse>

    /**
     * The Long id is written with its decimal string form, so 42L becomes the path
     * .../calendar_accounts/42/oauth.
     */
    @POST("v1/users/me/calendar_accounts/{calendar_account_id}/oauth")
    suspend fun reAuthCalendarAccountOAuth(
        @Header("AUTH-TOKEN") authToken: String,
        @Path("calendar_account_id") calendarAccountId: Long,
        @Body oAuth: OAuth
    ): Response<CalenderResponse>

    /**
     * Deletes by the same Long id; the reply carries only a status.
     */
    @DELETE("v1/users/me/calendar_accounts/{calendar_account_id}")
    suspend fun deleteCalendarAccount(
        @Header("AUTH-TOKEN") authToken: String,
        @Path("calendar_account_id") calendarAccountId: Long
    ): Response<Void>

    // 4. Statistics & Graphs

    @GET("/v2/users/me/purchase_logs/graph/categories/{year}/{month}")
    suspend fun getCategoryGraphData(
        @Header("AUTH-TOKEN") authToken: String,
        @Path("year") year: Int,
        @Path("month") month: Int
    ): Response<GraphData>

    /**
     * Has the same year/month shape as getCategoryGraphData. Int values are written as plain
     * decimals, so month 4 becomes the segment 4, not 04.
     */
    @GET("/v2/users/me/purchase_logs/graph/sites/{year}/{month}")
    suspend fun getSiteGraphData(
        @Header("AUTH-TOKEN") authToken: String,
        @Path("year") year: Int,
        @Path("month") month: Int
    ): Response<GraphData>

    /**
     * Returns the SMS linkage state for the user.
     */
    @GET("v1/users/me/sms/check")
    suspend fun getSmsLinkageCheck(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<SmsLinkageCheckResponse>


    // 5. Gmor & Feedbacks

    @GET("v2/users/me/gmor/email_upload_consent")
    suspend fun getGmorSubscriptionStatus(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<GmorSubscriptionStatus>

    /**
     * Shares its path with getGmorSubscriptionStatus. The POST sends CanUploadEmailToGmor, and the
     * reply decodes into the same status type as the GET, so it can serve directly as the new
     * state.
     */
    @POST("v2/users/me/gmor/email_upload_consent")
    suspend fun postGmorEmailUploadConsent(
        @Header("AUTH-TOKEN") authToken: String,
        @Body canUploadEmailToGmor: CanUploadEmailToGmor
    ): Response<GmorSubscriptionStatus>

    /**
     * Returns a count object for unanswered items.
     */
    @GET("v2/users/me/gmor/not_answered_count")
    suspend fun getGmorUnansweredCount(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<GmorUnansweredCount>

    /**
     * Returns the URL set as a GmorUrls object.
     */
    @GET("v2/users/me/gmor/urls")
    suspend fun getGmorUrls(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<GmorUrls>

    /**
     * Shares the v2/users/me/feedbacks path with getFeedbackDetails. The POST body is
     * PostFeedbacksV2, and the reply is a FeedbackSendableV2.
     */
    @POST("v2/users/me/feedbacks")
    suspend fun postFeedback(
        @Header("AUTH-TOKEN") authToken: String,
        @Body postFeedbacks: PostFeedbacksV2
    ): Response<FeedbackSendableV2>

    /**
     * Selects a single entry by query rather than by path: feedbackId 7 produces ?feedback_id=7.
     */
    @GET("v2/users/me/feedbacks")
    suspend fun getFeedbackDetails(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("feedback_id") feedbackId: Long
    ): Response<FeedbackDetailsV2>

    // 6. Rewards & Points & Mall

    @GET("v1/users/me/points")
    suspend fun getPoints(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<PointResponse>

    /**
     * cursor is a non-null Long, so it is sent on every page request, including the first; this
     * method supplies no default.
     */
    @GET("v1/users/me/point_histories")
    suspend fun getPointHistories(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("cursor") cursor: Long
    ): Response<PointHistoryResponse>

    /**
     * A POST with no body whose reply decodes as a single PointHistory entry, the same as
     * postDigicoPointHistory.
     */
    @POST("v1/users/me/point_histories/gpoint")
    suspend fun postGpointHistory(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<PointHistory>

    /**
     * Like postGpointHistory, this sends no body and returns one PointHistory.
     */
    @POST("v1/users/me/point_histories/digico")
    suspend fun postDigicoPointHistory(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<PointHistory>

    /**
     * The only point-history POST here that sends a body, PostExchangeLinePay.
     */
    @POST("v1/users/me/point_histories/line_pay_deposit")
    suspend fun postLinePayDeposit(
        @Header("AUTH-TOKEN") authToken: String,
        @Body postExchangeLinePay: PostExchangeLinePay
    ): Response<PointHistory>

    /**
     * Unlike the three POSTs above, resend answers with the paged PointHistoryResponse type rather
     * than a single PointHistory.
     */
    @POST("v1/users/me/point_histories/{point_history_id}/resend")
    suspend fun resendPointHistory(
        @Header("AUTH-TOKEN") authToken: String,
        @Path("point_history_id") pointHistoryId: Long
    ): Response<PointHistoryResponse>

    /**
     * exchange_list sits under v1/points, outside the user tree, while possible_exchange_list sits
     * under v1/users/me/points.
     */
    @GET("v1/points/exchange_list")
    suspend fun getPointsExchangeList(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<PointsExchangeListResponse>

    @GET("v1/users/me/points/possible_exchange_list")
    suspend fun getPossibleExchangeList(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<PointsPossibleExchangeListResponse>

    /**
     * A GET that reads the state, and the PATCH below on the same path, which sends no body and
     * returns only a status.
     */
    @GET("v1/users/me/points/welcome_point")
    suspend fun getWelcomePoint(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<WelcomePoint>

    /**
     * A bodiless PATCH on the welcome_point path; success is known only from the status code.
     */
    @PATCH("v1/users/me/points/welcome_point")
    suspend fun claimWelcomePoint(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<Void>

    /**
     * The introduced and introducer point calls follow the welcome point's GET/PATCH pairing and
     * return ReferralPointResponse. Their paths start with a slash, so they resolve from the host
     * root.
     */
    @GET("/v1/users/me/points/introduced_point")
    suspend fun getIntroducedPoint(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<ReferralPointResponse>

    /**
     * A bodiless PATCH whose only result is the status.
     */
    @PATCH("/v1/users/me/points/introduced_point")
    suspend fun confirmIntroducedPoint(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<Void>

    /**
     * Returns the same ReferralPointResponse type as getIntroducedPoint.
     */
    @GET("/v1/users/me/points/introducer_point")
    suspend fun getIntroducerPoint(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<ReferralPointResponse>

    /**
     * A bodiless PATCH on the introducer_point path, matching confirmIntroducedPoint.
     */
    @PATCH("/v1/users/me/points/introducer_point")
    suspend fun confirmIntroducerPoint(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<Void>

    /**
     * itemId is a required String query value.
     */
    @GET("/v2/users/me/mall/item_url")
    suspend fun getMallItemUrl(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("item_id") itemId: String
    ): Response<MallItemUrlResponse>

    /**
     * A POST with no body that answers with ExchangeTicketsResponse.
     */
    @POST("/v2/users/me/tickets/exchange")
    suspend fun exchangeTickets(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<ExchangeTicketsResponse>

    /**
     * Returns the exchange URL as a DotmoneyExchangeUrl object.
     */
    @GET("/v2/users/me/dotmoney/exchange_url")
    suspend fun getDotmoneyExchangeUrl(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<DotmoneyExchangeUrl>

    // 7. Content / Ads / Notifications

    @GET("v1/news")
    suspend fun getNews(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("cursor") cursor: Long
    ): Response<NewsResponse>

    /**
     * Maps the same GET v1/campaigns as getCampaignsByType but sends no query.
     */
    @GET("v1/campaigns")
    suspend fun getCampaigns(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<CampaignsResponse>

    /**
     * Adds type as a query parameter, so type 2 gives v1/campaigns?type=2.
     */
    @GET("v1/campaigns")
    suspend fun getCampaignsByType(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("type") type: Int
    ): Response<CampaignsResponse>

    /**
     * key is URL-encoded into the path segment.
     */
    @GET("v1/users/me/messages/{key}")
    suspend fun getMessage(
        @Header("AUTH-TOKEN") authToken: String,
        @Path("key") key: String
    ): Response<Messages>

    /**
     * Like getTopMenus, this path starts with a slash.
     */
    @GET("/v2/users/me/banners")
    suspend fun getBanners(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<BannersResponse>

    /**
     * Returns CampaignTopMenusResponse from the host-root v2 path.
     */
    @GET("/v2/users/me/top_menus")
    suspend fun getTopMenus(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<CampaignTopMenusResponse>

    /**
     * The account id is a String query parameter here, while deleteAccount puts it in the path.
     */
    @GET("v1/users/me/amazon_urls")
    suspend fun getAmazonUrls(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("account_id") accountId: String
    ): Response<AmazonUrls>

    /**
     * Posts its body object to the html sub-path; only the status comes back.
     */
    @POST("v1/users/me/amazon_urls/html")
    suspend fun postAmazonHtml(
        @Header("AUTH-TOKEN") authToken: String,
        @Body postAmazonHtml: PostAmazonHtml
    ): Response<Void>

    /**
     * All five query parameters are non-null Kotlin types, so Retrofit always sends all of them,
     * and callers must supply a value for each, id and category_id included.
     */
    @GET("v2/users/me/purchase_logs")
    suspend fun getPurchaseLogs(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("limit") limit: Long,
        @Query("date") date: String,
        @Query("id") id: Long,
        @Query("category_id") categoryId: Long
    ): Response<PurchaseLogsResponseV2>

    /**
     * A POST on the same path as getPurchaseLogs, but with no body and a status-only reply.
     */
    @POST("v2/users/me/purchase_logs")
    suspend fun postPurchaseLogs(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<Void>

    /**
     * Returns ReferralInfoResponse from the host-root introduction_codes path.
     */
    @GET("/v1/users/me/introduction_codes")
    suspend fun getReferralInfo(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<ReferralInfoResponse>

    /**
     * The campaign id goes into the path as a decimal Long, and the reply is decoded as
     * CampaignLogResponse.
     */
    @POST("v1/campaigns/{campaign_id}")
    suspend fun postCampaignLog(
        @Header("AUTH-TOKEN") authToken: String,
        @Path("campaign_id") campaignId: Long
    ): Response<CampaignLogResponse>

    /**
     * Reads a SyncRequest object from under the purchase_logs tree.
     */
    @GET("v1/users/me/purchase_logs/sync_request")
    suspend fun getSyncRequest(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<SyncRequest>

    /**
     * Sends a PostFcmToken body; the reply carries only a status.
     */
    @POST("v1/users/me/fcm/token")
    suspend fun postFcmToken(
        @Header("AUTH-TOKEN") authToken: String,
        @Body tokenRequest: PostFcmToken
    ): Response<Void>

    /**
     * Uses the same since_date/limit pair as getFutureSchedules; both are always sent.
     */
    @GET("v2/users/me/event_logs")
    suspend fun getEventLogs(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("since_date") sinceDate: String,
        @Query("limit") limit: Int
    ): Response<EventLogsResponse>

    /**
     * The event-log upload of EventLogViewModel.logEvents; it sends no auth token.
     */
    @POST("v1/event_logs")
    suspend fun logEvents(
        @Body eventLogs: EventLogs
    ): Response<Void>

    /**
     * A GET of the given address, as fetchByKey (FetchByKeyCoroutine, FetchByKeyJob) passes it; the
     * raw response is returned.
     */
    @GET
    suspend fun fetchByKey(@Url url: String): Response<ResponseBody>

    /**
     * limit is a Long here, while the schedule and event-log calls use Int.
     */
    @GET("/v2/users/me/enquete/client/list")
    suspend fun getEnqueteList(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("limit") limit: Long
    ): Response<EnquetesResponse>

    /**
     * The trailing slash in the path is sent as written, and the id is passed as the enquete_id
     * query.
     */
    @GET("/v2/users/me/enquete/client/")
    suspend fun getEnqueteDetail(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("enquete_id") enqueueId: Long
    ): Response<EnqueteDetailResponse>

    /**
     * Posts an EnqueteAnswers body and returns only a status.
     */
    @POST("/v2/users/me/enquete/client/answer")
    suspend fun postEnqueteAnswers(
        @Header("AUTH-TOKEN") authToken: String,
        @Body answers: EnqueteAnswers
    ): Response<Void>

    /**
     * A bodiless POST that returns an ImUserId.
     */
    @POST("/v2/users/me/intimate_merger/generate_uid")
    suspend fun generateImUserId(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<ImUserId>

    /**
     * platform is a required Int query value.
     */
    @GET("/v1/introduction_codes/share")
    suspend fun getReferralShare(
        @Header("AUTH-TOKEN") authToken: String,
        @Query("platform") platform: Int
    ): Response<ReferralSharedResponse>

    /**
     * getVideo and addVideoReward both return VideoViewResponse, so the reply to a reward posting
     * can replace the state that getVideo read.
     */
    @GET("/v2/users/me/video")
    suspend fun getVideo(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<VideoViewResponse>

    /**
     * A bodiless POST that returns a GenerateVideoIDResponse.
     */
    @POST("/v2/users/me/video/generate_video_id")
    suspend fun generateVideoId(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<GenerateVideoIDResponse>

    /**
     * The only video call that sends a body, AddVideoRewardParams.
     */
    @POST("/v2/users/me/video/add_reward")
    suspend fun addVideoReward(
        @Header("AUTH-TOKEN") authToken: String,
        @Body params: AddVideoRewardParams
    ): Response<VideoViewResponse>

    /**
     * A bodiless POST on the video tree whose only result is the status.
     */
    @POST("/v2/users/me/video/show_app_open")
    suspend fun markAppOpenShown(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<Void>

    /**
     * Reads an AppOpenViewStat from the same host-root video tree.
     */
    @GET("/v2/users/me/video/app_open_view_stats")
    suspend fun getAppOpenViewStats(
        @Header("AUTH-TOKEN") authToken: String
    ): Response<AppOpenViewStat>
}
