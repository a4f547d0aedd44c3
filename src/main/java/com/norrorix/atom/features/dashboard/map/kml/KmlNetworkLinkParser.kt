package com.norrorix.atom.features.dashboard.map.kml

import java.io.File
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import timber.log.Timber

class KmlNetworkLinkParser {

    /**
     * try to parse the xml document file, and return null when it has exception
     */
    fun parseXML(file: File): List<String>? {
        // Any XML or I/O failure is logged and yields null rather than an empty list, so callers
        // can tell failure from a document without links.
        try {
            val factory = XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            val stream = file.inputStream()
            // With namespace processing off, a prefixed tag keeps its prefix in its name and will
            // not equal "href".
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(stream, null)
            return processParsing(parser)
        } catch (e: XmlPullParserException) {
            Timber.e(e)
        } catch (e: IOException) {
            Timber.e(e)
        }
        return null
    }

    /**
     * process the parsing
     * @param parser - The xml parser object.
     * @return all urls found in href tags.
     */
    private fun processParsing(parser: XmlPullParser) : List<String> {
        val listUrl  = ArrayList<String>()
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // Every href in the document is collected in order, with duplicates kept.
                if ("href" == parser.name) {
                    listUrl.add(parser.nextText())
                }
            }
            eventType = parser.next()
        }
        return listUrl
    }

}
