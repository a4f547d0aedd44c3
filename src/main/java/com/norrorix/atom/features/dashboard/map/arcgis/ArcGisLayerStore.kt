package com.norrorix.atom.features.dashboard.map.arcgis

import com.norrorix.atom.foundation.extension.formatDateTime
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.RandomAccessFile
import java.io.StringReader
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlin.text.Charsets

/**
 * Stores ArcGIS layers on the device, under <base>/<owner>/.
 *
 * layers.json lists the layers. Each layer has a folder named after its id, holding saves named by
 * their time; a save still being written ends in .part. A save holds:
 *   meta.json     — the layer's link and URL, the save time and the metadata text.
 *   features.bin  — the shapes' geometry and style values, in a binary format.
 *   details.jsonl — the shapes' fields, one JSON line per shape, read by offset and length.
 *
 * A save that can't be loaded is deleted.
 */
class ArcGisLayerStore(
    private val base: File,
    private val owner: () -> String,
    private val parseMetadata: (String) -> ArcGisLayerMetadata,
    private val now: () -> Date = { Date() },
) : ArcGisLayerCache {

    /** Folders of drafts still being written; keepOnly leaves them alone. */
    private val openDrafts: MutableSet<File> = ConcurrentHashMap.newKeySet()

    private val root: File
        get() = File(base, dirName(owner()).ifEmpty { NO_OWNER })

    override fun savedAt(layer: ArcGisLayer): Date? {
        val dir = latestDir(layer) ?: return null
        // A save made for another link counts as not saved. Here it is kept; load deletes it.
        val meta = readMeta(dir)?.takeIf { it.link == layer.link } ?: return null
        return Date(meta.savedAt)
    }

    override fun load(layer: ArcGisLayer): ArcGisLayerData? {
        val dir = latestDir(layer) ?: return null
        return try {
            val meta = readMeta(dir)?.takeIf { it.link == layer.link }
                ?: throw IOException("stale or missing meta")
            val metadata = parseMetadata(meta.metadata)
            val features = readFeatures(File(dir, FEATURES)) { style ->
                metadata.symbology?.symbolFor(style)
            }
            // The details file is only referenced here; details opens it later for each shape.
            ArcGisLayerData(features, metadata, meta.layerUrl, Date(meta.savedAt), File(dir, DETAILS))
        } catch (e: Exception) {
            // Unreadable or stale save: delete it.
            dir.deleteRecursively()
            null
        }
    }

    /**
     * Reads the fields of a single shape straight from details.jsonl, using its saved offset and length.
     * Fields named in the layer's metadata come first, in its order and under their labels,
     * then any other saved fields. Date fields are formatted.
     */
    override fun details(data: ArcGisLayerData, feature: ArcGisFeature): List<Pair<String, String>> {
        val file = data.detailsFile ?: throw IOException("this layer's fields weren't saved")
        val offset = feature.detailsOffset
        // An offset below zero marks a shape whose fields weren't saved.
        if (offset < 0) throw IOException("feature ${feature.objectId} has no saved fields")
        val bytes = ByteArray(feature.detailsLength)
        RandomAccessFile(file, "r").use { raw ->
            raw.seek(offset)
            // Throws EOFException if the file is shorter than offset plus length.
            raw.readFully(bytes)
        }
        val props = readDetailsLine(String(bytes, Charsets.UTF_8))
        for (key in data.metadata.dateFields) {
            val value = props[key] ?: continue
            // Date values are saved as millisecond numbers in text. "1500.9" becomes 1500 ms. A
            // value that isn't a number is shown as it is.
            val timestamp = value.toDoubleOrNull() ?: continue
            props[key] = Date(timestamp.toLong()).formatDateTime(TimeZone.getDefault())
        }
        val ordered = data.metadata.fields
        val known = ordered.map { it.first }.toSet()
        // Metadata fields come first, under their labels. Other fields follow under their saved
        // keys. A null value shows as "".
        return ordered.filter { it.first in props }.map { (key, label) -> label to (props[key] ?: "") } +
            props.filterKeys { it !in known }.map { it.key to (it.value ?: "") }
    }

    override fun keepOnly(layerIds: Set<String>) {
        // Ids go through the same mapping as folder names. Ids that differ only in replaced
        // characters, such as "a.b" and "a b", share one folder.
        val keep = layerIds.mapTo(HashSet(), ::dirName)
        // layers.json and its .part file are not directories, so they reach the else branch, where
        // listFiles gives null and they are kept.
        root.listFiles()?.forEach { dir ->
            if (dir.isDirectory && dir.name !in keep) {
                // A layer no longer listed: free up its space.
                dir.deleteRecursively()
            } else {
                // Leftover .part saves from an interrupted save; drafts still being written are kept.
                dir.listFiles()?.forEach { child ->
                    if (
                        child.name.endsWith(PART) && child !in openDrafts
                    ) {
                        child.deleteRecursively()
                    }
                }
            }
        }
    }

    /**
     * layers.json is written to a temporary file and renamed over the old one;
     * if the rename fails, the temporary file is deleted.
     */
    override fun saveList(layers: List<ArcGisLayer>) {
        val dir = root
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("can't create ${dir.path}")
        val tmp = File(dir, "$LIST$PART")
        JsonWriter(OutputStreamWriter(FileOutputStream(tmp), Charsets.UTF_8)).use { writer ->
            writer.beginObject()
            writer.name("format").value(FORMAT_VERSION.toLong())
            writer.name("layers").beginArray()
            layers.forEach { layer ->
                writer.beginObject()
                writer.name("id").value(layer.id)
                writer.name("name").value(layer.name)
                writer.name("link").value(layer.link)
                writer.name("colorId").value(layer.colorId.toLong())
                writer.name("iconType").value(layer.iconType)
                writer.endObject()
            }
            writer.endArray()
            writer.endObject()
        }
        val target = File(dir, LIST)
        // The temporary file is layers.json.part. It is never left behind after a failed rename.
        if (!tmp.renameTo(target)) {
            tmp.delete()
            throw IOException("can't save ${target.path}")
        }
    }

    /** Reads layers.json. An unreadable file is deleted and null returned; an unknown format also gives null. */
    override fun loadList(): List<ArcGisLayer>? {
        val file = File(root, LIST)
        if (!file.exists()) return null
        val list = ArrayList<ArcGisLayer>()
        return try {
            // A file without a format key stays at 0 and so gives null.
            var format = 0
            JsonReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8)).use { reader ->
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "format" -> format = reader.nextInt()
                        "layers" -> {
                            reader.beginArray()
                            while (reader.hasNext()) list += readListedLayer(reader)
                            reader.endArray()
                        }
                        else -> reader.skipValue()
                    }
                }
                // Throws when the closing brace is missing, i.e. the file is incomplete.
                reader.endObject()
            }
            // The whole file is still parsed, so a list with a different format gives null but is
            // not deleted.
            list.takeIf { format == FORMAT_VERSION }
        } catch (e: Exception) {
            file.delete()
            null
        }
    }

    private fun readListedLayer(reader: JsonReader): ArcGisLayer {
        var id: String? = null
        var name: String? = null
        var link: String? = null
        var colorId = 0
        var iconType = ""
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "id" -> id = reader.nextString()
                "name" -> name = reader.nextString()
                "link" -> link = reader.nextString()
                "colorId" -> colorId = reader.nextInt()
                "iconType" -> iconType = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // A missing id or link throws, and loadList then deletes the whole list. Other missing
        // values fall back to the defaults above.
        return ArcGisLayer(
            id = id ?: throw IOException("layer without id"),
            name = name ?: "",
            link = link ?: throw IOException("layer without link"),
            colorId = colorId,
            iconType = iconType,
        )
    }

    /**
     * Starts a new save in a .part folder. The caller writes the features through it and then
     * commits or discards it. The metadata text is stored as given.
     */
    fun newDraft(layer: ArcGisLayer, layerUrl: String, metadataJson: String): Draft {
        val stamp = now().time
        val dir = File(File(root, dirName(layer.id)), "$stamp$PART")
        // Clears a leftover folder from an earlier draft with the same stamp.
        dir.deleteRecursively()
        if (!dir.mkdirs()) throw IOException("can't create ${dir.path}")
        // The folder is registered before Draft opens its files, so keepOnly can't delete it
        // meanwhile. If Draft fails, the empty folder is left for keepOnly.
        openDrafts += dir
        return try {
            Draft(dir, Meta(layer.link, layerUrl, stamp, metadataJson))
        } catch (t: Exception) {
            openDrafts -= dir
            throw t
        }
    }

    inner class Draft(private val dir: File, private val meta: Meta) : ArcGisFeatureSink {
        private val featuresOut =
            DataOutputStream(BufferedOutputStream(FileOutputStream(File(dir, FEATURES))))
        private val detailsOut = BufferedOutputStream(FileOutputStream(File(dir, DETAILS)))
        private var detailsSize = 0L

        // Buffers for the current page: its records reach the files only in endPage.
        private val pageFeatures = ByteArrayOutputStream()
        private val pageFeaturesOut = DataOutputStream(pageFeatures)
        private val pageDetails = ByteArrayOutputStream()

        init {
            featuresOut.writeInt(MAGIC_FEATURES)
            featuresOut.writeInt(FORMAT_VERSION)
        }

        fun beginPage() {
            pageFeatures.reset()
            pageDetails.reset()
        }

        /**
         * Features and details of a page reach their files together. A page begun again without
         * endPage leaves neither file changed and detailsSize unmoved, so later offsets stay
         * right.
         */
        fun endPage() {
            // Makes sure every byte written through pageFeaturesOut is in pageFeatures before it
            // is copied.
            pageFeaturesOut.flush()
            pageFeatures.writeTo(featuresOut)
            pageDetails.writeTo(detailsOut)
            detailsSize += pageDetails.size()
            beginPage()
        }

        override fun write(
            objectId: Long,
            kind: ArcGisFeature.Kind,
            paths: Array<DoubleArray>,
            symbol: Symbol?,
            styleValue: String?,
            properties: List<Pair<String, String?>>,
        ): ArcGisFeature {

            val line = detailsLine(properties)
            // Byte offset of this record in details.jsonl: the bytes earlier pages have written
            // plus the bytes already buffered in this page. For example, with 1000 bytes written
            // and 200 buffered, this record starts at 1200.
            val offset = detailsSize + pageDetails.size()
            pageDetails.write(line)
            pageDetails.write('\n'.code)
            // The length leaves out the trailing newline, so details reads exactly the JSON
            // object.
            val feature = ArcGisFeature(objectId, kind, paths, symbol, offset, line.size)
            writeFeature(pageFeaturesOut, feature, styleValue)
            return feature
        }

        /**
         * Finishes the save: closes the files, writes meta.json, moves the folder to its final name
         * in place of any earlier folder of that name, then deletes the layer's other finished saves.
         * Returns the save time and the details file.
         */
        fun commit(): Pair<Date, File> {
            featuresOut.close()
            detailsOut.close()
            // savedAt is the commit time, while the folder keeps the draft's start stamp.
            // latestDir ranks saves by that start stamp.
            val saved = Meta(meta.link, meta.layerUrl, now().time, meta.metadata)
            writeMeta(File(dir, META), saved)
            val final = File(dir.parentFile!!, dir.name.removeSuffix(PART))
            // Clears a finished folder with the same stamp first, so the rename has an empty
            // target.
            final.deleteRecursively()
            if (!dir.renameTo(final)) throw IOException("can't save ${final.path}")
            // The folder stays registered if the rename fails, so keepOnly leaves it until
            // discard.
            openDrafts -= dir
            // Remove the layer's older saves; .part folders are left to keepOnly.
            dir.parentFile
                ?.listFiles()
                ?.forEach {
                    // Every other finished save of the layer is deleted, including one with a
                    // later stamp. Data loaded earlier from such a save then fails in details
                    // because its details.jsonl is gone.
                    if (it != final &&
                        !it.name.endsWith(PART)
                    ) {
                        it.deleteRecursively()
                    }
                }
            return Date(saved.savedAt) to File(final, DETAILS)
        }

        /** Load cancelled or failed — the dir is not left behind on the device. */
        fun discard() {
            // Each close is guarded so that a failed close can't stop the folder from being
            // deleted.
            runCatching { featuresOut.close() }
            runCatching { detailsOut.close() }
            dir.deleteRecursively()
            openDrafts -= dir
        }
    }

    class Meta(
        val link: String,
        val layerUrl: String,
        val savedAt: Long,
        val metadata: String,
    )

    /** The newest finished save: the folder whose name is the highest timestamp. */
    private fun latestDir(layer: ArcGisLayer): File? {
        return File(root, dirName(layer.id)).listFiles()
            ?.filter { it.isDirectory && !it.name.endsWith(PART) }
            ?.maxByOrNull { it.name.toLongOrNull() ?: 0L }
    }

    /** Makes an id safe to use as a folder name. */
    private fun dirName(layerId: String): String = layerId.replace(Regex("[^A-Za-z0-9_-]"), "_")

    private fun writeFeature(
        out: DataOutputStream,
        feature: ArcGisFeature,
        styleValue: String?,
    ) {
        // The kind is saved as its ordinal in one byte, and readFeatures maps it back through
        // Kind.values(). Reordering or inserting kinds changes the meaning of saves already on
        // disk.
        out.writeByte(feature.kind.ordinal)
        out.writeLong(feature.objectId)
        // A longer style value is dropped, not cut short, so the shape is saved without one.
        // writeUTF allows at most 65535 encoded bytes, and 16000 chars at up to 3 bytes each is
        // 48000.
        val value = styleValue?.takeIf { it.length <= MAX_STYLE_VALUE_LENGTH }
        out.writeBoolean(value != null)
        if (value != null) out.writeUTF(value)
        out.writeLong(feature.detailsOffset)
        out.writeInt(feature.detailsLength)
        out.writeInt(feature.paths.size)
        for (path in feature.paths) {
            out.writeInt(path.size)
            for (value in path) out.writeDouble(value)
        }
    }

    private fun readFeatures(
        file: File,
        symbolFor: (String?) -> Symbol?,
    ): List<ArcGisFeature> {
        val kinds = ArcGisFeature.Kind.values()
        val result = ArrayList<ArcGisFeature>()
        DataInputStream(BufferedInputStream(FileInputStream(file), 64 * 1024)).use { input ->
            if (input.readInt() != MAGIC_FEATURES || input.readInt() != FORMAT_VERSION) {
                throw IOException("unknown format: ${file.path}")
            }
            while (true) {
                // A clean end of file can only come between records. A record cut off partway
                // makes one of the reads below throw EOFException, and load then deletes the save.
                val ordinal = input.read()
                if (ordinal < 0) break
                // An ordinal with no matching kind throws, which also makes load delete the save.
                val kind = kinds[ordinal]
                val objectId = input.readLong()
                val styleValue = if (input.readBoolean()) input.readUTF() else null
                val detailsOffset = input.readLong()
                val detailsLength = input.readInt()
                val pathCount = input.readInt()
                val paths =
                    Array(pathCount) {
                        val pointCount = input.readInt()
                        DoubleArray(pointCount) { input.readDouble() }
                    }
                result +=
                    ArcGisFeature(
                        objectId,
                        kind,
                        paths,
                        symbolFor(styleValue),
                        detailsOffset,
                        detailsLength,
                    )
            }
        }
        // More than the 8-byte header but no shapes read: the file is broken.
        if (result.isEmpty() && file.length() > 8) {
            throw EOFException("no features read: ${file.path}")
        }
        return result
    }

    /** One details.jsonl record: a JSON object of the shape's fields, with nulls kept. */
    private fun detailsLine(properties: List<Pair<String, String?>>): ByteArray {
        val buffer = ByteArrayOutputStream()
        JsonWriter(OutputStreamWriter(buffer, Charsets.UTF_8)).use { writer ->
            writer.serializeNulls = true
            writer.beginObject()
            for ((key, value) in properties) writer.name(key).value(value)
            writer.endObject()
        }
        return buffer.toByteArray()
    }

    /** Reads the line, builds the map from it. A line without the full record, etc., ⇒ exception. */
    private fun readDetailsLine(line: String): LinkedHashMap<String, String?> {
        val props = LinkedHashMap<String, String?>()
        JsonReader(StringReader(line)).use { reader ->
            reader.beginObject()
            while (reader.hasNext()) {
                val key = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    props[key] = null
                } else {
                    // nextString also returns a number's text. A boolean or nested value throws
                    // instead.
                    props[key] = reader.nextString()
                }
            }
            // Throws if the closing brace is missing, so a cut-off record isn't taken as complete.
            reader.endObject()
        }
        return props
    }

    private fun writeMeta(
        file: File,
        meta: Meta,
    ) {
        JsonWriter(OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8)).use { writer ->
            writer.beginObject()
            writer.name("format").value(FORMAT_VERSION.toLong())
            writer.name("link").value(meta.link)
            writer.name("layerUrl").value(meta.layerUrl)
            writer.name("savedAt").value(meta.savedAt)
            writer.name("metadata").value(meta.metadata)
            writer.endObject()
        }
    }

    /** Any defect → the layer is treated as not saved. */
    private fun readMeta(dir: File): Meta? {
        val file = File(dir, META)
        if (!file.exists()) return null
        var link: String? = null
        var layerUrl: String? = null
        var savedAt: Long? = null
        var metadata: String? = null
        var format = 0
        return try {
            JsonReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8)).use { reader ->
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "format" -> format = reader.nextInt()
                        "link" -> link = reader.nextString()
                        "layerUrl" -> layerUrl = reader.nextString()
                        "savedAt" -> savedAt = reader.nextLong()
                        "metadata" -> metadata = reader.nextString()
                        else -> reader.skipValue()
                    }
                }
                // Throws when the closing brace is missing, i.e. the file is incomplete.
                reader.endObject()
            }
            // A save with another format or a missing value is treated like one without meta.json.
            if (format != FORMAT_VERSION ||
                link == null || layerUrl == null || savedAt == null || metadata == null
            ) {
                null
            } else {
                Meta(link!!, layerUrl!!, savedAt!!, metadata!!)
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val FORMAT_VERSION = 1
        private const val MAGIC_FEATURES = 0x41474C31 // "AGL1"

        private const val META = "meta.json"
        private const val FEATURES = "features.bin"
        private const val DETAILS = "details.jsonl"
        private const val LIST = "layers.json"
        private const val PART = ".part"
        private const val MAX_STYLE_VALUE_LENGTH = 16000 // Longer style values aren't saved.

        // Folder name when the owner gives no usable name.
        private const val NO_OWNER = "none"
    }
}
