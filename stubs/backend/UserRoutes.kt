// Stand-in routes of the clinic backend for common words, diaries (books, topics, moods, places, circles, articles) and videos.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

private val idSeq = AtomicLong(1000)

private fun newId() = idSeq.incrementAndGet().toString()

private fun json(body: String): JsonElement = JsonParser.parseString(body.ifEmpty { "{}" })

/** A JSON object of the given fields. */
private fun obj(vararg fields: Pair<String, Any?>): JsonObject = BackendServer.GSON.toJsonTree(mapOf(*fields)).asJsonObject

private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

private fun JsonObject.num(name: String): Int = get(name)?.takeUnless { it.isJsonNull }?.asInt ?: 0

/** The account's list under [key] in its store (created empty). */
@Suppress("UNCHECKED_CAST")
private fun BackendServer.Account.list(key: String) = store.getOrPut(key) { CopyOnWriteArrayList<JsonObject>() } as MutableList<JsonObject>

/** The account's id set under [key] (follows, favourites, likes). */
@Suppress("UNCHECKED_CAST")
private fun BackendServer.Account.ids(key: String) = store.getOrPut(key) { ConcurrentHashMap.newKeySet<String>() } as MutableSet<String>

/** The users the account follows (video authors). */
fun BackendServer.Account.follows() = ids("follows")

/**
 * The server's own data for these routes, seeded with a few records; tests and runs add more.
 * Places carry "lng"/"lat"; videos carry their doctor, hospital, album and "docStatus".
 */
object UserData {
    val hospitals = CopyOnWriteArrayList(listOf(
        obj("id" to "h1", "hospitalName" to "北京协和医院", "province" to "北京市", "pinyin" to "beijingxiehe", "imageUrl" to "", "lng" to 116.41, "lat" to 39.91),
        obj("id" to "h2", "hospitalName" to "上海仁济医院", "province" to "上海市", "pinyin" to "shanghairenji", "imageUrl" to "", "lng" to 121.47, "lat" to 31.23)))
    val cities = CopyOnWriteArrayList(listOf(
        obj("id" to "110100", "city" to "北京市", "weather" to "晴", "lng" to 116.40, "lat" to 39.90),
        obj("id" to "310100", "city" to "上海市", "weather" to "多云", "lng" to 121.47, "lat" to 31.23)))
    val places = CopyOnWriteArrayList(listOf(
        obj("name" to "天安门广场", "address" to "东城区长安街", "lng" to 116.39, "lat" to 39.90),
        obj("name" to "外滩", "address" to "黄浦区中山东一路", "lng" to 121.49, "lat" to 31.24)))
    val moods = CopyOnWriteArrayList(listOf(
        obj("emoticonsName" to "快乐", "emoticonsImgUrl" to "mood/happy.png"),
        obj("emoticonsName" to "平静", "emoticonsImgUrl" to "mood/calm.png"),
        obj("emoticonsName" to "难过", "emoticonsImgUrl" to "mood/sad.png")))
    val topics = CopyOnWriteArrayList<JsonObject>()
    val circles = CopyOnWriteArrayList(listOf(
        obj("id" to "c1", "circleName" to "北京圈", "circleIcon" to "", "default" to false, "cityVos" to listOf(mapOf("id" to "110100", "name" to "北京市"))),
        obj("id" to "c0", "circleName" to "好孕圈", "circleIcon" to "", "default" to true,
            "illnessListVos" to listOf(mapOf("id" to "i1", "name" to "备孕")))))
    /** Words the server refuses in topics and articles. */
    val bannedWords = CopyOnWriteArrayList(listOf("广告"))
    val reportReasons = CopyOnWriteArrayList(listOf(
        obj("reportType" to "内容问题", "reportReasonsVos" to listOf(mapOf("id" to "r1", "reasonsName" to "虚假信息"), mapOf("id" to "r2", "reasonsName" to "广告营销")))))
    val reports = CopyOnWriteArrayList<JsonObject>()
    val videos = CopyOnWriteArrayList<JsonObject>()
    /** Albums: id, name, docStatus; their videos carry "collectionId". */
    val albums = CopyOnWriteArrayList<JsonObject>()
    val comments = CopyOnWriteArrayList<JsonObject>()
    val files = ConcurrentHashMap<String, ByteArray>()

    /** Forgets what runs added: topics, reports, videos, albums, comments and files (the seeded records stay). */
    fun clear() {
        listOf(topics, reports, videos, albums, comments).forEach { it.clear() }
        files.clear()
    }
}

/** The bytes of the multipart body's file part (the whole body when it has none). */
private fun filePart(call: BackendServer.Call): ByteArray {
    val boundary = call.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"').orEmpty()
    val part = String(call.bytes, Charsets.ISO_8859_1).split("--$boundary").firstOrNull { boundary.isNotEmpty() && it.contains("filename=") }
    return part?.substringAfter("\r\n\r\n")?.removeSuffix("\r\n")?.toByteArray(Charsets.ISO_8859_1) ?: call.bytes
}

