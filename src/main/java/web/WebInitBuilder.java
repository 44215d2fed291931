/*
 * Builds the JSON object handed to the web page at startup, holding the login token, user type,
 * current city, app version and voice play mode. If no city has been saved yet, a fixed default
 * city is stored first, so the read that follows always has a value. The logged copy omits the
 * token.
 */
package web;

import android.text.TextUtils;

import app.account.AccountManager;

import app.date.AppContextHolder;
import app.date.DraftStorage;
import app.date.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 封装jsonObject
 */
public class WebInitBuilder {
    public static JSONObject buildWebInitJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject currentCity = new JSONObject();
            currentCity.put("cityName", "北京市");
            currentCity.put("cityCode", "110000");
            currentCity.put("id", "2");
            currentCity.put("location", "116.407526,39.904030");
            // The stored city is written only when empty, so a city saved earlier through
            // changeCurrentCity is kept.
            if (TextUtils.isEmpty(DraftStorage.getString(AppContextHolder.context, "currentCity", "currentCity"))) {
                DraftStorage.put(AppContextHolder.context, "currentCity", "currentCity", currentCity.toString());
            }
            //token 用于服务
            jsonObject.put("token", AccountManager.Companion.getInstance().getAuthorization());
            jsonObject.put("userType", AccountManager.Companion.getInstance().getUserType() == 0 ? "dt_app" : "app");
            // The stored text is parsed as a JSON object; text that is not one throws here, and
            // the keys after this point are left out.
            JSONObject user = new JSONObject(DraftStorage.getString(AppContextHolder.context, "currentCity", "currentCity"));
            jsonObject.put("currentCity", user);
            jsonObject.put("version", "v1.4.2");
            JSONObject setting = new JSONObject();
            setting.put("playMode", AccountManager.Companion.getInstance().isVoiceReceiver() ? 1 : 0);
            jsonObject.put("setting", setting);
            // 日志中不输出token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("token");
            Logger.INSTANCE.info("WebFragment", "webView初始化方法-->" + logObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
