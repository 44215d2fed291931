/*
 * Declares the app's backend HTTP API as a Retrofit interface. Each method maps one verb and path
 * to a request built from its path, query, body, form or multipart parameters. Callers get an
 * RxJava Observable that, once subscribed, emits the parsed BaseResponse wrapper around the typed
 * payload. The endpoints cover accounts and login, linked accounts, tags, messaging, friends,
 * archives, medical records, drug reminders, a drug knowledge base and trip data. The interface
 * holds no state; its only outside input is AccountManager, which supplies the default login id
 * and app version.
 */
package com.network.service

import common.BaseResponse
import model.FrequencyBean

import app.account.AccountManager

import com.bean.AccountDoctorBean
import com.bean.AccountHeadBean
import com.bean.AccountMsgBean
import com.bean.AppConfigEntity
import com.bean.ApplyCountBean
import com.bean.ChatEntity
import com.bean.ChatListBean
import com.bean.CommonWordBean
import com.bean.CoordinateBean
import com.bean.DictBean
import com.bean.DoctorUserBean
import com.bean.DosageBean
import com.bean.Drug4UserReq
import com.bean.DrugBean
import com.bean.DrugDetailsBean
import com.bean.DrugUserDetailReq
import com.bean.EnterTodayBean
import com.bean.Entity
import com.bean.ExaminationProjectBean
import com.bean.ForcedOfflineBean
import com.bean.GroupSendPageBean
import com.bean.HideMessageBean
import com.bean.InHospitalBean
import com.bean.InspectBean
import com.bean.JourneyDataBean
import com.bean.JourneyPointsBean
import com.bean.MedicalBean
import com.bean.MedicalListBean
import com.bean.MessageNotifyBean
import com.bean.NextRemindBean
import com.bean.NextRemindReq
import com.bean.OperateHistoryBean
import com.bean.PagePharmacyBean
import com.bean.PharmacyBean
import com.bean.PharmacyDelBean
import com.bean.PharmacyDetailsBean
import com.bean.PharmacyModelBean
import com.bean.PharmacySortBeanReq
import com.bean.RelevanceAccountBean
import com.bean.RemindDateBean
import com.bean.SearchDrugBean
import com.bean.SearchDrugReq
import com.bean.SearchUserBean
import com.bean.SendMsgBean
import com.bean.SmsBean
import com.bean.SwitchReq
import com.bean.TagBean
import com.bean.UseBean
import com.bean.UserNodeDateBean
import com.bean.UserStatusMessageBean
import com.bean.UserTagBean
import com.bean.body.AddMedicalReq
import com.bean.body.AddTagReq
import com.bean.body.ArchiveBody
import com.bean.body.CityBody
import com.bean.body.CommonWordBody
import com.bean.body.DelMedicalReq
import com.bean.body.EnterTodayReq
import com.bean.body.EnterVisitStatusReq
import com.bean.body.GroupSendBody
import com.bean.body.HealthCodeReq
import com.bean.body.HistoryByTextReq
import com.bean.body.HistoryReq
import com.bean.body.HospitalListBody
import com.bean.body.HospitalizeShareReq
import com.bean.body.ImageBody
import com.bean.body.ImageRspBody
import com.bean.body.InspectReq
import com.bean.body.ItemBody
import com.bean.body.JourneyNodeReq
import com.bean.body.JoyPointReq
import com.bean.body.LoginReq
import com.bean.body.LoginSmsReq
import com.bean.body.NewArchiveBody
import com.bean.body.OperateHistoryReq
import com.bean.body.PageBody
import com.bean.body.QueryMedicalReq
import com.bean.body.RemindDateReq
import com.bean.body.SortCommonWordBody
import com.bean.body.TripCoordinateReq
import com.bean.body.UpdateArchiveBody
import com.bean.body.UpdateMedicalReq
import com.bean.body.UpdatePharmacyReq
import com.bean.body.UserBeHospitalReq
import com.bean.body.WhetherUsedReq

import java.util.ArrayList
import java.util.HashMap

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.MultipartBody

/**
 * Retrofit resolves a path that starts with a slash against the host root, dropping any path in
 * the base URL, but appends a path without one to the base URL's path. Both forms appear here, so
 * adding or removing a slash can change the target when the base URL has a path. Kotlin fills in
 * default arguments before Retrofit sees the call, so forcedOffline and getAppUpdate read
 * AccountManager on every call. login and loginPassword post different bodies to one endpoint, and
 * doctorAccountMsg and getAccountMsg parse one endpoint into different types.
 */
