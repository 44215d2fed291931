/*
 * Bridge that a WebView's JavaScript calls by name through its @JavascriptInterface methods.
 * Getters answer at once from storage, screen metrics or the account; actions are posted to the
 * main thread with ThreadUtils.runOnMainThread and then either forwarded to the WebCallback or
 * open native screens through Navigator. The saved "currentCity" entry in DraftStorage is shared
 * state: changeCurrentCity writes it, and getClientMessage and WebInitBuilder read it. method4Type
 * is the general entry point and chooses its action from the numeric "type" field of a JSON
 * payload.
 */
package web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.account.AccountManager;
import app.date.DateUtils;
import app.date.DraftStorage;
import app.date.GsonUtil;
import app.date.Logger;
import app.date.ScreenUtil;
import app.daldanex.DaldaNexCache;
import app.ui.AppToast;

import com.android.jxr.common.ui.ScanActivity;
import com.android.jxr.im.chat.ChatActivity2;
import com.android.jxr.im.uikit.component.face.ComWordManageActivity;
import com.android.jxr.kit.ui.CourseFragment;
import com.android.jxr.kit.ui.IndicatorFragment;
import com.android.jxr.kit.ui.MedicalDetailsFragment;
import com.android.jxr.kit.ui.PharmacyFragment;
import com.android.jxr.kit.ui.PharmacyModelManagerFragment;
import com.android.jxr.login.ui.RelevanceAccountFragment;
import com.android.jxr.map.view.MapFragment;
import com.android.jxr.message.ui.CustomTagFragment;
import com.android.jxr.message.ui.MassFragment;
import com.android.jxr.message.ui.QRFragment;
import com.android.jxr.message.ui.TagManageFragment;
import com.android.jxr.message.ui.TagSelectFragment;
import com.android.jxr.personal.PrivacyFragment;
import com.android.jxr.user.ui.AddDiaryBookActivity;
import com.android.jxr.video.ui.TxVideoFragment;
import com.android.jxr.web.WebFragment;
import com.bean.DiseaseBean;
import com.bean.DoctorUserBean;
import com.bean.HealthGuideBean;
import com.bean.MedUseDrugCourseVos;
import com.bean.WebBean;
import com.bean.WebNativeBean;
import com.bean.user.UploadImgBean;
import com.bean.user.body.WriteBody;
import com.utils.PermissionUtil;

import app.config.AppConstants;

import java.util.ArrayList;
import java.util.List;

import navigation.Navigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helper.Base64Util;
import helper.DeleteHelper;

import app.social.ChatManager;

import com.google.gson.reflect.TypeToken;

import thread.ThreadUtils;

import audio.AudioPlayer;

/**
 * @describe h5调用java方法的接口
 */
public class WebViewInterface {
    /**
     * Log tag for the location request and the video-call payload.
     */
    public static final String TAG = "WebViewInterface";
    /**
     * Used for storage access, toasts, permission checks and starting screens; the dial action in
     * method4Type calls startActivity on it directly.
     */
    public Context context;
    /**
     * Receives every action the bridge does not handle itself; calls to it are made on the main
     * thread.
     */
    public WebCallback callBack;

