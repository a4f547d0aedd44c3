/*
 * Builds and keeps one Apollo GraphQL client whose requests carry the current session's token and
 * user email, and rebuilds it whenever the session changes. init must run before client is read,
 * since client is lateinit. init stores the current session, subscribes to session changes and
 * calls initClient. initClient assembles an OkHttp client with GraphQLLogger and a header
 * interceptor, then points Apollo at the base URL's graphql path.
 */
package com.norrorix.atom.foundation.network

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.network.okHttpClient
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.foundation.extension.getVersionInfo
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class GraphQLProvider private constructor() {
    lateinit var client: ApolloClient

    private var userSession: UserSession? = null
    private val disposable = CompositeDisposable()

    fun init(application: AtomApplication) {
        userSession = SessionManager.shared.currentSession
        // Clearing disposes any listener from an earlier init, so calling init again leaves a
        // single session listener.
        disposable.clear()

        disposable.add(SessionManager.shared.addOnChangeListener { session: UserSession ->
            userSession = session
            // Each session change builds a fresh client and replaces client; references taken
            // earlier keep the old instance.
            initClient(application)
        })

        initClient(application)
    }

    private fun buildOkHttpClient(application: AtomApplication): OkHttpClient {
        val versionInfo = application.getVersionInfo()
        return OkHttpClient.Builder()
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(GraphQLLogger())
            .addInterceptor { chain ->
                val original: Request = chain.request()
                // The headers read userSession when each request is sent; with no session, the
                // token and email values are empty strings.
                val requestBuilder: Request.Builder = original.newBuilder()
                    .method(original.method, original.body)
                    .addHeader("Cookie", "access_token=${userSession?.token ?: ""}")
                    .addHeader("x-atom-device", "android")
                    .addHeader("x-atom-user", userSession?.user?.email ?: "")
                    .addHeader(
                        "x-atom-mobile-version",
                        "${versionInfo?.second ?: ""} (${versionInfo?.first})"
                    )
                chain.proceed(requestBuilder.build())
            }
            .build()
    }

    private fun initClient(application: AtomApplication) {
        val baseUrl = application.getBaseUrl()
        val httpClient = buildOkHttpClient(application)

        val serverUrl = when (baseUrl.lowercase(Locale.ROOT).startsWith("http")) {
            true -> "${baseUrl.removeSuffix("/")}/graphql".let {
                if (!it.endsWith("/")) "$it/" else it
            }

            false -> "https://${baseUrl}/graphql".let {
                if (!it.endsWith("/")) "$it/" else it
            }
        }

        // Exposing the error body lets callers read the HTTP body of failed responses.
        val builder =
            ApolloClient.Builder()
                .serverUrl(serverUrl)
                .httpExposeErrorBody(true)

        client = builder.okHttpClient(httpClient).build()
    }

    companion object {
        /**
         * lazy creates the single instance on first access.
         */
        val shared: GraphQLProvider by lazy {
            GraphQLProvider()
        }
    }
}