interface CommService {

    ////////////////////////////////////////////////////////////// 用户中心接口

    /**
     * 获取当前Token用户
     */
    @GET("/ms-user/user-mange/get-current-user")
    fun getCurrentUser(): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 根据ID获取用户信息
     */
    @GET("/ms-user/user-mange/get-base-user/{userId}")
    fun getUserInfo(@Path("userId") userId: String?): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 获取医生资料
     */
    @GET("/ms-user/user-mange/get-doctor/{userId}")
    fun getDoctorInfo(@Path("userId") userId: String?): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 社交二维码
     */
    @POST("ms-user/user-mange/getQRCode/{path}")
    fun getQrCode(@Path("path") userId: String?): Observable<BaseResponse<String>>

    /**
     * 验证用户手机号，判断用户类别
     */
    @GET("ms-user/user-login/get-bs-user")
    fun verifyUserType(@Query("phone") phone: String): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 撤销注销账号
     */
    @POST("/ms-user/user-mange/un-close-account")
    fun revocationConfirm(): Observable<BaseResponse<Entity>>


    ////////////////////////////////////////////////////////////// 用户登录相关接口

    /**
     * 发送短信验证码
     */
    @GET("ms-user/user-login/send-sms")
    fun getCode(@Query("phone") phone: String): Observable<BaseResponse<SmsBean>>

    /**
     * 注册、登录
     */
    @POST("ms-user/user-login/login")
    fun userLogin(@Body req: LoginSmsReq): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 密码登录
     */
    @POST("ms-user/user-login/doctor-login")
    fun loginPassword(@Body req: LoginReq): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 验证码登录
     */
    @POST("ms-user/user-login/doctor-login")
    fun login(@Body req: LoginSmsReq): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 面容登录
     */
    @Multipart
    @POST("ms-user/user-login/doctor-login-face2")
    fun loginFace(
        @Query("phone") phone: String?,@Query("model") model: String?,
        @Query("platform") platform: String? = "android", @Part img: MultipartBody.Part
    ): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 查询强制下线信息
     */
    @GET("ms-user/user-login/get-Login-info")
    fun forcedOffline(@Query("id") loginId: String? = AccountManager.instance.getDoctorUser()?.loginId): Observable<BaseResponse<ForcedOfflineBean>>

    /**
     * APP版本更新检测
     */
    @GET("ms-user/user-login/get-app-update")
    fun getAppUpdate(@Query("platform") platform: String = "android",@Query("version")version:String=AccountManager.instance.getVersion()
    ): Observable<BaseResponse<AppConfigEntity>>

    ////////////////////////////////////////////////////////////// 用户关联账号

    /**
     * 获取相关联账号列表
     */
    @GET("ms-user/user-account/list")
    fun getAccount(): Observable<BaseResponse<List<DoctorUserBean>>>

    /**
     * 直接关联目标账号
     */
    @POST("/ms-user/user-account/relevance/{targetUserId}")
    fun applyQrRelevance(@Path("targetUserId") targetUserId: String?): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 申请关联账号
     */
    @POST("ms-user/user-account/apply-relevance/{targetUserId}")
    fun applyRelevance(@Path("targetUserId") targetUserId: String?): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 按手机号搜索医生
     */
    @GET("/ms-user/user-account/search")
    fun searchDoctor(@Query("phone") phone: String?): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 发起的账号关联 验证码关联账号
     */
    @POST("ms-user/user-account/relevance")
    fun relevanceAccount(
        @Query("phone") phone: String,
        @Query("password") password: String
    ): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 用户发起的关联解除 或者 收到邀请后解除
     */
    @POST("ms-user/user-account/dissociated/{path}")
    fun dissociatedAccount(@Path("path") targetUserId: String?): Observable<BaseResponse<Entity>>

    /**
     * 接受的关联账号列表
     */
    @GET("/ms-user/user-account/list-relevance-to-me")
    fun receiveRelevanceList(): Observable<BaseResponse<List<RelevanceAccountBean>>>

    /**
     * 处理关联请求
     */
    @POST("ms-user/user-account/deal-relevance/{applyId}/{status}")
    fun receiveRelevance(@Path("applyId") applyId: String?, @Path("status") status: Int): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 关联账号排序
     */
    @POST("/ms-user/user-account/sort")
    fun sortRelevance(@Body relevanceUserIds: ArrayList<String>): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 切换与登录
     */
    @POST("ms-user/user-account/switch/login")
    fun switchAccount(@Body req: SwitchReq): Observable<BaseResponse<DoctorUserBean>>