    public WebViewInterface(Context context, WebCallback callBack) {
        super();
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * H5获取token等客户端信息
     */
    @JavascriptInterface
    public String getClientMessage() {
        // Same content as WebInitBuilder.buildWebInitJson, except that currentCity is sent as JSON
        // text inside a string field rather than as a nested object.
        JSONObject jsonObject = new JSONObject();
        try {

            JSONObject currentCity = new JSONObject();
            currentCity.put("cityName", "北京市");
            currentCity.put("cityCode", "110000");
            currentCity.put("id", "2");
            currentCity.put("location", "116.407526,39.904030");
            // Seeds the fixed default city only when nothing has been saved, so a city chosen by
            // the page is never overwritten.
            if (TextUtils.isEmpty(DraftStorage.getString(context, "currentCity", "currentCity"))) {
                DraftStorage.put(context, "currentCity", "currentCity", currentCity.toString());
            }
            //token 用于服务
            jsonObject.put("token", AccountManager.Companion.getInstance().getAuthorization());
            jsonObject.put("userType", AccountManager.Companion.getInstance().getUserType() == 0 ? "dt_app" : "app");
            // Put as a string, so the page receives the city as text it must parse itself.
            jsonObject.put("currentCity", DraftStorage.getString(context, "currentCity", "currentCity"));
            jsonObject.put("version", "v1.4.2");
            JSONObject setting = new JSONObject();
            setting.put("playMode", AccountManager.Companion.getInstance().isVoiceReceiver() ? 1 : 0);
            jsonObject.put("setting", setting);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the page receives an empty string instead of JSON.
            return "";
        }
    }

    /**
     * 选择城市
     */
    @JavascriptInterface
    public void changeCurrentCity(String message) {
        // Null or empty input is ignored, so the saved city cannot be cleared from the page; other
        // text is saved exactly as received. WebInitBuilder parses this value as a JSON object, so
        // only JSON-object text keeps its output complete.
        if (message != null && !message.equals("")) {
            //选择城市保存到此地方
            DraftStorage.put(context, "currentCity", "currentCity", message);
        }
    }

    /**
     * 顶部栏高度
     */

    @JavascriptInterface
    public int getTopBar() {
        // Returned synchronously, so the page gets the value as the call's result.
        return ScreenUtil.INSTANCE.getTopBarHeight();
    }

    /**
     * 获取位置信息，type为定位类型
     */
    @JavascriptInterface
    public void getLocationMessage(int type) {
        Logger.INSTANCE.info(TAG, "getLocationMessage type:" + type);
        // Bridge methods run on a WebView background thread, so location handling is posted to the
        // main thread.
        ThreadUtils.runOnMainThread(() -> callBack.handleLocation(type));
    }

    /**
     * 文章分享，空实现
     */
    @JavascriptInterface
    public void ArticleToShare(String message) {
    }

    /**
     * 从h5 获取登录超时关闭
     */
    @JavascriptInterface
    public void LogoffNotification() {
        // Posted to the main thread because the callback shows UI.
        ThreadUtils.runOnMainThread(() -> callBack.showLoginOffline());
    }

    /**
     * 反馈图片编辑 跳转原生
     */
    @JavascriptInterface
    public void feedbackImgEdit(String json) {
        // The second argument tells handleNativeAction which entry point sent the payload: 1 here,
        // 2 for discuss edit, 3 for image select, 5 for diary and 4 for method4Type type 12.
        ThreadUtils.runOnMainThread(() -> callBack.handleNativeAction(json, 1));
    }

    /**
     * 讨论编辑入口 跳转原生
     */
    @JavascriptInterface
    public void discussImageEdit(String json) {
        ThreadUtils.runOnMainThread(() -> callBack.handleNativeAction(json, 2));
    }

    /**
     * 用户点击图片 跳转原生
     */
    @JavascriptInterface
    public void userImageSelect(String json) {
        ThreadUtils.runOnMainThread(() -> callBack.handleNativeAction(json, 3));
    }

    //跳转原生写日记
    @JavascriptInterface
    public void jumpWriteDiaryActivity(String json) {
        ThreadUtils.runOnMainThread(() -> callBack.handleNativeAction(json, 5));
    }

    //获取缓存草稿
    @JavascriptInterface
    public String getCacheWriteList() {
        // Starts empty, so a missing draft entry or unparsable draft text returns an empty list
        // instead of failing.
        List<WriteBody> dataList = new ArrayList<>();
        // The same key serves as both storage name and entry key.
        String sharedData = DraftStorage.getString(context, AppConstants.Companion.getCacheDraftKey(), AppConstants.Companion.getCacheDraftKey());
        Logger.INSTANCE.info("getCacheWriteList", AppConstants.Companion.getCacheDraftKey());
        if (sharedData != null && !sharedData.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(sharedData);
                dataList = GsonUtil.fromJsonArray(jsonArray, new TypeToken<ArrayList<WriteBody>>() {
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (dataList.size() > 0) {
            // Only the first image of each draft is converted; a draft with images [a, b] returns
            // a as a data URI and b as its stored file path.
            for (WriteBody item : dataList) {
                List<UploadImgBean> imgList = item.getImgList();
                if (imgList != null && imgList.size() > 0) {
                    // The stored image URL is read as a local file path.
                    Bitmap bm = BitmapFactory.decodeFile(imgList.get(0).getImgUrl());
                    // The bitmap is embedded as a base64 data URI so the page can display it
                    // without file access.
                    String base = "data:image/png;base64," + Base64Util.encodeToBase64(bm);
                    // Changes only the deserialized copy; the stored drafts are not rewritten.
                    imgList.get(0).setImgUrl(base);
                }
            }
        }
        // Serializes the list with its converted image URLs as the call's result.
        return GsonUtil.toJson(dataList);
    }

    /**
     * 通用接口
     */
    @JavascriptInterface
    public void method4Type(String data) {
        // The whole dispatch runs on the main thread, and any Throwable, including malformed JSON,
        // is printed and dropped, so the page gets no error back.
        ThreadUtils.runOnMainThread(() -> {
            try {
                JSONObject json = new JSONObject(data);
                // A missing type reads as 0, which matches no case, so nothing happens; codes
                // without a case likewise do nothing.
                int type = json.optInt("type");
                // Shared by the cases that pass arguments to a screen (5, 6 and 35); each call
                // gets a fresh bundle.
                Bundle bundle = new Bundle();
                // Read once for every type but used only by chat start (1) and friend deletion
                // (15).
                String id = json.optString("id");
                switch (type) {
                    case 1://开始聊天
                        String chatName = json.optString("chatName");
                        ChatActivity2.Launcher.start(context, id, chatName);
                        break;
                    case 2://用户信息
                        String userId = json.optString("userId");
                        callBack.onUserClick(userId);
                        break;
                    case 3://开始咨询
                        // userId, name, status and medicalStatus are declared in earlier cases and
                        // reassigned in later ones, since a switch body shares one scope.
                        userId = json.optString("userId");
                        callBack.onUserAction(userId);
                        break;
                    case 4://修改备注
                        userId = json.optString("userId");
                        String remark = json.optString("remark");
                        // The remark must have at least two characters: "ab" is sent, while "a" or
                        // an empty remark only shows a toast.
                        if (!TextUtils.isEmpty(remark) && remark.length() >= 2) {
                            callBack.updateRemark(userId, remark);
                        } else {
                            AppToast.FACTORY.showTextToast(context, "字数过少，请大于2个字");
                        }
                        break;
                    case 5://彩签选择
                        userId = json.optString("userId");
                        String name = json.optString("name");
                        bundle.putString("userId", userId);
                        bundle.putString("name", name);
                        Navigator.open(context, TagSelectFragment.class, bundle);
                        break;
                    case 6://彩签管理
                        userId = json.optString("userId");
                        name = json.optString("name");
                        bundle.putString("userId", userId);
                        bundle.putString("name", name);
                        Navigator.open(context, TagManageFragment.class, bundle);
                        break;
                    case 7://更新用户信息
                        int status = json.optInt("status");
                        // Only status 1 updates the cached user; refreshUserInfo below is called
                        // whatever the status.
                        if (status == 1) {
                            DoctorUserBean userInfo = AccountManager.Companion.getInstance().getDoctorUser();
                            if (userInfo != null) {
                                userInfo.setCompleteQuestionnaire(1);
                                userInfo.setSex(json.optInt("sex"));
                                userInfo.setTubeStageCode(json.optString("tubeStageCode"));
                                JSONArray diseaseArray = json.optJSONArray("diseaseInfoList");
                                // The disease list is replaced only when a non-empty array is
                                // sent, so the old list stays otherwise.
                                if (null != diseaseArray && diseaseArray.length() > 0) {
                                    List<DiseaseBean> jsonArr = GsonUtil.fromJsonArray(diseaseArray, new TypeToken<ArrayList<DiseaseBean>>() {
                                    });
                                    userInfo.setDiseaseList(jsonArr);
                                }
                                // Writes the modified user back so the change persists in the
                                // account cache.
                                AccountManager.Companion.getInstance().setUserInfo(userInfo);//缓存用户
                            }
                        }
                        //刷新首页
                        callBack.refreshUserInfo();
                        break;
                    case 8://退出登录
                        callBack.logout();
                        break;
                    case 9://跳转群发助手
                        Navigator.open(context, MassFragment.class);
                        break;
                    case 10://常用语管理
                        Navigator.open(context, new Intent(context, ComWordManageActivity.class));
                        break;
                    case 11://扫一扫
                        // Scanning starts only when the camera permission is not denied; otherwise
                        // permission is requested with request code 123 and no scan starts from
                        // this call.
                        if (PermissionUtil.INSTANCE.getDeniedPermissions(context, Manifest.permission.CAMERA).isEmpty()) {
                            ScanActivity.Companion.start(context, 0);
                        } else {
                            PermissionUtil.INSTANCE.requestPermissions(context, 123, Manifest.permission.CAMERA);
                        }
                        break;
                    case 12:
                        // Passes the whole raw payload, not just its fields, with action code 4.
                        callBack.handleNativeAction(data, 4);
                        break;
                    case 13://账户类
                        callBack.onAccountAction();
                        break;
                    case 14://跳转写日记
                        Navigator.open(context, AddDiaryBookActivity.class);
                        break;
                    case 15://删除好友
                        callBack.notifyDeleteFinish(DeleteHelper.createResult(context, id));
                        break;
                    case 16://修改会话状态--更新用户咨询状态
                        userId = json.optString("userId");
                        status = json.optInt("status");
                        // 16 is passed so the callback knows which type sent the status change.
                        callBack.onUserStatusChanged(userId, status, 16);
                        break;
                    case 17://药事模板
                        Navigator.open(context, PharmacyModelManagerFragment.class);
                        break;
                    case 18://业务账号切换
                        RelevanceAccountFragment.Companion.start(context, 1);
                        break;
                    case 19://健康指引
                        JSONArray jsonArr = json.optJSONArray("healthExaminationProjectGuideListVos");
                        // An absent or empty guide list opens nothing; otherwise the list is
                        // cached before the screen opens.
                        if (jsonArr != null && jsonArr.length() > 0) {
                            ArrayList<HealthGuideBean> healthGuideBeans = GsonUtil.fromJsonArray(jsonArr, new TypeToken<ArrayList<HealthGuideBean>>() {
                            });
                            DaldaNexCache.Companion.getInstance().setHealthGuides(healthGuideBeans);
                            Navigator.open(context, IndicatorFragment.class);
                        }
                        break;
                    case 20://疗程管理
                        JSONArray medUseDrugCourseListVos = json.optJSONArray("medUseDrugCourseListVos");
                        // Same rule as type 19: only a non-empty course list is cached and its
                        // screen opened.
                        if (medUseDrugCourseListVos != null && medUseDrugCourseListVos.length() > 0) {
                            ArrayList<MedUseDrugCourseVos> beans = GsonUtil.fromJsonArray(medUseDrugCourseListVos, new TypeToken<ArrayList<MedUseDrugCourseVos>>() {
                            });
                            DaldaNexCache.Companion.getInstance().setDrugCourses(beans);
                            CourseFragment.Companion.start(context);
                        }
                        break;
                    case 21://问诊 跳转诊断建议
                        userId = json.optString("userId");
                        name = json.optString("name");
                        int medicalStatus = json.optInt("medicalStatus");
                        // medicalStatus 1 opens the diagnosis screen for today's date; any other
                        // value, including a missing one (0), shows the invite dialog.
                        if (medicalStatus == 1) {
                            MedicalDetailsFragment.Companion.start(context, 2, name, userId, DateUtils.getTodayDate(), json.optInt("sex"), null, 0L);
                        } else {
                            callBack.showInviteDialog(userId);
                        }
                        break;
                    case 22://药事建议
                        userId = json.optString("userId");
                        name = json.optString("name");
                        medicalStatus = json.optInt("medicalStatus");
                        // Same gate as type 21, opening the pharmacy screen instead.
                        if (medicalStatus == 1) {
                            PharmacyFragment.start(context, 1, name, userId);
                        } else {
                            callBack.showInviteDialog(userId);
                        }
                        break;
                    case 23://扫病历码
                        QRFragment.Companion.launch(context, 0, 0);
                        break;
                    case 24://播放设置
                        int playMode = json.optInt("playMode");
                        // playMode 1 turns on voice receiving and any other value turns it off;
                        // getClientMessage reports this flag back as setting.playMode 1 or 0.
                        AccountManager.Companion.getInstance().setVoiceReceiver(playMode == 1);
                        // Stops current playback so the new mode applies from the next audio.
                        AudioPlayer.getInstance().stop();
                        break;
                    case 25://跳转网页
                        WebBean bean = new WebBean();
                        String title = json.optString("title");
                        // The title is set only when non-empty, so the bean keeps its default
                        // title otherwise.
                        if (!TextUtils.isEmpty(title))
                            bean.setTitleName(title);
                        bean.set25(true);
                        WebFragment.Companion.start(context, json.optString("url"), bean);
                        break;
                    case 26://切换状态
                        //是否正在接待患者
                        boolean isReceive = json.optBoolean("status");
                        callBack.onStatusChanged(isReceive);
                        break;
                    case 28://语音播放模式切换
                        callBack.sendPlayMode();
                        break;
                    case 29://隐私协议跳转
                        PrivacyFragment.Companion.start(context);
                        break;
                    case 31://用户注销 IM退出
                        DoctorUserBean userInfo = AccountManager.Companion.getInstance().getDoctorUser();
                        if (userInfo != null) {
                            // Marks the cached user with status 30 before the IM logout.
                            userInfo.setStatus(30);//用户注销状态码
                            AccountManager.Companion.getInstance().setUserInfo(userInfo);
                        }
                        ChatManager.Companion.getInstance().logoutIm();
                        break;
                    case 32://自定义标签
                        Navigator.open(context, CustomTagFragment.class);
                        break;
                    case 33://h5打电话
                        String phoneNumber = json.optString("phoneNumber");
                        // ACTION_DIAL opens the dialer with the number filled in and places no
                        // call; an empty phoneNumber gives "tel:".
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        Uri uri = Uri.parse("tel:" + phoneNumber);
                        callIntent.setData(uri);
                        context.startActivity(callIntent); //打电话
                        break;
                    case 34://问诊视频电话
                        Logger.INSTANCE.info(TAG, "method4Type json:" + data);
                        // The whole payload, not just the parsed fields, is mapped to the bean for
                        // the video screen.
                        WebNativeBean webNativeBean = GsonUtil.fromJson(data, WebNativeBean.class);//JSON字符串转实体类
                        TxVideoFragment.Companion.start(context, webNativeBean);
                        break;
                    case 35://地址选择
                        JSONObject params = json.optJSONObject("params");
                        // Returning here leaves only the posted task, so a payload without params
                        // opens nothing.
                        if (params == null) return;
                        // A missing coordinate reads as NaN, the org.json default for optDouble.
                        bundle.putDouble("longitude", params.optDouble("longitude"));
                        bundle.putDouble("latitude", params.optDouble("latitude"));
                        bundle.putString("cityCode", params.optString("cityCode"));
                        bundle.putString("cityName", params.optString("cityName"));
                        bundle.putString("id", params.optString("id"));
                        bundle.putBoolean("manual", params.optBoolean("manual"));
                        Navigator.open(context, MapFragment.class, bundle);
                        break;
                    case 36:
                        callBack.onRequestPermission();
                        break;
                    case 38://关闭页面
                        // Closing the page is left to the callback.
                        callBack.onFinish();
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }
}
