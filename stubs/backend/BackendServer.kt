// Stand-in for the clinic app's backend HTTP API (the servers behind CommService, UserService and VideoService): in-memory, on loopback.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.tencent.imsdk.v2.V2TIMManager
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Answers every request with `{"code", "msg", "data"}` as the app's Destiny expects: "A200" with the
 * handler's result, "A401" when a route that needs a login gets no live token in `authorization`.
 * Routes are added with [get]/[post]; [start] points the app at this server through the
 * system property the app reads for its base URL.
 */
class BackendServer {

    /** One account on the server: [profile] is what the user calls return, [store] holds its other data. */
    class Account(val id: String, val profile: JsonObject) {
        val store = ConcurrentHashMap<String, Any>()
    }

    /** A request as a handler sees it; [account] is the token's account (null on open routes). */
    class Call(
        val method: String,
        val path: String,
        val pathParams: Map<String, String>,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String,
        val account: Account?,
        val bytes: ByteArray = ByteArray(0)
    ) {
        fun <T> body(type: Class<T>): T = GSON.fromJson(body, type)
        fun user(): Account = account!!
    }

    /** A result sent as it is (a page, a stored file) instead of the JSON envelope. */
    class Raw(val type: String, val bytes: ByteArray)

    /** A refusal a handler throws: answered with its code and message. */
    class Failure(val code: String, message: String) : RuntimeException(message)

    private class Route(val method: String, val regex: Regex, val names: List<String>, val auth: Boolean, val handler: (Call) -> Any?)

    private val routes = CopyOnWriteArrayList<Route>()
    private val tokens = ConcurrentHashMap<String, String>()
    val accounts = ConcurrentHashMap<String, Account>()

    /** Server-wide data that belongs to no account (e.g. the app release on offer). */
    val store = ConcurrentHashMap<String, Any>()

    /** Every request received, oldest first. */
    val requests = CopyOnWriteArrayList<Call>()

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String
        get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { exchange -> handle(exchange) }
        get("/ms-user/user-mange/get-current-user") { it.user().profile }
        installUserRoutes()
        installWebRoutes()
        installKitRoutes()
        installStartRoutes()
        installMessageRoutes()
    }

    fun get(path: String, auth: Boolean = true, handler: (Call) -> Any?) = route("GET", path, auth, handler)

    fun post(path: String, auth: Boolean = true, handler: (Call) -> Any?) = route("POST", path, auth, handler)

    fun put(path: String, auth: Boolean = true, handler: (Call) -> Any?) = route("PUT", path, auth, handler)

    private fun route(method: String, path: String, auth: Boolean, handler: (Call) -> Any?) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val regex = Regex(normalize(path).replace(Regex("\\{\\w+}"), "([^/]+)"))
        routes.add(0, Route(method, regex, names, auth, handler))
    }

    /** Adds an account with the given profile fields (its "id" and "qrCode" are set) and registers it with the IM service. */
    fun addAccount(id: String, profile: JsonObject = JsonObject()): Account {
        profile.addProperty("id", id)
        profile.addProperty("qrCode", qrCodeAddress(id))
        V2TIMManager.getInstance().setNickName(id, profile.get("nickName")?.asString)
        return Account(id, profile).also { accounts[id] = it }
    }

    /** A new login token for the account; it stays valid until [expireTokens]. */
    fun issueToken(account: Account): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = account.id
        return token
    }

    fun expireTokens(account: Account) {
        tokens.values.removeIf { it == account.id }
    }

    /** Drops all accounts, tokens, the request log and the runs' video and diary data (routes stay). */
    fun reset() {
        UserData.clear()
        accounts.clear()
        store.clear()
        tokens.clear()
        requests.clear()
    }

    fun start(): BackendServer {
        http.start()
        System.setProperty(BASE_URL_PROPERTY, baseUrl)
        return this
    }

    fun stop() {
        http.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = normalize(exchange.requestURI.rawPath)
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val raw = exchange.requestBody.readBytes()
        val body = raw.toString(Charsets.UTF_8)
        // A form body's fields are read as query parameters, as a servlet reads both.
        val form = if (headers["content-type"]?.startsWith("application/x-www-form-urlencoded") == true) body else ""
        val query = ((exchange.requestURI.rawQuery ?: "") + "&" + form).split("&").filter { it.isNotEmpty() }.associate {
            val pair = it.split("=", limit = 2)
            decode(pair[0]) to decode(pair.getOrElse(1) { "" })
        }
        var result: Triple<String, String, Any?>
        val route = routes.firstOrNull { it.method == exchange.requestMethod && it.regex.matches(path) }
        if (route == null) {
            result = Triple("404", "no such endpoint: ${exchange.requestMethod} $path", null)
            requests.add(Call(exchange.requestMethod, path, emptyMap(), query, headers, body, null))
        } else {
            val values = route.regex.matchEntire(path)!!.groupValues.drop(1).map { decode(it) }
            val account = tokens[headers["authorization"] ?: ""]?.let { accounts[it] }
            val call = Call(exchange.requestMethod, path, route.names.zip(values).toMap(), query, headers, body, account, raw)
            requests.add(call)
            result = if (route.auth && account == null) {
                Triple("A401", "登录已过期，请重新登录", null)
            } else {
                try {
                    Triple("A200", "success", route.handler(call))
                } catch (failure: Failure) {
                    Triple(failure.code, failure.message ?: "", null)
                }
            }
        }
        (result.third as? Raw)?.let { send(exchange, it.type, it.bytes); return }
        val json = JsonObject()
        json.addProperty("code", result.first)
        json.addProperty("msg", result.second)
        json.add("data", GSON.toJsonTree(result.third))
        send(exchange, "application/json;charset=UTF-8", GSON.toJson(json).toByteArray(Charsets.UTF_8))
    }

    private fun send(exchange: HttpExchange, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun normalize(path: String) = "/" + path.trimStart('/')

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    companion object {
        val GSON = Gson()

        /** The system property the app reads where it chooses its API base URL. */
        const val BASE_URL_PROPERTY = "jxr.api.base"

        /** One server per process (the app builds its HTTP client once), started on first use. */
        val shared: BackendServer by lazy { BackendServer().start() }
    }
}