    ////////////////////////////////////////////////////////////// 用户标签相关


    /**
     * 按分类获取字典标签
     */
    @GET("ms-user/user-tag/get-dic-tags")
    fun getRootChildTag(@Query("category") code: String?): Observable<BaseResponse<TagBean>>

    /**
     * 获取根标签
     */
    @GET("ms-user/user-tag/get-root-tags")
    fun getRootTag(): Observable<BaseResponse<List<TagBean>>>

    /**
     * 获取用户所属标签
     */
    @GET("ms-user/user-tag/get-tags/{path}")
    fun getUserTag(
        @Path("path") userId: String?
    ): Observable<BaseResponse<List<UserTagBean>>>

    /**
     * 删除用户标签
     */
    @POST("ms-user/user-tag/delete-tags/{path}")
    fun deleteTag(
        @Path("path") userId: String?, @Body tagBoList: ArrayList<String>
    ): Observable<BaseResponse<Entity>>

    /**
     * 为用户添加标签
     */
    @POST("ms-user/user-tag/add-tags/{path}")
    fun addTag(
        @Path("path") userId: String?,
        @Body tagBoList: ArrayList<AddTagReq>
    ): Observable<BaseResponse<Entity>>

    /**
     * 搜索字典标签
     */
    @GET("ms-user/user-tag/search-dic-tags")
    fun searchTag(@Query("text") text: String): Observable<BaseResponse<List<TagBean>>>


    /**
     * 删除标签搜索历史
     */
    @GET("ms-user/user-tag/del-search-history")
    fun cleanHistory(): Observable<BaseResponse<Entity>>

    /**
     * 获取标签搜索历史
     */
    @GET("ms-user/user-tag/tag-search-history")
    fun searchTagHistory(): Observable<BaseResponse<List<String>>>

    /**
     * 排序用户标签
     */
    @POST("ms-user/user-tag/sort-tags/{path}")
    fun updateSortTag(
        @Body userList: ArrayList<Any>,
        @Path("path") userId: String?
    ): Observable<BaseResponse<Entity>>

    /**
     * 修改我的标签
     */
    @POST("ms-user/user-tag/modify-my-tags")
    fun modifyTag(@Body tagBo: AddTagReq): Observable<BaseResponse<Entity>>

    /**
     * 新建我的标签
     */
    @POST("ms-user/user-tag/create-my-tags")
    fun createTag(
        @Query("tagName") tagName: String?,
        @Query("sort") sort: Int = 0
    ): Observable<BaseResponse<Entity>>

    /**
     * 删除我的标签
     */
    @POST("ms-user/user-tag/delete-my-tags")
    fun deleteCreateTag(@Body tagCodes: ArrayList<String>): Observable<BaseResponse<Entity>>

    ////////////////////////////////////////////////////////////// 消息中心相关


    /**
     * 按类型打开消息
     */
    @POST("/ms-message/ct/message/openMessageByType")
    fun openMsg(@Query("messageType") messageType: String): Observable<BaseResponse<Entity>>

    /**
     * 查询医生消息数量
     */
    @GET("/ms-message/ct/message/selectDoctorMessageNumber")
    fun getMessageNotify(): Observable<BaseResponse<MessageNotifyBean>>

    /**
     * 打开关联账号消息
     */
    @POST("ms-message/ct/message/openRelationAccountMsg")
    fun openRelationAccount(@Query("relationUserId") relationUserId: String?): Observable<BaseResponse<Entity>>

    /**
     * 获取关联账号头像信息
     */
    @GET("ms-message/ct/message/selectRelationAccountInfo")
    fun queryAccountHead(): Observable<BaseResponse<List<AccountHeadBean>>>

    /**
     * 获取医生账号消息
     */
    @GET("ms-message/ct/user/message/doctorAccountMsg")
    fun doctorAccountMsg(): Observable<BaseResponse<List<AccountDoctorBean>>>

    /**
     * 获取医生账号消息
     */
    @GET("ms-message/ct/user/message/doctorAccountMsg")
    fun getAccountMsg(): Observable<BaseResponse<List<AccountMsgBean>>>

