/*
 * Runs sign-in, sign-up, password reset, email verification and backend token exchange, talking to
 * Auth0 through its SDK and to the tenant backend through the shared Retrofit API. Every call is
 * asynchronous and reports only through the weak listener fields, so a caller must set the
 * matching field before starting a flow; if it is unset or collected, the result is silently
 * dropped. Login runs credentials, then loadProfile, then profileCallback. Exchange runs
 * tokenExchange, then atomUserProfile, then tokenExchangeCallback. Each Auth0 call builds a fresh
 * client from string resources.
 */
package com.norrorix.atom.features.auth

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.norrorix.atom.R
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.EmailVerificationBody
import com.norrorix.atom.models.SignUpModel
import com.norrorix.atom.models.SignUpResponse
import com.norrorix.atom.models.TokenRequest
import com.norrorix.atom.models.TokenResponse
import com.norrorix.atom.models.UserOrganization
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.auth0.android.result.UserProfile
import java.lang.ref.WeakReference
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

class AuthManager {
    /**
     * Listeners are held weakly so the process-wide instance never keeps a screen alive; once the
     * referent is collected, every `?.get()?.` call below becomes a no-op.
     */
    var verificationCallback: WeakReference<VerificationCallback>? = null
    var profileCallback: WeakReference<LoginCallback>? = null
    var forgotCallback: WeakReference<ForgotPasswordCallback>? = null
    var registrationCallback: WeakReference<RegistrationCallback>? = null
    var tokenExchangeCallback: WeakReference<TokenExchangeCallback>? = null

    /**
     * Database connection used by loginWith; forgotPassword passes the same literal directly
     * instead of reading this field.
     */
    private val connectionUsernamePassword = "Username-Password-Authentication"
    private val connectionGoogle = "google-oauth2"

    /**
     * Initialised on first read of shared, with the thread-safe lazy initialisation Kotlin gives
     * objects. The constructor stays public, and any other instance keeps its own separate
     * listener fields.
     */
    private object LazyHolder {
        val instance = AuthManager()
    }

    companion object {
        val shared: AuthManager
            get() = LazyHolder.instance
    }

    fun loginWithGoogle(context: Activity) {
        loginWithConnection(context, connectionGoogle)
    }

    /**
     * Opens hosted login in the browser for the named connection. prompt=login asks the provider
     * to show the login page even if a session exists, and offline_access requests a refresh
     * token. The redirect uses the custom "demo" scheme.
     */
    fun loginWithConnection(context: Activity, connectionName: String) {
        // The Activity is kept as a plain Context and captured by the callback until the web flow
        // finishes.
        val baseContext: Context = context
        val auth = createClient(baseContext)
        val domain = context.getString(R.string.com_auth0_domain)
        val parameters = mapOf("prompt" to "login")
        WebAuthProvider.login(auth)
            .withAudience("https://${domain}/userinfo")
            .withConnection(connectionName)
            .withScope("openid email profile offline_access")
            .withParameters(parameters)
            .withScheme("demo")
            .start(baseContext,  object : Callback<Credentials, AuthenticationException> {
                // Success is not reported here; loadProfile fetches the profile and notifies
                // profileCallback.
                override fun onSuccess(result: Credentials) {
                    loadProfile(result.accessToken, baseContext)
                }

                override fun onFailure(e: AuthenticationException) {
                    Timber.e(e)
                    val msg = e.localizedMessage ?: "Unable To Login"
                    profileCallback?.get()?.onLoginFail(msg)
                    Timber.e(e)
                }
            })
    }

    /**
     * Returns null if any of the five keys is absent. A present key with a wrong type or a null
     * value still passes and falls back to "" or false, so {"id": 7, ...} yields id "".
     */
    private fun fromMap(org: Map<*, *>): UserOrganization? {
        val requiredKeys = listOf("id", "name", "role", "isActive", "isVerified")
        if (!org.keys.containsAll(requiredKeys)) return null

        return UserOrganization(
            id = org["id"] as? String ?: "",
            name = org["name"] as? String ?: "",
            role = org["role"] as? String ?: "",
            isActive = org["isActive"] as? Boolean ?: false,
            isVerified = org["isVerified"] as? Boolean ?: false
        )
    }

    /**
     * Reads the namespaced custom claim from the profile's extra info. A missing or non-map claim,
     * or a missing or non-list "organizations" entry, returns an empty list. Entries that are not
     * maps or lack keys are dropped. The sort ignores case and is stable, so "beta", "Alpha"
     * becomes Alpha, beta.
     */
    fun parseOrganizations(payload: UserProfile): List<UserOrganization> {
        val organizations = mutableListOf<UserOrganization>()

        val appMetadata = payload.getExtraInfo()["https://norrorix.com/app_metadata"] as? Map<*, *> ?: return emptyList()
        val rawOrgs = appMetadata["organizations"] as? List<*> ?: return emptyList()

        rawOrgs.mapNotNull {
            (it as? Map<*, *>)?.let { map -> fromMap(map) }
        }.forEach {
            organizations.add(it)
        }

        return organizations.sortedBy { it.name.lowercase() }
    }

