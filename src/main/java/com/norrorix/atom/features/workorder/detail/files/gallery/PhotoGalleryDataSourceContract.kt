package com.norrorix.atom.features.workorder.detail.files.gallery

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomMediaBase
import io.reactivex.disposables.Disposable

/**
 * [PhotoGalleryDataSourceContract.View]
 * - Интерфейс View (фрагмент и т.п.)
 */
class PhotoGalleryDataSourceContract {

    /**
     * [Presenter] - контракт для отображения данных View.
     */
    interface Presenter {
        /**
         * [addOnPhotoLoadListener] - подписываемся на загрузку списка фотографий
         * - [listener] - функция обратного вызова по завершению загрузки
         */
        fun addOnPhotoLoadListener(
            listener: (
                parentObject: Any?,
                canEdit: Boolean,
                canRemove: Boolean,
                canEditCoverPhoto: Boolean,
                canEditExtraInfo: Boolean,
                list: List<AtomMediaBase>
            ) -> Unit
        ): Disposable

        /**
         * [delete] - удаляем фотографию
         * - [media] - удаляемый элемент
         * - [errorCallback] - функция обратного вызова при ошибке
         */
        fun delete(media: AtomMediaBase, errorCallback: ((ResponseException) -> Unit)?)

        /**
         * [updateMedia] - редактируем заголовок и описание
         * - [media] - редактируемый элемент
         * - [errorCallback] - функция обратного вызова при ошибке
         */
        fun updateMedia(
            media: AtomMediaBase,
            newName: String,
            desc: String?,
            errorCallback: ((ResponseException) -> Unit)?
        )
    }

    /**
     * [View] - интерфейс для отображения данных
     * - Этот интерфейс вешаем на активити, фрагмент и т. д.
     * - Через него получаем связанный с этим фрагментом [Presenter]
     */
    interface View {
        /**
         * [onGetPhotoListPresenter] - получам [Presenter] для работы с данными
         */
        fun onGetPhotoListPresenter(): Presenter
    }
}
