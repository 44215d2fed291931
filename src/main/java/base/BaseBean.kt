package base

import java.io.Serializable

/**
 * 数据类的基类型，可序列化。
 */
interface BaseBean : Serializable
