package com.norrorix.atom.features.teamchat

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.getUriFromProvider
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Downloads and opens Team Chat attachments and media. Files save to the
 * Team Chat media cache.
 */
object TeamChatFiles {

    /** Whether [fileName]'s extension maps to a video MIME type. */
    fun isVideo(fileName: String?, mimeTypeOf: (String) -> String?): Boolean {
        // A name without a dot gives an empty extension and returns false. "Clip.MP4" is checked
        // as "mp4".
        val ext = fileName?.substringAfterLast('.', "")?.lowercase(Locale.ROOT)?.takeIf { it.isNotEmpty() }
            ?: return false
        return mimeTypeOf(ext)?.startsWith("video/") == true
    }

    /** A fresh cache folder for one media item's downloaded files. */
    fun newMediaFolder(context: Context): File =
        File(TeamChat.cacheFolder(context), "media/${UUID.randomUUID()}")

    /** Stable cache folder for one media URL, so repeated opens reuse the file. */
    fun mediaFolderFor(context: Context, url: String): File {
        val bytes = MessageDigest.getInstance("SHA-256").digest(url.toByteArray())
        // Keeps the first 16 bytes as 32 hex characters, so the same URL always maps to the same
        // folder.
        val hex = bytes.joinToString("") { "%02x".format(it) }.take(32)
        return File(TeamChat.cacheFolder(context), "media/$hex")
    }

    /** An already-downloaded file, when present. */
    fun cachedFile(destination: File, mimeTypeOf: (String) -> String?): FetchedFile? {
        if (!destination.isFile) return null
        val ext = destination.extension.lowercase(Locale.ROOT)
        return FetchedFile(destination, mimeTypeOf(ext))
    }

    // region Open / share

