/*
 * Pairs a zip entry with the file it maps to.
 */
package com.norrorix.atom.foundation.extension

import java.io.File
import java.util.zip.ZipEntry

data class ZipIO(val entry: ZipEntry, val output: File)
