/*
 * Declares the Retrofit endpoints for user images, location and city lookups, forum articles and
 * topics, circle moments, hospitals, weather, mood emoticons and diary notebooks. Retrofit joins
 * each relative path to the client's base URL. @Body arguments are serialized by the configured
 * converter and @Query values are appended to the URL. Every reply is decoded into a BaseResponse
 * wrapper around the listed payload type.
 */
package com.network.service

import common.BaseResponse
import com.bean.Entity
import com.bean.body.UploadImageReq
import com.bean.user.AddressBean
import com.bean.user.ArticleBean
import com.bean.user.DiaryBean
import com.bean.user.HospitalBean
import com.bean.user.LocationCity
import com.bean.user.MomentsBean
import com.bean.user.MoonBean
import com.bean.user.PlaceBean
import com.bean.user.TalkAboutBean
import com.bean.user.UploadImgBean
import com.bean.user.UserImageBean
import com.bean.user.body.AddDiaryBookBody
import com.bean.user.body.CreateTalkAboutBody
import com.bean.user.body.DiaryBookBody
import com.bean.user.body.DistanceHospitalBody
import com.bean.user.body.MomentBody
import com.bean.user.body.PlaceBody
import com.bean.user.body.TalkAboutBody
import com.bean.user.body.WriteBody
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import okhttp3.MultipartBody

/**
 * Each method only builds an Observable. No request is sent until it is subscribed, and each
 * subscription sends the request again.
 */
interface UserService {


    /**
     * Sends the cover image inside a JSON body as UploadImageReq, not as multipart.
     */
    @POST("ms-user/user-mange/cover-upload2")
    fun backGroundUpload(@Body params: UploadImageReq): Observable<BaseResponse<UserImageBean>>

    /**
     * Takes the same request and returns the same payload type as backGroundUpload, so only the
     * path separates avatar from cover.
     */
    @POST("ms-user/user-mange/avatar-upload2")
    fun avatarUpload(@Body params: UploadImageReq): Observable<BaseResponse<UserImageBean>>

    /**
     * The location string goes out unchanged as the "location" query parameter, and its format is
     * left to the caller.
     */
    @GET("ms-forum/forum/city/getAutonaviGeocodeRegeo")
    fun getCityName4Location(@Query("location")location:String):Observable<BaseResponse<AddressBean>>

    /**
     * Takes the same "location" parameter as getCityName4Location but decodes the reply into
     * LocationCity.
     */
    @GET("ms-forum/forum/city/getCityByLocation")
    fun getCityByLocation(@Query("location")location:String):Observable<BaseResponse<LocationCity>>

    //更新文章
    @POST("ms-forum/forum/article/updateArticle")
    fun updateArticle(@Body bean: WriteBody):Observable<BaseResponse<String>>

    //发布文章
    @POST("ms-forum/forum/article/write")
    fun write(@Body bean: WriteBody):Observable<BaseResponse<String>>

    //话题
    @POST("ms-forum/forum/topics/getTopicsSearchPage")
    fun getTalkAbout(@Body bean: TalkAboutBody):Observable<BaseResponse<TalkAboutBean>>

    /**
     * 圈子动态列表
     */
    @POST("ms-forum/forum/circle/getArticleCircleList")
    fun getMomentsList(@Body bean: MomentBody):Observable<BaseResponse<List<MomentsBean>?>>


    /**
     * Filters by circleId, which is passed as a query parameter.
     */
    @GET("ms-forum/forum/hospital/getProvinceHospitalList")
    fun getProvinceHospitalList(@Query("circleId")circleId:String):Observable<BaseResponse<List<HospitalBean>>>


    /**
     * Returns the nested HospitalBean.Distance type rather than a HospitalBean.
     */
    @POST("ms-forum/forum/hospital/getShortestDistanceHospital")
    fun getShortestDistanceHospital(@Body bean:DistanceHospitalBody):Observable<BaseResponse<HospitalBean.Distance>>

    /**
     * The payload is typed Any, so callers can only inspect the BaseResponse wrapper.
     */
    @POST("ms-forum/forum/topics/write")
    fun createdTalkAbout(@Body bean: CreateTalkAboutBody):Observable<BaseResponse<Any>>

    /**
     * This is a POST with no body or parameters.
     */
    @POST("ms-forum/forum/city/getWeatherInfo")
    fun getWeatherInfo():Observable<BaseResponse<String>>

    @GET("ms-forum/forum/emoticons/getMoodEmoticonsList")
    fun getMoonList():Observable<BaseResponse<List<MoonBean>>>


    /**
     * Paging and filter fields travel in DiaryBookBody.
     */
    @POST("ms-forum/article/diary/notebook/getArticleDiaryNotebookListPage")
    fun getArticleDiaryNotebookListPage(@Body body: DiaryBookBody):Observable<BaseResponse<DiaryBean>>

    @POST("ms-forum/forum/city/getPlaceAround")
    fun getPlaceAround(@Body bean: PlaceBody):Observable<BaseResponse<PlaceBean>>

    @POST("ms-forum/article/diary/notebook/insert")
    fun insertDiaryBook(@Body bean: AddDiaryBookBody):Observable<BaseResponse<Entity>>

    @Multipart
    @POST("ms-forum/article/diary/notebook/uploadImg")
    fun uploadImg4Diary(@Part("source")source: String,@Part file: MultipartBody.Part):Observable<BaseResponse<UploadImgBean>>

    /**
     * articleId is sent as a query parameter.
     */
    @GET("ms-forum/forum/article/getForumArticleDetails")
    fun getForumArticleDetails(@Query("articleId")articleId:String):Observable<BaseResponse<ArticleBean>>
}