    /** Hand the file to an external viewer/editor via the configured FileProvider
     * (android.intent.action.VIEW). Uri is granted read; the OS picks the app
     * from the MIME type. */
    fun openInOtherApp(context: Context, file: File, mimeType: String?) {
        val uri = file.getUriFromProvider(context)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, mimeType ?: "*/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // Shown when no installed app handles this type.
            Toast.makeText(context, R.string.failed_open_file, Toast.LENGTH_SHORT).show()
        }
    }

    /** A server file name with path separators and other reserved filename
     * characters replaced by underscores. */
    fun safeFileName(fileName: String?, fallback: String?): String {
        val name = fileName?.takeIf { it.isNotBlank() }
            ?: fallback?.takeIf { it.isNotBlank() }
            ?: "download"
        // For example, "a/b:c.pdf" becomes "a_b_c.pdf".
        return name.replace(Regex("[\\\\/:*?\"<>|]"), "_")
    }

    /** Save a remote file to the Downloads folder via the system
     * DownloadManager. Tenant auth cookie is attached for same-tenant content.
     * [resolved] is true once [url] is where a tenant URL's redirects end. */
    fun download(context: Context, url: String, fileName: String, resolved: Boolean = false) {
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        // Any other scheme is ignored without feedback.
        if (scheme != "http" && scheme != "https") return
        val safeName = safeFileName(fileName, uri.lastPathSegment)
        val session = SessionManager.shared.currentSession
        // The download service sends its headers again on every redirect hop, whatever the host.
        // So a tenant URL is followed here first ([client] adds the token per hop) and the service
        // gets the address it ends at.
        if (!resolved && isTenantHttps(scheme == "https", uri.host, session.domain) && !session.token.isNullOrEmpty()) {
            Single.fromCallable { client.newCall(Request.Builder().url(url).build()).execute().use { it.request.url.toString() } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ download(context.applicationContext, it, safeName, true) }, {
                    Timber.e(it)
                    Toast.makeText(context, R.string.failed_open_file, Toast.LENGTH_SHORT).show()
                })
            return
        }
        val request = DownloadManager.Request(uri)
            .setTitle(safeName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // From Q onward the file goes to the public Downloads folder. Earlier versions use the
        // app's own external Downloads folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, safeName)
        } else {
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, safeName)
        }
        // The token is sent only over HTTPS to the tenant host, never to other hosts.
        if (isTenantHttps(scheme == "https", uri.host, session.domain)) {
            session.token?.let { request.addRequestHeader("Cookie", "access_token=$it") }
        }
        try {
            context.getSystemService(DownloadManager::class.java)!!.enqueue(request)
            Toast.makeText(
                context, context.getString(R.string.team_chat_downloading, safeName), Toast.LENGTH_SHORT,
            ).show()
        } catch (e: Exception) {
            Timber.e(e)
            Toast.makeText(context, R.string.failed_open_file, Toast.LENGTH_SHORT).show()
        }
    }

    // endregion

    // region Download

    /** Coarse download progress: null percent while the total size is unknown. */
    sealed class FetchProgress {
        data class Downloading(val percent: Int?) : FetchProgress()
        data class Done(val file: FetchedFile) : FetchProgress()
    }

    data class FetchedFile(val file: File, val mimeType: String?)

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            // Attaches the tenant auth cookie only on HTTPS requests to the tenant host.
            .addNetworkInterceptor { chain ->
                val req = chain.request()
                val session = SessionManager.shared.currentSession
                val token = session.token
                val tenantCookie = isTenantHttps(req.isHttps, req.url.host, session.domain) &&
                    !token.isNullOrEmpty()
                if (tenantCookie) {
                    // header() replaces any Cookie header already on the request.
                    chain.proceed(req.newBuilder().header("Cookie", "access_token=$token").build())
                } else {
                    chain.proceed(req)
                }
            }
            .build()
    }

    /** Downloads [url] into [destination] atomically (temp file + rename) and emits
     * progress then the finished file. The tenant auth cookie is attached only on
     * HTTPS to the configured tenant host. */
    fun fetchWithProgress(url: String, destination: File): Observable<FetchProgress> =
        Observable.create { emitter ->
            val call = client.newCall(Request.Builder().url(url).build())
            // Disposing cancels the call. The blocked read then throws and is handled by the catch
            // below.
            emitter.setCancellable { call.cancel() }
            try {
                call.execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        throw IOException("HTTP ${response.code}")
                    }
                    // A length of -1 or 0 counts as unknown, which also keeps the division below
                    // from dividing by zero.
                    val total = body.contentLength().takeIf { it > 0 }
                    destination.parentFile?.mkdirs()
                    val temp = partFile(destination)
                    var written = 0L
                    // Starts at -1 so the first chunk always emits. With an unknown size every
                    // percent is null, so only that first null is emitted.
                    var lastPercent: Int? = -1
                    temp.outputStream().use { out ->
                        val input = body.byteStream()
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            written += read
                            // For example, 4096 of 8192 bytes gives 50. The clamp keeps the value
                            // at or below 100 when the body runs past its declared length.
                            val percent = total?.let { ((written * 100) / it).toInt().coerceIn(0, 100) }
                            if (percent != lastPercent) {
                                lastPercent = percent
                                emitter.onNext(FetchProgress.Downloading(percent))
                            }
                        }
                    }
                    // Runs after the output stream is closed, so the destination only ever holds a
                    // finished file. That is why a present destination can be reused by
                    // cachedFile.
                    if (!temp.renameTo(destination)) {
                        throw IOException("could not save ${destination.name}")
                    }
                    // Drops parameters, so "text/plain; charset=utf-8" becomes "text/plain".
                    val mimeType = body.contentType()?.let { "${it.type}/${it.subtype}" }
                    emitter.onNext(FetchProgress.Done(FetchedFile(destination, mimeType)))
                    emitter.onComplete()
                }
            } catch (error: Exception) {
                // Any failure, including a cancelled call, drops the partial file so the next
                // attempt starts fresh.
                partFile(destination).delete()
                // tryOnError avoids an undeliverable-error crash when the subscriber has already
                // disposed.
                emitter.tryOnError(error)
            }
        }

    /** Downloads without reporting progress, emitting only the finished file. */
    fun fetch(url: String, destination: File): Single<FetchedFile> =
        fetchWithProgress(url, destination)
            .ofType(FetchProgress.Done::class.java)
            .map { it.file }
            .firstOrError()

    // endregion

    fun isTenantHttps(isHttps: Boolean, host: String?, tenantHost: String?): Boolean =
        isHttps && !tenantHost.isNullOrEmpty() && host.equals(tenantHost, ignoreCase = true)

    /**
     * Kept in the same folder as the destination so the rename stays within one directory.
     */
    private fun partFile(destination: File) = File(destination.parentFile, "${destination.name}.part")
}
