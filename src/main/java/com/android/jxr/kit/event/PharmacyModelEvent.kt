/*
 * Event carrying an id, an integer type and a nullable pharmacy bean list.
 */
package com.android.jxr.kit.event

import app.event.BaseEvent
import com.bean.PharmacyBean

class PharmacyModelEvent : BaseEvent() {
    var id: String? = null

    var type = 0

    //药房数据
    var beans: MutableList<PharmacyBean?>? = null

}
