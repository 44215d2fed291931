/*
 * Result callback: success passes an untyped payload, failure a message string.
 */
package listener;

/**
 * 通用请求回调
 */
public interface CommCallback {
    void onSuccess(Object data);

    void onFailed(String msg);
}