    /**
     * 将医生账号消息标记为已读
     */
    @POST("ms-message/ct/user/message/readDoctorAccountMsg")
    fun cleanMsg(@Body friendIds: List<String>): Observable<BaseResponse<Entity>>

    /**
     * 查询群发消息列表
     */
    @POST("/ms-message/ct/user/message/getDoctorMassTexting")
    fun getGroupSendList(@Body req: PageBody): Observable<BaseResponse<GroupSendPageBean>>

    /**
     * 清空群发消息
     */
    @POST("/ms-message/ct/user/message/emptyDoctorMassTexting")
    fun clearGroupSend(): Observable<BaseResponse<Entity>>

    /**
     * 获取与好友的最早消息时间戳
     */
    @GET("/ms-message/ct/user/message/getFirstMsgDateTime")
    fun getFirstMsgDateTime(@Query("friendId") friendId: String?): Observable<BaseResponse<Long>>

    /**
     * 查询系统消息
     */
    @POST("/ms-message/ct/user/message/{path}")
    fun getChatHistory(@Body msgQuery: HistoryReq, @Path("path") path: String = "getSystemMsg"): Observable<BaseResponse<ChatListBean>>

    /**
     * 查询系统消息（按文本查询）
     */
    @POST("/ms-message/ct/user/message/getSystemMsg")
    fun getChatHistoryByText(@Body msgQuery: HistoryByTextReq): Observable<BaseResponse<ChatListBean>>

    /**
     * 查询会话消息
     */
    @POST("/ms-message/ct/user/message/{path}")
    fun getChatHistorySort(@Body msgQuery: HistoryReq, @Path("path") path: String = "getFriendMsg"): Observable<
            BaseResponse<List<ChatEntity>>
            >

    /**
     * 查询聊天记录
     */
    @GET("/ms-message/ct/user/im/getUserMsgPage")
    fun getUserMsgPage(@Query("friendId") friendId: String? = null, @Query("id") id: String? = null): Observable<
            BaseResponse<List<ChatEntity>>
            >

    /**
     * 发送用户消息
     */
    @POST("/ms-message/ct/user/message/addUserMsg")
    fun addUserMsg(@Body msgBo: SendMsgBean): Observable<BaseResponse<Entity>>

    /**
     * 撤回用户消息
     */
    @POST("/ms-message/ct/user/message/callBackUserMsg")
    fun revokeUserMsg(@Body msgBo: SendMsgBean): Observable<BaseResponse<Entity>>

    /**
     * 发送群消息
     */
    @POST("/ms-message/ct/user/message/doctorMassTexting")
    fun sendGroupMessage(@Body req: GroupSendBody): Observable<BaseResponse<Entity>>

    /**
     * 新建常用语
     */
    @POST("/ms-user/user-im/add-useful-words-new")
    fun addCommonWords(@Body req: CommonWordBody): Observable<BaseResponse<Entity>>

    /**
     * 编辑常用语
     */
    @POST("/ms-user/user-im/edit-useful-words-new")
    fun editCommonWords(@Body req: CommonWordBody): Observable<BaseResponse<Entity>>

    /**
     * 排序常用语
     */
    @POST("/ms-user/user-im/sort-useful-words")
    fun sortCommonWords(@Body req: List<SortCommonWordBody>): Observable<BaseResponse<Entity>>

    /**
     * 获取常用语
     */
    @GET("/ms-user/user-im/list-useful-words")
    fun selectCommonWords(): Observable<BaseResponse<ArrayList<CommonWordBean>>>

    /**
     * 删除常用语
     */
    @POST("/ms-user/user-im/delete-useful-words/{id}")
    fun deleteCommonWords(@Path("id") id: String): Observable<BaseResponse<Entity>>

    /**
     * 获取隐藏信息
     */
    @GET("/ms-message/ct/user/message-setting/get-hide-conf/{userId}")
    fun getHideMessage(@Path("userId") userId: String?): Observable<BaseResponse<List<HideMessageBean>>>

    /**
     * 隐藏会话
     */
    @POST("/ms-message/ct/user/message-setting/hideConversation/{userId}")
    fun removeMessage(@Path("userId") userId: String?, @Query("messageTime") messageTime: Int,
                      @Query("conversationId") conversationId: String): Observable<BaseResponse<Entity>>



    /**
     * 医院列表
     */
    @POST("/ms-hospital/hospital/findReproductiveCenterHomepageListPage")
    fun getHospitalList(@Body req: CityBody): Observable<BaseResponse<HospitalListBody>>

