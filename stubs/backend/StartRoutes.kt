// Stand-in for the clinic backend (part): app update, login (SMS, password, face), the current user, linked accounts and account cancellation.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

/** A request of [from] to link with the account that holds it; [status] 0 pending, 1 linked, 9 refused. */
class RelevanceApply(val id: String, val from: String, @Volatile var status: Int)

/** Adds a user who logs in with [phone]; [profile] gets its DoctorUserBean fields (cellPhone, whetherDoctor...). */
fun BackendServer.addUser(id: String, phone: String, profile: JsonObject = JsonObject()): BackendServer.Account {
    profile.addProperty("cellPhone", phone)
    profile.addProperty("loginId", id)
    return addAccount(id, profile)
}

fun BackendServer.Account.setPassword(password: String) = store.put("password", password)

/** The face picture the account logs in with (face login compares the picture sent with it). */
fun BackendServer.Account.enrollFace(picture: ByteArray) = store.put("face", String(picture, Charsets.UTF_8))

@Suppress("UNCHECKED_CAST")
fun BackendServer.Account.links(): MutableSet<String> =
    store.getOrPut("links") { Collections.newSetFromMap(java.util.concurrent.ConcurrentHashMap<String, Boolean>()) } as MutableSet<String>

@Suppress("UNCHECKED_CAST")
fun BackendServer.Account.applies(): MutableList<RelevanceApply> =
    store.getOrPut("applies") { CopyOnWriteArrayList<RelevanceApply>() } as MutableList<RelevanceApply>

/** Links [a] and [b]; [b] gets [a]'s main account (or [a]) as its own unless it has one. */
fun BackendServer.link(a: BackendServer.Account, b: BackendServer.Account) {
    a.links().add(b.id)
    b.links().add(a.id)
    if (b.store["main"] == null && b.id != (a.store["main"] ?: a.id)) b.store["main"] = a.store["main"] ?: a.id
}

/** Offers a release of the Android app: hasForce 1 optional, 2 forced; downUrl where the package is. */
fun BackendServer.publishRelease(version: String, hasForce: Int, updateNotes: String, downUrl: String) {
    store["release"] = JsonObject().apply {
        addProperty("version", version)
        addProperty("hasForce", hasForce)
        addProperty("updateNotes", updateNotes)
        addProperty("downUrl", downUrl)
    }
}

private fun BackendServer.byPhone(phone: String?) = accounts.values.firstOrNull { it.profile.get("cellPhone")?.asString == phone }

private fun newer(version: String, than: String?): Boolean {
    val a = version.split(".").map { it.toIntOrNull() ?: 0 }
    val b = (than ?: "").split(".").map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
        if (d != 0) return d > 0
    }
    return false
}

/** The profile as a login answers it: a new token and the IM login of the account. */
private fun BackendServer.signIn(account: BackendServer.Account, device: String?): JsonObject {
    account.profile.addProperty("imUserId", account.id)
    account.profile.addProperty("imUserSig", "sig-" + account.id)
    account.profile.addProperty("userImSig", "sig-" + account.id)
    account.store["lastLogin"] = (device ?: "") + "\u0000" + System.currentTimeMillis()
    return account.profile.deepCopy().apply { addProperty("authorization", issueToken(account)) }
}

private fun fail(msg: String): Nothing = throw BackendServer.Failure("500", msg)

private fun BackendServer.Account.int(name: String) = profile.get(name)?.asInt ?: 0

private fun BackendServer.checkCode(phone: String?, code: String?) {
    if (code == null || store["sms:$phone"] != code) fail("验证码错误")
    store.remove("sms:$phone")
}

