/*
 * Binds one queued upload job to a list row: it picks a thumbnail or icon by upload kind, shows
 * progress while the job's work is running, shows the next scheduled run on the first row of a
 * section, and shows an error line. bindData is the only entry point. It looks up the WorkManager
 * record for the task's unique work name once and passes it on to the error step. bindMedia and
 * bindAsset read keys from the task's input data to choose the image.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewUploadTaskBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.format
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.loadRoundedCorner
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadTask
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema
import java.util.Date
import java.util.TimeZone

class UploadTaskViewHolder(binding: ItemViewUploadTaskBinding, private val schemaManager : SchemaPresenter, private val workManager: WorkManager, private val uploadManager: UploadManager)
    : BaseRecyclerViewHolder(binding.root, true, false) {
        private val photoView = binding.photoView
        private val titleView = binding.titleView
        private val subtitleView = binding.subtitleView
        private val progressView = binding.progressView
        private val progressMessage = binding.progressMessage
        private val errorIconView = binding.errorIconView
        private val errorTextView = binding.errorTextView

    @SuppressLint("SetTextI18n")
    fun bindData(task: UploadTask, isFirstInSection: Boolean) {
        // firstOrNull gives null when no work is registered under the task's uniqueId, and each
        // later use of workInfo allows for that null.
        val workInfo = workManager.getWorkInfosForUniqueWork(task.uniqueId).get().firstOrNull()
        val nextRunTime = workInfo?.let { Date(it.nextScheduleTimeMillis) }

        // Photos get no padding and fit the frame, other kinds get 5.px padding. This is set
        // before the per-kind branch because bindMedia may override the scale type again.
        photoView.scaleType = when (task.itemType) {
            UploadItemType.Photo -> ImageView.ScaleType.FIT_CENTER
            else -> ImageView.ScaleType.CENTER_INSIDE
        }
        val padding = if (task.itemType == UploadItemType.Photo) 0.px else 5.px
        photoView.setPadding(padding, padding, padding, padding)
        // Each branch sets both image and tint, so a recycled row keeps nothing from its previous
        // item.
        when (task.itemType) {
            UploadItemType.Photo -> bindMedia(task)
            UploadItemType.Form -> {
                photoView.setImageResource(R.drawable.ic_form)
                photoView.setImageTintColor(R.color.colorAccent)
            }
            UploadItemType.Asset -> bindAsset(task)
            else -> {
                photoView.setImageTintColor(R.color.secondaryText)
                photoView.setImageResource(R.drawable.ic_work)
            }
        }
        titleView.text = task.subTitle
        // The progress view copies the message's visibility, so both appear only while the work is
        // RUNNING.
        progressMessage.setVisible(workInfo?.state == WorkInfo.State.RUNNING)
        progressView.setVisible(progressMessage.visibility == View.VISIBLE)
        // The schedule line shows only on the first row of a section whose work is not running, so
        // each section states its schedule once.
        if (workInfo?.state != WorkInfo.State.RUNNING && isFirstInSection) {
            subtitleView.setVisible(true)
            subtitleView.text = "Scheduled Upload: " + nextRunTime?.format(TimeZone.getDefault(), "MM/dd/yyyy hh:mm:ss a")
        } else {
            subtitleView.setVisible(false)
        }
        displayErrorIfExist(workInfo)
    }

    private fun bindAsset(task: UploadTask) {
        val input = task.inputData
        val schemaId = input?.getString("inventory:schemaId")
        // the color id may have been stored as a string, a double or an int
        val colorId = input?.getString("inventory:materialasset:colorId")?.toIntOrNull()
            ?: input?.getDouble("inventory:materialasset:colorId", 0.0)?.takeIf { it > 0.0 }?.toInt()
            ?: input?.getInt("inventory:materialasset:colorId", 0)

        // colorId is used only when no schema is found. If an Int 7 was stored, getString and
        // getDouble fall through (the double defaults to 0.0 and is dropped), so getInt yields 7.
        // A stored Double 3.0 yields 3.
        val schema = schemaManager.get(schemaId)
        if (schema == null) {
            photoView.setImageResource(R.drawable.ic_category)
            photoView.setImageTintColor(Schema.getColor(colorId))
        } else {
            // Schemas without a location type show the generic category icon tinted with the
            // schema colour. Schemas with one show their marker's map icon.
            if (schema.locationType == null) {
                photoView.setImageResource(R.drawable.ic_category)
                photoView.setImageTintColor(schema.color)

            } else {
                // The tint is cleared so the marker drawable keeps its own colours instead of a
                // tint left from an earlier bind.
                photoView.imageTintList = null
                photoView.loadDrawable(schema.marker.mapIcon(false))
            }
        }
    }

    private fun bindMedia(task: UploadTask) {
        val domain = SessionManager.shared.currentSession.domain ?: ""
        val localPath = task.inputData?.getString("media:localPath")
        val photoId = task.inputData?.getString("media:fileId")
        // The type is stored as the enum ordinal in string form, and a missing value means Image.
        // A non-numeric string throws at toInt, and an out-of-range number throws at the entries
        // lookup.
        val type = MediaType.entries[(task.inputData?.getString("media:type")?.toInt() ?: MediaType.Image.ordinal)]
        val fileExt = task.inputData?.getString("media:extension") ?: "jpg"
        // The tint is cleared because the Form and default branches in bindData tint this same
        // recycled view.
        photoView.imageTintList = null
        if (type != MediaType.Image) {
            val icon = AtomMedia.getMediaIcon(type, fileExt)
            // CENTER replaces the scale type chosen in bindData, so the media icon is drawn at its
            // own size.
            photoView.scaleType = ImageView.ScaleType.CENTER
            photoView.loadDrawable(icon)
        } else {
            // Both the local path and the remote file id are passed along with the session domain
            // and a 180.px size, and the result is parsed as a Uri for loading.
            val imageUrl = AtomMediaBase.localOrUrl(MediaType.Image, localPath, domain, photoId, 180.px)
            photoView.scaleType = ImageView.ScaleType.FIT_CENTER
            photoView.loadRoundedCorner(Uri.parse(imageUrl), R.drawable.default_image, 2.px)
        }
    }

    private fun displayErrorIfExist(workInfo: WorkInfo?) {
        val context = itemView.context
        // Custom error codes take precedence. HTTP status codes are read only when the custom
        // result is not positive.
        val customErrorCode = uploadManager.getCustomErrorCodeResult(context, workInfo)
        if (customErrorCode > 0) {
            // A positive code that fromRawValue does not recognise hides the error text, and the
            // HTTP status is not checked.
            val errorCode = UploadManager.CustomErrorCode.fromRawValue(customErrorCode)
            if (errorCode != null) {
                val customErrorMessage = uploadManager.getCustomErrorMessage(context, workInfo)
                errorTextView.setVisible(true)
                // A custom message from the upload manager wins over the code's default text for
                // the uploads screen.
                errorTextView.text = customErrorMessage ?: context.getString(errorCode.messageForUploadsScreen())
            } else {
                errorTextView.setVisible(false)
            }
        } else {
            // Only these four statuses map to messages. Any other value, including the absence of
            // an error, hides the text.
            when(uploadManager.getHttpErrorCodeResult(context, workInfo)) {
                403 -> {
                    errorTextView.setVisible(true)
                    errorTextView.text = context.getString(R.string.label_no_permission_error)
                }
                409 -> {
                    errorTextView.setVisible(true)
                    errorTextView.text = context.getString(R.string.label_exceed_remaining)
                }
                422 -> {
                    errorTextView.setVisible(true)
                    errorTextView.text = context.getString(R.string.cant_add_entry_on_approved_timesheet)
                }
                423 -> {
                    errorTextView.setVisible(true)
                    errorTextView.text = context.getString(R.string.label_work_closed_error)
                }
                else -> {
                    errorTextView.setVisible(false)
                }
            }
        }
        // The icon copies the text's final visibility, so this must run after every branch above.
        errorIconView.setVisible(errorTextView.visibility == View.VISIBLE)

    }

}
