package comment

/**
 * 表情输入框关闭时交回文字与光标位置；isCloseWindow 为 true 时（已发送）输入框一并关闭。
 */
interface EmojiResultListener {
    /**
     * selection is a cursor index into text, so the caller can restore the cursor.
     */
    fun onResult(isCloseWindow: Boolean, text: String, selection: Int)
}
