// Stand-in routes of the clinic backend for common words, diaries (books, topics, moods, places, circles, articles) and videos.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.atomic.AtomicLong

private val ids = AtomicLong(1000)

private fun newId() = ids.incrementAndGet().toString()

private fun json(body: String) = JsonParser.parseString(body.ifEmpty { "{}" })

/** The account's list under [key] in its store (created empty). */
@Suppress("UNCHECKED_CAST")
private fun BackendServer.Account.list(key: String) = store.getOrPut(key) { ArrayList<JsonObject>() } as MutableList<JsonObject>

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
        val word = call.user().list("usefulWords").firstOrNull { it["id"].asString == body["id"]?.asString }
            ?: throw BackendServer.Failure("A404", "常用语不存在")
        word.add("generalWords", body["generalWords"])
        JsonObject()
    }
    post("/ms-user/user-im/delete-useful-words/{id}") { call ->
        call.user().list("usefulWords").removeIf { it["id"].asString == call.pathParams["id"] }
        JsonObject()
    }
    post("/ms-user/user-im/sort-useful-words") { call ->
        // 新顺序即数组顺序
        val order = (json(call.body) as JsonArray).map { it.asJsonObject["id"].asString }
        call.user().list("usefulWords").sortBy { order.indexOf(it["id"].asString) }
        JsonObject()
    }
}
