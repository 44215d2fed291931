/*
 * Accepts only non-null, non-empty text made entirely of characters U+4E00 to U+9FA5.
 */
package app.date

/**
 * 输入校验。
 */
object Validator {
    private val CHINESE = Regex("^[\\u4e00-\\u9fa5]+$")

    /** 非空且全部是汉字 */
    @JvmStatic
    fun isChinese(text: String?): Boolean = text != null && CHINESE.matches(text)
}
