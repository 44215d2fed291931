/*
 * Holds the app's shared constants in the companion object of an interface, so callers read them
 * as AppConstants.name without any instance: paired integer codes and string tags, request codes,
 * tab indices, Android permission names, message type codes and element type names. Most members
 * are compile-time constants, but sdkAppId, secondSdkAppId, the two collection names and the draft
 * key are computed on every call or read. The environment getters choose between a production and
 * a test value through ApiEndpoints.isNonDefaultEnv(). The account-based members dereference
 * AccountManager.instance with !!, so they need it set first or they throw a NullPointerException.
 */
package app.config

import app.account.AccountManager

/**
 * 系统全局配置
 */
interface AppConstants {
    /**
     * Members declared const val here are inlined into callers at compile time, so changing one
     * requires recompiling every module that uses it.
     */
    companion object {
        //私钥密码的key
        const val secretKey = "YOUR_SECRET_KEY"


        const val appIconUrl = "https://oss.example/app/app-icon/app_icon.png"

        //吃药码，默认：1
        const val eatDrugAdviceCode: Int = 1;
        /**
         * Each Code and Tag pair gives an integer and a string identifier side by side; when one
         * of a pair changes, the other should be kept in step.
         */
        const val eatDrugAdviceTag: String = "eat_drug_advice"

        //检验单码，默认：2
        const val examinationAdviceCode: Int = 2;
        const val examinationAdviceTag: String = "examination_advice"

        //吃药点击动作码，默认：3
        const val actionClickCode: Int = 3
        const val actionClickTag: String = "action_click"

        //吃吃药取消动作码，默认：4
        const val actionCancelCode: Int = 4
        const val actionCancelTag: String = "action_cancel"

        //医生app appkey
         const val appKeyCodeOne: Int = 5
         const val appKeyOne: String = "YOUR_APP_KEY_ONE"

        //患者app appkey
         const val appKeyCodeTwo: Int = 6
         const val appKeyTwo: String = "YOUR_APP_KEY_TWO"

        //人群类型： 无心
         const val typeSeven: Int = 7

        //跳转到第1个tab
         const val tabIndexOne: Int = 1

        //人群类型： 有心
         const val typeEight: Int = 8

        //跳转到第2个tab
         const val tabIndexTwo: Int = 2

        //人群类型：有身
         const val typeFiftySix: Int = 56

        //跳转到第3个tab
         const val tabIndexThree: Int = 3

        //人群类型：为产休假
         const val typeFiftySeven: Int = 57

        //跳转到第4个tab
         const val tabIndexFour: Int = 4

        //跳转到帖子页面
         const val typeOneTwentyThree: Int = 123

        //跳转到第5个tab
         const val tabIndexFive: Int = 5

         /**
          * Tab indices start at 0 here, while tabIndexOne through tabIndexFive above start at 1,
          * so the two groups cannot be swapped for each other.
          */
         const val hotTabIndex: Int = 0
         const val hotTag: String = "hot"
         const val hospitalTabIndex: Int = 1
         const val hospitalTag: String = "hospital"
         const val doctorTabIndex: Int = 2
         const val doctorTag: String = "doctor"
         const val collectionTabIndex: Int = 3
         const val collectionTag: String = "collection"
         const val favoriteTabIndex: Int = 4
         const val favoriteTag: String = "favorite"

        //相机的请求码
         const val cameraRequestCode = 1001

        //访问sd卡的请求码
         const val storageRequestCode = 1002

        const val permissionRequestCode: Int = 5

        // 无心, 无心, 有身, 为产休假
         const val statusZero = 0
         const val statusOne = 1
         const val statusTwo = 2
         const val statusThree = 3
         const val statusFour = 4
         const val selectionZero = 0
         const val selectionOne = 1
         /**
          * Permission strings must match the Android manifest permission names exactly, since the
          * platform compares them as plain strings.
          */
         const val cameraPermission = "android.permission.CAMERA"
         const val selectionTwo = 2
         const val readStoragePermission = "android.permission.READ_EXTERNAL_STORAGE"
         const val selectionThree = 3
         const val writeStoragePermission = "android.permission.WRITE_EXTERNAL_STORAGE"
         const val userInfoKey: String = "userInfo"
         const val recordAudioPermission = "android.permission.RECORD_AUDIO"
         const val chatInfoKey = "chatInfo"
         const val coarseLocationPermission = "android.permission.ACCESS_COARSE_LOCATION"
         const val demoVideoUrl = "https://video.shenlancity.com/neo2018/release/mp4-sd/9da109cfe6d2495b8ef3798f137aca9a/neorelease2018-mp4-sd/Y1ObBcjzHSlRYsST.mp4"
         const val fineLocationPermission = "android.permission.ACCESS_FINE_LOCATION"
         const val demoAudioUrl = "https://video.shenlancity.com/neo2018/release/mp3-192/5284a849cee8455c8c55979791cabe10/neorelease2018mp3-192/Z1aWukYMtOibRNuD.mp3"
         const val msgTypeZero = 0
         const val msgTypeAltOne = 1
         const val msgTypeOne = 1
         const val msgTypeAltThree = 3
         const val msgTypeTwo = 2
         const val msgTypeAltFour = 4
         const val msgTypeThree = 3
         const val msgTypeAltFive = 5
         const val msgTypeFour = 4
         const val msgTypeAltEight = 8
         const val msgTypeFive = 5
         /**
          * Element type names are plain strings, so any comparison against them is exact and
          * case-sensitive.
          */
         const val timTextElemName = "TIMTextElem"
         const val msgTypeSix = 6
         const val timImageElemName = "TIMImageElem"
         const val msgTypeSeven = 7
         const val timSoundElemName = "TIMSoundElem"
         const val msgTypeEight = 8
         const val timVideoFileElemName = "TIMVideoFileElem"
         const val msgTypeNine = 9
         const val timFileElemName = "TIMFileElem"
         const val msgTypeTen = 10
         const val timLocationElemName = "TIMLocationElem"
         const val msgTypeThirteen = 13
         const val timFaceElemName = "TIMFaceElem"
         const val customMessageType = "message_custom"
         const val timCustomElemName = "TIMCustomElem"
         const val communityType = "community"
         const val blankTextOne = ""
         const val announcementType = "announcement"
         const val blankTextTwo = ""
         const val systemMsgType = "systemMsg"
         const val blankTextThree = ""
         const val friendApplyMsgType = "friendApplyMsg"
         const val blankTextFour = ""
         const val userAccountRelationMsgType = "userAccountRelationMsg"
         const val blankTextFive = ""
         const val hospitalMsgType = "hospitalMsg"

         const val doctorIconUrl = "https://oss.example/app/app-icon/app_doctor_icon.png"


        /**
         * 获取缓存文件(草稿箱)的key
         */
        fun getCacheDraftKey(): String {
            // The key is built on every call; for a doctor user with id 42 it is
            // "cacheDraftWrite-42", and if getDoctorUser() returns null, the ?. makes the
            // concatenation append "null".
            return "cacheDraftWrite-" + AccountManager.instance!!.getDoctorUser()?.id
        }

        /**
         * A getter rather than a const, so isNonDefaultEnv() is checked again on each read and
         * nothing is cached between reads.
         */
        val secondSdkAppId: Int
            get() = if (ApiEndpoints.isNonDefaultEnv()) {
                prodSecondAppId
            } else {
                testSecondAppId
            }




        /**
         * When isNonDefaultEnv() returns true the production id is returned, otherwise the test
         * id.
         */
        val sdkAppId: Int
            get() = if (ApiEndpoints.isNonDefaultEnv()) {
                prodSdkAppId
            } else {
                testSdkAppId
            }


        //按环境区分的 sdkAppId
        private const val prodSdkAppId = 1400506301

        private const val testSdkAppId = 1400538242


        //按环境区分的第二个 appId
        private const val prodSecondAppId = 1500007979

        private const val testSecondAppId = 1259300352


        /**
         * A patient gets "doctor_public" and any other account gets "user_public"; isPatient() is
         * checked on each read, so the result follows the current account.
         */
        val publicCollectionName: String
            get() = if (AccountManager.instance!!.isPatient()) {
                "doctor_public"
            } else {
                "user_public"
            }


        /**
         * Same selection as publicCollectionName, but it returns the private collection name for
         * each role.
         */
        val privateCollectionName: String
            get() = if (AccountManager.instance!!.isPatient()) {
                "doctor_private"
            } else {
                "user_private"
            }


    }

}
