/*
 * Resolves the base addresses the app talks to and holds the relative paths of its backend
 * endpoints and in-app web pages. A base address is chosen in a fixed order: a JVM system property
 * wins if it is set, otherwise the value follows the stored environment code. For the server
 * address in the local, sign and cloud environments, it also follows whether the current account
 * is a patient. Nothing is cached, so every getter re-reads the property, the environment and the
 * account on each call, and a change takes effect on the next call.
 */
package app.config

/**
 * API 端点配置文件
 *
 * 集中管理所有 API 路径和基础 URL
 */
object ApiEndpoints {

    // ========== 环境配置 ==========
    private const val ENV_LOCAL = 0
    /**
     * Environment codes compared against currentEnv. Sign (2) is the default, and every getter's
     * else branch also falls back to the sign address for any code outside 0..3.
     */
    private const val ENV_STAGING = 1
    private const val ENV_SIGN = 2
    private const val ENV_CLOUD = 3

    // ========== 各环境服务器地址 ==========
    private const val devApiHost = "http://192.168.8.241:8000"
    /**
     * API hosts, one per environment, picked only by getApiBaseUrl. The account type plays no part
     * in choosing them.
     */
    private const val stagingApiHost = "http://203.0.113.10:8000"
    private const val cloudApiHost = "http://203.0.113.20:8000"
    private const val signApiHost = "https://portal.example:9000"

    /**
     * Primary server hosts. The staging host is returned directly. The local, sign and cloud hosts
     * are reached only through the patient-dependent helpers below.
     */
    private const val devServerHost = "http://192.168.8.241:8090"
    private const val stagingServerHost = "http://203.0.113.10:8090"
    private const val cloudServerHost = "http://203.0.113.20:8092"
    private const val signServerHost = "http://portal.example:9090"

    /**
     * Alternate server hosts, returned instead of the primary ones when the current account is a
     * patient. Staging has no alternate, so patients and other users share one staging server.
     */
    private const val devServerAltHost = "http://192.168.8.241:8095"
    private const val cloudServerAltHost = "http://203.0.113.20:8091"
    private const val signServerAltHost = "http://portal.example:9089"

    // WebSocket 地址
    private const val devWsUrl = "ws://192.168.8.241:8003/ms-websocket/webSocket/"
    /**
     * WebSocket URLs per environment, each ending in a trailing slash. Unlike the server hosts,
     * they do not depend on the account type.
     */
    private const val stagingWsUrl = "ws://203.0.113.10:8003/ms-websocket/webSocket/"
    private const val cloudWsUrl = "ws://203.0.113.20:8013/ms-websocket/webSocket/"
    private const val signWsUrl = "ws://portal.example:8003/ms-websocket/webSocket/"

    // OSS 地址
    private const val ossEndpoint = "https://oss-cn-hangzhou.aliyuncs.com"

    // 用户服务器地址（根据用户类型选择服务器）
    private fun getUserServerUrl(): String {
        // 检查是否为患者
        val isPatient = app.account.AccountManager.instance.isPatient()
        // Cloud-environment server choice. The patient flag is read from AccountManager on every
        // call, so after an account switch the next call returns the other host. Example: in
        // ENV_CLOUD a patient gets cloudServerAltHost, and anyone else gets cloudServerHost.
        return if (isPatient) {
            return cloudServerAltHost
        }else{
            return cloudServerHost
        }
    }
    // 签名服务器地址（根据用户类型选择服务器）
    private fun getSignServerUrl(): String {
        // 检查是否为患者
        val isPatient = app.account.AccountManager.instance.isPatient()
        // Same rule for the sign environment. Because ENV_SIGN is the default, this is the path
        // taken when no environment was set and no server property is present.
        return if (isPatient) {
            return signServerAltHost
        }else{
            return signServerHost
        }
    }

    // 本地服务器地址（根据用户类型选择服务器）
    private fun getLocalServerUrl(): String {
        // 检查是否为患者
        val isPatient = app.account.AccountManager.instance.isPatient()
        // Same rule for the local environment, choosing between the two local server ports.
        return if (isPatient) {
            return devServerAltHost
        }else{
            return devServerHost
        }
    }

