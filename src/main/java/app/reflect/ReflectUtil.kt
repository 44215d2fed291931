/*
 * Finds a field by name with getDeclaredField, starting at the object's runtime class, and makes
 * it accessible before get or set. setFieldValue always searches superclasses.
 */
package app.reflect

import java.lang.reflect.Field

/**
 * 按名字读写对象的字段（包括私有字段），searchSuper 为 true 时也在父类中查找。
 */
object ReflectUtil {

    fun getFieldValue(obj: Any, name: String, searchSuper: Boolean): Any? =
        findField(obj.javaClass, name, searchSuper)?.get(obj)

    fun setFieldValue(obj: Any, name: String, value: Any?) {
        findField(obj.javaClass, name, true)?.set(obj, value)
    }

    private fun findField(start: Class<*>, name: String, searchSuper: Boolean): Field? {
        var c: Class<*>? = start
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                // Without searchSuper the loop stops after the first class, so a missing field
                // yields null instead of an exception.
                c = if (searchSuper) c.superclass else null
            }
        }
        return null
    }
}
