package com.android.jxr.kit

import backend.BackendServer
import com.android.jxr.AppTestSupport.server
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.LocalDate

/** Kit data put on the backend stand-in the way another account's app would: through its routes. */
object KitData {
    /**
     * One client serves every call. execute() blocks until the answer arrives.
     */
    private val http = OkHttpClient()

    fun call(account: BackendServer.Account, path: String, body: Any? = null): JsonElement? {
        // baseUrl must end with a slash, which is why the path's leading slash is trimmed. The
        // request carries a token issued for this account.
        val request = Request.Builder().url(server.baseUrl + path.trimStart('/')).header("authorization", server.issueToken(account))
        if (body != null) request.post(BackendServer.GSON.toJson(body).toRequestBody("application/json".toMediaType()))
        // A missing body or an answer that is not JSON makes this throw.
        val answer = JsonParser.parseString(http.newCall(request.build()).execute().body!!.string()).asJsonObject
        // Any code other than A200 fails, with the whole answer as the message.
        check(answer.get("code").asString == "A200") { answer.toString() }
        // Both an absent data field and a JSON null give null.
        return answer.get("data")?.takeIf { !it.isJsonNull }
    }

    /**
     * Searches depth-first over visible views only, so a hidden parent hides its whole subtree.
     * Matching is by prefix: "新增" finds "新增用药提醒".
     */
    fun find(v: android.view.View, text: String): android.view.View? = when {
        v.visibility != android.view.View.VISIBLE -> null
        v is android.widget.TextView && v.text.toString().startsWith(text) -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** A hospitalised user who has already been welcomed today. */
    fun hospitalised(user: BackendServer.Account) {
        user.profile.addProperty("medicalStatus", 1)
        user.profile.addProperty("hospitalId", "h1")
        // The stay returned here has its userInOutHospitalId marked visited.
        val stay = call(user, "/ms-medical/MedicOperationHistory/getUserImg", mapOf("whetherDoctor" to 0))!!.asJsonObject
        call(user, "/ms-medical/MedicOperationHistory/upWhetherVisit", mapOf("id" to stay.get("userInOutHospitalId").asString))
    }

    /** The doctor gives the patient a drug (catalogue id) from [start], reminded at [points]. */
    fun prescribe(doctor: BackendServer.Account, patient: BackendServer.Account, drug: String, start: LocalDate = LocalDate.now(),
                  points: String = "2,5,6,7", phases: Int = 0) {
        // The catalogue entry is read first because the insert needs the drug's productName as
        // well as its id.
        val d = call(doctor, "/ms-knowledge/wiki/drug/info/selectDrugInfo?id=$drug")!!.asJsonObject
        // The insert takes a list, and one reminder is sent here.
        call(doctor, "/ms-medical/medUserUseDrugRemind/insert", listOf(mapOf("userId" to patient.id, "drugName" to d.get("productName").asString,
            "wikiDrugInfoId" to drug, "drugId" to drug, "drugUseDosage" to "1片", "drugUseWay" to "口服", "drugUseDays" to 7, "phases" to phases,
            "drugUseFrequencyId" to "f1", "drugFrequency" to "每日一次", "startUseDrugDateTime" to start.toString(), "useDrugRemind" to points, "nextRemind" to 5)))
    }

    /** The doctor plans an examination trip for the patient on [date] with the given type -> project ids. */
    fun plan(doctor: BackendServer.Account, patient: BackendServer.Account, date: LocalDate, vararg types: Pair<String, List<String>>) =
        call(doctor, "/ms-medical/healthUserExaminationProcedure/insert", mapOf("userId" to patient.id, "sex" to 0, "healthExaminationDate" to date.toString(),
            "examinationProjectTypeBos" to types.mapIndexed { i, (t, p) -> mapOf("healthExaminationProjectTypeId" to t, "healthExaminationProjectId" to p, "orderIndex" to i) }))
}

/** Runs the looper until the screen shows a text starting with [text] (the first request of a run can take a while). */
fun android.app.Activity.await(text: String) = com.android.jxr.AppTestSupport.idleUntil { KitData.find(window.decorView, text) != null }

/** The shown view whose text is [text] (or starts with it). */
fun android.app.Activity.viewWithText(text: String): android.view.View = KitData.find(window.decorView, text) ?: error("no view shows $text")

/** The list row that holds this view. */
fun android.view.View.row(): android.view.View = (parent as android.view.View).let { if (it is androidx.recyclerview.widget.RecyclerView) this else it.row() }
