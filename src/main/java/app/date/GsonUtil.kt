/*
 * One shared Gson instance. The TypeToken overloads keep generic element types, such as lists of
 * beans, fromJsonArray parses the array's JSON text, and null JSON input gives null.
 */
package app.date

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray

/**
 * Gson 解析与序列化。
 */
object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun <T> fromJson(json: String?, type: TypeToken<T>): T = gson.fromJson(json, type.type)

    @JvmStatic
    fun <T> fromJsonArray(array: JSONArray?, type: TypeToken<T>): T = gson.fromJson(array?.toString(), type.type)

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
