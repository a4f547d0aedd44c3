/*
 * Creates the Retrofit REST interfaces for general, auth and media calls over one OkHttp client
 * that adds session headers, logs traffic and logs the user out on 401. init must be called before
 * api, authApi or mediaApi is read, because they are lateinit and only initApi assigns them. init
 * captures the current session, listens for session changes and rebuilds all three interfaces on
 * each change. The setup matches GraphQLProvider but targets the base URL itself rather than its
 * graphql path.
 */
package com.norrorix.atom.foundation.network

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.foundation.extension.getVersionInfo
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.repository.repo.api.AuthApiCalls
import com.norrorix.atom.repository.repo.api.MediaApiCalls
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import io.reactivex.disposables.CompositeDisposable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

class NetworkApiProvider private constructor() {
    lateinit var api: NetworkApiCalls
        private set
    lateinit var authApi: AuthApiCalls
        private set
    lateinit var mediaApi: MediaApiCalls
        private set

    private var userSession: UserSession? = null
    private val disposable = CompositeDisposable()

    fun init(application: AtomApplication) {
        userSession = SessionManager.shared.currentSession
        // Disposes any listener from an earlier init, so repeated calls keep a single session
        // listener.
        disposable.clear()

        disposable.add(SessionManager.shared.addOnChangeListener { session: UserSession ->
            userSession = session
            // A session change rebuilds the client and all three interfaces; references taken
            // earlier keep the old client.
            initApi(application)
        })

        initApi(application)
    }

    private fun initApi(application: AtomApplication) {
        val versionInfo = application.getVersionInfo()
        // BASIC level logs only the request and response lines with status and timing, not headers
        // or bodies.
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            Timber.d(message)
        }.apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        // The header interceptor is added after the logging one, so it runs inside it: the logger
        // sees each request before these headers are added.
        val builder = OkHttpClient.Builder()
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor { chain ->
                val request = chain.request()
                    .newBuilder()
                    .addHeader("Cookie", "access_token=${userSession?.token ?: ""}")
                    .addHeader("x-atom-device", "android")
                    .addHeader("x-atom-user", userSession?.user?.email ?: "")
                    .addHeader(
                        "x-atom-mobile-version",
                        "${versionInfo?.second ?: ""} (${versionInfo?.first})"
                    )
                    .build()

                val response = chain.proceed(request)

                // Codes of 400 and above are logged as errors; only 401 also ends the session, and
                // the response is returned either way.
                when (response.code >= 400) {
                    true -> {
                        Timber.e(response.toString())

                        if (response.code == 401) {
                            SessionManager.shared.logout()
                        }
                    }

                    else -> {}
                }

                response
            }

        var baseUrl = application.getBaseUrl()

        when (!baseUrl.lowercase(Locale.ROOT).startsWith("http")) {
            true -> {
                baseUrl = "https://$baseUrl"
            }

            else -> {}
        }

        val serverUrl = when (!baseUrl.endsWith("/")) {
            true -> "$baseUrl/"
            else -> baseUrl
        }

        val retrofit = Retrofit.Builder()
            .baseUrl(serverUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(AtomGson.instance))
            .client(builder.build())
            .build()

        // All three interfaces share one Retrofit instance, its client and the AtomGson converter.
        api = retrofit.create(NetworkApiCalls::class.java)
        mediaApi = retrofit.create(MediaApiCalls::class.java)
        authApi = retrofit.create(AuthApiCalls::class.java)
    }

    companion object {
        val instance: NetworkApiProvider by lazy {
            NetworkApiProvider()
        }
    }
}