    // 指向本机后端的系统属性
    const val API_BASE_PROPERTY = "jxr.api.base"
    /**
     * Property keys checked by the getters before currentEnv is consulted. A set jxr.server.base
     * replaces the server address for every environment and also bypasses the patient/non-patient
     * split.
     */
    const val SERVER_BASE_PROPERTY = "jxr.server.base"
    const val OSS_BASE_PROPERTY = "jxr.oss.base"

    /** 系统属性 jxr.ws.base 指定时（本机推送替身）优先作为长连接地址 */
    const val WS_BASE_PROPERTY = "jxr.ws.base"

    // 当前环境，默认签名环境
    private var currentEnv = ENV_SIGN

    /**
     * 设置当前使用的环境
     * @param env 0=local, 1=staging, 2=sign, 3=cloud
     */
    fun setEnvironment(env: Int) {
        // The value is stored without validation. Example: setEnvironment(7) makes all three
        // environment-based getters return their sign-environment fallback, while isNonDefaultEnv
        // still reports true because 7 != ENV_SIGN.
        currentEnv = env
    }

    /**
     * 获取当前环境配置
     */
    fun getEnvironment(): Int = currentEnv

    /**
     * 获取 API 基础地址
     */
    fun getApiBaseUrl(): String {
        // 系统属性 jxr.api.base 指定时（本机后端替身）优先使用
        System.getProperty(API_BASE_PROPERTY)?.let { return it }
        // Only reached when jxr.api.base is absent, because a non-null property returns
        // immediately above.
        return when (currentEnv) {
            ENV_LOCAL -> devApiHost
            ENV_STAGING -> stagingApiHost
            ENV_SIGN -> signApiHost
            ENV_CLOUD -> cloudApiHost
            else -> signApiHost
        }
    }

    /**
     * 获取服务器基础地址
     */
    fun getServerUrl(): String {
        // 系统属性 jxr.server.base 指定时（本机后端替身）优先使用
        System.getProperty(SERVER_BASE_PROPERTY)?.let { return it }
        // Only reached without jxr.server.base. Example: ENV_CLOUD with a non-patient account
        // resolves through getUserServerUrl to cloudServerHost.
        return when (currentEnv) {
            ENV_LOCAL -> getLocalServerUrl()
            // Staging skips the account check entirely.
            ENV_STAGING -> stagingServerHost
            ENV_SIGN -> getSignServerUrl()
            ENV_CLOUD -> getUserServerUrl()
            else -> getSignServerUrl()
        }
    }

    /**
     * 获取 WebSocket 基础地址
     */
    fun getWebSocketUrl(): String {
        // A set jxr.ws.base replaces the WebSocket address for every environment.
        System.getProperty(WS_BASE_PROPERTY)?.let { return it }
        // Chosen by environment alone, with no account lookup.
        return when (currentEnv) {
            ENV_LOCAL -> devWsUrl
            ENV_STAGING -> stagingWsUrl
            ENV_SIGN -> signWsUrl
            ENV_CLOUD -> cloudWsUrl
            else -> signWsUrl
        }
    }

    /**
     * 获取 OSS 地址
     */
    fun getOssUrl(): String {
        // OSS has one fixed endpoint for all environments; only the jxr.oss.base property can
        // change it.
        System.getProperty(OSS_BASE_PROPERTY)?.let { return it }
        return ossEndpoint
    }

    /**
     * 构造好友主页 URL，type 为 1 时跳医生主页，否则跳用户主页
     * @param type: 1-医生，其他-普通用户
     * @param id: 对方用户 id
     */
    fun buildFriendPageUrl(type: Int, id: String?): String {
        // The page depends on both arguments. type 1 with a patient account gives "my/doctor", and
        // type 1 otherwise gives the circle doctor index. Any other type, including 0 or negative
        // values, gives the circle user index.
        val pagePath = if (type == 1) {
            if (app.account.AccountManager.instance.isPatient()) "my/doctor" else "circle/doctorIndex/index"
        } else {
            "circle/userIndex/index"
        }
        // Returns a hash route with no host. id is inserted as-is, and a null id becomes the
        // literal text "null" through Kotlin string templating. Example: type 2 and id "42" give
        // "/#/pages/circle/userIndex/index?id=42&type=friend&back=1".
        return "/#/pages/${pagePath}?id=${id}&type=friend&back=1"
    }

