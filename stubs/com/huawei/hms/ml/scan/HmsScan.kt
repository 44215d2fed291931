// Stand-in for Huawei scan kit's results (com.huawei.hms.ml.scan): a decoded code and its format.
package com.huawei.hms.ml.scan

open class HmsScanBase {
    companion object {
        const val QRCODE_SCAN_TYPE = 1
    }
}

class HmsScan(@JvmField val originalValue: String, @JvmField val scanType: Int) : HmsScanBase()
