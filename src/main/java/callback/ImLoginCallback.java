/*
 * ChatManager.login passes null on success and module "im" on failure.
 */
package callback;

/**
 * 即时通讯操作（登录、退出）的结果：成功时 onSuccess，失败时 onError（模块、错误码、错误信息）。
 */
public interface ImLoginCallback {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
