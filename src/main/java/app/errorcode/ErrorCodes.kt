/*
 * Exposes a fixed set of result codes as string properties on the companion object, so callers
 * read them as ErrorCodes.forbidden and so on without making an instance. Each public getter
 * returns one private constant, and nothing else changes state. All values are strings, so a check
 * against a response must use string equality: "403" does not equal the integer 403. Some
 * constants are named after HTTP statuses, the others are four-digit codes, one code is negative,
 * and two start with a letter.
 */
package app.errorcode

 class ErrorCodes {

    companion object {
        /**
         * Plain private vals, not const, so they are reachable from outside only through the
         * getters below.
         */
        private val RESULT_A200 = "A200"
        private val RESULT_A401 = "A401"
        private val FORBIDDEN = "403"
        private val NOT_FOUND = "404"
        private val REQUEST_TIMEOUT = "408"
        private val INTERNAL_ERROR = "500"
        private val BAD_GATEWAY = "502"
        private val SERVICE_UNAVAILABLE = "503"
        private val GATEWAY_TIMEOUT = "504"
        private val REDIRECT = "302"
        private val EXPECTATION_FAILED = "417"
        private val NOT_ACCEPTABLE = "406"
        private val PAYMENT_REQUIRED = "402"
        private val CODE_1000="1000"
        private val CODE_1001="1001"
        private val CODE_1002="1002"
        private val CODE_1003="1003"
        private val CODE_1005="1005"
        private val CODE_1006="1006"
        private val CODE_1007="1007"
        private val CODE_MINUS_100="-100"

        private val CODE_1008="1008"


        val resultA200: String
            get() = RESULT_A200

        /**
         * logoutCode below also returns RESULT_A401, so changing this constant changes both
         * properties, and a response matching one always matches the other.
         */
        val resultA401: String
            get() = RESULT_A401

        /**
         * The code the server answers when the login token has expired.
         */
        val logoutCode: String
            get() = RESULT_A401

        val forbidden: String
            get() = FORBIDDEN

        val notFound: String
            get() = NOT_FOUND

        val requestTimeout: String
            get() = REQUEST_TIMEOUT

        val internalError: String
            get() = INTERNAL_ERROR

        val badGateway: String
            get() = BAD_GATEWAY

        val serviceUnavailable: String
            get() = SERVICE_UNAVAILABLE

        val gatewayTimeout: String
            get() =GATEWAY_TIMEOUT

        val redirect: String
            get() = REDIRECT

        val expectationFailed: String
            get() = EXPECTATION_FAILED

        val notAcceptable: String
            get() = NOT_ACCEPTABLE

        val paymentRequired: String
            get() = PAYMENT_REQUIRED
        val code1000: String
            get() = CODE_1000
        val code1001: String
            get() = CODE_1001
        val code1002: String
            get() = CODE_1002
        val code1003: String
            get() = CODE_1003

        val code1005: String
            get() = CODE_1005

        val code1006: String
            get() = CODE_1006

        val code1007: String
            get() = CODE_1007

        /**
         * The value keeps its minus sign, so a response must carry "-100" exactly to match.
         */
        val codeMinus100: String
            get() = CODE_MINUS_100

        /**
         * Declared apart from the other numbered codes, but it is read the same way as they are.
         */
        val code1008: String
            get() = CODE_1008
    }
 }
