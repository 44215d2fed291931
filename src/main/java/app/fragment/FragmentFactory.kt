/*
 * Builds Fragment instances from a class name by reflection, caching each loaded class by name.
 * `create` and `instantiate` pass the context's class loader to `instantiateFragment`. Any failure
 * returns an `ErrorFragment` instead of throwing.
 */
package app.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.collection.SimpleArrayMap
import androidx.fragment.app.Fragment
import com.navigation.ErrorFragment

object FragmentFactory {
    private val classCache = SimpleArrayMap<String, Class<*>?>()
    private fun instantiateFragment(
        classLoader: ClassLoader?,
        fName: String?,
        args: Bundle?
    ): Fragment {
        return try {
            // A missing loader or an empty name skips logging. This inner return leaves the
            // function directly.
            if (classLoader == null || TextUtils.isEmpty(fName)) {
                return ErrorFragment.newInstance()
            }
            var clazz = classCache[fName!!]
            if (clazz == null) {
                clazz = classLoader.loadClass(fName)
                classCache.put(fName, clazz)
            }
            val clz: Class<*>? = clazz
            // `newInstance` needs a public no-arg constructor. A class that is not a Fragment
            // throws `ClassCastException`, which the catch below handles.
            val fragment = clz?.newInstance() as Fragment
            if (args != null) {
                // Uses the fragment's own class loader so Parcelables of its classes in `args` can
                // be unmarshalled.
                args.classLoader = fragment.javaClass.classLoader
                fragment.arguments = args
            }
            fragment
        } catch (e: Throwable) {
            Log.e(
                "FragmentHelper",
                "Unable to instantiate fragment " + fName
                        + ": make sure class name exists, is public, and has an"
                        + " empty constructor that is public",
                e
            )
            ErrorFragment.newInstance()
        }
    }

    /**
     * Gives Java callers a two-argument overload with `args` null.
     */
    @JvmOverloads
    fun instantiate(context: Context, fName: String?, args: Bundle? = null): Fragment {
        return instantiateFragment(context.classLoader, fName, args)
    }


    @JvmOverloads
    fun create(context: Context, s: String?): Fragment {
        return instantiate(context, s)
    }

}
