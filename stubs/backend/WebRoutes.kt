// Stand-in routes of the clinic backend for the web area (H5 bridge actions, uploads, OSS objects, hospital map, the H5 page host).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The clinic directory the map lists: each hospital's fields as HospitalListBody.HospitalData names them, plus "cityCode". */
val hospitalDirectory = CopyOnWriteArrayList<JsonObject>()

/** Objects uploaded to the OSS stand-in, by key. */
val ossObjects = ConcurrentHashMap<String, ByteArray>()

/** The account's friends (user ids). */
fun BackendServer.Account.friends(): MutableSet<String> =
    store.getOrPut("friends") { ConcurrentHashMap.newKeySet<String>() } as MutableSet<String>

/** The remarks the account gave other users, by user id. */
fun BackendServer.Account.remarks(): MutableMap<String, String> =
    store.getOrPut("remarks") { ConcurrentHashMap<String, String>() } as MutableMap<String, String>

/** Friend applications the account received: the applicant's profile, newest last. */
fun BackendServer.Account.friendApplies(): MutableList<JsonObject> =
    store.getOrPut("friendApplies") { CopyOnWriteArrayList<JsonObject>() } as MutableList<JsonObject>

fun BackendServer.installWebRoutes() {
    // H5 pages and OSS objects are served by this server too
    System.setProperty("jxr.server.base", baseUrl.trimEnd('/'))
    System.setProperty("jxr.oss.base", baseUrl + "oss")

    fun other(id: String) = accounts[id] ?: throw BackendServer.Failure("A500", "用户不存在")

    // another user's profile as the caller sees it: the caller's remark and whether they are friends
    fun profileFor(call: BackendServer.Call): JsonObject {
        val id = call.pathParams.getValue("userId")
        val profile = other(id).profile.deepCopy()
        call.user().remarks()[id]?.let { profile.addProperty("userRemark", it) }
        profile.addProperty("friend", if (id in call.user().friends()) 1 else 0)
        return profile
    }

    get("/", auth = false) {
        BackendServer.Raw("text/html;charset=UTF-8", "<!DOCTYPE html><title>H5</title><p id=p></p><script>p.textContent=location.hash</script>".toByteArray())
    }
    // the agreements the login page links to (_B the doctor app's, _C the user app's)
    get("/sign/{page}", auth = false) { call ->
        val page = call.pathParams.getValue("page")
        val name = mapOf("userAgreement" to "用户协议", "privacyAgreement" to "隐私协议")[page.substringBefore("_")]
        if (name == null || page.substringAfter("_") !in setOf("B.html", "C.html")) throw BackendServer.Failure("404", "no such page")
        BackendServer.Raw("text/html;charset=UTF-8", "<!DOCTYPE html><meta charset=utf-8><title>$name</title><h1>$name</h1><p>使用本应用前，请阅读本$name。</p>".toByteArray())
    }
    put("/oss/{key}", auth = false) { ossObjects[it.pathParams.getValue("key")] = it.bytes; null }
    get("/oss/{key}", auth = false) {
        BackendServer.Raw("image/*", ossObjects[it.pathParams.getValue("key")] ?: throw BackendServer.Failure("404", "no such object"))
    }
    get("/ms-user/user-mange/get-base-user/{userId}") { profileFor(it) }
    get("/ms-user/user-mange/get-doctor/{userId}") { profileFor(it) }
    post("ms-user/user-mange/logout") { expireTokens(it.user()); null }
    post("/ms-user/user-im/add-friend-apply/{friendId}") {
        val target = other(it.pathParams.getValue("friendId"))
        if (it.user().id in target.friends()) throw BackendServer.Failure("A500", "对方已是你的好友")
        target.friendApplies().add(it.user().profile.deepCopy().apply {
            addProperty("appStatus", 0)
            addProperty("applyTime", System.currentTimeMillis() / 1000)
        })
        JsonObject()
    }
    post("/ms-user/user-im/delete/{targetUserId}") {
        val id = it.pathParams.getValue("targetUserId")
        if (!it.user().friends().remove(id)) throw BackendServer.Failure("A500", "对方不是你的好友")
        accounts[id]?.friends()?.remove(it.user().id)
        null
    }
    post("/ms-user/user-im/set-remark/{targetUserId}") {
        it.user().remarks()[it.pathParams.getValue("targetUserId")] = it.query["remark"] ?: ""
        null
    }
    post("/ms-medical/MedicOperationHistory/userBeHospitalized") {
        val req = it.body(JsonObject::class.java)
        val profile = other(req.get("userId").asString).profile
        profile.addProperty("medicalStatus", req.get("medicalStatus").asInt)
        profile.add("hospitalId", req.get("hospitalId"))
        null
    }
    post("ms-user/user-mange/avatar-upload2") {
        val url = it.body(JsonObject::class.java).get("imgUrl").asString
        it.user().profile.addProperty("avatarUrl", url)
        JsonObject().apply { addProperty("fileUrl", url) }
    }
    post("ms-user/user-mange/cover-upload2") {
        val url = it.body(JsonObject::class.java).get("imgUrl").asString
        it.user().profile.addProperty("userBackImg", url)
        JsonObject().apply { addProperty("fileUrl", url) }
    }
    // the city's centres; a city without one gets the nearest centres, marked whetherRim
    post("/ms-hospital/hospital/findReproductiveCenterHomepageListPage") { call ->
        val body = call.body(JsonObject::class.java)
        val cityCode = body.get("cityCode")?.asString
        var records = hospitalDirectory.filter { it.get("cityCode")?.asString == cityCode }.map { it.deepCopy() }
        if (records.isEmpty()) {
            val here = body.get("location")?.asString?.split(",")?.map { it.toDouble() } ?: listOf(0.0, 0.0)
            records = hospitalDirectory.sortedBy {
                val at = it.get("hospitalLocation").asString.split(",").map { v -> v.toDouble() }
                (at[0] - here[0]) * (at[0] - here[0]) + (at[1] - here[1]) * (at[1] - here[1])
            }.map { it.deepCopy().apply { addProperty("whetherRim", true) } }
        }
        JsonObject().apply { add("records", JsonArray().apply { records.forEach { add(it) } }) }
    }
}