    ////////////////////////////////////////////////////////////// 电子档案袋

    /**
     * 获取档案
     */
    @GET("/ms-user/ct/user/archives/management/get-archives/{userId}")
    fun getArchives(@Path("userId") userId: String?): Observable<BaseResponse<ArchiveBody>>

    /**
     * 新建档案
     */
    @POST("/ms-user/ct/user/archives/management/addArchives")
    fun addArchives(@Body req: NewArchiveBody): Observable<BaseResponse<Entity>>

    /**
     * 更新档案
     */
    @POST("/ms-user/ct/user/archives/management/updateArchives")
    fun updateArchives(@Body req: UpdateArchiveBody): Observable<BaseResponse<Entity>>

    /**
     * 获取档案条目
     */
    @GET("/ms-user/ct/user/archives/management/get-items")
    fun getItems(): Observable<BaseResponse<ItemBody>>

    /**
     * 图片列表
     */
    @POST("/ms-user/ct/user/archives/management/selectArchivesImgPage")
    fun getImages(@Body req: ImageBody): Observable<BaseResponse<ImageRspBody>>


    ////////////////////////////////////////////////////////////// 电子病历相关

    /**
     * 查询最新的住院出院状态
     */
    @GET("/ms-medical/MedicOperationHistory/getChuRuYuanList")
    fun getInOutHospitalList(): Observable<BaseResponse<List<UserStatusMessageBean>>>

    /**
     * 查询用户信息
     */
    @GET("/ms-user/user-center/get-users/{id}")
    fun getUserState(@Path("id") userId: String?): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 查询用户医生
     */
    @GET("/ms-user/user-center/get-doctor-friend-users/{id}")
    fun queryUserInfo(@Path("id") id: String?): Observable<BaseResponse<DoctorUserBean>>

    /**
     * 查询用户是否住院
     */
    @GET("/ms-medical/MedicOperationHistory/getUserWhetherBeHospitalized")
    fun getWeatherInHospital(@Query("userId") location: String): Observable<BaseResponse<InHospitalBean>>

    /**
     * 修改住院/出院状态
     */
    @POST("/ms-medical/MedicOperationHistory/userBeHospitalized")
    fun updateUserBeHospital(@Body param: UserBeHospitalReq): Observable<BaseResponse<Entity>>

    /**
     * 查询操作记录-用药明细列表
     */
    @POST("/ms-medical/MedicOperationHistory/getOperateDrugDetailList")
    fun getPharmacyDetailsList(@Body param: DrugUserDetailReq): Observable<BaseResponse<PharmacyDetailsBean>>

    /**
     * 查询操作记录-用户图片
     */
    @POST("/ms-medical/MedicOperationHistory/getUserImg")
    fun isEnterToday(@Body param: EnterTodayReq): Observable<BaseResponse<EnterTodayBean>>

    /**
     * 修改是否到院
     */
    @POST("/ms-medical/MedicOperationHistory/upWhetherVisit")
    fun updateVisitStatus(@Body param: EnterVisitStatusReq): Observable<BaseResponse<EnterTodayBean>>

    /**
     * 查询操作记录
     */
    @POST("/ms-medical/MedicOperationHistory/listOperateHistory")
    fun getOperateHistory(@Body param: OperateHistoryReq): Observable<BaseResponse<OperateHistoryBean>>

    /**
     * 查询操作记录-用药
     */
    @POST("/ms-medical/MedicOperationHistory/getOperateDrugDetail")
    fun getPharmacyDetails(@Body param: DrugUserDetailReq): Observable<BaseResponse<PharmacyDetailsBean>>

    /**
     * 查询搜索历史记录-用药患者
     */
    @GET("/ms-medical/MedicOperationHistory/getUserHistorySearchList")
    fun searchMedicalHistory(): Observable<BaseResponse<List<String>>>

    /**
     * 删除搜索历史记录-用药患者
     */
    @POST("/ms-medical/MedicOperationHistory/delUserHistorySearch")
    fun delMedicalHistory(): Observable<BaseResponse<List<String>>>

    /**
     * 分享住院通知
     */
    @POST("/ms-medical/MedicOperationHistory/doctorMassTexting")
    fun shareImHospitalize(@Body param: HospitalizeShareReq): Observable<BaseResponse<Entity>>

