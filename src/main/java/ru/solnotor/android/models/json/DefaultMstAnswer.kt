package ru.solnotor.android.models.json

import ru.solnotor.android.App

/**
 * The fields every server answer carries: code (the HTTP status), status (a message), errors,
 * error_code and current_time. Subclasses add the answer's own data and read the fields directly.
 */
open class DefaultMstAnswer {

    @JvmField protected var code: Int = 0
    @JvmField protected var status: String? = null
    @JvmField protected var errors: Array<String>? = null
    @JvmField protected var errorCode: Int = 0
    @JvmField protected var currentTime: String? = null

    /** Only a 200 answer is a success. */
    val isOk: Boolean
        get() = code == 200

    var hTTPCode: Int
        get() = code
        set(value) {
            code = value
        }

    fun getStatus(): String? = status

    fun setStatus(status: String?) {
        this.status = status
    }

    fun getErrors(): Array<String>? = errors

    fun setErrors(errors: Array<String>?) {
        this.errors = errors
    }

    fun getErrorCode(): Int = errorCode

    fun getServerTime(): String? = currentTime

    companion object {
        @JvmStatic
        fun <T : DefaultMstAnswer> fromJson(json: String?, type: Class<T>): T? = App.gson().fromJson(json, type)
    }
}
