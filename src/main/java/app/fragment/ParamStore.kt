/*
 * Process-wide map for handing objects between components. By default `getParam` removes the
 * value, so each value is read once unless `clear` is false.
 */
package app.fragment

import android.text.TextUtils
import app.date.Logger
import java.util.concurrent.ConcurrentHashMap

object ParamStore {
    private val params = ConcurrentHashMap<String, Any>()


    var version = 0

    fun getParam(key: String?, clear:Boolean = true): Any? {
        return if (!TextUtils.isEmpty(key)) {
            if(clear){
                params.remove(key)
            }else{
                params[key]
            }
        } else {
            null
        }
    }

    fun putParam(key: String, `object`: Any?) {
        // Empty keys and null values are rejected, because ConcurrentHashMap cannot store null.
        if (TextUtils.isEmpty(key) || `object` == null) {
            Logger.e("params is invalid !!!")
            return
        }
        params[key] = `object`
    }
}
