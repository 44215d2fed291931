/*
 * Kotlin class with one mutable, nullable id property set by the constructor.
 */
package com.bean.body

class EnterVisitStatusReq(var id: String?)
