/*
 * Keeps the signed-in account's state in one lazily created instance and persists it through
 * DraftStorage. The full profile is saved as Gson JSON under user_app/userInfo. getDoctorUser
 * loads that profile once and caches it, and the avatar, phone, IM id, token and display-name
 * getters fill their own fields from it only while those fields are null or empty. setUserInfo is
 * the write path: it saves the profile, swaps the cached user and rebuilds the display name, and
 * setImUserId, markGuidanceDone and clearUser all go through it. Agreement, privacy, first-launch,
 * receiver and update-count values are stored under their own keys.
 */
package app.account

import android.text.TextUtils
import app.config.ApiEndpoints
import app.date.AppContextHolder
import app.date.DraftStorage
import app.date.Logger
import com.bean.DoctorUserBean
import com.bean.GuidanceSettingBean
import com.bean.UpdateBean
import com.google.gson.Gson

class AccountManager private constructor() {
    /**
     * Fallback account kind, returned by getUserType only while no profile can be loaded; 0 counts
     * as patient in isPatient.
     */
    private var userType = 0

    //个人信息
    private var user: DoctorUserBean? = null

    //头像地址
    private var avatarUrl: String? = null

    //姓名加岗位
    private var displayName: String? = null

    //电话号码
    private var cellPhone: String? = null
    /**
     * Once true, isImLoggedIn returns true without checking the profile, until clearUser or
     * setAutoLogin(false) resets it.
     */
    private var autoLogin = false

    //IM的id
    private var imUserId: String? = null

    /**
     * Kept in memory only, unlike the read-agreement and read-privacy flags, which are written to
     * storage.
     */
    private var agreementFlag = false

    //登录凭证失效的提示已弹出
    var isForcedOffline = false

    //聊天服务是否开通（聊天页据此设置输入区）
    var isServiceOpen = false

    //当前登录用户的id
    val userId: String?
        get() = getDoctorUser()?.id

    //用户登录的凭证
    private var token: String? = ""

    //版本号
    private var version = "1.0.0"

    //服务器地址
    private var baseUrl: String = ApiEndpoints.getApiBaseUrl()

    /**
     * -1 means the value has not yet been read from the profile. 1 is set by markGuidanceDone, and
     * 0 makes isFirstWatchVideo true. It becomes null if the profile has no guidance setting.
     */
    private var guidanceState: Int? = -1


    fun setAgreementFlag(agreementFlag: Boolean) {
        this.agreementFlag = agreementFlag
    }

    /**
     * Writes the endpoint both to the field and to the HttpUrl entry that getBaseUrl falls back
     * to.
     */
    fun resetBaseUrl() {
        baseUrl = ApiEndpoints.getApiBaseUrl()
        DraftStorage.putString(AppContextHolder.context, "HttpUrl", "HTTP_URL_KEY", ApiEndpoints.getApiBaseUrl())
    }

    /**
     * 设置IM用户id，并同步到用户信息
     */
    fun setImUserId(imUserId: String?) {
        this.imUserId = imUserId
        val user: DoctorUserBean? = getDoctorUser()
        user?.imUserId = imUserId
        // With no profile loaded, user is null here, so this saves an empty profile.
        setUserInfo(user)
    }

    /**
     * 保存 Receiver 开关
     */
    fun setVoiceReceiver(useReceivers: Boolean) {
        DraftStorage.putBoolean(AppContextHolder.context, "Receiver", "RECEIVER_KEY", useReceivers)
    }


    fun setToken(token: String?) {
        this.token = token
    }