    /**
     * Shared final step of both login paths. It calls the userinfo endpoint and reports the Auth0
     * access token it was given, not a new one. A missing email becomes "" and a missing verified
     * flag becomes false.
     */
    fun loadProfile(accessToken: String, context: Context) {
        val auth = createClient(context)
        val client = AuthenticationAPIClient(auth)

        client.userInfo(accessToken).start(object : Callback<UserProfile, AuthenticationException> {
            override fun onSuccess(result: UserProfile) {
                val organizations = parseOrganizations(result)
                val email = result.email ?: ""
                val isVerified = result.isEmailVerified ?: false
                profileCallback?.get()?.onLoginSuccess(accessToken, isVerified, email, organizations)
            }

            override fun onFailure(e: AuthenticationException) {
                Timber.e(e)
                profileCallback?.get()?.onLoginFail(e.localizedMessage ?: "Unable to login")
            }
        })
    }

    /**
     * Password grant against the database connection. Every failure, including network errors, is
     * reported with the same fixed message, and the cause is only logged.
     */
    fun loginWith(email: String, password: String, context: Context) {
        val account = createClient(context)
        val client = AuthenticationAPIClient(account)
        val request = client.login(email, password, this.connectionUsernamePassword)
        request.setScope("openid email profile offline_access")

        request.start(object : Callback<Credentials, AuthenticationException> {
            override fun onSuccess(result: Credentials) {
                loadProfile(result.accessToken, context)
            }

            override fun onFailure(e: AuthenticationException) {
                Timber.e(e)
                profileCallback?.get()?.onLoginFail("Invalid Email or Password")
            }
        })
    }

    /**
     * Asks Auth0 to send a reset email. Success means the request was accepted; it does not mean
     * the address exists.
     */
    fun forgotPassword(email: String, context: Context) {
        val account = createClient(context)
        val client = AuthenticationAPIClient(account)

        client.resetPassword(email, "Username-Password-Authentication").start(object : Callback<Void?, AuthenticationException> {
            override fun onSuccess(result: Void?) {
                forgotCallback?.get()?.onForgotPasswordSuccess()
            }

            override fun onFailure(e: AuthenticationException) {
                Timber.e(e)
                forgotCallback?.get()?.onForgotPasswordFail(e.localizedMessage ?: "Unable to reset password")
            }
        })
    }

    /**
     * Built anew on every call from the client id and domain resources; nothing is cached between
     * flows.
     */
    private fun createClient(context: Context): Auth0 {
        val clientId = context.getString(R.string.com_auth0_client_id)
        val domain = context.getString(R.string.com_auth0_domain)

        return Auth0(clientId, domain)
    }

