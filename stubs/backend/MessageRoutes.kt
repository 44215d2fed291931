// Stand-in routes of the clinic backend for the message area: system messages, hidden conversations, chat history, friends and friend applications, searches, tags, mass messages, QR codes.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import java.net.URLEncoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.CRC32
import java.util.zip.Deflater

/** The system-message kinds, with the messageType the push server gives each. */
val systemMessageTypes = linkedMapOf("community" to 0, "announcement" to 3, "systemMsg" to 4, "friendApplyMsg" to 6,
    "userAccountRelationMsg" to 10, "hospitalMsg" to 13, "accountMsg" to 7)

/** The tag dictionary: root tags (the first is the user's own tags) and, for the others, groups of tags. */
val tagDictionary: List<JsonObject> = listOf(
    msgObj("code" to "custom", "name" to "自定义"),
    msgObj("code" to "disease", "name" to "病种", "children" to listOf(
        msgObj("name" to "不孕", "children" to listOf(msgObj("code" to "d1", "name" to "输卵管因素"), msgObj("code" to "d2", "name" to "排卵障碍"))),
        msgObj("name" to "妇科", "children" to listOf(msgObj("code" to "d3", "name" to "多囊卵巢"), msgObj("code" to "d4", "name" to "子宫内膜异位"))))),
    msgObj("code" to "stage", "name" to "阶段", "children" to listOf(
        msgObj("name" to "周期", "children" to listOf(msgObj("code" to "s1", "name" to "促排期"), msgObj("code" to "s2", "name" to "移植期"), msgObj("code" to "s3", "name" to "孕早期"))))),
    msgObj("code" to "follow", "name" to "随访", "children" to listOf(
        msgObj("name" to "频率", "children" to listOf(msgObj("code" to "f1", "name" to "每周随访"), msgObj("code" to "f2", "name" to "每月随访")))))
)

private val msgIds = AtomicLong()

private fun msgObj(vararg fields: Pair<String, Any?>): JsonObject = BackendServer.GSON.toJsonTree(mapOf(*fields)).asJsonObject