    /**
     * 获取用户健康二维码
     */
    @POST("/ms-medical/healthMedUserInfo/getUserQrCode")
    fun getHealthCode(@Body param: HealthCodeReq): Observable<BaseResponse<String>>


    /**
     * 查询医生用药患者列表
     */
    @POST("/ms-medical/medUserUseDrugRemind/findUserUseDrugRemindPageList")
    fun getDetails4User(@Body bean: Drug4UserReq): Observable<BaseResponse<List<PharmacyBean>>>

    /**
     * 查询数据字典根据当前表单字段
     */
    @GET("/ms-medical/medUserUseDrugRemind/getDicItemsByCategory")
    fun getDictByCode(@Query("categoryCode") code: String?): Observable<BaseResponse<List<DictBean>>>

    /**
     * 添加患者用药提醒
     */
    @POST("/ms-medical/medUserUseDrugRemind/insert")
    fun addPharmacy(@Body req: List<PharmacyBean>): Observable<BaseResponse<Entity>>

    /**
     * 修改单个患者某个药品提醒
     */
    @POST("/ms-medical/medUserUseDrugRemind/update")
    fun updatePharmacy(@Body req: UpdatePharmacyReq): Observable<BaseResponse<Entity>>

    /**
     * 删除单个患者某个药品提醒
     */
    @POST("/ms-medical/medUserUseDrugRemind/del")
    fun delPharmacy(@Body id: String): Observable<BaseResponse<Entity>>

    /**
     * 更新是否已用药
     */
    @POST("/ms-medical/medUserUseDrugRemind/updateWhetherUsed")
    fun updateWhetherUsed(@Body param: WhetherUsedReq): Observable<BaseResponse<NextRemindBean>>

    /**
     * 查询底部提醒日期
     */
    @POST("/ms-medical/medUserUseDrugRemind/getHaveRemindDate")
    fun getRemindDate(@Body param: RemindDateReq): Observable<BaseResponse<RemindDateBean>>

    /**
     * 查询用药模板列表
     */
    @POST("/ms-medical/medUserUseDrugTemplate/findUserUseDrugTemplateList")
    fun getPharmacyModel(@Body req: PagePharmacyBean): Observable<BaseResponse<List<PharmacyModelBean>>>

    /**
     * 用药模板排序
     */
    @POST("/ms-medical/medUserUseDrugTemplate/upOrderIndex")
    fun sortPharmacyModel(@Body req: PharmacySortBeanReq): Observable<BaseResponse<Entity>>

    /**
     * 添加模板
     */
    @POST("/ms-medical/medUserUseDrugTemplate/insert")
    fun insertPharmacyModel(@Body req: PharmacyModelBean): Observable<BaseResponse<Entity>>

    /**
     * 修改模板
     */
    @POST("/ms-medical/medUserUseDrugTemplate/update")
    fun updatePharmacyModel(@Body req: PharmacyModelBean): Observable<BaseResponse<Entity>>

    /**
     * 删除模板
     */
    @POST("/ms-medical/medUserUseDrugTemplate/del")
    fun delPharmacyModel(@Body id: PharmacyDelBean?): Observable<BaseResponse<Entity>>

    /**
     * 查询下次提醒日期
     */
    @POST("/ms-medical/medUseDrugFrequency/getNextRemind")
    fun getNextRemind(@Body param: NextRemindReq): Observable<BaseResponse<NextRemindBean>>

    /**
     * 查询指定类型体检项目(新)
     */
    @GET("/ms-medical/healthExaminationProjectType/getHealthExaminationProjectTypeList")
    fun getNewMedical(@Query("sex") sex: Int): Observable<BaseResponse<List<ExaminationProjectBean>>>
    /**
     * 查询填写体检
     */
    @POST("/ms-medical/healthExaminationProjectType/getMyExaminationProjectTypeList")
    fun getInspect(@Body param: InspectReq): Observable<BaseResponse<InspectBean>>


    /**
     * 查询检查检验记录列表
     */
    @POST("/ms-medical/healthUserExaminationProcedure/findUserProcedurePageList")
    fun queryMedical(@Body param: QueryMedicalReq): Observable<BaseResponse<MedicalListBean>>

    /**
     * 检查检验记录新增
     */
    @POST("/ms-medical/healthUserExaminationProcedure/insert")
    fun addMedical(@Body param: AddMedicalReq): Observable<BaseResponse<Entity>>