    // 用户协议 URL
    private val userAgreementBUrl get() = "${getServerUrl()}/sign/userAgreement_B.html"
    /**
     * These are computed getters, not stored values, so each read calls getServerUrl again and
     * follows the current environment, property and account.
     */
    private val userAgreementCUrl get() = "${getServerUrl()}/sign/userAgreement_C.html"

    // 隐私协议 URL
    private val privacyAgreementBUrl get() = "${getServerUrl()}/sign/privacyAgreement_B.html"
    /**
     * Same pattern for the privacy pages. The B/C suffix is chosen by the public getters below,
     * not here.
     */
    private val privacyAgreementCUrl get() = "${getServerUrl()}/sign/privacyAgreement_C.html"

    /**
     * 获取用户协议 URL（根据账号类型自动切换）
     */
    fun getUserAgreementUrl(): String {
        val isPatient = app.account.AccountManager.instance.isPatient()
        // Patients get the B page and everyone else gets the C page. The server part may itself
        // differ by account type through getServerUrl.
        return if (isPatient) userAgreementBUrl else userAgreementCUrl
    }

    /**
     * 获取隐私协议 URL（根据账号类型自动切换）
     */
    fun getPrivacyAgreementUrl(): String {
        val isPatient = app.account.AccountManager.instance.isPatient()
        // Same B-for-patient, C-otherwise choice as getUserAgreementUrl.
        return if (isPatient) privacyAgreementBUrl else privacyAgreementCUrl
    }

    /**
     * 判断当前是否不是默认（签名）环境，即 Local/Staging/Cloud。
     */
    fun isNonDefaultEnv(): Boolean = currentEnv != ENV_SIGN

    // ========== 用户认证相关 ==========
    const val SEND_SMS = "ms-user/user-login/send-sms"
    /**
     * Endpoint paths in this object are kept exactly as written. Some start with "/" and some,
     * like this group, do not, so any joining code sees both forms.
     */
    const val LOGIN = "ms-user/user-login/login"
    const val LOGIN_INFO = "ms-user/user-login/get-Login-info"
    const val LOGOUT = "ms-user/user-mange/logout"

    // ========== 用户信息相关 ==========
    const val GET_CURRENT_USER = "/ms-user/user-mange/get-current-user"
    /**
     * Segments in braces, such as {userId}, are placeholders inside the path string rather than
     * literal path text.
     */
    const val GET_BASE_USER = "/ms-user/user-mange/get-base-user/{userId}"
    const val DOCTOR_BY_ID = "/ms-user/user-mange/get-doctor/{userId}"
    // 获取用户归档信息列表（带图片）
    const val ARCHIVES_IMG_PAGE = "/ms-user/ct/user/archives/management/selectArchivesImgPage"
    /**
     * This path belongs to the message service but sits in the user-info group. It has no leading
     * slash.
     */
    const val SELECT_RELATION_ACCOUNT_INFO = "ms-message/ct/message/selectRelationAccountInfo"
    // 切换账号登录
    const val SWITCH_LOGIN = "ms-user/user-account/switch/login"
    // 切换账号列表
    const val ACCOUNT_LIST = "ms-user/user-account/list"
    // 获取 bs 用户信息
    const val BS_USER = "ms-user/user-login/get-bs-user"
    /**
     * Holds the same string as doctor_account_msg_path further down.
     */
    const val DOCTOR_ACCOUNT_MSG = "ms-message/ct/user/message/doctorAccountMsg"

    // ========== 用户归档相关 ==========
    // 添加用户归档
    const val ADD_ARCHIVES = "/ms-user/ct/user/archives/management/addArchives"
    // 更新用户归档
    const val UPDATE_ARCHIVES = "/ms-user/ct/user/archives/management/updateArchives"
    // 根据用户ID获取归档
    const val GET_ARCHIVES = "/ms-user/ct/user/archives/management/get-archives/{userId}"
    // 归档项列表
    const val ARCHIVE_ITEMS = "/ms-user/ct/user/archives/management/get-items"

    // ========== 隐私设置相关 ==========
    // 获取会话隐藏设置
    const val GET_HIDE_CONFIG = "/ms-message/ct/user/message-setting/get-hide-conf/{userId}"

