/*
 * Five callbacks: received text, keyboard shown or hidden with its height, keyboard dismissed, and
 * panel closed.
 */
package input;

/**
 * 写作页的输入状态：软键盘弹出/收起、面板关闭、外部送回的文字
 */
public interface InputListener {
    void onTextReceived(String text);

    void onKeyboardShow(int height);

    void onKeyboardHide(int height);

    void onKeyboardDismiss();

    void onDismiss();
}
