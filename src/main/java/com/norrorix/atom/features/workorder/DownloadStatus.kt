/*
 * Three states of a work order's local copy: absent, downloading, stored.
 */
package com.norrorix.atom.features.workorder

enum class DownloadStatus {
    None, Downloading, Downloaded
}
