package com.norrorix.atom.features.dashboard.map.arcgis

import com.google.gson.stream.MalformedJsonException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/** Production [ArcGisLayerDownloader]: ArcGIS REST feature queries over OkHttp. */
class ArcGisFeatureService(
    private val store: ArcGisLayerStore,
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build(),
) : ArcGisLayerDownloader {

    override fun download(
        layer: ArcGisLayer,
        retryDelaysMs: List<Long>,
        cancel: ArcGisCancel,
    ): ArcGisLayerData {
        // Resolve the link to its layer endpoint: a bare service URL needs
        // one hop to find the first layer's id.
        val layerUrl = ArcGisRetry.run(retryDelaysMs) { resolveLayerUrl(layer, cancel) }
        // This is assigned inside the retry, so the parse from the successful attempt is kept. The
        // raw text goes to the draft.
        var metadataJson = JSONObject()
        val metadataText = ArcGisRetry.run(retryDelaysMs) {
            val text = requestText(layerUrl.withQuery("f" to "json"), cancel)
            // An error object in a 200 body throws here, so that attempt is retried as well.
            metadataJson = parseJson(text, layerUrl)
            text
        }
        // A missing or non-positive maxRecordCount gives 1000; larger values are clamped, so 5000
        // becomes 2000.
        val pageSize = metadataJson.optInt("maxRecordCount", DEFAULT_PAGE_SIZE)
            .let { if (it <= 0) DEFAULT_PAGE_SIZE else it.coerceAtMost(MAX_PAGE_SIZE) }
        val metadata = parseMetadata(metadataJson)

        val symbology = metadata.symbology
        // Pages are written into a store draft as they parse; the draft is
        // discarded if the download fails.
        val sink = store.newDraft(layer, layerUrl, metadataText)
        return try {
            // One reader is shared across all pages and writes into the same sink.
            val pageReader = ArcGisGeoJsonReader(
                objectIdField = metadata.objectIdField,
                styleField = symbology?.field,
                symbolFor = { value -> symbology?.symbolFor(value) },
                sink = sink,
            )
            val features = fetchAllPages(pageSize, MAX_FEATURES) { offset, size ->
                // A failed page retries alone: pages are independent
                // resultOffset requests, so one page's failure costs only a
                // refetch of that page.
                ArcGisRetry.run(retryDelaysMs) {
                    // Every retry attempt opens a new page. endPage runs only after a page has
                    // been read in full.
                    sink.beginPage()
                    val page = requestPage(layerUrl, pageReader, offset, size, cancel)
                    sink.endPage()
                    page
                }
            }
            if (features.size >= MAX_FEATURES) {
                // A layer over the feature cap is kept truncated at the cap.
                Timber.w("arcgis layer ${layer.name} stopped at $MAX_FEATURES features")
            }
            // Cancellation is checked before commit; the throw reaches the catch, which discards
            // the draft.
            cancel.throwIfCancelled()
            val (fetchedAt, file) = sink.commit()
            ArcGisLayerData(features, metadata, layerUrl, fetchedAt, file)
        } catch (error: Exception) {
            sink.discard()
            throw error
        }
    }

    private fun requestPage(
        layerUrl: String,
        pageReader: ArcGisGeoJsonReader,
        offset: Int,
        count: Int,
        cancel: ArcGisCancel,
    ): FeaturePage<ArcGisFeature> {
        // "1=1" selects every row. outSR 4326 returns longitude/latitude, and precision is capped
        // at 6 decimals.
        val url = "$layerUrl/query".withQuery(
            "f" to "geojson",
            "where" to "1=1",
            "outFields" to "*",
            "returnGeometry" to "true",
            "outSR" to "4326",
            "geometryPrecision" to "6",
            "resultOffset" to offset.toString(),
            "resultRecordCount" to count.toString(),
        )
        return cancel.execute(client.newCall(Request.Builder().url(url).build())) { response ->
            if (!response.isSuccessful) {
                throw ArcGisHttpException(
                    response.code,
                    "arcgis request failed(${response.code}): $url",
                )
            }
            val body = response.body
                ?: throw ArcGisLayerException("arcgis response empty: $url")
            // The page streams straight off the body into the reader; nothing
            // accumulates a text copy of the response.
            try {
                pageReader.read(body.charStream())
            } catch (error: IllegalStateException) {
                throw ArcGisLayerException("arcgis response unreadable: $url")
            } catch (error: MalformedJsonException) {
                throw ArcGisLayerException("arcgis response unreadable: $url")
            }
        }
    }

    /**
     * Appends the first layer id to a service URL; links that already end in
     * a layer id pass through untouched.
     */
    private fun resolveLayerUrl(layer: ArcGisLayer, cancel: ArcGisCancel): String {
        val link = layer.link.trimEnd('/')
        // A link whose last segment is numeric is treated as a layer URL. Example:
        // ".../FeatureServer/3" passes through, while ".../FeatureServer" costs one metadata
        // request. The trailing slash is trimmed first so it cannot hide the id.
        if (link.substringAfterLast('/').toIntOrNull() != null) return link
        val servicesJson = parseJson(
            requestText(link.withQuery("f" to "json"), cancel),
            link,
        )
        val firstLayer = servicesJson.optJSONArray("layers")
        // optInt returns 0 when "id" is absent, so the first object entry wins. A missing or empty
        // layers array throws.
        val id = (0 until (firstLayer?.length() ?: 0))
            .firstNotNullOfOrNull { firstLayer?.optJSONObject(it)?.optInt("id") }
            ?: throw ArcGisLayerException("arcgis link names no layer: ${layer.name} (${layer.link})")
        return "$link/$id"
    }

    private fun requestText(url: String, cancel: ArcGisCancel): String =
        cancel.execute(client.newCall(Request.Builder().url(url).build())) { response ->
            if (!response.isSuccessful) {
                throw ArcGisHttpException(
                    response.code,
                    "arcgis request failed(${response.code}): $url",
                )
            }
            // A null body becomes "", which parseJson rejects as unreadable.
            response.body?.string().orEmpty()
        }

    /**
     * ArcGIS reports many failures as HTTP 200 with an `error` object in the
     * body, so the body is checked before any normal parsing.
     */
    private fun parseJson(text: String, url: String): JSONObject {
        val json = try {
            JSONObject(text)
        } catch (error: JSONException) {
            throw ArcGisLayerException("arcgis response unreadable: $url")
        }
        val error = json.optJSONObject("error")
        // The code defaults to 500 when the error object carries none.
        if (error != null) throw ArcGisHttpException(
            error.optInt("code", 500),
            "arcgis error: ${error.optString("message")}",
        )
        return json
    }

    /**
     * addQueryParameter percent-encodes values; toHttpUrl throws IllegalArgumentException on a
     * malformed URL.
     */
    private fun String.withQuery(vararg params: Pair<String, String>): String =
        toHttpUrl().newBuilder().apply { params.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build().toString()

    companion object {
        private const val DEFAULT_PAGE_SIZE = 1000
        // Upper bound on the page size taken from a layer's maxRecordCount.
        private const val MAX_PAGE_SIZE = 2000
        // Safety cap: paging stops once this many features are fetched.
        const val MAX_FEATURES = 250_000

        // Parses stored metadata text; malformed text throws JSONException.
        fun parseMetadata(json: String): ArcGisLayerMetadata = parseMetadata(JSONObject(json))

        private fun parseMetadata(json: JSONObject): ArcGisLayerMetadata = ArcGisLayerMetadata(
            symbology = ArcGisSymbology.parse(json),
            fields = parseFields(json),
            objectIdField = json.optString("objectIdField").takeIf { it.isNotEmpty() },
            dateFields = parseDateFields(json),
        )

        private fun parseDateFields(json: JSONObject): Set<String> {
            val fields = json.optJSONArray("fields") ?: return emptySet()
            return (0 until fields.length()).mapNotNull { index ->
                val field = fields.optJSONObject(index) ?: return@mapNotNull null
                // Only date-typed fields count, and entries with an empty name are dropped.
                if (field.optString("type") != "esriFieldTypeDate") return@mapNotNull null
                field.optString("name").takeIf { it.isNotEmpty() }
            }.toSet()
        }

        private fun parseFields(json: JSONObject): List<Pair<String, String>> {
            val fields = json.optJSONArray("fields") ?: return emptyList()
            return (0 until fields.length()).mapNotNull { index ->
                val field = fields.optJSONObject(index) ?: return@mapNotNull null
                val name = field.optString("name").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                // An empty alias falls back to the field name.
                name to field.optString("alias").ifEmpty { name }
            }
        }
    }
}
