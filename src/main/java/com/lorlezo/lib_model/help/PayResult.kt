package com.lorlezo.lib_model.help

/**
 * The Alipay SDK's answer to PayTask.pay, a text like
 * "resultStatus={9000};memo={...};result={...}": 9000 paid, 8000 being confirmed, others failed.
 */
class PayResult(rawResult: String?) {
    private var resultStatus: String? = null
    private var result: String? = null
    private var memo: String? = null

    init {
        rawResult?.split(";")?.forEach { part ->
            when {
                part.startsWith("resultStatus") -> resultStatus = valueOf(part, "resultStatus")
                part.startsWith("result") -> result = valueOf(part, "result")
                part.startsWith("memo") -> memo = valueOf(part, "memo")
            }
        }
    }

    private fun valueOf(content: String, key: String): String {
        val prefix = "$key={"
        val start = content.indexOf(prefix)
        if (start < 0) return ""
        val end = content.lastIndexOf("}")
        return if (end > start) content.substring(start + prefix.length, end) else ""
    }

    fun getResultStatus(): String? = resultStatus

    fun getResult(): String? = result

    fun getMemo(): String? = memo

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