    /**
     * 删除检查检验记录
     */
    @POST("/ms-medical/healthUserExaminationProcedure/del")
    fun delMedical(@Body param: DelMedicalReq): Observable<BaseResponse<Entity>>


    /**
     * 单个检查检验记录
     */
    @GET("/ms-medical/healthUserExaminationProcedure/getUpUserExaminationProcedure")
    fun getDetailsMedical(@Query("userExaminationProcedureId") id: String?): Observable<BaseResponse<MedicalBean>>


    /**
     * 修改检查检验记录
     */
    @POST("/ms-medical/healthUserExaminationProcedure/update")
    fun updateMedical(@Body param: UpdateMedicalReq): Observable<BaseResponse<Entity>>

    ////////////////////////////////////////////////////////////// 好友相关

    /**
     * 二维码扫描自动添加目标好友
     */
    @POST("/ms-user/user-im/add/{targetUserId}")
    fun addUser(@Path("targetUserId") targetUserId: String?): Observable<BaseResponse<Entity>>

    /**
     * 新增待添加好友申请
     */
    @POST("/ms-user/user-im/add-friend-apply/{friendId}")
    fun addUserApply(@Path("friendId") friendId: String?): Observable<BaseResponse<Entity>>

    /**
     * 查询待添加好友申请列表
     */
    @GET("/ms-user/user-im/list-friend-apply")
    fun getAddApplyList(@Query("type") type: Int = 0): Observable<BaseResponse<List<DoctorUserBean>>>

    /**
     * 查询待添加好友申请数量
     */
    @GET("/ms-user/user-im/friend-apply-undo-count")
    fun getApplyCount(): Observable<BaseResponse<ApplyCountBean>>

    /**
     * 处理好友申请
     */
    @POST("/ms-user/user-im/deal-friend-apply/{friendId}")
    fun dealFriendApply(@Path("friendId") friendId: String?, @Query("agree") agree: Int): Observable<BaseResponse<Entity>>

    /**
     * 删除好友
     */
    @POST("/ms-user/user-im/delete/{targetUserId}")
    fun delUser(@Path("targetUserId") targetUserId: String?): Observable<BaseResponse<Entity>>

    /**
     * 设置备注
     */
    @POST("/ms-user/user-im/set-remark/{targetUserId}")
    fun setRemark(@Path("targetUserId") targetUserId: String?, @Query("remark") remark: String?): Observable<BaseResponse<Entity>>

    /**
     * 用户自己相关好友的搜索接口
     */
    @GET("/ms-user/user-im/friends")
    fun requestSearchContact(@Query("keywords") text: String? = null,
                             @Query("pageNo") pageNo: Int = 1,
                             @Query("pageSize") pageSize: Int = 20): Observable<BaseResponse<SearchUserBean>>

    /**
     * 搜索平台好友/用户
     */
    @GET("/ms-user/user-im/search-users")
    fun searchUser(@Query("text") text: String?,
                   @Query("pageNo") pageNo: Int = 1,
                   @Query("pageSize") pageSize: Int = 20): Observable<BaseResponse<SearchUserBean>>

    /**
     * 删除平台用户搜索历史
     */
    @POST("/ms-user/user-im/del-search-users-history")
    fun delSearchContactHistory(): Observable<BaseResponse<SearchUserBean>>

    /**
     * 按标签搜索好友
     */
    @GET("/ms-user/user-im/search-friends-by-tags")
    fun searchFriendByTags(@Query("tags") tags: String?): Observable<BaseResponse<List<DoctorUserBean>>>

    /**
     * 查询平台搜索历史
     */
    @GET("/ms-user/user-im/search-users-history")
    fun searchContactHistory(): Observable<BaseResponse<List<String>>>

    /**
     * 好友搜索
     */
    @GET("/ms-user/user-im/search-friends-by-type")
    fun getComprehensiveByTextALL(@Query("keywords") keywords: String,
                                  @Query("searchType") searchType: Int,
                                  @Query("pageNo") pageNo: Int,
                                  @Query("pageSize") pageSize: Int = 100
    ): Observable<BaseResponse<SearchUserBean>>


    /**
     * 好友综合搜索
     */
    @GET("/ms-user/user-im/search-friends-index")
    fun getComprehensiveByText(@Query("keywords") keywords: String): Observable<BaseResponse<List<DoctorUserBean>>>

    /**
     * 退出登录
     */
    @POST("ms-user/user-mange/logout")
    fun logout(): Observable<BaseResponse<Entity>>