    // ========== 应用更新 ==========
    // 获取应用更新
    const val GET_APP_UPDATE = "ms-user/user-login/get-app-update"

    // ========== 二维码 ==========
    // 获取二维码
    const val GET_QR_CODE = "ms-user/user-mange/getQRCode/{path}"

    // ========== 文件上传相关 ==========
    // 上传头像、封面
    const val AVATAR_UPLOAD = "ms-user/user-mange/avatar-upload2"
    /**
     * Cover upload sits beside avatar upload and also has no leading slash.
     */
    const val COVER_UPLOAD = "ms-user/user-mange/cover-upload2"

    // ========== 医生相关 ==========
    const val DOCTOR_LOGIN = "ms-user/user-login/doctor-login"
    /**
     * Second doctor login path, alongside the plain DOCTOR_LOGIN path.
     */
    const val DOCTOR_LOGIN_FACE = "ms-user/user-login/doctor-login-face2"

    // ========== 操作记录 ==========
    const val OPERATION_DOCTOR_MASS_TEXTING = "/ms-medical/MedicOperationHistory/doctorMassTexting"

    /**
     * Operation-history path, beside the doctor mass-texting record path.
     */
    const val OPERATE_DRUG_DETAIL = "/ms-medical/MedicOperationHistory/getOperateDrugDetail"

    // ========== 药品详情 ==========
    const val DRUG_INFO = "/ms-knowledge/wiki/drug/info/selectDrugInfo"

    // ========== 用药提醒 ==========
    const val NEXT_REMIND = "/ms-medical/medUseDrugFrequency/getNextRemind"
    /**
     * Reminder paths live under two different medical-service prefixes, medUseDrugFrequency and
     * medUserUseDrugRemind.
     */
    const val HAVE_REMIND_DATE = "/ms-medical/medUserUseDrugRemind/getHaveRemindDate"
    // 获取治疗周期
    const val ALL_TRIP_PAGE_INFO = "/ms-ivf-trip/med-trip/getAllPageInfo"

    // ========== 搜索记录 ==========
    const val COMMUNICATE_HOME_PAGE = "/ms-knowledge/home/old/search/selectUserSearchList"

    // ========== 治疗周期相关 ==========
    // 保存周期分支
    const val INSERT_TRIP_GROUP = "/ms-ivf-trip/trip/branch/userData/saveTripBranch"
    // 添加治疗坐标
    const val INSERT_TRIP_COORD = "/ms-ivf-trip/trip/coordinate/saveTripCoordinate"
    // 分页获取用户全部周期坐标
    const val USER_COORDINATE_PAGE = "/ms-ivf-trip/trip/user/all/coordinate/page"
    // 获取周期表单信息
    const val TRIP_FLOW_FORM_INFO = "/ms-ivf-trip/med-trip/getTripFlowFormVoInfo"
    // 周期分页
    const val TRIP_PAGE = "/ms-ivf-trip/med-trip/page"
    // 获取用户节点日期
    const val USER_NODE_DATE = "/ms-ivf-trip/trip/branch/userData/getUserNodeDate"

    // ========== 消息相关 ==========
    // 获取用户消息
    const val USER_MSG_PAGE = "/ms-message/ct/user/im/getUserMsgPage"
    /**
     * Message-service path with a leading slash, like the rest of this group.
     */
    const val GET_FIRST_MSG_DATE_TIME = "/ms-message/ct/user/message/getFirstMsgDateTime"
    // 发送消息给用户
    const val ADD_USER_MSG = "/ms-message/ct/user/message/addUserMsg"
    // 回调用户消息
    const val CALL_BACK_USER_MSG = "/ms-message/ct/user/message/callBackUserMsg"
    // 获取系统消息
    const val SYSTEM_MSG = "/ms-message/ct/user/message/getSystemMsg"

    /**
     * Generic message path whose single {path} segment stands for the action name. It has an
     * explicit String type, unlike the other constants.
     */
    const val messagePathTemplate:String = "/ms-message/ct/user/message/{path}"
    // 获取医生群发消息
    const val DOCTOR_MASS_TEXTING = "/ms-message/ct/user/message/getDoctorMassTexting"
    // 清空医生群发消息
    const val EMPTY_DOCTOR_MASS_TEXTING = "/ms-message/ct/user/message/emptyDoctorMassTexting"