    fun setUserInfo(doctor: DoctorUserBean?) {
        Logger.debug(TAG, "setUserInfo whetherDoctor: " + doctor?.whetherDoctor)
        this.avatarUrl = doctor?.avatarUrl
        this.cellPhone = doctor?.cellPhone
        // A null user is stored as an empty string, which clears the saved profile; stored first,
        // because isPatient() reads the stored user's kind, and before the user is set, so a
        // request thread that finds no user cannot read the old profile back.
        DraftStorage.putString(AppContextHolder.context, "user_app", "userInfo", (if ((doctor == null)) "" else Gson().toJson(doctor)))
        this.user = doctor
        // Non-patient accounts show the nickname over the tube stage name. Patients show the
        // nickname and position over the hospital name.
        if (!isPatient()) {
            this.displayName = doctor?.nickName + "\n" + doctor?.tubeStageName
        } else {
            this.displayName = doctor?.nickName + "  " + doctor?.positionName +"\n"+ doctor?.hospitalName
        }
    }

    fun setUserType(type: Int) {
        userType = type
    }

    fun setVersion(version: String) {
        this.version = version
    }

    /**
     * Returns null until setUpdateCount has saved something; after that it returns the last saved
     * UpdateBean.
     */
    fun getUpdateCount(): UpdateBean? {
        val value = DraftStorage.getString(AppContextHolder.context, "UpdateCount", "UPDATE_COUNT_KEY")
        if (TextUtils.isEmpty(value)) {
            return null
        }
        return Gson().fromJson(value, UpdateBean::class.java)
    }

    fun setUpdateCount(count: UpdateBean) {
        DraftStorage.putString(AppContextHolder.context, "UpdateCount", "UPDATE_COUNT_KEY", Gson().toJson(count))
    }

    /**
     * Storage is read only while no user is cached. After clearUser the stored value is an empty
     * string and Gson yields null, so every call reads storage again until a profile is set.
     */
    fun getDoctorUser(): DoctorUserBean? {
        if (user != null) {
            return user
        }
        val value = DraftStorage.getString(AppContextHolder.context, "user_app", "userInfo")
        user = Gson().fromJson(value, DoctorUserBean::class.java)
        return user
    }

    fun markGuidanceDone() {
        // Lets isFirstWatchVideo answer false without consulting the profile.
        this.guidanceState = 1
        val setting = GuidanceSettingBean(1)
        // The user is loaded from storage first, so the saved profile keeps its other fields.
        getDoctorUser()?.setGuidance(setting)
        // Saves the updated guidance into the stored profile. With no profile, user is null and
        // the saved profile is cleared.
        setUserInfo(user)
    }

    /**
     * getImUserId, getCellPhone and getAuthorization follow the same pattern. A non-empty field is
     * returned as is; otherwise it is refilled from the profile, so an empty value is looked up
     * again on each call.
     */
    fun getAvatarUrl(): String? {
        if (!avatarUrl.isNullOrEmpty()) {
            return avatarUrl
        }
        avatarUrl = getDoctorUser()?.avatarUrl
        return avatarUrl
    }

    /**
     * Uses id as the storage name and id plus "_KEY" as the key, matching saveString. For example,
     * id "note" reads note/note_KEY.
     */
    fun getPreferenceValue(id: String): String {
        val string = DraftStorage.getString(AppContextHolder.context, id, id + "_KEY")
        return string
    }

    fun getBaseUrl(): String {
        // The field starts from ApiEndpoints, so the stored HttpUrl value is read only if the
        // field is empty. If both are empty, ApiEndpoints is asked again.
        if (TextUtils.isEmpty(baseUrl)) {
            var url = DraftStorage.getString(AppContextHolder.context, "HttpUrl", "HTTP_URL_KEY")
            if (TextUtils.isEmpty(url)) {
                url = ApiEndpoints.getApiBaseUrl()
            }
            baseUrl = url
        }
        return baseUrl
    }

    fun getImUserId(): String? {
        if (!imUserId.isNullOrEmpty()) {
            return imUserId
        }
        imUserId = getDoctorUser()?.imUserId
        return imUserId
    }

    fun getDisplayName(): String? {
        if (!displayName.isNullOrEmpty()) {
            return displayName
        }
        // The rebuilt name always uses the nickname, position and hospital layout, whatever the
        // account kind.
        displayName = getDoctorUser()?.nickName + "  " + getDoctorUser()?.positionName+"\n"+ getDoctorUser()?.hospitalName
        return displayName
    }