    /**
     * 已登录，作废原有密码，设置新密码
     */
    @FormUrlEncoded
    @POST("ms-user/user-mange/init-pwd")
    fun initPwd(@Field("pwd") pwd: String): Observable<BaseResponse<Entity>>

    /**
     * 查询好友搜索历史
     */
    @GET("/ms-user/user-im/search-friends-history")
    fun searchFriendsHistory(): Observable<BaseResponse<List<String>>>

    /**
     * 删除好友搜索历史
     */
    @POST("/ms-user/user-im/del-search-friends-history")
    fun delSearchFriendsHistory(): Observable<BaseResponse<SearchUserBean>>

    ////////////////////////////////////////////////////////////// 知识库

    /**
     * 分页搜索药品
     */
    @POST("/ms-knowledge/wiki/drug/info/selectDrugInfoPage")
    fun searchDrug(@Body bean: SearchDrugReq): Observable<BaseResponse<SearchDrugBean>>

    /**
     * 查询关键字搜索历史
     */
    @GET("/ms-knowledge/home/old/search/selectUserSearchList")
    fun searchDrugHistory(@Query("location") location: String): Observable<BaseResponse<List<String>>>

    /**
     * 药品列表查询
     */
    @GET("/ms-knowledge/wiki/drug/info/selectDrugListByAbc")
    fun getDrugList(): Observable<BaseResponse<List<DrugBean>>>

    /**
     * 根据ID获取药品信息
     */
    @GET("/ms-knowledge/wiki/drug/info/selectDrugInfo")
    fun getDrugById(@Query("id") id: String?): Observable<BaseResponse<DrugBean>>

    /**
     * 获取药品默认用药信息
     */
    @GET("/ms-medical/medDefaultUseDrugEntity/getMedDefaultUseDrug")
    fun getDrugDetails(@Query("wikiDrugInfoId") id: String?): Observable<BaseResponse<DrugDetailsBean>>

    ////////////////////////////////////////////////////////////// 公共

    /**
     * 查询剂量
     */
    @GET("/ms-medical/medUseDrugFrequency/findMedUseDrugDosageList")
    fun findDosageList(@Query("medDefaultUseDrugId") id: String?): Observable<BaseResponse<List<DosageBean>>>

    /**
     * 查询方式
     */
    @GET("/ms-medical/medUseDrugFrequency/findMedUseDrugWayList")
    fun findUseList(@Query("medDefaultUseDrugId") id: String?): Observable<BaseResponse<List<UseBean>>>

    /**
     * 查询频次
     */
    @GET("/ms-medical/medUseDrugFrequency/findMedUseDrugFrequencyList")
    fun getMedUseDrugFrequencyList(@Query("medDefaultUseDrugId") id: String?): Observable<BaseResponse<List<FrequencyBean>>>


    /**
     * 用户周期提醒日期
     */
    @GET("/ms-ivf-trip/trip/branch/userData/getUserNodeDate")
    fun getUserNodeDate(): Observable<BaseResponse<UserNodeDateBean>>

    /**
     * 用户ID获取所有的行程数据
     */
    @GET("/ms-ivf-trip/med-trip/getAllPageInfo")
    fun getAllPageInfo(): Observable<BaseResponse<HashMap<String, JourneyDataBean>>>

    /**
     * 保存周期数据
     */
    @POST("/ms-ivf-trip/med-trip/page")
    fun saveNodeData(@Body pageBo: JourneyNodeReq): Observable<BaseResponse<Entity>>

    /**
     * 保存行程分支
     */
    @POST("/ms-ivf-trip/trip/branch/userData/saveTripBranch")
    fun saveTripBranch(@Body body: ArrayList<CoordinateBean>): Observable<BaseResponse<Entity>>

    /**
     * 初始化出行行程
     */
    @POST("/ms-ivf-trip/trip/coordinate/saveTripCoordinate")
    fun initTripCoordinate(@Body body: TripCoordinateReq): Observable<BaseResponse<Entity>>

    /**
     * 保存偶遇地点
     */
    @POST("/ms-ivf-trip/trip/user/all/coordinate/page")
    fun savePoint(@Body body: JoyPointReq): Observable<BaseResponse<Entity>>

    /**
     * 查询行程表单
     */
    @GET("/ms-ivf-trip/med-trip/getTripFlowFormVoInfo")
    fun getPoints(): Observable<BaseResponse<List<JourneyPointsBean>>>
}