    /**
     * A null domain returns without notifying verificationCallback, so the listener never hears
     * back. The domain is used as the host verbatim, unlike tokenExchange, which expands a tenant
     * name. Any HTTP response reports its isSuccessful flag; a transport failure reports false.
     */
    fun verifyEmail(domain: String?, email: String) {
        if (domain == null) return
        NetworkApiProvider.instance.api.verifyEmail(
            "https://$domain/api/v1/auth/email-verification",
            EmailVerificationBody(email = email)
        )
            .enqueue(object : retrofit2.Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    verificationCallback?.get()?.onEmailVerified(response.isSuccessful)
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Timber.e(t)
                    verificationCallback?.get()?.onEmailVerified(false)
                }
            })
    }

    /**
     * Success depends only on a non-null body, and the body's contents are never inspected.
     * Retrofit gives a null body for non-2xx responses, so those report the generic failure.
     * Transport errors report their own message.
     */
    fun register(model: SignUpModel) {
        NetworkApiProvider.instance.api.signUp(model)
            .enqueue(object : retrofit2.Callback<SignUpResponse> {
                override fun onResponse(call: Call<SignUpResponse>, response: Response<SignUpResponse>) {
                    val result = response.body()
                    if (result != null) {
                        registrationCallback?.get()?.onSignUpSuccess()
                    } else {
                        registrationCallback?.get()?.onSignUpFail("Unable to sign up")
                    }
                }

                override fun onFailure(call: Call<SignUpResponse>, t: Throwable) {
                    Timber.e(t)
                    registrationCallback?.get()?.onSignUpFail(t.localizedMessage ?: "Unknown error")
                }

            })
    }

    fun registerWithGoogle(context: Activity) {
        registerWithConnection(context, connectionGoogle)
    }

    /**
     * Same web flow as loginWithConnection, but without prompt=login. On success it only signals
     * sign-up, and the returned credentials are neither stored nor passed on. Failures are not
     * logged.
     */
    fun registerWithConnection(context: Activity, connectionName: String) {
        val baseContext: Context = context
        val auth = createClient(baseContext)
        val domain = context.getString(R.string.com_auth0_domain)
        
        WebAuthProvider.login(auth)
            .withAudience("https://${domain}/userinfo")
            .withConnection(connectionName)
            .withScope("openid email profile offline_access")
            .withScheme("demo")
            .start(baseContext,  object : Callback<Credentials, AuthenticationException> {
                override fun onSuccess(result: Credentials) {
                    registrationCallback?.get()?.onSignUpSuccess()
                }

                override fun onFailure(e: AuthenticationException) {
                    val msg = e.localizedMessage ?: "Unable To Sign up"
                    registrationCallback?.get()?.onSignUpFail(msg)
                }
            })
    }

    /**
     * Here domain is a tenant name, expanded by buildUrl. A null body, including any non-2xx
     * response, fails. Otherwise the backend's access_token is passed on to atomUserProfile, which
     * alone reports success.
     */
    fun tokenExchange(auth0Token: String, domain: String) {
        val body = TokenRequest(accessToken = auth0Token)
        val url = buildUrl(domain, "api/v1/auth/token")

        NetworkApiProvider.instance.api.tokenExchange(url, body)
            .enqueue(object : retrofit2.Callback<TokenResponse> {
                override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                    val result = response.body()
                    if (result != null) {
                        atomUserProfile(domain, result.access_token)
                    } else {
                        tokenExchangeCallback?.get()?.onTokenExchangeFailed("Unable to Login")
                    }
                }

                override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                    Timber.e(t)
                    tokenExchangeCallback?.get()?.onTokenExchangeFailed(t.localizedMessage ?: "Unknown error")
                }
            })
    }

    /**
     * Maps a tenant name to a full host by its prefix, ignoring case, and keeps the whole name,
     * prefix included. For example, "dev-x" becomes "dev-x.dev-atom.io", "QA-x" becomes
     * "QA-x.qa-atom.io", and "x" becomes "x.norrorix.com".
     */
    private fun getDomain(tenantName: String): String {
        val devDomain = "dev-atom.io"
        val qaDomain = "qa-atom.io"
        val uatDomain = "uat-atom.io"
        val productionDomain = "norrorix.com"

        val domainSuffix = when {
            tenantName.startsWith("dev-", ignoreCase = true) -> devDomain
            tenantName.startsWith("qa-", ignoreCase = true) -> qaDomain
            tenantName.startsWith("uat-", ignoreCase = true) -> uatDomain
            else -> productionDomain
        }

        return "$tenantName.$domainSuffix"
    }

    private fun buildUrl(tenantName: String, relative: String): String {
        return "https://${getDomain(tenantName)}/$relative"
    }

    /**
     * Sends the backend token as the header value "access_token=<token>" and reports to
     * tokenExchangeCallback. Both a null body and a transport error count as failure.
     */
    private fun atomUserProfile(tenantName: String, atomAccessToken: String) {
        val url = buildUrl(tenantName, "api/v1/profile")
        val headerValue = "access_token=$atomAccessToken"

        NetworkApiProvider.instance.api.userProfile(url, headerValue)
            .enqueue(object : retrofit2.Callback<AtomUser> {
                override fun onResponse(call: Call<AtomUser>, response: Response<AtomUser>) {
                    val user = response.body()
                    if (user != null) {
                        val domain = tenantName

                        // The token is read back from the Cookie header that was sent with the request
                        val atomToken = call.request().header("Cookie")?.replace("access_token=", "")
                        // Null only when the sent request carried no Cookie header.
                        if (atomToken == null) {
                            tokenExchangeCallback?.get()?.onTokenExchangeFailed("Unable to Login")
                        } else {
                            // Listeners receive the full host from getDomain, such as
                            // "dev-x.dev-atom.io", not the tenant name the caller passed in.
                            tokenExchangeCallback?.get()?.onTokenExchangeSuccess(user, atomToken, getDomain(domain))
                        }
                    } else {
                        tokenExchangeCallback?.get()?.onTokenExchangeFailed("Unable to Login")
                    }
                }

                override fun onFailure(call: Call<AtomUser>, t: Throwable) {
                    Timber.e(t)
                    tokenExchangeCallback?.get()?.onTokenExchangeFailed(t.localizedMessage ?: "Unknown error")
                }
            })
    }

    interface ForgotPasswordCallback {
        fun onForgotPasswordSuccess()
        fun onForgotPasswordFail(error: String)
    }

    interface LoginCallback {
        /**
         * token is the Auth0 access token from the login credentials. organizations are already
         * filtered and sorted by parseOrganizations.
         */
        fun onLoginSuccess(token: String, isVerified: Boolean, email: String, organizations: List<UserOrganization>)
        fun onLoginFail(error: String)
    }

    interface VerificationCallback {
        fun onEmailVerified(success: Boolean)
    }

    interface RegistrationCallback {
        fun onSignUpSuccess()
        fun onSignUpFail(error: String)
        fun onSignUpDialog(dialog: Dialog)
    }

    interface TokenExchangeCallback {
        /**
         * token is the backend token recovered from the request's Cookie header, and domain is the
         * expanded host.
         */
        fun onTokenExchangeSuccess(user: AtomUser, token: String, domain: String)
        fun onTokenExchangeFailed(error: String)
    }
}
