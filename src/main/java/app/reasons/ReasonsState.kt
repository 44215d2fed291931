/*
 * A mutable holder that pairs a possibly null ReasonsReq with a requested flag.
 */
package app.reasons

import com.bean.body.ReasonsReq

class ReasonsState(
    var reasons: ReasonsReq?,
    var requested: Boolean
)
