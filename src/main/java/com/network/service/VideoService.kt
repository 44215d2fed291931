/*
 * Retrofit interface in which each method describes one HTTP call whose path constant comes from
 * ApiEndpoints. Each method returns an RxJava Observable of BaseResponse, and no request is sent
 * until something subscribes, e.g. a Destiny wrapping a BaseCallBack. Paged lists take pageNo and
 * pageSize as query parameters. Actions on one item (favourite, like, follow, comment like) put
 * its id into a path placeholder, while uploads and reports send an object as the request body.
 */
package com.network.service

import app.config.ApiEndpoints
import app.video.VideoPlayReq
import com.bean.CommentBean
import com.bean.Entity
import com.bean.ReportReasonBean
import com.bean.UserInfoBean
import com.bean.VideoAlbumListBean
import com.bean.VideoBean
import com.bean.VideoListBean
import com.bean.body.VideoCommentReq
import com.bean.body.ReasonsReq
import common.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import status.AlbumStatusBean
import status.VideoStatus

/**
 * 视频相关接口：播放记录、合集、收藏、点赞、关注与举报，路径取自 ApiEndpoints。
 */
interface VideoService {

    /**
     * The whole list of play records is sent as one request body, serialized by the configured
     * converter.
     */
    @POST(ApiEndpoints.VIDEO_PLAY_LOG)
    fun requestVideoPlayRecords(@Body files: ArrayList<VideoPlayReq>): Observable<BaseResponse<Entity>>

    /**
     * POST with neither body nor parameters.
     */
    @POST(ApiEndpoints.firstWatchRecordPath)
    fun requestFirstWatch(): Observable<BaseResponse<Entity>>

    /**
     * Query parameters follow declaration order, e.g. ?collectionId=7&pageNo=1&pageSize=20.
     */
    @GET(ApiEndpoints.COLLECTION_VIDEO_LIST)
    fun requestAlbumList(@Query("collectionId") id: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponse<VideoAlbumListBean>>

    /**
     * id fills the {id} placeholder that the path constant must contain, or Retrofit rejects the
     * method when it is first used.
     */
    @GET(ApiEndpoints.COLLECTION_VIDEO_STATUS)
    fun requestAlbumStatus(@Path("id") id: String): Observable<BaseResponse<AlbumStatusBean>>

    @POST(ApiEndpoints.COLLECTION_FAVORITE)
    fun requestAlbumFavorite(@Path("refId") collectionId: String?): Observable<BaseResponse<Entity>>

    /**
     * Reverses requestAlbumFavorite with the same refId placeholder.
     */
    @POST(ApiEndpoints.CANCEL_COLLECTION_FAVORITE)
    fun requestAlbumFavoriteCancel(@Path("refId") collectionId: String?): Observable<BaseResponse<Entity>>

    /**
     * Doctor, favourite and hospital lists all return the same paged VideoListBean shape.
     */
    @GET(ApiEndpoints.DOCTOR_VIDEO_LIST)
    fun requestVideoDoctorList(@Query("doctorId") doctorId: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponse<VideoListBean>>

    @GET(ApiEndpoints.MY_FAVORITE_VIDEO_LIST)
    fun requestVideoFavoriteList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponse<VideoListBean>>

    @GET(ApiEndpoints.VIDEO_LIST)
    fun requestVideoHospitalList(@Query("hospitalId") hospitalId: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponse<VideoListBean>>

    /**
     * Returns a bare list rather than a paged bean, so no page parameters are sent.
     */
    @GET(ApiEndpoints.hotVideoListPath)
    fun requestVideoHotList(@Query("hospitalId") hospitalId: String): Observable<BaseResponse<List<VideoBean>>>

    /**
     * Fetches the status of one video, identified by the {videoId} placeholder.
     */
    @GET(ApiEndpoints.VIDEO_STATUS)
    fun requestVideoStatus(@Path("videoId") videoId: String?): Observable<BaseResponse<VideoStatus>>

    /**
     * Favourite and its cancel are separate POST endpoints sharing the videoId placeholder.
     */
    @POST(ApiEndpoints.VIDEO_FAVORITE)
    fun requestFavorite(@Path("videoId") videoId: String?): Observable<BaseResponse<Entity>>

    @POST(ApiEndpoints.CANCEL_VIDEO_FAVORITE)
    fun requestFavoriteCancel(@Path("videoId") videoId: String?): Observable<BaseResponse<Entity>>

    /**
     * Like and unlike follow the same add/cancel pairing as favourite.
     */
    @POST(ApiEndpoints.videoLovingPath)
    fun requestPraise(@Path("videoId") videoId: String?): Observable<BaseResponse<Entity>>

    @POST(ApiEndpoints.cancelVideoLovingPath)
    fun requestPraiseCancel(@Path("videoId") videoId: String?): Observable<BaseResponse<Entity>>

    /**
     * Returns the full UserInfoBean for the user whose id fills the path.
     */
    @GET(ApiEndpoints.getUsersPath)
    fun getUserState(@Path("id") id: String?): Observable<BaseResponse<UserInfoBean>>

    /**
     * Follow and unfollow take the target user's id in the focusUserId placeholder.
     */
    @POST(ApiEndpoints.setFocusPath)
    fun attentionUser(@Path("focusUserId") focusUserId: String?): Observable<BaseResponse<Entity>>

    @POST(ApiEndpoints.cancelSetFocusPath)
    fun attentionUserCancel(@Path("focusUserId") focusUserId: String?): Observable<BaseResponse<Entity>>

    /**
     * MutableList lets the caller edit the returned reasons in place.
     */
    @GET(ApiEndpoints.reportReasonsListPath)
    fun getReportReasonsList(): Observable<BaseResponse<MutableList<ReportReasonBean>>>

    /**
     * The report goes as a ReasonsReq body.
     */
    @POST(ApiEndpoints.insertUsersReportPath)
    fun requestReportInsert(@Body req: ReasonsReq): Observable<BaseResponse<Entity>>

    @GET(ApiEndpoints.videoCommentListPath)
    fun requestCommentList(@Query("videoId") videoId: String?): Observable<BaseResponse<List<CommentBean>>>

    /**
     * The new comment goes as a VideoCommentReq body.
     */
    @POST(ApiEndpoints.videoCommentPath)
    fun requestComment(@Body req: VideoCommentReq): Observable<BaseResponse<Entity>>

    /**
     * Comment like and unlike take the comment id in the commentId placeholder.
     */
    @POST(ApiEndpoints.commentLovingPath)
    fun requestCommentLoving(@Path("commentId") commentId: String?): Observable<BaseResponse<Entity>>

    @POST(ApiEndpoints.cancelCommentLovingPath)
    fun requestCommentLovingCancel(@Path("commentId") commentId: String?): Observable<BaseResponse<Entity>>
}
