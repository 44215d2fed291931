package common

/**
 * 接口统一返回：code 为 "A200" 时成功，data 为数据；否则 msg 为失败原因。
 */
class BaseResponse<T> {
    /**
     * Check code before reading data; on failure data may be null and msg holds the reason.
     */
    var code: String? = null
    var msg: String? = null
    var data: T? = null
}
