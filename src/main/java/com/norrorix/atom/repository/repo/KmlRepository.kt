/*
 * Fetches a KML map layer into local files and emits the list of files to load. A cached copy is
 * used when it is not expired. If the layer file contains a NetworkLink, the linked URLs are
 * parsed, and each one is fetched or taken from cache, with KMZ archives unzipped. Each plain
 * layer or linked file is rewritten in place to enlarge scale and fonts and to carry descriptions
 * as ExtendedData. downloadKmlFile is the entry point, and all state lives as files in the
 * download folder.
 */
package com.norrorix.atom.repository.repo

import android.webkit.URLUtil
import com.norrorix.atom.features.dashboard.map.kml.KmlNetworkLinkParser
import com.norrorix.atom.foundation.extension.isExpired
import com.norrorix.atom.foundation.extension.saveAsFile
import com.norrorix.atom.foundation.extension.unzip
import com.norrorix.atom.foundation.extension.urlExtension
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.repository.graphql.GetKmlLayerQuery
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import timber.log.Timber

class KmlRepository {

    companion object {

        /**
         * The name comes only from the URL, so two URLs that guess the same file name share one
         * local file.
         */
        private fun urlToFilePath(fileDir: File, url: String): File {
            if (!fileDir.exists()) fileDir.mkdirs()

            val fileName = URLUtil.guessFileName(url, null, null)
            return File(fileDir, fileName)
        }

        private fun hasNetworkLink(file: File): Boolean {
            // This is a plain text search over the whole file, so any occurrence of the tag
            // selects the network-link path.
            return file.readText().contains("<NetworkLink>")
        }

        private fun parseNetworkLinkKml(file: File): List<String> {
            // A null parse result becomes an empty list, which ends as an empty file list.
            return KmlNetworkLinkParser().parseXML(file) ?: emptyList()
        }

        private fun convertKmlFile(file: File) {
            // Only files with a kml extension, in any case, are changed; other files are left as
            // they are.
            val ext = file.extension.lowercase()
            if (ext == "kml") {
                var content = file.readText()
                    .replace("<scale>0.5</scale>", "<scale>1.0</scale>", true)
                    .replace("font-size:12px", "font-size:15px", true)

                // Descriptions are rewrapped only when no ExtendedData exists yet, so converting
                // the same file twice leaves it unchanged.
                if (!content.contains("ExtendedData", true)) {
                    content = content
                        .replace("<description>", "<ExtendedData><Data name='desc'><value>", true)
                        .replace("</description>", "</value></Data></ExtendedData>", true)
                }
                file.writeText(content)
            }
        }

        fun downloadKmlFile(
            downloadFolder: File,
            layerInfo: GetKmlLayerQuery.KmlLayer,
            cacheDays: Int?
        ): Observable<List<File>> {

            // The file is named by layer id, e.g. id 42 with no extension found gives 42.kml.
            val ext = layerInfo.url.urlExtension() ?: "kml"
            val file = File(downloadFolder, "${layerInfo.id}.$ext")

            // A null cacheDays is treated as 0 days.
            val observable = if (!file.isExpired(cacheDays ?: 0)) {
                    Timber.d("use cached file")
                    Observable.just(file)
                } else {
                    // A response that is not successful becomes an error, and nothing is saved.
                    NetworkApiProvider.instance.api.downloadFile(layerInfo.url).flatMap {
                        if (it.isSuccessful) {
                            Timber.d("downloaded kml: ${layerInfo.name}")
                            it.saveAsFile(file)
                            Observable.just(file)
                        } else Observable.error(Throwable("Network error"))
                    }
                }
            return observable.flatMap {
                    if (hasNetworkLink(it)) {
                        val urls = parseNetworkLinkKml(it)
                        // A file with network links is not converted itself; only its linked files
                        // are.
                        networkLinksObservable(downloadFolder, urls, cacheDays).toObservable()
                    } else {
                        convertKmlFile(it)
                        Observable.just(listOf(it))
                    }
                }
        }

        private fun networkLinksObservable(
            layerRoot: File,
            urls: List<String>,
            cacheExpirationDays: Int?
        ) =
            urls.map { url ->
                val file = urlToFilePath(layerRoot, url)

                // a downloaded kmz is stored unzipped as kml
                val outputFile = if (file.extension == "kmz") {
                    // Cache lookups use the kml name because a downloaded kmz is deleted after
                    // unzipping.
                    File(file.absolutePath.replace("kmz", "kml"))
                } else {
                    file
                }

                val obs = if (!outputFile.isExpired(cacheExpirationDays ?: 0)) {
                    Timber.d("use cached file: ${outputFile.absolutePath}")
                    Observable.just(outputFile)
                } else {
                    NetworkApiProvider.instance.api.downloadFile(url)
                        .subscribeOn(Schedulers.io())
                        .map {
                            // Throwing inside map turns a failed response into an error on this
                            // stream.
                            if (!it.isSuccessful) throw Throwable("Network error")
                            Timber.d("downloaded kml")
                            it.saveAsFile(file)
                            val stored = if (file.extension.lowercase() == "kmz") {
                                unzipKMZ(file)
                            } else {
                                file
                            }
                            convertKmlFile(stored)
                            stored
                        }
                }
                obs
            }.run {
                // flatMap merges the downloads, so list order follows completion order. An empty
                // URL list gives an empty list, and any single error fails the whole list.
                Observable.fromIterable(this).flatMap {
                    it.flatMapSingle { Single.just(it) }
                }.toList()
            }

        /**
         * The archive is extracted next to itself. The folder named after it is renamed to the
         * .kml path, and the archive is deleted.
         */
        fun unzipKMZ(file: File): File {
            file.unzip(file.parentFile)
            val dir = File(file.parentFile, file.nameWithoutExtension)
            val target = File(file.absolutePath.replace("kmz", "kml"))
            dir.renameTo(target)
            file.delete()
            return target
        }
    }
}