private fun distance(o: JsonObject, lng: Double, lat: Double) =
    Math.pow(o["lng"].asDouble - lng, 2.0) + Math.pow(o["lat"].asDouble - lat, 2.0)

/** "lng,lat" → the records nearest first. */
private fun nearest(list: List<JsonObject>, location: String?): List<JsonObject> {
    val parts = location?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }
    if (parts == null || parts.size != 2) throw BackendServer.Failure("A500", "位置无效")
    return list.sortedBy { distance(it, parts[0], parts[1]) }
}

private fun page(list: List<JsonObject>, call: BackendServer.Call): JsonObject {
    val size = call.query["pageSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: 10
    val no = call.query["pageNo"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    return obj("pages" to (list.size + size - 1) / size, "records" to list.drop((no - 1) * size).take(size))
}

private fun refuseBanned(text: String?, msg: String) {
    if (UserData.bannedWords.any { text?.contains(it) == true }) throw BackendServer.Failure("A500", msg)
}

fun BackendServer.installUserRoutes() {
    // 常用语：每个账号一份有序列表
    get("/ms-user/user-im/list-useful-words") { it.user().list("usefulWords") }
    post("/ms-user/user-im/add-useful-words-new") { call ->
        val word = json(call.body).asJsonObject
        word.addProperty("id", newId())
        call.user().list("usefulWords").add(word)
        JsonObject()
    }
    post("/ms-user/user-im/edit-useful-words-new") { call ->
        val body = json(call.body).asJsonObject
        val word = call.user().list("usefulWords").firstOrNull { it.str("id") == body.str("id") }
            ?: throw BackendServer.Failure("A404", "常用语不存在")
        word.add("generalWords", body["generalWords"])
        JsonObject()
    }
    post("/ms-user/user-im/delete-useful-words/{id}") { call ->
        call.user().list("usefulWords").removeIf { it.str("id") == call.pathParams["id"] }
        JsonObject()
    }
    post("/ms-user/user-im/sort-useful-words") { call ->
        // 新顺序即数组顺序
        val order = (json(call.body) as JsonArray).map { it.asJsonObject.str("id") }
        val words = call.user().list("usefulWords")
        val sorted = words.sortedBy { order.indexOf(it.str("id")) }
        words.clear()
        words.addAll(sorted)
        JsonObject()
    }

    // 日记本
    post("ms-forum/article/diary/notebook/getArticleDiaryNotebookListPage") { call ->
        val graduated = json(call.body).asJsonObject.num("whetherGraduate") == 1
        obj("records" to call.user().list("diaryBooks").filter { !graduated || it.num("whetherGraduate") == 1 })
    }
    post("ms-forum/article/diary/notebook/insert") { call ->
        val body = json(call.body).asJsonObject
        if (body.str("diaryName").isNullOrBlank()) throw BackendServer.Failure("A500", "请输入日记本名称")
        val hospital = UserData.hospitals.firstOrNull { it.str("id") == body.str("hospitalId") }
        val since = body.str("hospitalizeDate")?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        call.user().list("diaryBooks").add(obj("id" to newId(), "diaryName" to body.str("diaryName"), "diaryNumber" to 0,
            "synopsis" to body.str("synopsis"), "hospitalName" to hospital?.str("hospitalName"),
            "hospitalizeDays" to (since?.let { ChronoUnit.DAYS.between(it, LocalDate.now()) + 1 } ?: 0),
            "whetherGraduate" to 0, "whetherElite" to 0, "creationDate" to LocalDate.now().toString(), "diaryCoverUrl" to body.str("diaryCoverUrl")))
        JsonObject()
    }
    post("ms-forum/article/diary/notebook/uploadImg") { call ->
        val id = newId()
        UserData.files[id] = filePart(call)
        val url = "${baseUrl}ms-forum/files/$id.jpg"
        obj("imgUrl" to url, "thumbnailUrl" to url)
    }
    get("ms-forum/files/{name}", auth = false) { call ->
        BackendServer.Raw("image/jpeg", UserData.files[call.pathParams.getValue("name").removeSuffix(".jpg")] ?: throw BackendServer.Failure("404", "no such file"))
    }
    get("ms-forum/forum/hospital/getProvinceHospitalList") { _ -> UserData.hospitals.sortedBy { it.str("pinyin") } }
    post("ms-forum/forum/hospital/getShortestDistanceHospital") { call ->
        nearest(UserData.hospitals, json(call.body).asJsonObject.str("location")).firstOrNull()
            ?: throw BackendServer.Failure("A500", "附近没有医院")
    }

    // 写日记：天气与城市、附近地点、话题、心情、圈子、发布
    get("ms-forum/forum/city/getAutonaviGeocodeRegeo") { call ->
        val city = nearest(UserData.cities, call.query["location"]).first()
        // The weather and city come from the nearest of the seeded cities, not from a live
        // geocoding or weather lookup as a real route would make.
        obj("lives" to listOf(mapOf("weather" to city.str("weather"))), "reGeocode" to mapOf("addressComponent" to mapOf("city" to city.str("city"))))
    }
    post("ms-forum/forum/city/getPlaceAround") { call ->
        obj("pois" to nearest(UserData.places, json(call.body).asJsonObject.str("location")).take(10))
    }
    post("ms-forum/forum/topics/getTopicsSearchPage") { call ->
        val body = json(call.body).asJsonObject
        val title = body.str("title") ?: ""
        obj("records" to UserData.topics.filter { it.str("topicName")!!.contains(title) }.take(body.num("pageSize").coerceAtLeast(1)))
    }
    post("ms-forum/forum/topics/write") { call ->
        val name = json(call.body).asJsonObject.str("topicName")
        if (name.isNullOrBlank()) throw BackendServer.Failure("A500", "您创建的话题不合格，请重新输入")
        refuseBanned(name, "您创建的话题不合格，请重新输入")
        val topic = UserData.topics.firstOrNull { it.str("topicName") == name }
            ?: obj("id" to newId(), "topicName" to name, "relevantCount" to "0").also { UserData.topics.add(it) }
        topic.str("id")
    }
    get("ms-forum/forum/emoticons/getMoodEmoticonsList") { _ -> UserData.moods }
    post("ms-forum/forum/circle/getArticleCircleList") { call ->
        val body = json(call.body).asJsonObject
        if (body.num("whetherDefault") == 1) return@post UserData.circles.filter { it["default"].asBoolean }
        val city = nearest(UserData.cities, "${body["longitude"]?.asDouble},${body["latitude"]?.asDouble}").first().str("id")
        UserData.circles.filter { c -> c["default"].asBoolean || c.getAsJsonArray("cityVos")?.any { it.asJsonObject.str("id") == city } == true }
    }
    post("ms-forum/forum/article/write") { call ->
        val article = json(call.body).asJsonObject
        refuseBanned(article.str("title"), "您的文章标题或内容不合规")
        refuseBanned(article.str("content"), "您的文章标题或内容不合规")
        val id = newId()
        article.addProperty("id", id)
        article.addProperty("authorId", call.user().id)
        call.user().list("articles").add(article)
        article.str("diaryNotebookId")?.let { bookId ->
            call.user().list("diaryBooks").firstOrNull { it.str("id") == bookId }?.let { it.addProperty("diaryNumber", it.num("diaryNumber") + 1) }
        }
        article.getAsJsonArray("topics")?.forEach { t ->
            UserData.topics.firstOrNull { it.str("id") == t.asJsonObject.str("id") }?.let { it.addProperty("relevantCount", (it.str("relevantCount")!!.toInt() + 1).toString()) }
        }
        id
    }
    installVideoRoutes()
}

private fun BackendServer.installVideoRoutes() {
    fun video(id: String?) = UserData.videos.firstOrNull { it.str("id") == id } ?: throw BackendServer.Failure("A500", "视频不存在")
    // 一个视频在调用者看来的样子：是否点赞、收藏、关注了作者
    fun view(v: JsonObject, user: BackendServer.Account) = v.deepCopy().apply {
        addProperty("hasMyLoving", if (str("id") in user.ids("lovedVideos")) 1 else 0)
        addProperty("hasMyFavorite", if (str("id") in user.ids("favoriteVideos")) 1 else 0)
        addProperty("hasAttention", if (str("doctorId") in user.ids("follows")) 1 else 0)
    }
    fun videos(call: BackendServer.Call, filter: (JsonObject) -> Boolean) = UserData.videos.filter(filter).map { view(it, call.user()) }
    fun toggle(path: String, key: String, on: Boolean, check: (String) -> Unit = {}) = post(path) { call ->
        val id = call.pathParams.values.first()
        check(id)
        if (on) call.user().ids(key).add(id) else call.user().ids(key).remove(id)
        JsonObject()
    }

    get("/ms-talk/video/collection-video/list") { call ->
        val id = call.query["collectionId"]
        val album = UserData.albums.firstOrNull { it.str("id") == id } ?: throw BackendServer.Failure("A500", "合集不存在")
        obj("name" to album.str("name"), "hasMyFavorite" to if (id in call.user().ids("favoriteAlbums")) 1 else 0,
            "videos" to page(videos(call) { it.str("collectionId") == id }, call))
    }
    get("/ms-talk/video/collection-video/status/{id}") { call ->
        obj("docStatus" to (UserData.albums.firstOrNull { it.str("id") == call.pathParams["id"] }?.num("docStatus") ?: 1))
    }
    toggle("/ms-talk/video/collection/favorite/{refId}", "favoriteAlbums", true)
    toggle("/ms-talk/video/collection/cancel-favorite/{refId}", "favoriteAlbums", false)
    get("/ms-talk/video/doctor/video/list") { call -> page(videos(call) { it.str("doctorId") == call.query["doctorId"] }, call) }
    get("/ms-talk/video/list") { call -> page(videos(call) { it.str("hospitalId") == call.query["hospitalId"] }, call) }
    get("/ms-talk/video/me/favorite/list") { call -> page(videos(call) { it.str("id") in call.user().ids("favoriteVideos") }, call) }
    get("/ms-talk/video/hot/list") { call ->
        videos(call) { it.str("hospitalId") == call.query["hospitalId"] }.sortedByDescending { it.num("lovingCount") }.take(10)
    }
    post("/ms-talk/video/first-watch/record") { call ->
        call.user().profile.add("guidanceSetting", obj("fistWatchVideo" to 1))
        JsonObject()
    }
    get("/ms-talk/video/status/{videoId}") { call -> obj("docStatus" to video(call.pathParams["videoId"]).num("docStatus")) }
    toggle("/ms-talk/video/favorite/{videoId}", "favoriteVideos", true) { video(it) }
    toggle("/ms-talk/video/cancel-favorite/{videoId}", "favoriteVideos", false)
    post("/ms-talk/video/loving/{videoId}") { call ->
        val v = video(call.pathParams["videoId"])
        if (call.user().ids("lovedVideos").add(v.str("id")!!)) v.addProperty("lovingCount", v.num("lovingCount") + 1)
        JsonObject()
    }
    post("/ms-talk/video/cancel-loving/{videoId}") { call ->
        val v = video(call.pathParams["videoId"])
        if (call.user().ids("lovedVideos").remove(v.str("id"))) v.addProperty("lovingCount", v.num("lovingCount") - 1)
        JsonObject()
    }
    toggle("/ms-user/user-center/set-focus/{focusUserId}", "follows", true)
    toggle("/ms-user/user-center/cancel-set-focus/{focusUserId}", "follows", false)
    post("/ms-talk/video/play/log") { call ->
        (json(call.body) as JsonArray).forEach { call.user().list("playRecords").add(it.asJsonObject) }
        JsonObject()
    }

    // 举报
    get("/ms-forum/forum/reportReasons/getReportReasonsList") { _ -> UserData.reportReasons }
    post("/ms-forum/forum/usersReport/insert") { call ->
        val report = json(call.body).asJsonObject
        val reasons = UserData.reportReasons.flatMap { it.getAsJsonArray("reportReasonsVos") }.map { it.asJsonObject.str("id") }
        if (report.str("reasonsId") !in reasons) throw BackendServer.Failure("A500", "请选择举报原因")
        report.addProperty("reporterId", call.user().id)
        UserData.reports.add(report)
        JsonObject()
    }

    // 评论
    get("/ms-talk/interactive/video/comment/list") { call ->
        UserData.comments.filter { it.str("videoId") == call.query["videoId"] }.map {
            it.deepCopy().apply { addProperty("hasMyLoving", if (str("id") in call.user().ids("lovedComments")) 1 else 0) }
        }
    }
    post("/ms-talk/interactive/video/comment") { call ->
        val body = json(call.body).asJsonObject
        val content = body.str("content")
        if (content.isNullOrBlank()) throw BackendServer.Failure("A500", "评论内容不能为空")
        refuseBanned(content, "评论内容不合规")
        val p = call.user().profile
        UserData.comments.add(obj("id" to newId(), "videoId" to body.str("videoId"), "commentatorId" to call.user().id,
            "nickname" to p.str("nickName"), "avatarUrl" to p.str("avatarUrl"), "content" to content,
            "createTime" to System.currentTimeMillis() / 1000, "lovingCount" to 0))
        JsonObject()
    }
    fun loveComment(path: String, on: Boolean) = post(path) { call ->
        val c = UserData.comments.firstOrNull { it.str("id") == call.pathParams["commentId"] } ?: throw BackendServer.Failure("A500", "评论不存在")
        val loved = call.user().ids("lovedComments")
        if (if (on) loved.add(c.str("id")!!) else loved.remove(c.str("id"))) c.addProperty("lovingCount", c.num("lovingCount") + if (on) 1 else -1)
        JsonObject()
    }
    loveComment("/ms-talk/interactive/comment/loving/{commentId}", true)
    loveComment("/ms-talk/interactive/comment/cancel-loving/{commentId}", false)
}
