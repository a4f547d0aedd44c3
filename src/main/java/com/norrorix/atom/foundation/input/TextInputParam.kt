/*
 * Holds the settings for a text input: title, starting value, hint, single-line flag, minimum
 * length and read-only flag. It is Parcelable through kotlinx.parcelize, so it can travel in a
 * Bundle. It can be built in one call or through Builder, whose setters each return the same
 * builder for chaining.
 */
package com.norrorix.atom.foundation.input

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * TextInput 构造参数，支持完全初始化和链式初始化
 */
@Parcelize
data class TextInputParam(
    val title: String?,
    val initValue: String?,
    val singleLine: Boolean?,
    val hint: String?,
    val minLength: Int = 0,
    val isReadOnly: Boolean = false
):Parcelable {
    
    /**
     * Unlike the primary constructor, every field has a default here, with singleLine true.
     */
    data class Builder constructor(
        private var title: String? = null,
        private var hint: String? = null,
        private var initValue: String? = null,
        private var singleLine: Boolean = true,
        private var minLength: Int = 0,
        private var isReadOnly: Boolean = false
    ) {
        
        fun setTitle(title: String) = apply {
            this.title = title
        }
        
        fun setHint(hint: String) = apply {
            this.hint = hint
        }
        
        /**
         * Accepts null, so an earlier starting value can be cleared.
         */
        fun setInitValue(initValue: String?) = apply {
            this.initValue = initValue
        }
        
        fun singleLine(singleLine: Boolean) = apply {
            this.singleLine = singleLine
        }
        
        fun minimumLength(length: Int) = apply {
            this.minLength = length
        }
        
        fun setReadOnly(isReadOnly: Boolean) = apply {
            this.isReadOnly = isReadOnly
        }
        
        /**
         * Copies the builder's current values, so it may be called again after further setters.
         */
        fun build(): TextInputParam {
            return TextInputParam(
                title = this.title,
                hint = this.hint,
                initValue = this.initValue,
                singleLine = this.singleLine,
                minLength = this.minLength,
                isReadOnly = this.isReadOnly
            )
        }
    }
}