    //标记医生账号消息为已读
    const val readDoctorAccountMsgPath = "ms-message/ct/user/message/readDoctorAccountMsg"
    // 隐藏会话（用户id）
    const val hideConversationPath = "/ms-message/ct/user/message-setting/hideConversation/{userId}"

    // ========== 视频社区 ==========
    const val COLLECTION_VIDEO_LIST = "/ms-talk/video/collection-video/list"
    // 合集视频状态
    const val COLLECTION_VIDEO_STATUS = "/ms-talk/video/collection-video/status/{id}"
    // 收藏合集
    const val COLLECTION_FAVORITE = "/ms-talk/video/collection/favorite/{refId}"
    // 取消收藏合集
    const val CANCEL_COLLECTION_FAVORITE = "/ms-talk/video/collection/cancel-favorite/{refId}"

    // ========== 视频广场 ==========
    // 视频列表
    const val VIDEO_LIST = "/ms-talk/video/list" // 视频列表
    /**
     * Video paths. Status, favorite and cancel-favorite each carry a {videoId} placeholder, while
     * the list and log paths take none.
     */
    const val MY_FAVORITE_VIDEO_LIST = "/ms-talk/video/me/favorite/list" // 我的收藏
    const val VIDEO_STATUS = "/ms-talk/video/status/{videoId}"
    const val VIDEO_FAVORITE = "/ms-talk/video/favorite/{videoId}"
    const val CANCEL_VIDEO_FAVORITE = "/ms-talk/video/cancel-favorite/{videoId}"
    const val VIDEO_PLAY_LOG = "/ms-talk/video/play/log"
    // 医生视频列表
    const val DOCTOR_VIDEO_LIST = "/ms-talk/video/doctor/video/list"

    // ========== 其他 ==========
    // 获取用户检查流程
    const val GET_UP_USER_EXAMINATION_PROCEDURE = "/ms-medical/healthUserExaminationProcedure/getUpUserExaminationProcedure"

    // ========== 检查流程 ==========
    const val FIND_USER_PROCEDURE_PAGE_LIST = "/ms-medical/healthUserExaminationProcedure/findUserProcedurePageList"
    /**
     * Examination-procedure paths covering list, delete, insert and update, all under the same
     * medical-service controller.
     */
    const val DELETE_EXAMINATION_PROCEDURE = "/ms-medical/healthUserExaminationProcedure/del"
    const val GET_MY_EXAMINATION_PROJECT_TYPE_LIST = "/ms-medical/healthExaminationProjectType/getMyExaminationProjectTypeList"
    const val GET_HEALTH_EXAMINATION_PROJECT_TYPE_LIST = "/ms-medical/healthExaminationProjectType/getHealthExaminationProjectTypeList"
    const val INSERT_EXAMINATION_PROCEDURE = "/ms-medical/healthUserExaminationProcedure/insert"
    const val UPDATE_EXAMINATION_PROCEDURE = "/ms-medical/healthUserExaminationProcedure/update"

    // ========== 住院管理 ==========
    const val USER_BE_HOSPITALIZED_STATUS = "/ms-medical/MedicOperationHistory/getUserWhetherBeHospitalized"
    /**
     * Hospitalization and operation-history paths, all under the MedicOperationHistory prefix.
     */
    const val USER_BE_HOSPITALIZED = "/ms-medical/MedicOperationHistory/userBeHospitalized"
    const val OPERATE_HISTORY_LIST = "/ms-medical/MedicOperationHistory/listOperateHistory"
    const val OPERATE_DRUG_DETAILS_LIST = "/ms-medical/MedicOperationHistory/getOperateDrugDetailList"
    const val UP_WHETHER_VISIT = "/ms-medical/MedicOperationHistory/upWhetherVisit"
    const val USER_HISTORY_SEARCH_LIST = "/ms-medical/MedicOperationHistory/getUserHistorySearchList"
    const val DELETE_USER_HISTORY_SEARCH = "/ms-medical/MedicOperationHistory/delUserHistorySearch"
    // 出入院列表
    const val ADMISSION_DISCHARGE_LIST = "/ms-medical/MedicOperationHistory/getChuRuYuanList"

