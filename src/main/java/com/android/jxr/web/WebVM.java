/*
 * Carries out account and profile actions for a web page: deleting a contact, changing a remark,
 * logging out, adding a user, linking or unlinking an account, joining a hospital, refreshing the
 * stored login profile and handling picked pictures. Each request goes through the shared API
 * client with the same scheduler transform and lifecycle-bound disposal. Most then report their
 * outcome to the WebNavigator given at construction, some with a toast or a progress dialog.
 * Picked images go through the OSS upload and then to the background, avatar or image-list path
 * chosen by a request code. Some results also reach other screens through EventBus messages and
 * the chat manager.
 */
package com.android.jxr.web;

import android.content.Context;
import android.text.TextUtils;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseViewModel;
import com.bean.DoctorUserBean;
import com.bean.Entity;
import com.bean.body.UploadImageReq;
import com.bean.body.UserBeHospitalReq;
import com.bean.user.UploadImgBean;
import com.bean.user.UserImageBean;
import com.event.OnMsgEvent;
import com.network.api.ApiClient;
import com.network.callback.BaseCallBack;
import com.network.commen.Destiny;

import app.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import app.account.OssManager;

import rx.SchedulerTransformer;

import app.date.Logger;

import app.social.ChatManager;

import app.ui.AppToast;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebVM extends BaseViewModel {

    public static final String TAG = "WebVM";
    /**
     * Receives the outcome of each request that reports back; the callbacks call it without
     * checking for null.
     */
    public WebNavigator navigator;


    /**
     * The context may be null, but the success paths below read string resources through
     * getContext().
     */
    public WebVM(@Nullable Context context, WebNavigator navigator) {
        super(context);
        this.navigator = navigator;
    }

    /**
     * Success sends a fixed localized message, while failure passes the server's reason through
     * unchanged.
     */
    private void requestDeleteUser(String userId) {
        ApiClient.Companion.getInstance().getCommService()
                .delUser(userId)
                .compose(new SchedulerTransformer().applySchedulers())
                .as(autoDisposeOnLifecycle())
                .subscribe(new Destiny<>(new BaseCallBack<Entity>() {
                    @Override
                    public void success(Entity entity) {
                        navigator.onUserDeleted(getContext().getResources().getString(R.string.delete_success));
                    }

                    @Override
                    public void failed(@NotNull String couse) {
                        navigator.onDeleteFailed(couse);
                    }
                }));
    }

    private void requestSetRemark(String userId, String remark) {
        ApiClient.Companion.getInstance().getCommService()
                .setRemark(userId, remark)
                .compose(new SchedulerTransformer().applySchedulers())
                .as(autoDisposeOnLifecycle())
                .subscribe(new Destiny<>(new BaseCallBack<Entity>() {
                    @Override
                    public void success(Entity entity) {
                        navigator.onRemarkUpdated(getContext().getResources().getString(R.string.edit_success));
                        // Only a patient account also updates the remark in the chat layer and
                        // posts OnMsgEvent code 2, which carries the user id and the new remark.
                        if (AccountManager.Companion.getInstance().isPatient()) {
                            ChatManager.Companion.getInstance().setRemark(userId, remark);
                            EventBus.Companion.getInstance().post(new OnMsgEvent(2, userId, remark));
                        }
                    }

                    @Override
                    public void failed(@NotNull String couse) {
                        // Failure discards the server's reason and shows a fixed localized error
                        // text instead.
                        navigator.onRemarkFailed(getContext().getResources().getString(R.string.edit_error));
                    }
                }));
    }

    /**
     * The id may be null and is passed to the request without a check.
     */
    public void deleteUser(@Nullable String userId) {
        requestDeleteUser(userId);
    }

    public void logout() {
        ApiClient.Companion.getInstance().getCommService()
                .logout()
                .compose(new SchedulerTransformer().applySchedulers())
                .as(autoDisposeOnLifecycle())
                .subscribe(new Destiny<>(new BaseCallBack<Entity>() {
                    @Override
                    public void success(Entity entity) {
                        // The chat session is closed on both outcomes, so a failed server logout
                        // still ends the local chat login.
                        ChatManager.Companion.getInstance().logout();
                    }

                    @Override
                    public void failed(@NotNull String couse) {
                        ChatManager.Companion.getInstance().logout();
                    }
                }));
    }

    public void applyAddUser(String userId) {
        ApiClient.Companion.getInstance().getCommService()
                .addUserApply(userId)
                .compose(new SchedulerTransformer().applySchedulers())
                .as(autoDisposeOnLifecycle())
                .subscribe(new Destiny<>(new BaseCallBack<Entity>() {
                    @Override
                    public void success(Entity entity) {
                        // Success uses a fixed localized message, and failure forwards the
                        // server's reason.
                        navigator.onApplySuccess(getContext().getResources().getString(R.string.apply_success));
                    }

                    @Override
                    public void failed(@NotNull String couse) {
                        navigator.onApplyFailed(couse);
                    }
                }));
    }

    public void updateAssociation(@NotNull String associatedId, int associatedStatus, int position) {
        // associatedStatus 1 means the account is already linked, so the request unlinks it; any
        // other value sends a link application. Both branches report the list position and whether
        // it worked, and both log failures and show them as a toast.
        if (associatedStatus == 1) {
            ApiClient.Companion.getInstance().getCommService()
                    .dissociatedAccount(associatedId)
                    .compose(new SchedulerTransformer().applySchedulers())
                    .as(autoDisposeOnLifecycle())
                    .subscribe(new Destiny<>(new BaseCallBack<Entity>() {
                        @Override
                        public void success(Entity userBean) {
                            navigator.onRelevanceChanged(position, true);
                        }

                        @Override
                        public void failed(@NotNull String tip) {
                            Logger.INSTANCE.log(tip);
                            showToastText(tip);
                            navigator.onRelevanceChanged(position, false);
                        }
                    }));
        } else {
            ApiClient.Companion.getInstance().getCommService()
                    .applyRelevance(associatedId)
                    .compose(new SchedulerTransformer().applySchedulers())
                    .as(autoDisposeOnLifecycle())
                    .subscribe(new Destiny<>(new BaseCallBack<DoctorUserBean>() {
                        @Override
                        public void success(DoctorUserBean userBean) {
                            // The response body is not used; the caller gets only the fixed toast
                            // and the success flag.
                            showToastText("申请已发送");
                            navigator.onRelevanceChanged(position, true);
                        }

                        @Override
                        public void failed(@NotNull String tip) {
                            Logger.INSTANCE.log(tip);
                            showToastText(tip);
                            navigator.onRelevanceChanged(position, false);
                        }
                    }));
        }
    }

    /**
     * H5 changed a user's consultation status: the message page reloads its conversations.
     */
    public void updateUserStatus(String userId, int status, int type) {
        Logger.INSTANCE.info(TAG, "updateUserStatus " + userId + " status: " + status + " type: " + type);
        // status and type are only logged. The event carries code 1 and the user id, with no
        // remark.
        EventBus.Companion.getInstance().post(new OnMsgEvent(1, userId, null));
    }

    public void updateRemark(@Nullable String userId, @Nullable String remark) {
        requestSetRemark(userId, remark);
    }

    public void refreshUserInfo() {
        // The id comes from the stored login profile, and the callbacks below merge new data back
        // into that same stored object.
        String userId = AccountManager.Companion.getInstance().getDoctorUser().getId();
        ApiClient.Companion.getInstance().getCommService()
                .getUserInfo(userId)
                .compose(new SchedulerTransformer().applySchedulers())
                .as(autoDisposeOnLifecycle())
                .subscribe(new Destiny<>(new BaseCallBack<DoctorUserBean>() {
                    @Override
                    public void success(DoctorUserBean user) {
                        Logger.INSTANCE.log("updateUser-->" + userId);
                        // whetherDoctor 0 takes the profile from this response. Any other value
                        // sends a second, doctor-specific request before merging.
                        if (user.getWhetherDoctor() == 0) {
                            DoctorUserBean loginBean = AccountManager.Companion.getInstance().getDoctorUser();
                            if (loginBean != null) {
                                // Sex is always copied. Every other field overwrites the stored
                                // value only when the response holds a non-empty value, so blank
                                // server fields never clear local data.
                                loginBean.setSex(user.getSex());
                                if (!TextUtils.isEmpty(user.getNickName())) {
                                    loginBean.setNickName(user.getNickName());
                                }
                                if (user.getDiseaseList() != null && !user.getDiseaseList().isEmpty()) {
                                    loginBean.setDiseaseList(user.getDiseaseList());
                                }
                                if (!TextUtils.isEmpty(user.getTubeStageName())) {
                                    loginBean.setTubeStageName(user.getTubeStageName());
                                }
                                if (!TextUtils.isEmpty(user.getTubeStageCode())) {
                                    loginBean.setTubeStageCode(user.getTubeStageCode());
                                }
                                if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                                    loginBean.setAvatarUrl(user.getAvatarUrl());
                                }
                                if (!TextUtils.isEmpty(user.getIntroduce())) {
                                    loginBean.setIntroduce(user.getIntroduce());
                                }
                                AccountManager.Companion.getInstance().setUserInfo(loginBean);
                            }
                        } else {
                            ApiClient.Companion.getInstance().getCommService()
                                    .getDoctorInfo(userId)
                                    .compose(new SchedulerTransformer().applySchedulers())
                                    .as(autoDisposeOnLifecycle())
                                    .subscribe(new Destiny<>(new BaseCallBack<DoctorUserBean>() {
                                        @Override
                                        public void success(DoctorUserBean user) {
                                            DoctorUserBean loginBean = AccountManager.Companion.getInstance().getDoctorUser();
                                            if (loginBean != null) {
                                                // The doctor path merges only sex, nickname and
                                                // avatar, and it also skips empty strings.
                                                loginBean.setSex(user.getSex());
                                                if (!TextUtils.isEmpty(user.getNickName())) {
                                                    loginBean.setNickName(user.getNickName());
                                                }
                                                if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                                                    loginBean.setAvatarUrl(user.getAvatarUrl());
                                                }
                                                AccountManager.Companion.getInstance().setUserInfo(loginBean);
                                            }
                                        }

                                        @Override
                                        public void failed(@NotNull String tip) {
                                            // Failures of either request are only logged, and no
                                            // navigator callback fires.
                                            Logger.INSTANCE.log(tip);
                                        }
                                    }));
                        }
                    }

                    @Override
                    public void failed(@NotNull String couse) {
                        Logger.INSTANCE.log(couse);
                    }
                }));
    }

    public void inviteToHospital(UserBeHospitalReq bean) {
        ApiClient.Companion.getInstance().getCommService()
                .updateUserBeHospital(bean)
                .compose(new SchedulerTransformer().applySchedulers())
                .as(autoDisposeOnLifecycle())
                .subscribe(new Destiny<>(new BaseCallBack<Entity>() {
                    @Override
                    public void success(Entity entity) {
                        // On success a toast confirms and the navigator is told. On failure the
                        // server's reason is shown as a toast and the navigator is not called.
                        Logger.INSTANCE.info(TAG, "showInviteDialog success");
                        AppToast.FACTORY.showResourceToast(getContext(), R.string.in_hospital_success);
                        navigator.onHospitalJoined();
                    }

                    @Override
                    public void failed(@NotNull String couse) {
                        Logger.INSTANCE.error(TAG, "showInviteDialog failed! msg: " + couse);
                        AppToast.FACTORY.showText(getContext(), couse);
                    }
                }));
    }

    public void uploadBackground(String bgUrl) {
        // The dialog shows while the request runs and is hidden on either outcome.
        showDialog();
        ApiClient.Companion.getInstance().getUserService().backGroundUpload(new UploadImageReq( bgUrl))
                .compose(new SchedulerTransformer().applySchedulers())
                .as(autoDisposeOnLifecycle())
                .subscribe(new Destiny<>(new BaseCallBack<UserImageBean>() {
                    @Override
                    public void success(UserImageBean entity) {
                        // The navigator gets the file URL returned in the response, not the one
                        // that was sent.
                        navigator.onBackgroundUploaded(entity.getFileUrl());
                        dismissDialog();
                    }

                    @Override
                    public void failed(@NotNull String couse) {
                        // The server's reason reaches the navigator, and the dialog closes on this
                        // path too.
                        navigator.onUploadFailed(couse);
                        dismissDialog();
                    }
                }));
    }

    public void uploadImages(List<String> images, int type) {
        // No request runs here: any dialog is closed and the URLs are only wrapped in beans. Each
        // URL is form-encoded, so "a b/c" becomes "a+b%2Fc".
        dismissDialog();
        if (type == 1) {
            ArrayList<UploadImgBean> list = new ArrayList<>();
            for (String url : images) {
                UploadImgBean bean = new UploadImgBean();
                String encode = URLEncoder.encode(url);
                bean.setImgUrl(encode);
                // Type 1 uses the same encoded URL for both the image and its thumbnail. Any type
                // other than 1 or 2 builds nothing and calls no navigator method.
                bean.setThumbnailUrl(encode);
                list.add(bean);
            }
            navigator.onImagesUploaded(list);
        } else if (type == 2) {
            ArrayList<UserImageBean> list = new ArrayList<>();
            for (String url : images) {
                UserImageBean bean = new UserImageBean();
                bean.setFileUrl(URLEncoder.encode(url));
                list.add(bean);
            }
            navigator.onUserImagesUploaded(list);
        }
    }

    public void onImagesPicked(ArrayList<String> paths, int mLabel) {
        ArrayList<String> list = new ArrayList<>();
        for (String path : paths) {
            // Each local path is uploaded through the OSS manager, and the returned URLs are
            // collected in picking order.
            String url = OssManager.Companion.getInstance().uploadImage(path);
            list.add(url);
        }
        // Returning on an empty list keeps list.get(0) below from throwing.
        if (list.isEmpty()) return;
        // request codes: 166 background, 177 image list, 188 avatar, 199 user images
        switch (mLabel) {
            // Background and avatar use only the first URL, and any label not listed is ignored.
            case 166:
                uploadBackground(list.get(0));
                break;
            case 188:
                uploadAvatar(list.get(0));
                break;
            case 199:
                uploadImages(list, 2);
                break;
            case 177:
                uploadImages(list, 1);
                break;
        }
    }

    public void uploadAvatar(String userImage) {
        Logger.INSTANCE.info(TAG, "uploadUserImage userImage: " + userImage);
        showDialog();
        ApiClient.Companion.getInstance().getUserService().avatarUpload(new UploadImageReq( userImage))
                .compose(new SchedulerTransformer().applySchedulers())
                .as(autoDisposeOnLifecycle())
                .subscribe(new Destiny<>(new BaseCallBack<UserImageBean>() {
                    @Override
                    public void success(UserImageBean userImageBean) {
                        // The URL that was passed in is reported, and the response bean is not
                        // read.
                        navigator.onAvatarUploaded(userImage);
                        dismissDialog();
                    }

                    @Override
                    public void failed(@NotNull String couse) {
                        Logger.INSTANCE.error(TAG, "uploadUserImage failed!");
                        // Failure shows the server's reason as a toast, and no navigator method is
                        // called.
                        showToastText(couse);
                        dismissDialog();
                    }
                }));
    }


    /**
     * Implemented by the page host. Each method receives one outcome from the calls above, with
     * messages that are either fixed localized texts or the server's reason.
     */
    public interface WebNavigator {
        void onRemarkUpdated(String message);

        void onDeleteFailed(String message);

        void onApplySuccess(String message);

        void onApplyFailed(String message);

        void onRemarkFailed(String message);

        void onRelevanceChanged(int position, boolean isSuccess);

        void onUserDeleted(String message);

        void onHospitalJoined();

        void onUploadFailed(String message);

        void onImagesUploaded(List<UploadImgBean> imgList);

        void onBackgroundUploaded(String bgUrl);

        void onUserImagesUploaded(List<UserImageBean> imgList);

        void onAvatarUploaded(String userImage);

        void onDone();
    }
}
