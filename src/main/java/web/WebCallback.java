/*
 * Lists the requests that web-page script can make of the native screen hosting it: navigation,
 * user, account, permission and message actions. The implementing page gives each one its effect.
 */
package web;

/**
 * @describe h5调用原生的回调，由承载网页的页面实现
 */
public interface WebCallback {
    void handleLocation(int type);

    void showLoginOffline();

    /**
     * Receives a JSON string and an int type from the page; the interface fixes the format of
     * neither.
     */
    void handleNativeAction(String json, int type);

    void onUserClick(String userId);

    void onUserAction(String userId);

    void updateRemark(String userId, String remark);

    void refreshUserInfo();

    void logout();

    void onAccountAction();

    void notifyDeleteFinish(boolean status);

    void onUserStatusChanged(String userId, int status, int type);

    void showInviteDialog(String userId);

    void onStatusChanged(boolean status);

    void sendPlayMode();

    void onRequestPermission();

    void onFinish();

    void onReload();

    void onBack();

    void close();

    void showMoreMenu();

    void showMessage(String text);
}
