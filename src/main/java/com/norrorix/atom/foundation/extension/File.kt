/*
 * Extension helpers for files: they build a content URI through the app's FileProvider authority,
 * extract a ZIP archive into a directory, copy with overwrite, and test whether a file is older
 * than a given number of days. Each function stands alone, and none shares state.
 */
package com.norrorix.atom.foundation.extension

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * The authority is the package name plus ".fileprovider", so a provider with that exact authority
 * has to be declared for this to succeed.
 */
fun File.getUriFromProvider(context: Context): Uri =
  FileProvider.getUriForFile(context, context.packageName + ".fileprovider", this)
    
fun File.unzip(
  unzipLocationRoot: File =
    File(parentFile?.absolutePath + File.separator + this.nameWithoutExtension)
) {
  if (!unzipLocationRoot.exists()) {
    unzipLocationRoot.mkdirs()
  }
  data class ZipIO(val entry: ZipEntry, val output: File)

  // This is the canonical root for the containment filter below: any entry whose resolved path
  // falls outside this directory, such as a name containing "../", is skipped and never written.
  val rootPath = unzipLocationRoot.canonicalFile.toPath()

  // The sequence is lazy, so each entry's parent folders are created just before its bytes are
  // copied; directory entries only get their parents made and are then filtered out before
  // copying.
  ZipFile(this).use { zip ->
    zip
      .entries()
      .asSequence()
      .map { entry ->
        ZipIO(entry, File(unzipLocationRoot.absolutePath + File.separator + entry.name))
      }
      .filter { io -> io.output.canonicalFile.toPath().startsWith(rootPath) }
      .map { io ->
        io.output.parentFile?.let { parentFile ->
          if (!parentFile.exists()) {
            parentFile.mkdirs()
          }
        }
        io
      }
      .filter { !it.entry.isDirectory }
      .forEach { (entry, output) ->
        zip.getInputStream(entry).use { input -> output.outputStream().use { input.copyTo(it) } }
      }
  }
}

fun File.copy(folder: File, name: String): File {
  if (!folder.exists()) {
    folder.mkdirs()
  }
  // An existing file with the same name in the folder is overwritten.
  return this.copyTo(File(folder, name), true)
}

fun File.copy(target: File): File {
  return this.copyTo(target, true)
}

fun File.isExpired(expireDays: Int): Boolean {
  val f = this
  val nonexistent = !f.exists()
  val invalidDays = expireDays <= 0

  // A missing file or a day count of zero or less counts as expired.
  if (nonexistent || invalidDays) {
    return true
  }
  val current = Date().time
  // The 24L forces Long arithmetic so large day counts don't overflow Int. For example, 3 days is
  // 259,200,000 ms, so a file last modified exactly 3 days ago is expired.
  return (current - f.lastModified()) >= (expireDays * 24L * 60 * 60 * 1000)
}
