/*
 * Wraps server response DTOs in RxJava Observables. A code of "200" emits the payload and
 * completes. Any other code errors with an Exception whose message is ERROR and whose cause holds
 * the server message. Three overloads route errors through handleException, which keeps that
 * ERROR/cause convention. setThrowable later reads the cause text back out for display.
 */
package com.lorlezo.lib_model.help

import com.google.gson.JsonParseException
import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.bean.BaseListDto
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.xuexiang.xhttp2.exception.ServerException

import io.reactivex.Observable

import java.net.ConnectException
import java.util.concurrent.Callable

import retrofit2.HttpException

object WebManager {
    /**
     * Marker message for wrapped failures: handleException and setThrowable test message == ERROR
     * before trusting the cause's message as display text.
     */
    val ERROR = "Error"
    val NODATA = "no_data"

    fun <T : BaseDto> flatResult(dto: T): Observable<T> {
        return Observable.create<T> {
            // The code is compared as a string, so any other value, including null, takes the
            // error branch.
            if (dto.code == "200") {
                it.onNext(dto)
            } else {
                it.onError(Exception(ERROR, Throwable(dto.message)))
            }
            it.onComplete()
        }
    }

    /**
     * onErrorResumeNext re-maps errors lazily through handleException. For example, code "500"
     * with message "x" gives Exception(ERROR, cause "x"), which hits the final branch and stays
     * Exception(ERROR, cause "x").
     */
    fun <T> flatResult(dto: BaseObjectDto<T>): Observable<T> {
        return Observable.create<T> {
            if (dto.code == "200") {
                it.onNext(dto.data!!)
            } else {
                it.onError(Exception(ERROR, Throwable(dto.message)))
            }
            it.onComplete()
        }.onErrorResumeNext { throwable: Throwable -> Observable.error(Callable { handleException(throwable) }) }
    }

    fun <T> flatResult(dto: BaseListObjectDto<T>): Observable<ArrayList<T>> {
        return Observable.create<ArrayList<T>> {
            if (dto.code == "200") {
                // A null list on success is emitted as an empty list, so subscribers get onNext
                // rather than an error.
                if (dto.data == null) {
                    it.onNext(ArrayList<T>())
                } else {
                    it.onNext(dto.data!!)
                }
            } else {
                it.onError(Exception(ERROR, Throwable(dto.message)))
            }
            it.onComplete()
        }.onErrorResumeNext { throwable: Throwable -> Observable.error(Callable { handleException(throwable) }) }
    }


    fun <T> flatResult(dto: BaseListDto<T>): Observable<List<T>> {
        return Observable.create<List<T>> {
            if (dto.code == "200") {
                // A null data or a null list both collapse to an empty list.
                if (dto.data?.list == null) {
                    it.onNext(ArrayList<T>())
                } else {
                    it.onNext(dto.data?.list ?: ArrayList<T>())
                }
            } else {
                it.onError(Exception(ERROR, Throwable(dto.message)))
            }
            it.onComplete()
        }.onErrorResumeNext { throwable: Throwable -> Observable.error(Callable { handleException(throwable) }) }
    }

    /**
     * Maps a failure to an [Exception] whose cause carries a user-facing message.
     */
    fun handleException(e: Throwable?): Exception {
        val exception: Exception
        // Specific exception types get fixed messages first. After that, an ERROR-tagged exception
        // keeps its cause message, falling back to the fixed network text if the cause has none,
        // and anything else gets the generic text.
        if (e is HttpException) {
            exception = Exception(ERROR, Throwable("网络错误"))
        } else if (e is ServerException) {
            exception = Exception(ERROR, Throwable(e.message))
        } else if (e is JsonParseException) {
            exception = Exception(ERROR, Throwable("解析错误"))
        } else if (e is ConnectException) {
            exception = Exception(ERROR, Throwable("连接服务器失败"))
        } else {
            exception = if (e?.message == ERROR) Exception(ERROR, Throwable( e.cause?.message?:"网络错误")) else Exception(ERROR, Throwable("未知错误"))
        }
        return exception
    }

    fun <T> flatResultAndTime(dto: BaseObjectDto<T>): Observable<T> {
        return Observable.create<T> {
            if (dto.code == "200") {
                // A success with null data errors with NODATA as both message and cause, so
                // callers can tell an empty result apart from a server failure. This overload
                // skips handleException.
                if (dto.data == null) {
                    it.onError(Exception(NODATA, Throwable(NODATA)))
                } else {
                    it.onNext(dto.data!!)
                }
            } else {
                it.onError(Exception(ERROR, Throwable(dto.message)))
            }
            it.onComplete()
        }
    }

    /**
     * Wraps an already available value in an Observable that emits it once and completes.
     */
    fun <T> flatResult(result: T): Observable<T> {
        return Observable.create<T> {
            it.onNext(result!!)
            it.onComplete()
        }
    }

    /**
     * Logs the stack trace. It returns the cause's message for ERROR-tagged exceptions and the
     * fixed fallback text otherwise, so any throwable yields a displayable string.
     */
    fun setThrowable(throwable: Throwable): String {
        throwable.printStackTrace()
        return try {
            when {
                throwable.message == ERROR ->
                    throwable.cause?.message?:"网络异常，您的答题记录存在丢失风险"
                else -> "网络异常，您的答题记录存在丢失风险"
            }
        }catch (e:Exception){
            e.printStackTrace()
            e.toString()
        }
    }

}