    // ========== 药品详情 ==========
    const val drugInfoPagePath = "/ms-knowledge/wiki/drug/info/selectDrugInfoPage"
    /**
     * Second drug-catalog path. The trailing semicolon is legal in Kotlin and has no effect.
     */
    const val drugListByAbcPath = "/ms-knowledge/wiki/drug/info/selectDrugListByAbc";

    // ========== 反馈 ==========
    // 反馈
    const val FEEDBACK_PAGE = "/#/pages/my/setting/feedback/index?back=1"

    // ========== 消息服务 ==========
    const val open_message_by_type_path = "/ms-message/ct/message/openMessageByType"
    /**
     * These message-service paths mix leading-slash and no-slash forms. doctor_account_msg_path
     * repeats DOCTOR_ACCOUNT_MSG.
     */
    const val open_relation_account_msg_path = "ms-message/ct/message/openRelationAccountMsg"
    const val doctor_message_number_path = "/ms-message/ct/message/selectDoctorMessageNumber"
    const val doctor_account_msg_path = "ms-message/ct/user/message/doctorAccountMsg"
    const val doctor_mass_texting_msg_path = "/ms-message/ct/user/message/doctorMassTexting"


    // ========== web 页面 ==========
    const val CHOOSE_GENDER_PAGE_URL = "/#/pages/questionnaire/chooseGender/index" // 选择性别
    /**
     * Relative hash routes for web pages. Those ending in "=" expect a value appended directly.
     * Example: DRUG_DETAIL_PAGE_URL + "12" gives "/#/pages/index/drug/drugDetail?back=1&id=12".
     */
    const val PERMISSION_PAGE_URL = "/#/pages/index/permission/index?back=1&type=" // 开启权限
    const val DRUG_DETAIL_PAGE_URL = "/#/pages/index/drug/drugDetail?back=1&id=" // 药品详情
    const val HOSPITAL_PAGE_URL = "/#/pages/hospital/index?back=1&id=" // 医院详情
    const val MY_DOCTOR_PAGE_URL = "/#/pages/my/doctor" // 我的医生
    const val DOCTOR_PAGE_URL = "/#/pages/my/personal/doctor?back=1" // 医生个人页
    /**
     * The home and "my" routes carry no back=1 query parameter, unlike most routes above.
     */
    const val HOME_PAGE_URL = "/#/pages/index/index"
    const val MY_PAGE_URL = "/#/pages/my/index"
    const val SYSTEM_MESSAGES_PAGE_URL = "/#/pages/index/message/messagesType?type=system&back=1" // 系统消息
    const val COMMUNITY_MESSAGES_PAGE_URL = "/#/pages/index/message/messagesType?type=community&back=1" // 社区消息
    const val SITE_MESSAGES_PAGE_URL = "/#/pages/index/message/messagesType?type=site&back=1" // 站内消息
    const val CIRCLE_PAGE_REL_URL = "/#/pages/circle/index" // 圈子首页