private fun JsonObject.s(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

private fun JsonObject.i(key: String): Int = get(key)?.takeIf { !it.isJsonNull }?.asInt ?: 0

private fun now() = System.currentTimeMillis() / 1000

private fun fail(msg: String): Nothing = throw BackendServer.Failure("A500", msg)

@Suppress("UNCHECKED_CAST")
private fun <T> BackendServer.Account.kept(key: String, make: () -> T): T = store.getOrPut(key) { make() as Any } as T

/** System messages the account was sent, by kind: [message, time] pairs, oldest first. */
private fun BackendServer.Account.systemMessages(): MutableMap<String, MutableList<Pair<String, Long>>> = kept("systemMessages") { ConcurrentHashMap() }

/** When the account last opened each kind of system message (seconds). */
private fun BackendServer.Account.openedAt(): MutableMap<String, Long> = kept("openedAt") { ConcurrentHashMap() }

/** Conversations the account hid: conversation or peer id to the time it was hidden. */
private fun BackendServer.Account.hidden(): MutableMap<String, Long> = kept("hiddenConversations") { ConcurrentHashMap() }

/** The account's own tags ("custom"). */
private fun BackendServer.Account.customTags(): MutableList<JsonObject> = kept("customTags") { CopyOnWriteArrayList() }

/** The tags the account gave each user, by user id. */
private fun BackendServer.Account.userTags(): MutableMap<String, MutableList<JsonObject>> = kept("userTags") { ConcurrentHashMap() }

/** Mass messages the account sent, oldest first. */
private fun BackendServer.Account.massMessages(): MutableList<JsonObject> = kept("massMessages") { CopyOnWriteArrayList() }

/** The chat messages the IM service reported, oldest first. */
@Suppress("UNCHECKED_CAST")
private fun BackendServer.chats(): MutableList<JsonObject> = store.getOrPut("chats") { CopyOnWriteArrayList<JsonObject>() } as MutableList<JsonObject>

/**
 * Sends the account a system message of [kind] (a key of [systemMessageTypes]): it is counted until
 * the kind is opened, and pushed to the app over the socket as {messageType, message}.
 */
fun BackendServer.sendSystemMessage(account: BackendServer.Account, kind: String, message: String) {
    account.systemMessages().getOrPut(kind) { CopyOnWriteArrayList() }.add(message to System.currentTimeMillis())
    PushSocketServer.shared.push(account.id, BackendServer.GSON.toJson(msgObj("messageType" to systemMessageTypes[kind], "message" to message)))
}

/** The address of the account's QR picture (its profile's qrCode). */
fun BackendServer.qrCodeAddress(id: String) =
    baseUrl + "qrcode?data=" + URLEncoder.encode("https://h5.example/qr?data={\"type\":\"qrcode\",\"id\":\"$id\"}", "UTF-8")

/** Makes [a] and [b] friends. */
fun BackendServer.befriend(a: BackendServer.Account, b: BackendServer.Account) {
    a.friends().add(b.id)
    b.friends().add(a.id)
}

/** The tags [doctor] gave [user] (a tagType 0 tag is the system's and cannot be removed by the doctor). */
fun BackendServer.Account.tagsOf(user: String): MutableList<JsonObject> = userTags().getOrPut(user) { CopyOnWriteArrayList() }

/** Mass messages the account sent (receivers, text, msgTime), oldest first. */
fun BackendServer.Account.sentMassMessages(): MutableList<JsonObject> = massMessages()

/** The chat messages between [a] and [b], oldest first, as ChatEntity fields. */
fun BackendServer.chatBetween(a: String, b: String?): List<JsonObject> =
    chats().filter { (it.s("fromAccount") == a && it.s("toAccount") == b) || (it.s("fromAccount") == b && it.s("toAccount") == a) }

/** The keywords the account searched at [path] (the request's [field], query or body), newest first, since it last cleared them. */
private fun BackendServer.history(call: BackendServer.Call, path: String, field: String): List<String> {
    val clearedAt = call.user().kept<MutableMap<String, Int>>("historyCleared") { ConcurrentHashMap() }[path] ?: -1
    return requests.withIndex().filter { (i, r) -> i > clearedAt && r.account === call.user() && r.path.trimStart('/') == path.trimStart('/') }
        .mapNotNull { (_, r) -> r.query[field] ?: runCatching { BackendServer.GSON.fromJson(r.body, JsonObject::class.java).s(field) }.getOrNull() }
        .filter { it.isNotBlank() }.reversed().distinct().take(10)
}

private fun BackendServer.clearHistory(call: BackendServer.Call, path: String) {
    call.user().kept<MutableMap<String, Int>>("historyCleared") { ConcurrentHashMap() }[path] = requests.size - 1
}

/** A QR picture of [content]: a PNG whose cells follow the content's bits (a stand-in for the real code). */
private fun qrPicture(content: String): ByteArray {
    val cells = 21
    val scale = 8
    val size = cells * scale
    // The cells only imitate a QR code: each one is a bit taken straight from the content's bytes
    // (bit i mod 7 of byte i mod length). There is no QR encoding, mask, format information or
    // error correction. The 21-cell grid and the finder squares match a version-1 QR code, but a
    // scanner cannot read this picture, unlike a real QR code of the content.
    val bits = content.toByteArray().let { b -> BooleanArray(cells * cells) { i -> (b[i % b.size].toInt() shr (i % 7)) and 1 == 1 } }
    val raw = java.io.ByteArrayOutputStream()
    for (y in 0 until size) {
        raw.write(0)
        for (x in 0 until size) {
            val finder = (x < 7 * scale || x >= (cells - 7) * scale) && y < 7 * scale || x < 7 * scale && y >= (cells - 7) * scale
            raw.write(if (finder || bits[(y / scale) * cells + x / scale]) 0 else 255)
        }
    }
    val out = java.io.ByteArrayOutputStream()
    fun chunk(type: String, data: ByteArray) {
        val len = java.nio.ByteBuffer.allocate(4).putInt(data.size).array()
        val crc = CRC32().apply { update(type.toByteArray()); update(data) }
        out.write(len); out.write(type.toByteArray()); out.write(data)
        out.write(java.nio.ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
    }
    out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(0).put(0).put(0).put(0).array())
    val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
    val packed = java.io.ByteArrayOutputStream()
    val buf = ByteArray(4096)
    while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf))
    chunk("IDAT", packed.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

fun BackendServer.installMessageRoutes() {
    PushSocketServer.shared
    // the IM service reports every message to the server, which keeps the chat history
    // (a custom message's data, a JSON card, is kept as timCustom)
    V2TIMManager.serverCallbacks.add { m: V2TIMMessage ->
        chats().add(msgObj("_id" to m.msgID, "fromAccount" to m.sender, "toAccount" to m.receiver, "msgTime" to m.timestamp, "msgSeq" to m.msgID,
            "msgType" to when (m.elemType) { V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> "TIMTextElem"; V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> "TIMImageElem"; else -> "TIMCustomElem" },
            "text" to m.text, "url" to m.imagePath, "thumbUrl" to m.imagePath, "thumbWidth" to 200, "thumbHeight" to 200,
            "timCustom" to m.customData?.let { runCatching { JsonParser.parseString(String(it, Charsets.UTF_8)).asJsonObject }.getOrNull() }))
    }

    fun other(id: String?) = accounts[id] ?: fail("用户不存在")

    // the caller's chat with [friend], each row naming the friend (the history page's partner)
    fun chatWith(call: BackendServer.Call, friend: String?): List<JsonObject> {
        val p = accounts[friend]?.profile
        return chatBetween(call.user().id, friend).map {
            it.deepCopy().apply { addProperty("friendName", p?.s("nickName")); addProperty("avatarUrl", p?.s("avatarUrl")); addProperty("sex", p?.i("sex") ?: 0) }
        }
    }

    // another user's profile as the caller sees it: the caller's remark and whether they are friends
    fun seen(call: BackendServer.Call, id: String?): JsonObject = other(id).profile.deepCopy().apply {
        call.user().remarks()[id]?.let { addProperty("userRemark", it) }
        addProperty("friend", if (id in call.user().friends()) 1 else 0)
    }

    fun page(list: List<JsonElement>, pageNo: Int, pageSize: Int): JsonObject {
        val size = if (pageSize <= 0) 20 else pageSize
        return msgObj("records" to list.drop((pageNo.coerceAtLeast(1) - 1) * size).take(size),
            "pages" to (list.size + size - 1) / size)
    }

    // ---- the message tab ----
    get("/ms-message/ct/message/selectDoctorMessageNumber") { call ->
        val user = call.user()
        val result = JsonObject()
        fun row(kind: String, messages: List<Pair<String, Long>>, countName: String?) {
            val last = messages.lastOrNull() ?: return
            val opened = user.openedAt()[kind] ?: 0
            val unread = messages.count { it.second > opened }
            result.add(kind, msgObj("message" to last.first, "isRead" to unread))
            countName?.let { result.addProperty(it, unread) }
        }
        val sent = user.systemMessages()
        row("announcement", sent["announcement"].orEmpty(), "announcementNumber")
        row("systemMsg", sent["systemMsg"].orEmpty(), "systemMsgNumber")
        row("community", sent["community"].orEmpty(), "communityNumber")
        row("accountMsg", sent["accountMsg"].orEmpty(), null)
        row("friendApplyMsg", sent["friendApplyMsg"].orEmpty() + user.friendApplies().filter { it.i("appStatus") == 0 }
            .map { (it.s("nickName") + " 申请添加你为好友") to (it.get("applyTime")?.asLong ?: 1L) }, "friendApplyNumber")
        row("userAccountRelationMsg", sent["userAccountRelationMsg"].orEmpty() + user.applies().filter { it.status == 0 }
            .map { (accounts[it.from]?.profile?.s("nickName") + " 申请关联你的账号") to 1L }, "userAccountRelationNumber")
        row("hospitalMsg", sent["hospitalMsg"].orEmpty(), null)
        result
    }
    post("/ms-message/ct/message/openMessageByType") { call ->
        call.user().openedAt()[call.query["messageType"] ?: fail("messageType 为空")] = System.currentTimeMillis()
        JsonObject()
    }
    get("ms-message/ct/message/selectRelationAccountInfo") { call ->
        call.user().links().mapNotNull { accounts[it] }.map { msgObj("avatarUrl" to it.profile.s("avatarUrl")) }
    }
    post("/ms-message/ct/user/message-setting/hideConversation/{userId}") { call ->
        if (call.pathParams["userId"] != call.user().id) fail("不能修改别人的会话")
        call.user().hidden()[call.query["conversationId"] ?: fail("会话为空")] = call.query["messageTime"]!!.toLong()
        JsonObject()
    }
    get("/ms-message/ct/user/message-setting/get-hide-conf/{userId}") { call ->
        call.user().hidden().map { (id, time) -> msgObj("conversationId" to id, "messageTime" to time) }
    }
    get("/ms-medical/MedicOperationHistory/getUserWhetherBeHospitalized") { call ->
        msgObj("whetherBeHospitalized" to if (other(call.query["userId"]).profile.i("medicalStatus") == 1) 1 else 0)
    }

    // ---- chat history (from what the IM service reported) ----
    get("/ms-message/ct/user/message/getFirstMsgDateTime") { call ->
        chatBetween(call.user().id, call.query["friendId"]).firstOrNull()?.get("msgTime")?.asLong ?: now()
    }
    // a yyyy-MM-dd word: that day's messages on, oldest first; other words: messages holding it, newest first
    post("/ms-message/ct/user/message/getSystemMsg") { call ->
        val req = call.body(JsonObject::class.java)
        val word = req.s("word").orEmpty()
        val all = chatWith(call, req.s("userId"))
        val day = runCatching { LocalDate.parse(word).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() }.getOrNull()
        val rows = when {
            day != null -> all.filter { it.get("msgTime").asLong >= day }
            word.isEmpty() -> all
            else -> all.filter { it.s("text")?.contains(word) == true }.reversed()
        }
        page(rows, req.i("pageNo"), req.i("pageSize"))
    }
    // around msgId: sort 2 a window holding it, 1 the page before it, 0 the page after it; oldest first
    post("/ms-message/ct/user/message/getFriendMsg") { call ->
        val req = call.body(JsonObject::class.java)
        val all = chatWith(call, req.s("userId"))
        val at = all.indexOfFirst { it.s("_id") == req.s("msgId") }.takeIf { it >= 0 } ?: fail("消息不存在")
        when (req.i("sort")) {
            1 -> all.subList((at - 20).coerceAtLeast(0), at)
            0 -> all.subList(at + 1, (at + 21).coerceAtMost(all.size))
            else -> all.subList((at - 10).coerceAtLeast(0), (at + 11).coerceAtMost(all.size))
        }
    }
    get("/ms-message/ct/user/im/getUserMsgPage") { call ->
        val all = chatWith(call, call.query["friendId"])
        val end = call.query["id"]?.let { id -> all.indexOfFirst { it.s("_id") == id }.takeIf { it >= 0 } ?: fail("消息不存在") } ?: all.size
        all.subList((end - 20).coerceAtLeast(0), end)
    }

    // ---- friends, applications, hospital status ----
    get("/ms-user/user-im/list-friend-apply") { call -> call.user().friendApplies().reversed() }
    post("/ms-user/user-im/deal-friend-apply/{friendId}") { call ->
        val id = call.pathParams["friendId"]
        val apply = call.user().friendApplies().lastOrNull { it.s("id") == id } ?: fail("申请不存在")
        if (apply.i("appStatus") != 0) fail("该申请已处理")
        val agree = call.query["agree"] == "1"
        apply.addProperty("appStatus", if (agree) 1 else 2)
        if (agree) befriend(call.user(), other(id))
        JsonObject()
    }
    post("/ms-user/user-im/add/{targetUserId}") { call ->
        val target = other(call.pathParams["targetUserId"])
        if (target === call.user()) fail("不能添加自己")
        befriend(call.user(), target)
        JsonObject()
    }
    post("/ms-user/user-account/relevance/{targetUserId}") { call ->
        val target = other(call.pathParams["targetUserId"])
        if (target === call.user()) fail("不能关联自己")
        link(call.user(), target)
        target.profile
    }
    get("/ms-medical/MedicOperationHistory/getChuRuYuanList") { call ->
        call.user().friends().mapNotNull { accounts[it] }.filter { it.profile.i("medicalStatus") in 1..2 }.map {
            msgObj("userId" to it.id, "userName" to it.profile.s("nickName"), "avatarUrl" to it.profile.s("avatarUrl"),
                "sex" to it.profile.i("sex"), "medicalStatus" to it.profile.i("medicalStatus"), "unsubscribe" to (it.profile.i("status") == 30))
        }
    }
    get("/ms-user/user-center/get-doctor-friend-users/{id}") { call -> seen(call, call.pathParams["id"]) }
    post("/ms-user/user-mange/getQRCode/{path}") { call -> qrCodeAddress(other(call.pathParams["path"]).id) }
    post("/ms-medical/healthMedUserInfo/getUserQrCode") { call ->
        val req = call.body(JsonObject::class.java)
        val id = other(req.s("userId") ?: call.user().id).id
        baseUrl + "qrcode?data=" + URLEncoder.encode("https://h5.example/qr?data={\"type\":\"health\",\"id\":\"$id\",\"userType\":${req.i("qrCodeType")}}", "UTF-8")
    }
    get("/qrcode", auth = false) { BackendServer.Raw("image/png", qrPicture(it.query["data"] ?: "")) }

    // ---- searches ----
    get("/ms-user/user-im/friends") { call ->
        val word = call.query["keywords"].orEmpty()
        val remarks = call.user().remarks()
        val rows = call.user().friends().mapNotNull { accounts[it] }.filter {
            word.isEmpty() || listOf(it.profile.s("nickName"), remarks[it.id], it.profile.s("cellPhone")).any { v -> v?.contains(word) == true }
        }.map { seen(call, it.id) }
        page(rows, call.query["pageNo"]?.toInt() ?: 1, call.query["pageSize"]?.toInt() ?: 20)
    }
    get("/ms-user/user-im/search-users") { call ->
        val text = call.query["text"].orEmpty()
        page(accounts.values.filter { it !== call.user() && it.profile.s("cellPhone") == text }.map { seen(call, it.id) },
            call.query["pageNo"]?.toInt() ?: 1, call.query["pageSize"]?.toInt() ?: 20)
    }
    // the words of both user searches: platform users (by phone) and the account's own friends
    get("/ms-user/user-im/search-users-history") { call ->
        (history(call, "/ms-user/user-im/search-users", "text") + history(call, "/ms-user/user-im/friends", "keywords")).distinct()
    }
    post("/ms-user/user-im/del-search-users-history") { call ->
        clearHistory(call, "/ms-user/user-im/search-users"); clearHistory(call, "/ms-user/user-im/friends"); JsonObject()
    }
    // the friend's field the keyword matched: 0 name, 1 remark, 2 hospital, 3 department, 4 post
    fun matches(call: BackendServer.Call, word: String): List<JsonObject> = call.user().friends().flatMap { id ->
        val p = seen(call, id)
        listOf(p.s("nickName"), p.s("userRemark"), p.s("hospitalName"), p.s("departmentName"), p.s("doctorPostName") ?: p.s("positionName"))
            .withIndex().filter { word.isNotEmpty() && it.value?.contains(word) == true }.take(1)
            .map { p.deepCopy().apply { addProperty("userType", it.index) } }
    }
    get("/ms-user/user-im/search-friends-index") { call -> matches(call, call.query["keywords"].orEmpty()) }
    get("/ms-user/user-im/search-friends-by-type") { call ->
        val type = call.query["searchType"]?.toInt() ?: 0
        page(matches(call, call.query["keywords"].orEmpty()).filter { it.i("userType") == type },
            call.query["pageNo"]?.toInt() ?: 1, call.query["pageSize"]?.toInt() ?: 100)
    }
    get("/ms-user/user-im/search-friends-history") { call ->
        (history(call, "/ms-user/user-im/search-friends-index", "keywords") + history(call, "/ms-user/user-im/search-friends-by-type", "keywords")).distinct()
    }
    post("/ms-user/user-im/del-search-friends-history") { call ->
        clearHistory(call, "/ms-user/user-im/search-friends-index"); clearHistory(call, "/ms-user/user-im/search-friends-by-type"); JsonObject()
    }
    get("/ms-medical/MedicOperationHistory/getUserHistorySearchList") { call -> history(call, "/ms-medical/MedicOperationHistory/listOperateHistory", "userName") }
    post("/ms-medical/MedicOperationHistory/delUserHistorySearch") { call -> clearHistory(call, "/ms-medical/MedicOperationHistory/listOperateHistory"); JsonArray() }
    get("/ms-knowledge/home/old/search/selectUserSearchList") { call ->
        if (call.query["location"] == "drugWiki") history(call, "/ms-knowledge/wiki/drug/info/selectDrugInfoPage", "productName") else JsonArray()
    }
    get("/ms-user/user-account/search") { call ->
        accounts.values.firstOrNull { it !== call.user() && it.profile.s("cellPhone") == call.query["phone"] && it.profile.i("whetherDoctor") == 1 }
            ?.let { seen(call, it.id) } ?: fail("未找到该医生")
    }

    // ---- tags ----
    fun customRoot(user: BackendServer.Account) = msgObj("code" to "custom", "name" to "自定义",
        "children" to listOf(msgObj("name" to "我的标签", "children" to user.customTags())))
    fun allTags(user: BackendServer.Account): List<JsonObject> = user.customTags() +
        tagDictionary.flatMap { root -> root.getAsJsonArray("children")?.flatMap { g -> g.asJsonObject.getAsJsonArray("children").map { it.asJsonObject } } ?: emptyList() }
    get("ms-user/user-tag/get-root-tags") { tagDictionary.map { msgObj("code" to it.s("code"), "name" to it.s("name")) } }
    get("ms-user/user-tag/get-dic-tags") { call ->
        val code = call.query["category"]
        if (code == "custom") customRoot(call.user()) else tagDictionary.firstOrNull { it.s("code") == code } ?: fail("标签分类不存在")
    }
    get("ms-user/user-tag/search-dic-tags") { call -> allTags(call.user()).filter { it.s("name")?.contains(call.query["text"].orEmpty()) == true } }
    get("ms-user/user-tag/tag-search-history") { call -> history(call, "ms-user/user-tag/search-dic-tags", "text") }
    get("ms-user/user-tag/del-search-history") { call -> clearHistory(call, "ms-user/user-tag/search-dic-tags"); JsonObject() }
    get("ms-user/user-tag/get-tags/{path}") { call -> call.user().tagsOf(other(call.pathParams["path"]).id) }
    post("ms-user/user-tag/add-tags/{path}") { call ->
        val tags = call.user().tagsOf(other(call.pathParams["path"]).id)
        for (t in call.body(JsonArray::class.java).map { it.asJsonObject }) {
            if (tags.any { it.s("code") == t.s("code") }) fail("已添加“${t.s("name")}”标签")
            if (allTags(call.user()).none { it.s("code") == t.s("code") }) fail("标签不存在")
            tags.add(msgObj("code" to t.s("code"), "name" to t.s("name"), "sort" to tags.size, "tagType" to 1))
        }
        JsonObject()
    }
    post("ms-user/user-tag/delete-tags/{path}") { call ->
        val codes = call.body(JsonArray::class.java).map { it.asString }
        call.user().tagsOf(other(call.pathParams["path"]).id).removeIf { it.s("code") in codes && it.i("tagType") != 0 }
        JsonObject()
    }
    post("ms-user/user-tag/sort-tags/{path}") { call ->
        val tags = call.user().tagsOf(other(call.pathParams["path"]).id)
        val order = call.body(JsonArray::class.java).map { it.asJsonObject.s("code") }
        val sorted = tags.sortedBy { order.indexOf(it.s("code")).let { i -> if (i < 0) Int.MAX_VALUE else i } }
        sorted.forEachIndexed { i, t -> t.addProperty("sort", i) }
        tags.clear(); tags.addAll(sorted)
        JsonObject()
    }
    post("ms-user/user-tag/create-my-tags") { call ->
        val name = call.query["tagName"]?.trim().orEmpty()
        if (name.length < 2) fail("标签至少2个字")
        val mine = call.user().customTags()
        if (mine.any { it.s("name") == name }) fail("标签“$name”已存在")
        mine.add(msgObj("code" to "c" + msgIds.incrementAndGet(), "name" to name, "sort" to mine.size))
        JsonObject()
    }
    post("ms-user/user-tag/modify-my-tags") { call ->
        val req = call.body(JsonObject::class.java)
        val tag = call.user().customTags().firstOrNull { it.s("code") == req.s("code") } ?: fail("标签不存在")
        tag.addProperty("name", req.s("name"))
        call.user().userTags().values.forEach { tags -> tags.filter { it.s("code") == req.s("code") }.forEach { it.addProperty("name", req.s("name")) } }
        JsonObject()
    }
    post("ms-user/user-tag/delete-my-tags") { call ->
        val codes = call.body(JsonArray::class.java).map { it.asString }
        call.user().customTags().removeIf { it.s("code") in codes }
        call.user().userTags().values.forEach { tags -> tags.removeIf { it.s("code") in codes } }
        JsonObject()
    }

    // ---- mass messages: the receivers (chosen users, or the users with the chosen tags) get it as an IM message from the doctor ----
    post("/ms-message/ct/user/message/doctorMassTexting") { call ->
        val req = call.body(JsonObject::class.java)
        val text = req.s("text")?.takeIf { it.isNotBlank() } ?: fail("内容不能为空")
        val me = call.user()
        val receivers: List<String> = if (req.i("type") == 2) {
            val codes = req.s("labels").orEmpty().split(",").filter { it.isNotEmpty() }
            me.userTags().filter { (_, tags) -> tags.any { it.s("code") in codes } }.keys.toList()
        } else req.getAsJsonArray("toAccounts")?.map { it.asString }.orEmpty()
        if (receivers.isEmpty()) fail("没有接收人")
        val time = now()
        for (to in receivers) V2TIMManager.getInstance().sendFromServer(me.id, to, V2TIMManager.getMessageManager().createTextMessage(text))
        val names = if (req.i("type") == 2) req.s("labels").orEmpty().split(",").mapNotNull { c -> allTags(me).firstOrNull { it.s("code") == c }?.s("name") }
        else receivers.map { accounts[it]?.profile?.s("nickName") ?: it }
        me.massMessages().add(msgObj("msgTime" to time, "receivers" to names.joinToString("、"), "text" to text))
        JsonObject()
    }
    post("/ms-message/ct/user/message/getDoctorMassTexting") { call ->
        page(call.user().massMessages().reversed(), call.body(JsonObject::class.java).i("pageNo"), 20)
    }
    post("/ms-message/ct/user/message/emptyDoctorMassTexting") { call -> call.user().massMessages().clear(); JsonObject() }

    // sorting linked accounts (the list the account window shows)
    post("/ms-user/user-account/sort") { call ->
        val order = call.body(JsonArray::class.java).map { it.asString }
        val links = call.user().links()
        val sorted = links.sortedBy { order.indexOf(it).let { i -> if (i < 0) Int.MAX_VALUE else i } }
        call.user().store["links"] = java.util.Collections.synchronizedSet(LinkedHashSet(sorted))
        call.user().profile
    }
}