fun BackendServer.installStartRoutes() {
    get("ms-user/user-login/get-app-update", auth = false) { call ->
        val release = store["release"] as JsonObject?
        if (release != null && newer(release.get("version").asString, call.query["version"])) release
        else JsonObject().apply { addProperty("hasForce", 0); addProperty("version", call.query["version"]) }
    }
    get("ms-user/user-login/get-bs-user", auth = false) { call ->
        // 未注册的手机号：用户端的新用户（登录即注册）
        byPhone(call.query["phone"])?.profile ?: JsonObject().apply {
            addProperty("cellPhone", call.query["phone"]); addProperty("whetherDoctor", 0); addProperty("userType", 1)
        }
    }
    get("ms-user/user-login/send-sms", auth = false) { call ->
        val code = Random.nextInt(100000, 1000000).toString()
        // No text message is sent here: the six-digit code is only kept under sms:{phone} and
        // returned in the answer, where a real SMS route would deliver it to the phone.
        store["sms:" + call.query["phone"]] = code
        JsonObject().apply { addProperty("code", code) }
    }
    // 医生端的验证码登录与密码登录（同一路径，按请求体区分）
    post("ms-user/user-login/doctor-login", auth = false) { call ->
        val req = call.body(JsonObject::class.java)
        val phone = req.get("phoneNumber")?.asString
        val account = byPhone(phone)?.takeIf { it.int("whetherDoctor") == 1 } ?: fail("该手机号不是医生账号")
        if (req.has("password")) {
            if (account.store["password"] == null || account.store["password"] != req.get("password").asString) fail("密码错误")
        } else {
            checkCode(phone, req.get("code")?.asString)
        }
        signIn(account, req.get("deviceName")?.asString)
    }
    // 用户端验证码登录，新手机号即注册
    post("ms-user/user-login/login", auth = false) { call ->
        val req = call.body(JsonObject::class.java)
        val phone = req.get("phoneNumber")?.asString
        checkCode(phone, req.get("code")?.asString)
        val account = byPhone(phone) ?: addUser("u" + (accounts.size + 1), phone!!, JsonObject().apply {
            addProperty("userType", 1); addProperty("completeQuestionnaire", 0)
        })
        signIn(account, req.get("deviceName")?.asString)
    }
    post("ms-user/user-login/doctor-login-face2", auth = false) { call ->
        val account = byPhone(call.query["phone"]) ?: fail("该手机号未注册")
        val face = account.store["face"] as String?
        val failed = account.int("failedTime")
        when {
            face == null -> JsonObject().apply { addProperty("status", 24) }
            failed >= 5 -> JsonObject().apply { addProperty("failedTime", failed) }
            // Face matching here is only a check that the request body contains the enrolled
            // picture's text, where a real face login compares the faces themselves.
            call.body.contains(face) -> {
                account.profile.addProperty("failedTime", 0)
                signIn(account, call.query["model"])
            }
            else -> {
                account.profile.addProperty("failedTime", failed + 1)
                JsonObject().apply { addProperty("failedTime", failed + 1) }
            }
        }
    }
    post("ms-user/user-mange/init-pwd") { call ->
        call.user().store["password"] = call.query["pwd"] ?: fail("密码不能为空")
        call.user().profile.addProperty("hasPassword", 1)
        JsonObject()
    }
    post("ms-user/user-mange/un-close-account") { call ->
        call.user().profile.addProperty("status", 0)
        JsonObject()
    }
    get("ms-user/user-login/get-Login-info", auth = false) { call ->
        val login = (accounts[call.query["id"]]?.store?.get("lastLogin") as String?)?.split("\u0000")
        val time = java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(java.util.Date(login?.getOrNull(1)?.toLongOrNull() ?: 0))
        JsonObject().apply { addProperty("content", "您的账号于${time}在其他设备（${login?.getOrNull(0) ?: ""}）登录，如非本人操作请及时修改密码") }
    }
    post("ms-user/user-account/switch/login") { call ->
        val id = call.body(JsonObject::class.java).get("userId")?.asString
        val target = accounts[id]?.takeIf { it === call.user() || it.id in call.user().links() } ?: fail("没有关联该账号")
        signIn(target, null)
    }
    get("ms-user/user-account/list") { call -> call.user().links().mapNotNull { accounts[it]?.profile } }
    post("ms-user/user-account/relevance") { call ->
        val target = byPhone(call.query["phone"])?.takeIf { it !== call.user() } ?: fail("该手机号未注册")
        if (target.store["password"] != call.query["password"]) fail("密码错误")
        link(call.user(), target)
        target.profile
    }
    post("ms-user/user-account/apply-relevance/{targetUserId}") { call ->
        val target = accounts[call.pathParams["targetUserId"]] ?: fail("账号不存在")
        target.applies().add(RelevanceApply("a" + System.nanoTime(), call.user().id, 0))
        target.profile
    }
    get("/ms-user/user-account/list-relevance-to-me") { call ->
        call.user().applies().map { apply ->
            val from = accounts[apply.from]!!.profile
            JsonObject().apply {
                addProperty("applyId", apply.id)
                addProperty("applyStatus", apply.status)
                for (name in listOf("avatarUrl", "nickName", "positionName", "sex")) from.get(name)?.let { add(name, it) }
            }
        }
    }
    post("ms-user/user-account/deal-relevance/{applyId}/{status}") { call ->
        val apply = call.user().applies().firstOrNull { it.id == call.pathParams["applyId"] } ?: fail("申请不存在")
        apply.status = call.pathParams["status"]!!.toInt()
        val from = accounts[apply.from]!!
        if (apply.status == 1) link(call.user(), from)
        from.profile
    }
    // 解除关联：path 是关联账号的 id，或别人向我申请关联的申请 id
    post("ms-user/user-account/dissociated/{path}") { call ->
        val apply = call.user().applies().firstOrNull { it.id == call.pathParams["path"] }
        val other = accounts[apply?.from ?: call.pathParams["path"]] ?: fail("账号不存在")
        call.user().links().remove(other.id)
        other.links().remove(call.user().id)
        call.user().store.remove("main", other.id)
        other.store.remove("main", call.user().id)
        apply?.let { call.user().applies().remove(it) }
        JsonObject()
    }
    // the caller's own entry first, then the linked accounts in the caller's order
    get("ms-message/ct/user/message/doctorAccountMsg") { call ->
        (listOf(call.user()) + call.user().links().mapNotNull { accounts[it] }).map {
            JsonObject().apply {
                addProperty("userId", it.id)
                addProperty("name", it.profile.get("nickName")?.asString)
                addProperty("avatarUrl", it.profile.get("avatarUrl")?.asString)
                addProperty("hasMainAccount", if (it.store["main"] != null) 1 else 0)
                addProperty("phone", it.profile.get("cellPhone")?.asString)
                addProperty("positionName", it.profile.get("positionName")?.asString)
                addProperty("messageCount", it.store["unread"] as Int? ?: 0)
            }
        }
    }
    post("ms-message/ct/user/message/readDoctorAccountMsg") { call ->
        val ids = call.body(JsonArray::class.java).map { it.asString }
        for (id in ids) if (id in call.user().links() || id == call.user().id) accounts[id]?.store?.put("unread", 0)
        JsonObject()
    }
}
