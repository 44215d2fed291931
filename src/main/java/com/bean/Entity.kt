/*
 * Subclasses print as JSON via toString, using one shared Gson instance.
 */
package com.bean

import base.BaseBean
import com.google.gson.Gson

open class Entity : BaseBean {
    override fun toString(): String {
        return GSON.toJson(this)
    }

    companion object {
        val GSON = Gson()
    }
}
