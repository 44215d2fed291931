/*
 * Answers questions about the current Android device using Build fields, the secure Android ID
 * and, on Huawei hardware running HarmonyOS, a system property read by reflection. Brand checks
 * compare Build.BRAND or Build.MANUFACTURER case-insensitively, while the device, model and ID
 * checks need exact, case-sensitive matches. The ID lookups go through AppContextHolder.context,
 * so that context must be set before they are called.
 */
package app.date

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings

object DeviceUtils {

    /**
     * Yields "-1" unless both the Huawei and HarmonyOS checks pass and the reflective
     * SystemProperties.get call succeeds. Any exception is swallowed and leaves "-1".
     */
    private fun getBuildDisplayId(): String {
        var displayId = "-1"
        if (isHuawei() && isHarmonyOs()) {
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val getMethod = clazz.getMethod("get", String::class.java)
                displayId =
                    getMethod.invoke(clazz, "ro.huawei.build.display.id") as String
            } catch (e: Exception) {
            }
        }
        return displayId
    }

    /**
     * HarmonyOS is detected only by whether this class can be loaded.
     */
    private fun isHarmonyOs(): Boolean {
        return try {
            Class.forName("ohos.utils.system.SystemCapability")
            true
        } catch (_: Exception) {
            false
        }
    }

    fun getBrand(): String {
        return Build.BRAND
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        return Settings.Secure.getString(AppContextHolder.context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun isHuawei(): Boolean {
        return Build.BRAND.equals("huawei", ignoreCase = true) ||
                Build.MANUFACTURER.equals("huawei", ignoreCase = true)
    }

    fun isMeizu(): Boolean {
        return Build.BRAND.equals("meizu", ignoreCase = true) ||
                Build.MANUFACTURER.equals("meizu", ignoreCase = true) ||
                Build.BRAND.equals("22c4185e", ignoreCase = true)
    }

    fun isOppo(): Boolean {
        return Build.BRAND.equals("oppo", ignoreCase = true) ||
                Build.MANUFACTURER.equals("oppo", ignoreCase = true)
    }

    fun isVivo(): Boolean {
        return Build.BRAND.equals("vivo", ignoreCase = true) ||
                Build.MANUFACTURER.equals("vivo", ignoreCase = true)
    }

    fun isXiaomi(): Boolean {
        return Build.BRAND.equals("xiaomi", ignoreCase = true) ||
                Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)
    }

    fun isBuildVersionAbove(): Boolean {
        try {
            if (getBuildDisplayId() == "-1") {
                return false
            }
            val displayId = getBuildDisplayId()
            val startType = displayId.indexOf(" ")
            val endType = displayId.indexOf("(")
            val buildNumber = displayId.substring(startType, endType)
            val cleanedNumber = buildNumber.replace(" ", "").replace(".", "").toInt()
            return cleanedNumber > 200209
        } catch (e: Throwable) {
        }
        return false
    }

    private val knownDevices = arrayOf("hwH60", "hwPE", "hwH30", "hwHol", "hwG750", "hw7D", "hwChe2")

    /**
     * True only when Build.DEVICE equals an entry exactly, including case.
     */
    fun isKnownDevice(): Boolean {
        for (device in knownDevices) {
            if (device == Build.DEVICE) {
                return true
            }
        }
        return false
    }

    fun isEmlAl00Model(): Boolean {
        return getModel() == "EML-AL00"
    }

    @SuppressLint("HardwareIds")
    fun isBlacklistedAndroidIdA(): Boolean {
        val androidId = Settings.Secure.getString(AppContextHolder.context.contentResolver, Settings.Secure.ANDROID_ID)
        // A null Android ID equals none of these strings, so the result is false.
        return androidId == "73953b421630cd8b" || androidId == "aa1c1078e38f25eb" || androidId == "e7937a34c9136bd4" || androidId == "012970986d5a60a7"
    }

    @SuppressLint("HardwareIds")
    fun isBlacklistedAndroidIdB(): Boolean {
        val androidId = Settings.Secure.getString(AppContextHolder.context.contentResolver, Settings.Secure.ANDROID_ID)
        return androidId == "ae65dc835663571a" || androidId == "0407d3631bd659a2" || androidId == "0861abb06c032792" || androidId == "58b3a2298d5eb53f" || androidId == "680bb9c1af71b21e" || androidId == "3a8ca46073567452"
    }

    fun isBlacklistedDevice(): Boolean {
        // The `||` short-circuits, so the second list is checked only when the first finds no
        // match.
        return isBlacklistedAndroidIdA() || isBlacklistedAndroidIdB()
    }
}