    // ========== 社区 API ==========
    const val listFriendApplyPath = "/ms-user/user-im/list-friend-apply"
    /**
     * Friend-request paths. Deal and add both need {friendId} placed in the path.
     */
    const val dealFriendApplyPath = "/ms-user/user-im/deal-friend-apply/{friendId}"
    const val addFriendApplyPath = "/ms-user/user-im/add-friend-apply/{friendId}"
    const val getUsersPath = "/ms-user/user-center/get-users/{id}"
    const val setFocusPath = "/ms-user/user-center/set-focus/{focusUserId}"
    const val cancelSetFocusPath = "/ms-user/user-center/cancel-set-focus/{focusUserId}"
    const val doctorFriendUsersPath = "/ms-user/user-center/get-doctor-friend-users/{id}"
    const val usefulWordsListPath = "/ms-user/user-im/list-useful-words"
    const val addUsefulWordsPath = "/ms-user/user-im/add-useful-words-new"
    const val editUsefulWordsPath = "/ms-user/user-im/edit-useful-words-new"
    const val deleteUsefulWordsPath = "/ms-user/user-im/delete-useful-words/{id}"
    const val sortUsefulWordsPath = "/ms-user/user-im/sort-useful-words"
    const val searchFriendsIndexPath = "/ms-user/user-im/search-friends-index"
    const val searchFriendsByTypePath = "/ms-user/user-im/search-friends-by-type"
    const val setRemarkPath = "/ms-user/user-im/set-remark/{targetUserId}"
    const val deleteImUserPath = "/ms-user/user-im/delete/{targetUserId}"
    const val searchUsersHistoryPath = "/ms-user/user-im/search-users-history"
    const val deleteSearchUsersHistoryPath = "/ms-user/user-im/del-search-users-history"
    const val addImUserPath = "/ms-user/user-im/add/{targetUserId}"
    const val searchFriendsHistoryPath = "/ms-user/user-im/search-friends-history"
    const val deleteSearchFriendsHistoryPath = "/ms-user/user-im/del-search-friends-history"
    const val searchUsersPath = "/ms-user/user-im/search-users"
    const val searchFriendsByTagsPath = "/ms-user/user-im/search-friends-by-tags"
    const val friendsPath = "/ms-user/user-im/friends"
    const val friendApplyUndoCountPath = "/ms-user/user-im/friend-apply-undo-count"
    const val hotVideoListPath = "/ms-talk/video/hot/list"
    const val videoCommentListPath = "/ms-talk/interactive/video/comment/list"
    const val videoCommentPath = "/ms-talk/interactive/video/comment"
    const val deleteCommentPath = "/ms-talk/interactive/comment/del/{id}"
    const val videoCommentReplyListPath = "/ms-talk/interactive/video/comment/reply/list"
    const val videoCommentReplyPath = "/ms-talk/interactive/video/comment/reply"
    const val deleteCommentReplyPath = "/ms-talk/interactive/comment-reply/del/{id}"
    const val commentLovingPath = "/ms-talk/interactive/comment/loving/{commentId}"
    const val cancelCommentLovingPath = "/ms-talk/interactive/comment/cancel-loving/{commentId}"
    const val commentReplyLovingPath = "/ms-talk/interactive/comment-reply/loving/{replyId}"
    const val cancelCommentReplyLovingPath = "/ms-talk/interactive/comment-reply/cancel-loving/{replyId}"
    const val videoLovingPath = "/ms-talk/video/loving/{videoId}"
    const val cancelVideoLovingPath = "/ms-talk/video/cancel-loving/{videoId}"
    /**
     * Forum paths here have no leading slash, while the nearby report paths do.
     */
    const val forumArticleDetailsPath = "ms-forum/forum/article/getForumArticleDetails"
    const val reportReasonsListPath = "/ms-forum/forum/reportReasons/getReportReasonsList"
    const val insertUsersReportPath = "/ms-forum/forum/usersReport/insert"
    const val firstWatchRecordPath = "/ms-talk/video/first-watch/record"
    const val initPasswordPath = "ms-user/user-mange/init-pwd"
    const val writeArticlePath = "ms-forum/forum/article/write"
    const val writeTopicPath = "ms-forum/forum/topics/write"
    const val topicsSearchPagePath = "ms-forum/forum/topics/getTopicsSearchPage"
    const val moodEmoticonsListPath = "ms-forum/forum/emoticons/getMoodEmoticonsList"
    const val weatherInfoPath = "ms-forum/forum/city/getWeatherInfo"
    const val cityByLocationPath = "ms-forum/forum/city/getCityByLocation"
    const val geocodeRegeoPath = "ms-forum/forum/city/getAutonaviGeocodeRegeo"
    /**
     * Tag paths that contain {path} need a segment inserted. The search, root and dictionary tag
     * paths take none.
     */
    const val tagsPath = "ms-user/user-tag/get-tags/{path}"
    const val tagSearchHistoryPath = "ms-user/user-tag/tag-search-history"
    const val deleteSearchHistoryPath = "ms-user/user-tag/del-search-history"
    const val sortTagsPath = "ms-user/user-tag/sort-tags/{path}"
    const val deleteTagsPath = "ms-user/user-tag/delete-tags/{path}"
    const val searchDicTagsPath = "ms-user/user-tag/search-dic-tags"
    const val rootTagsPath = "ms-user/user-tag/get-root-tags"
    const val dicTagsPath = "ms-user/user-tag/get-dic-tags"
    const val addTagsPath = "ms-user/user-tag/add-tags/{path}"
    const val createMyTagsPath = "ms-user/user-tag/create-my-tags"
    const val modifyMyTagsPath = "ms-user/user-tag/modify-my-tags"
    const val deleteMyTagsPath = "ms-user/user-tag/delete-my-tags"
    const val placeAroundPath = "ms-forum/forum/city/getPlaceAround"
    const val articleCircleListPath = "ms-forum/forum/circle/getArticleCircleList"
    const val updateArticlePath = "ms-forum/forum/article/updateArticle"
    const val diaryNotebookListPagePath = "ms-forum/article/diary/notebook/getArticleDiaryNotebookListPage"
    const val insertDiaryNotebookPath = "ms-forum/article/diary/notebook/insert"
    const val uploadDiaryImgPath = "ms-forum/article/diary/notebook/uploadImg"
    const val userImgPath = "/ms-medical/MedicOperationHistory/getUserImg"
    const val userQrCodePath = "/ms-medical/healthMedUserInfo/getUserQrCode"
    const val defaultDrugPath = "/ms-medical/medDefaultUseDrugEntity/getMedDefaultUseDrug"
    const val unCloseAccountPath = "/ms-user/user-mange/un-close-account"
    /**
     * Account-relation paths mix placeholder and plain forms, and also mix leading-slash and
     * no-slash forms.
     */
    const val dissociatedPath = "ms-user/user-account/dissociated/{path}"
    const val relevanceToMeListPath = "/ms-user/user-account/list-relevance-to-me"
    const val applyRelevancePath = "ms-user/user-account/apply-relevance/{targetUserId}"
    const val relevancePath = "ms-user/user-account/relevance"
    const val relevanceTargetPath = "/ms-user/user-account/relevance/{targetUserId}"
    /**
     * Two placeholders, {applyId} then {status}, both filled inside the path in that order.
     */
    const val dealRelevancePath = "ms-user/user-account/deal-relevance/{applyId}/{status}"
    const val sortAccountPath = "/ms-user/user-account/sort"
    const val searchAccountPath = "/ms-user/user-account/search"
    /**
     * Hospital lookups split across two services, ms-hospital and the forum hospital controller.
     */
    const val reproductiveCenterListPath = "/ms-hospital/hospital/findReproductiveCenterHomepageListPage"
    const val provinceHospitalListPath = "ms-forum/forum/hospital/getProvinceHospitalList"
    const val shortestDistanceHospitalPath = "ms-forum/forum/hospital/getShortestDistanceHospital"
    /**
     * Drug-template and drug-reminder operations. Insert, update and delete are separate paths
     * with no placeholders.
     */
    const val insertDrugTemplatePath = "/ms-medical/medUserUseDrugTemplate/insert"
    const val updateDrugTemplatePath = "/ms-medical/medUserUseDrugTemplate/update"
    const val userDrugTemplateListPath = "/ms-medical/medUserUseDrugTemplate/findUserUseDrugTemplateList"
    const val insertDrugRemindPath = "/ms-medical/medUserUseDrugRemind/insert"
    const val drugRemindPageListPath = "/ms-medical/medUserUseDrugRemind/findUserUseDrugRemindPageList"
    const val deleteDrugRemindPath = "/ms-medical/medUserUseDrugRemind/del"
    const val dicItemsByCategoryPath = "/ms-medical/medUserUseDrugRemind/getDicItemsByCategory"
    const val updateWhetherUsedPath = "/ms-medical/medUserUseDrugRemind/updateWhetherUsed"
    const val deleteDrugTemplatePath = "/ms-medical/medUserUseDrugTemplate/del"
    const val updateDrugRemindPath = "/ms-medical/medUserUseDrugRemind/update"
    const val drugFrequencyListPath = "/ms-medical/medUseDrugFrequency/findMedUseDrugFrequencyList"
    const val drugDosageListPath = "/ms-medical/medUseDrugFrequency/findMedUseDrugDosageList"
    const val drugWayListPath = "/ms-medical/medUseDrugFrequency/findMedUseDrugWayList"
    /**
     * Order-index update for drug templates, under the same template controller as insert and
     * delete.
     */
    const val upOrderIndexPath = "/ms-medical/medUserUseDrugTemplate/upOrderIndex"
}
