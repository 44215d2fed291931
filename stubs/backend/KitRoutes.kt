// Stand-in routes of the clinic backend for the kit: medication plans and reminders, templates, examination trips, operation history, the kit home and the journey.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.imsdk.v2.V2TIMManager
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

private val kitIds = AtomicLong(5000)

private fun kitId(prefix: String) = prefix + kitIds.incrementAndGet()

private fun obj(vararg fields: Pair<String, Any?>): JsonObject = BackendServer.GSON.toJsonTree(mapOf(*fields)).asJsonObject

private fun arr(items: Iterable<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

private fun JsonObject.int(key: String): Int? = get(key)?.takeIf { !it.isJsonNull }?.asInt

private fun now() = System.currentTimeMillis() / 1000

private fun epochSeconds(date: LocalDate) = date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()

private fun dateOf(seconds: Long) = java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate()

@Suppress("UNCHECKED_CAST")
private fun BackendServer.Account.kitList(key: String) = store.getOrPut(key) { CopyOnWriteArrayList<JsonObject>() } as MutableList<JsonObject>

@Suppress("UNCHECKED_CAST")
private fun BackendServer.Account.kitMap(key: String) = store.getOrPut(key) { java.util.concurrent.ConcurrentHashMap<String, Any>() } as MutableMap<String, Any>

/** Frequencies: id -> (label, the remind points a day: 5 06:00, 6 14:00, 7 22:00). */
private val frequencies = linkedMapOf("f1" to ("每日一次" to "5"), "f2" to ("每日两次" to "5,7"), "f3" to ("每日三次" to "5,6,7"))

/** The hour of each remind point. */
private val remindHours = mapOf(5 to 6, 6 to 14, 7 to 22)

private fun drug(id: String, name: String, abc: String, way: String, freq: String, dosages: List<String>, days: Int, phases: Int,
                 remark: String, course: String? = null) = obj(
    "id" to id, "productName" to name, "abc" to abc, "drugImg" to null, "drugUseWay" to way, "drugUseFrequencyId" to freq,
    "drugUseFrequency" to frequencies.getValue(freq).first, "useDrugRemind" to frequencies.getValue(freq).second,
    "highlight" to remark.take(2), "drugUseDosage" to dosages[0], "drugUseDays" to days, "phases" to phases, "remark" to remark,
    "dosages" to dosages, "ways" to listOf(way, "饭后$way"),
    "courses" to listOfNotNull(course?.let {
        mapOf("courseName" to it, "courseVideo" to "http://127.0.0.1/course/$id.mp4",
            "healthExaminationProjectGuideContentListVos" to listOf(mapOf("guideContentText" to it), mapOf("guideContentText" to "$name：$remark", "highlight" to remark.take(2))))
    }))

/** The drug catalogue (DrugBean and DrugDetailsBean fields, with the dosage and way choices and the courses). */
val drugCatalogue: List<JsonObject> = listOf(
    drug("wd1", "阿司匹林肠溶片", "A", "口服", "f1", listOf("1片", "2片"), 7, 0, "饭后服用，勿嚼碎"),
    drug("wd2", "布洛芬缓释胶囊", "B", "口服", "f2", listOf("1粒", "2粒"), 5, 1, "疼痛时服用"),
    drug("wd3", "黄体酮胶囊", "H", "口服", "f2", listOf("1粒", "2粒"), 14, 2, "移植后每日服用", "黄体酮用药指导"),
    drug("wd4", "叶酸片", "Y", "口服", "f1", listOf("0.4mg", "0.8mg"), 28, 0, "孕前三个月开始服用"))

private fun drugById(id: String?) = drugCatalogue.firstOrNull { it.str("id") == id } ?: throw BackendServer.Failure("A500", "药品不存在")

private fun drugBean(d: JsonObject) = obj(*listOf("id", "productName", "abc", "drugImg", "drugUseWay", "drugUseFrequency", "drugUseFrequencyId",
    "useDrugRemind", "highlight").map { it to d.get(it) }.toTypedArray())

/** One PharmacyBean row of a catalogue drug with its default use (templates carry these). */
private fun defaultRow(d: JsonObject) = obj("drugName" to d.str("productName"), "drugImg" to d.str("drugImg"), "drugId" to d.str("id"),
    "wikiDrugInfoId" to d.str("id"), "drugUseDosage" to d.str("drugUseDosage"), "drugUseFrequencyId" to d.str("drugUseFrequencyId"),
    "drugUseFrequency" to d.str("drugUseFrequency"), "drugUseWay" to d.str("drugUseWay"), "drugUseDays" to d.int("drugUseDays"),
    "phases" to d.int("phases"), "useDrugRemind" to d.str("useDrugRemind"), "remark" to d.str("remark"), "whetherUsed" to 0)

/** The default templates every doctor starts with. */
private val defaultTemplates = listOf("促排卵基础方案" to listOf("wd1", "wd4"), "移植后黄体支持" to listOf("wd3"))

/** Examination project types: sex 0 women, 1 men, -1 both; phase is the inspection tab (itemType). */
private fun type(id: String, name: String, sex: Int, phase: Int, remark: String, projects: List<String>) = obj(
    "id" to id, "healthExaminationProcedureName" to name, "sex" to sex, "phase" to phase, "remark" to remark, "highlight" to remark.take(2),
    "projects" to projects.mapIndexed { i, p -> mapOf("id" to "$id-p$i", "healthExaminationProjectName" to p) },
    "guides" to listOf(mapOf("guideName" to "${name}须知", "healthExaminationProjectGuideContentListVos" to
            listOf(mapOf("guideContentImg" to null, "guideContentText" to "$name：$remark")))))

val examinationTypes: List<JsonObject> = listOf(
    type("t1", "血常规", -1, 0, "空腹抽血", listOf("血红蛋白", "白细胞计数")),
    type("t2", "激素六项", 0, 0, "月经第2-4天抽血", listOf("促卵泡生成素", "雌二醇", "孕酮")),
    type("t3", "B超监测", 0, 1, "憋尿后检查", listOf("卵泡监测", "子宫内膜厚度")),
    type("t4", "精液常规", 1, 3, "禁欲3-7天", listOf("精子浓度", "精子活力")),
    type("t5", "移植后复查", -1, 2, "移植后14天抽血", listOf("血HCG")))

private fun typeById(id: String?) = examinationTypes.firstOrNull { it.str("id") == id }

private fun typeProjects(t: JsonObject, selected: Collection<String>) = arr(t.getAsJsonArray("projects").map {
    it.asJsonObject.deepCopy().apply { addProperty("whetherHave", if (str("id") in selected) 1 else 0) }
})

/** Journey pages by node number, and the map points. */
val journeyPages: Map<String, JsonObject> = linkedMapOf(
    "1.1" to obj("pageTemplate" to "A", "pageTitle" to "进周准备", "pageContent" to "准备好身份证、结婚证，按约定日期到医院建档。", "nextPageNum" to "1.2"),
    "1.2" to obj("pageTemplate" to "B", "pageTitle" to "促排卵", "pageContent" to "按医嘱每天用药，定期B超监测卵泡。", "nextPageNum" to "1.3"),
    "1.3" to obj("pageTemplate" to "J", "pageTitle" to "取卵与移植", "pageContent" to "取卵后等待胚胎培养，按约定时间移植。"))
val journeyPoints: List<JsonObject> = journeyPages.keys.mapIndexed { i, no ->
    obj("nodeNo" to no, "nodeName" to journeyPages.getValue(no).str("pageTitle"), "coordinateX" to 100 + i * 200, "coordinateY" to 300)
}

/** A patient's medication reminders (PharmacyBean rows). */
fun BackendServer.Account.reminders() = kitList("reminders")

/** A patient's examination trips: id, userId, doctor, date (epoch s), and the chosen types with their project ids. */
fun BackendServer.Account.medicalRecords() = kitList("medicalRecords")

/** A doctor's operation history (OperateHistoryRecord rows, oldest first). */
fun BackendServer.Account.operateHistory() = kitList("operateHistory")

/** A doctor's medication templates in the doctor's order; starts with the default ones. */
fun BackendServer.Account.templates() = kitList("templates").also { list ->
    // once, even when two requests come at the same time
    synchronized(store) {
        if (list.isEmpty() && !store.containsKey("templatesSeeded")) {
            store["templatesSeeded"] = true
            defaultTemplates.forEachIndexed { i, (name, drugs) ->
                list.add(obj("id" to "default$i", "doctorId" to id, "whetherDefault" to 1, "userTemplateName" to name,
                    "medDefaultUseDrugListVos" to drugs.map { d -> defaultRow(drugById(d)) }))
            }
        }
    }
}

/** The hospitalize shares the account sent (HospitalizeShareReq bodies). */
fun BackendServer.Account.shares() = kitList("shares")

fun BackendServer.installKitRoutes() {
    fun account(id: String?) = accounts[id ?: ""] ?: throw BackendServer.Failure("A500", "用户不存在")
    fun body(call: BackendServer.Call) = JsonParser.parseString(call.body.ifEmpty { "{}" })

    // the change set of one medication operation: a history row for the doctor, the entries for the patient
    fun recordDrugChange(doctor: BackendServer.Account, patient: BackendServer.Account, title: String, entries: List<JsonObject>) {
        if (entries.isEmpty()) return
        val opId = kitId("op")
        doctor.operateHistory().add(obj("id" to opId, "actionType" to 0, "createTime" to now(), "refId" to opId, "title" to title,
            "userId" to patient.id, "userName" to patient.profile.str("nickName")))
        patient.kitList("drugChanges").add(obj("id" to opId, "doctorId" to doctor.id, "time" to System.currentTimeMillis(),
            "entries" to entries))
    }

    fun changeEntry(row: JsonObject, type: String) = obj("drugIcon" to row.str("drugImg"), "drugId" to (row.str("drugId") ?: row.str("wikiDrugInfoId")),
        "drugName" to row.str("drugName"), "explain" to row.str("remark"), "frequencyRemark" to (row.str("drugFrequency") ?: row.str("drugUseFrequency")),
        "drugUseDosage" to row.str("drugUseDosage"), "drugUseDays" to row.get("drugUseDays")?.toString(), "drugUseWay" to row.str("drugUseWay"),
        "operateType" to type, "startTime" to row.str("startUseDrugDateTime"))

    // a reminder row as the server keeps it: the doctor's and patient's names, the group, the drug's courses
    fun storeRow(row: JsonObject, doctor: BackendServer.Account, patient: BackendServer.Account, group: String): JsonObject {
        if (row.str("id") == null) row.addProperty("id", kitId("r"))
        row.addProperty("userId", patient.id)
        row.addProperty("userName", patient.profile.str("nickName"))
        row.addProperty("doctorId", doctor.id)
        row.addProperty("doctorName", doctor.profile.str("nickName"))
        row.addProperty("userUseDrugRemind", group)
        row.addProperty("lastUpdateTime", now())
        row.addProperty("whetherUsed", 0)
        row.add("medUseDrugCourseListVos", drugCatalogue.firstOrNull { it.str("id") == row.str("wikiDrugInfoId") }?.get("courses") ?: JsonArray())
        return row
    }

    fun activeOn(row: JsonObject, day: LocalDate): Boolean {
        val start = row.str("startUseDrugDateTime")?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: return false
        return !day.isBefore(start) && day.isBefore(start.plusDays((row.int("drugUseDays") ?: 0).toLong()))
    }

    // remind points (1-7) by period of the day (1 morning, 2 noon, 3 afternoon, 4 night)
    fun periodOf(point: Int) = when (point) { 1, 5 -> 1; 2 -> 2; 3, 6 -> 3; else -> 4 }

    // ---- drugs and their choices ----
    get("/ms-knowledge/wiki/drug/info/selectDrugListByAbc") { drugCatalogue.map { drugBean(it) } }
    get("/ms-knowledge/wiki/drug/info/selectDrugInfo") { drugBean(drugById(it.query["id"])) }
    post("/ms-knowledge/wiki/drug/info/selectDrugInfoPage") { call ->
        val name = (body(call).asJsonObject.str("productName") ?: "").trim()
        obj("records" to drugCatalogue.filter { name.isNotEmpty() && it.str("productName")!!.contains(name) }.map { drugBean(it) })
    }
    get("/ms-medical/medDefaultUseDrugEntity/getMedDefaultUseDrug") { call ->
        val d = drugById(call.query["wikiDrugInfoId"])
        obj(*listOf("drugUseDays", "phases", "remark", "drugUseWay", "highlight", "useDrugRemind", "drugUseDosage", "drugUseFrequency",
            "drugUseFrequencyId").map { it to d.get(it) }.toTypedArray())
    }
    get("/ms-medical/medUseDrugFrequency/findMedUseDrugDosageList") { call ->
        drugById(call.query["medDefaultUseDrugId"]).getAsJsonArray("dosages").mapIndexed { i, v -> obj("id" to "dosage$i", "drugDosageInfo" to v.asString) }
    }
    get("/ms-medical/medUseDrugFrequency/findMedUseDrugWayList") { call ->
        drugById(call.query["medDefaultUseDrugId"]).getAsJsonArray("ways").mapIndexed { i, v -> obj("id" to "way$i", "drugWayInfo" to v.asString) }
    }
    get("/ms-medical/medUseDrugFrequency/findMedUseDrugFrequencyList") { call ->
        drugById(call.query["medDefaultUseDrugId"])
        frequencies.map { (id, f) -> obj("id" to id, "userWayString" to f.first) }
    }
    get("/ms-medical/medUserUseDrugRemind/getDicItemsByCategory") { call ->
        if (call.query["categoryCode"] != "drug_use_day") throw BackendServer.Failure("A500", "字典不存在")
        listOf(7, 14, 21, 28).map { obj("id" to "day$it", "name" to "${it}天") }
    }
    // the frequency's next remind point from now: a later one today, else the first one tomorrow
    post("/ms-medical/medUseDrugFrequency/getNextRemind") { call ->
        val f = frequencies[body(call).asJsonObject.str("useDrugFrequencyId")] ?: throw BackendServer.Failure("A500", "请先选择用药频率")
        val points = f.second.split(",").map { it.toInt() }
        val next = points.firstOrNull { LocalTime.of(remindHours.getValue(it), 0).isAfter(LocalTime.now()) }
        obj("remindPoint" to (next ?: points[0]), "startDate" to epochSeconds(LocalDate.now().plusDays(if (next == null) 1 else 0)),
            "useDrugRemind" to f.second, "isYnt" to false)
    }

    // ---- a patient's medication plan ----
    post("/ms-medical/medUserUseDrugRemind/insert") { call ->
        val rows = body(call).asJsonArray.map { it.asJsonObject }
        val patient = account(rows.firstOrNull()?.str("userId"))
        val group = patient.reminders().firstOrNull()?.str("userUseDrugRemind") ?: kitId("g")
        rows.forEach { row -> row.remove("id"); patient.reminders().add(storeRow(row, call.user(), patient, group)) }
        recordDrugChange(call.user(), patient, "新增用药提醒", rows.map { changeEntry(it, "新增") })
        JsonObject()
    }
    // the patient's list becomes the given rows: rows without an id are new, missing ids are deleted
    post("/ms-medical/medUserUseDrugRemind/update") { call ->
        val req = body(call).asJsonObject
        val patient = account(req.str("userId"))
        val old = patient.reminders().associateBy { it.str("id") }
        val rows = req.getAsJsonArray("drugList")?.map { it.asJsonObject } ?: emptyList()
        val group = req.str("userUseDrugRemind") ?: old.values.firstOrNull()?.str("userUseDrugRemind") ?: kitId("g")
        val fields = listOf("drugUseDosage", "drugUseDays", "drugUseWay", "drugUseFrequencyId", "startUseDrugDateTime", "nextRemind", "remark")
        val entries = rows.mapNotNull { row ->
            val before = old[row.str("id")]
            when {
                before == null -> changeEntry(row, "新增")
                fields.any { before.get(it) != row.get(it) } -> changeEntry(row, "修改")
                else -> null
            }
        } + old.values.filter { o -> rows.none { it.str("id") == o.str("id") } }.map { changeEntry(it, "删除") }
        patient.reminders().clear()
        rows.forEach { row -> patient.reminders().add(storeRow(row, call.user(), patient, group).also { r -> old[r.str("id")]?.let { r.add("lastUpdateTime", it.get("lastUpdateTime")) } }) }
        recordDrugChange(call.user(), patient, "修改用药提醒", entries)
        JsonObject()
    }
    // the reminders of a user: all, those active on visitDate in the period "type", or those of a phase
    post("/ms-medical/medUserUseDrugRemind/findUserUseDrugRemindPageList") { call ->
        val req = body(call).asJsonObject
        val patient = account(req.str("userId"))
        val day = req.str("visitDate")?.let { LocalDate.parse(it) }
        val period = req.str("type")?.toIntOrNull()
        val phase = req.int("drugIntakePeriod")?.takeIf { it != 7 }
        patient.reminders().filter { row ->
            (day == null || activeOn(row, day)) && (phase == null || row.int("phases") == phase) &&
                (period == null || row.str("useDrugRemind").orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }.any { periodOf(it) == period })
        }.map { row ->
            row.deepCopy().apply {
                if (day != null && period != null) addProperty("whetherUsed", patient.kitMap("taken")["${str("id")}|$day|$period"] as Int? ?: 0)
            }
        }
    }
    post("/ms-medical/medUserUseDrugRemind/updateWhetherUsed") { call ->
        val req = body(call).asJsonObject
        val row = call.user().reminders().firstOrNull { it.str("id") == req.str("id") } ?: throw BackendServer.Failure("A500", "用药提醒不存在")
        val day = req.str("dateStr") ?: LocalDate.now().toString()
        call.user().kitMap("taken")["${row.str("id")}|$day|${periodOf(req.str("useDrugRemindPoint")?.toIntOrNull() ?: 4)}"] = req.int("whetherUsed") ?: 0
        val points = row.str("useDrugRemind").orEmpty()
        obj("remindPoint" to (points.split(",").firstOrNull()?.toIntOrNull() ?: 0), "startDate" to epochSeconds(LocalDate.parse(day)), "useDrugRemind" to points, "isYnt" to false)
    }
    // days with an active reminder and days with an examination trip
    post("/ms-medical/medUserUseDrugRemind/getHaveRemindDate") { call ->
        val req = body(call).asJsonObject
        val patient = account(req.str("userId") ?: call.user().id)
        val start = LocalDate.parse(req.str("startDate"))
        val end = LocalDate.parse(req.str("endDate"))
        val days = generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }.toList()
        obj("haveRemindDate" to days.filter { d -> patient.reminders().any { activeOn(it, d) } }.map { it.toString() },
            "haveProcedureDate" to patient.medicalRecords().map { dateOf(it.get("healthExaminationDate").asLong) }
                .filter { !it.isBefore(start) && !it.isAfter(end) }.distinct().sorted().map { it.toString() })
    }

    // ---- operation history and change sets ----
    post("/ms-medical/MedicOperationHistory/listOperateHistory") { call ->
        val req = body(call).asJsonObject
        val type = req.int("actionType") ?: -1
        val name = req.str("userName").orEmpty()
        val size = req.int("pageSize") ?: 50
        val page = (req.int("pageNo") ?: 1).coerceAtLeast(1)
        val rows = account(req.str("doctorUserId") ?: call.user().id).operateHistory().reversed()
            .filter { (type == -1 || it.int("actionType") == type) && it.str("userName").orEmpty().contains(name) }
        obj("records" to rows.drop((page - 1) * size).take(size))
    }
    post("/ms-medical/MedicOperationHistory/getOperateDrugDetail") { call ->
        val req = body(call).asJsonObject
        val patient = account(req.str("userId"))
        val change = patient.kitList("drugChanges").firstOrNull { it.str("id") == req.str("id") } ?: throw BackendServer.Failure("A500", "记录不存在")
        obj("avatarUrl" to patient.profile.str("avatarUrl"), "userName" to patient.profile.str("nickName"), "userId" to patient.id,
            "relevanceDate" to change.get("time").asLong, "whetherFriend" to if (patient.id in call.user().friends()) 1 else 0,
            "medicineContentEntities" to change.getAsJsonArray("entries"))
    }
    post("/ms-medical/MedicOperationHistory/getOperateDrugDetailList") { call ->
        val req = body(call).asJsonObject
        val patient = account(req.str("userId"))
        val changes = patient.kitList("drugChanges").filter { req.str("doctorId") == null || it.str("doctorId") == req.str("doctorId") }.reversed()
        val doctor = accounts[changes.firstOrNull()?.str("doctorId") ?: req.str("doctorId") ?: ""]
        obj("doctorName" to doctor?.profile?.str("nickName"), "doctorAvatarUrl" to doctor?.profile?.str("avatarUrl"),
            "relevanceDate" to (changes.firstOrNull()?.get("time")?.asLong ?: 0L), "userId" to patient.id, "userName" to patient.profile.str("nickName"),
            "medicineContentEntities" to changes.flatMap { it.getAsJsonArray("entries") })
    }
    // a shared medication plan (sendType 1) or day's trip (2) goes to the other party as the card the chat history shows
    post("/ms-medical/MedicOperationHistory/doctorMassTexting") { call ->
        val req = body(call).asJsonObject
        val patient = account(req.str("userId"))
        val to = if (patient === call.user()) account(req.str("doctorId")) else patient
        call.user().shares().add(req)
        val trip = patient.medicalRecords().firstOrNull { req.int("sendType") == 2 && it.str("id") == req.str("refId") }?.getAsJsonArray("types")
        val card = obj("userId" to patient.id, "userName" to req.str("userName"), "doctorId" to req.str("doctorId"), "doctorName" to req.str("doctorName"),
            "id" to req.str("refId"), "healthExaminationDate" to req.str("healthExaminationDate"), "sendType" to req.int("sendType"), "whetherUpdate" to 0,
            "adviceType" to if (req.int("sendType") == 1) "eat_drug_advice" else "examination_advice", "healthExaminationProjectType" to (trip?.size() ?: 0),
            "healthExaminationProject" to (trip?.sumOf { it.asJsonObject.getAsJsonArray("projects").size() } ?: req.int("healthExaminationProject")))
        V2TIMManager.getInstance().sendFromServer(call.user().id, to.id, V2TIMManager.getMessageManager().createCustomMessage(card.toString().toByteArray()))
        JsonObject()
    }

    // ---- templates ----
    // a saved template's rows are kept as the default ones are: the frequency's name and remind points from its id
    fun templateRows(t: JsonObject) = t.apply {
        getAsJsonArray("medDefaultUseDrugListVos")?.forEach { r ->
            frequencies[r.asJsonObject.str("drugUseFrequencyId")]?.let { (name, points) ->
                r.asJsonObject.addProperty("drugUseFrequency", name)
                r.asJsonObject.addProperty("useDrugRemind", points)
            }
        }
    }
    post("/ms-medical/medUserUseDrugTemplate/findUserUseDrugTemplateList") { call ->
        val req = body(call).asJsonObject
        val size = req.int("pageSize") ?: 20
        account(req.str("doctorId") ?: call.user().id).templates().drop(((req.int("pageNo") ?: 1) - 1) * size).take(size)
    }
    post("/ms-medical/medUserUseDrugTemplate/insert") { call ->
        val t = templateRows(body(call).asJsonObject)
        if (t.str("userTemplateName").isNullOrBlank()) throw BackendServer.Failure("A500", "请输入模板名称")
        t.addProperty("id", kitId("tpl"))
        t.addProperty("whetherDefault", 0)
        call.user().templates().add(t)
        JsonObject()
    }
    post("/ms-medical/medUserUseDrugTemplate/update") { call ->
        val t = templateRows(body(call).asJsonObject)
        val list = call.user().templates()
        val i = list.indexOfFirst { it.str("id") == t.str("id") && it.int("whetherDefault") == 0 }
        if (i < 0) throw BackendServer.Failure("A500", "模板不存在")
        list[i] = t.apply { addProperty("whetherDefault", 0) }
        JsonObject()
    }
    post("/ms-medical/medUserUseDrugTemplate/del") { call ->
        val id = body(call).asJsonObject.str("id")
        if (!call.user().templates().removeIf { it.str("id") == id && it.int("whetherDefault") == 0 }) throw BackendServer.Failure("A500", "默认模板不能删除")
        JsonObject()
    }
    post("/ms-medical/medUserUseDrugTemplate/upOrderIndex") { call ->
        val order = body(call).asJsonObject.getAsJsonArray("templateOrderIndexBos").map { it.asJsonObject.str("id") }
        val list = call.user().templates()
        val sorted = list.sortedBy { t -> order.indexOf(t.str("id")).let { if (it < 0) Int.MAX_VALUE else it } }
        list.clear()
        list.addAll(sorted)
        JsonObject()
    }

    // ---- examination trips ----
    get("/ms-medical/healthExaminationProjectType/getHealthExaminationProjectTypeList") { call ->
        val sex = call.query["sex"]?.toIntOrNull() ?: 0
        examinationTypes.filter { it.int("sex") == -1 || it.int("sex") == sex }.map { t ->
            obj("id" to t.str("id"), "healthExaminationProjectTypeId" to t.str("id"), "healthExaminationProcedureName" to t.str("healthExaminationProcedureName"),
                "examinationProjectListVos" to typeProjects(t, emptySet()))
        }
    }
    // a new trip replaces the one the user has on that day
    fun saveMedical(call: BackendServer.Call, req: JsonObject, types: String, old: JsonObject?) {
        val patient = account(req.str("userId"))
        val date = LocalDate.parse(req.str("healthExaminationDate"))
        val chosen = req.getAsJsonArray(types)?.map { it.asJsonObject }?.filter { (it.getAsJsonArray("healthExaminationProjectId")?.size() ?: 0) > 0 }
            ?.sortedBy { it.int("orderIndex") ?: 0 } ?: emptyList()
        if (chosen.isEmpty()) throw BackendServer.Failure("A500", "请选择体检项目")
        val id = old?.str("id") ?: kitId("m")
        patient.medicalRecords().removeIf { it.str("id") == id || dateOf(it.get("healthExaminationDate").asLong) == date }
        patient.medicalRecords().add(obj("id" to id, "userId" to patient.id, "doctorId" to call.user().id, "sex" to (req.int("sex") ?: 0),
            "healthExaminationDate" to epochSeconds(date), "lastUpdateTime" to now(),
            "types" to chosen.map { mapOf("typeId" to it.str("healthExaminationProjectTypeId"), "projects" to it.getAsJsonArray("healthExaminationProjectId").map { p -> p.asString }) }))
        call.user().operateHistory().add(obj("id" to kitId("op"), "actionType" to 1, "createTime" to now(), "refId" to id,
            "title" to if (old == null) "新建体检行程" else "修改体检行程", "userId" to patient.id, "userName" to patient.profile.str("nickName")))
    }
    fun findRecord(id: String?) = accounts.values.asSequence().flatMap { it.medicalRecords() }.firstOrNull { it.str("id") == id }
    post("/ms-medical/healthUserExaminationProcedure/insert") { call -> saveMedical(call, body(call).asJsonObject, "examinationProjectTypeBos", null); JsonObject() }
    post("/ms-medical/healthUserExaminationProcedure/update") { call ->
        val req = body(call).asJsonObject
        saveMedical(call, req, "upExaminationProjectTypeBos", findRecord(req.str("id")) ?: throw BackendServer.Failure("A500", "体检行程不存在"))
        JsonObject()
    }
    // the trips of a patient (newest first), or the one on visitDate, with only the chosen projects and their guides
    post("/ms-medical/healthUserExaminationProcedure/findUserProcedurePageList") { call ->
        val req = body(call).asJsonObject
        val patient = account(req.str("patientId"))
        val day = req.str("visitDate")?.let { LocalDate.parse(it) }
        val friend = when { patient.id == call.user().id -> 1; patient.id in call.user().friends() -> 2; else -> 0 }
        obj("records" to patient.medicalRecords().filter { day == null || dateOf(it.get("healthExaminationDate").asLong) == day }
            .sortedByDescending { it.get("healthExaminationDate").asLong }.map { r ->
                val doctor = accounts[r.str("doctorId") ?: ""]
                obj("id" to r.str("id"), "userId" to patient.id, "userName" to patient.profile.str("nickName"), "avatarUrl" to patient.profile.str("avatarUrl"),
                    "doctorId" to r.str("doctorId"), "doctorName" to doctor?.profile?.str("nickName"), "sex" to r.int("sex"),
                    "healthExaminationDate" to r.get("healthExaminationDate").asLong, "lastUpdateTime" to r.get("lastUpdateTime").asLong,
                    "whetherFriend" to friend, "examinationProjectTypeListVos" to r.getAsJsonArray("types").mapNotNull { e ->
                        val t = typeById(e.asJsonObject.str("typeId")) ?: return@mapNotNull null
                        val chosen = e.asJsonObject.getAsJsonArray("projects").map { it.asString }
                        obj("healthExaminationProcedureName" to t.str("healthExaminationProcedureName"), "remark" to t.str("remark"),
                            "highlight" to t.str("highlight"), "examinationProjectList" to typeProjects(t, chosen).filter { it.asJsonObject.int("whetherHave") == 1 },
                            "healthExaminationProjectGuideListVos" to t.get("guides"))
                    })
            })
    }
    // every type for the trip's sex: the chosen ones first in their order, the projects marked whetherHave
    get("/ms-medical/healthUserExaminationProcedure/getUpUserExaminationProcedure") { call ->
        val r = findRecord(call.query["userExaminationProcedureId"]) ?: throw BackendServer.Failure("A500", "体检行程不存在")
        val chosen = r.getAsJsonArray("types").associate { e -> e.asJsonObject.str("typeId") to e.asJsonObject.getAsJsonArray("projects").map { it.asString } }
        val sex = r.int("sex") ?: 0
        val types = examinationTypes.filter { it.int("sex") == -1 || it.int("sex") == sex }
            .sortedBy { t -> chosen.keys.indexOf(t.str("id")).let { if (it < 0) Int.MAX_VALUE else it } }
        obj("id" to r.str("id"), "userId" to r.str("userId"), "sex" to sex, "healthExaminationDate" to r.get("healthExaminationDate").asLong,
            "examinationProjectTypeVos" to types.map { t ->
                obj("id" to t.str("id"), "healthExaminationProjectTypeId" to t.str("id"), "healthExaminationProcedureName" to t.str("healthExaminationProcedureName"),
                    "examinationProjectVos" to typeProjects(t, chosen[t.str("id")] ?: emptyList()))
            })
    }
    // my inspections: the types of the user's trips in the phase itemType
    post("/ms-medical/healthExaminationProjectType/getMyExaminationProjectTypeList") { call ->
        val req = body(call).asJsonObject
        val ids = account(req.str("patientId")).medicalRecords().flatMap { r -> r.getAsJsonArray("types").map { it.asJsonObject.str("typeId") } }.distinct()
        obj("records" to ids.mapNotNull { typeById(it) }.filter { it.int("phase") == req.int("itemType") }.map { t ->
            obj("healthExaminationProcedureName" to t.str("healthExaminationProcedureName"), "remark" to t.str("remark"),
                "highlight" to t.str("highlight"), "healthExaminationProjectGuideListVos" to t.get("guides"))
        })
    }
    get("/ms-user/user-center/get-users/{id}") { call ->
        account(call.pathParams["id"]).profile.deepCopy().apply { addProperty("friend", if (str("id") in call.user().friends()) 1 else 0); addProperty("isAttention", if (str("id") in call.user().follows()) 1 else 0) }
    }

    // ---- the kit home ----
    // a hospitalised user's first entry of the day (firstInPage 0) lasts until the visit is recorded; a doctor's until this first call
    post("/ms-medical/MedicOperationHistory/getUserImg") { call ->
        val user = call.user()
        val visits = user.kitMap("visits")
        val today = LocalDate.now().toString()
        val p = user.profile
        if ((body(call).asJsonObject.int("whetherDoctor") ?: 0) == 1) {
            obj("firstInPage" to if (visits.put(today, true) == null) 1 else 0)
        } else {
            val inHospital = p.int("medicalStatus") == 1
            obj("whetherBeHospitalized" to if (inHospital) 1 else 0, "firstInPage" to if (visits.containsKey(today)) 1 else 0,
                "whetherTemporary" to (p.get("whetherTemporary")?.asBoolean ?: false), "friendWhetherDoctor" to user.friends().any { accounts[it]?.profile?.int("whetherDoctor") == 1 },
                "userIconImg" to p.str("hospitalIconUrl"), "userBackImg" to p.str("userBackImg"), "hospitalId" to p.str("hospitalId"),
                "hospitalName" to p.str("hospitalName"), "hospitalShortName" to p.str("hospitalName"),
                "userInOutHospitalId" to if (inHospital) "inout-${user.id}-${p.str("hospitalId")}" else null)
        }
    }
    post("/ms-medical/MedicOperationHistory/upWhetherVisit") { call ->
        val id = body(call).asJsonObject.str("id")
        if (id == null || !id.startsWith("inout-${call.user().id}")) throw BackendServer.Failure("A500", "住院记录不存在")
        call.user().kitMap("visits")[LocalDate.now().toString()] = true
        obj("firstInPage" to 1)
    }

    // ---- the journey ----
    get("/ms-ivf-trip/med-trip/getAllPageInfo") { journeyPages }
    get("/ms-ivf-trip/med-trip/getTripFlowFormVoInfo") { journeyPoints }
    // the user starts at the first node on the day of the first call
    get("/ms-ivf-trip/trip/branch/userData/getUserNodeDate") { call ->
        val node = call.user().kitMap("journey")
        val start = LocalDate.parse(node.getOrPut("start") { LocalDate.now().toString() } as String)
        val first = journeyPoints[0]
        val now = journeyPoints.firstOrNull { it.str("nodeNo") == node["nodeNo"] } ?: first
        obj("initCoordinateX" to first.int("coordinateX"), "initCoordinateY" to first.int("coordinateY"),
            "nowCoordinateX" to now.int("coordinateX"), "nowCoordinateY" to now.int("coordinateY"),
            "day" to java.time.temporal.ChronoUnit.DAYS.between(start, LocalDate.now()).toInt() + 1, "branchs" to JsonArray())
    }
}