    fun getCellPhone(): String? {
        if (!cellPhone.isNullOrEmpty()) {
            return cellPhone
        }
        cellPhone = getDoctorUser()?.cellPhone
        return cellPhone
    }

    /**
     * token starts as "" and clearUser resets it to "", so the first call after either one reads
     * the profile's authorization.
     */
    fun getAuthorization(): String? {
        if (!token.isNullOrEmpty()) {
            return token
        }
        token = getDoctorUser()?.authorization
        return token
    }

    fun getUserType(): Int {
        // 账号类别随登录的用户（服务器给出的 userType），没有用户时用 setUserType 设的值
        return getDoctorUser()?.userType ?: userType
    }

    fun getVersion(): String {
        return version
    }

    fun isImLoggedIn(): Boolean {
        if (autoLogin) {
            return true
        }
        val user = getDoctorUser()
        // Requires both userImSig and id to be non-empty. A false result gets rechecked on the
        // next call, because only true short-circuits.
        autoLogin = !user?.userImSig.isNullOrEmpty() && !getDoctorUser()?.id.isNullOrEmpty()
        return autoLogin
    }


    fun isPatient(): Boolean {
        // Type 0 means patient. The type comes from the loaded profile, or from setUserType when
        // there is none.
        return getUserType() == 0
    }

    fun isFirstLaunch(): Boolean {
        return DraftStorage.getBoolean(AppContextHolder.context, "first", "FIRST_KEY")
    }

    fun isFirstWatchVideo(): Boolean {
        // The value is loaded from the profile only while it is -1. Once it is null (no guidance
        // setting) or any other value, it is not reloaded until clearUser sets -1 again.
        if (null != guidanceState && guidanceState == -1) {
            guidanceState = getDoctorUser()?.guidanceSetting?.getFistWatchVideo()
        }
        return null != guidanceState && guidanceState == 0
    }

    fun isAgreementFlag(): Boolean {
        return agreementFlag
    }

    fun isReadAgreement(): Boolean {
        return DraftStorage.getBoolean(AppContextHolder.context, "readAgreement", "READ_AGREEMENT")
    }

    fun isReadPrivacy(): Boolean {
        return DraftStorage.getBoolean(AppContextHolder.context, "isReadPrivacy", "READ_PRIVACY")
    }

    fun isVoiceReceiver(): Boolean {
        return DraftStorage.getBoolean(AppContextHolder.context, "Receiver", "RECEIVER_KEY")
    }

    fun isLoggedIn(): Boolean {
        // Checks imUserSig, whereas isImLoggedIn checks userImSig.
        return !TextUtils.isEmpty(getImUserId()) && !TextUtils.isEmpty(getDoctorUser()?.imUserSig)
    }

    /**
     * Resets the in-memory fields and saves an empty profile; setUserInfo also reassigns avatar,
     * phone and display name. Agreement, privacy, first-launch, receiver and update-count entries
     * are left as they are.
     */
    fun clearUser() {
        imUserId = null
        autoLogin = false
        token = ""
        guidanceState = -1
        setUserInfo(null)
    }

    fun markReadAgreement() {
        DraftStorage.putBoolean(AppContextHolder.context, "readAgreement", "READ_AGREEMENT", true)
    }

    fun markReadPrivacy() {
        DraftStorage.putBoolean(AppContextHolder.context, "isReadPrivacy", "READ_PRIVACY", true)
    }

    fun saveString(id: String, text: String) {
        DraftStorage.putString(AppContextHolder.context, id, id + "_KEY", text)
    }

    fun setAutoLogin(autoLogin: Boolean) {
        this.autoLogin = autoLogin
    }

    fun markFirstLaunch() {
        DraftStorage.putBoolean(AppContextHolder.context, "first", "FIRST_KEY", true)
    }

    companion object {
        private const val TAG = "AccountManager"
        /**
         * Created once on first access; SYNCHRONIZED lazy makes concurrent first calls share one
         * instance.
         */
        val instance: AccountManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AccountManager()
        }
    }


}
