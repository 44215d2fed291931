/*
 * Robolectric tests for a doctor's drug templates. The manager page lists the seeded default
 * templates with a [默认] prefix and the doctor's own templates with [自定义]. Creating, previewing,
 * editing and importing a template each open a new activity, reached through next(). The addDrug
 * helper fills a PharmacyFragment page through its drug picker. Results are checked in
 * doctor.templates() and in the update requests that the server recorded.
 */
package com.android.jxr.kit.ui

import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import backend.reminders
import backend.templates
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.login
import com.android.jxr.AppTestSupport.next
import com.android.jxr.AppTestSupport.open
import com.android.jxr.AppTestSupport.reset
import com.android.jxr.AppTestSupport.server
import com.android.jxr.AppTestSupport.seedDoctor
import com.android.jxr.AppTestSupport.settle
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.R
import com.android.jxr.common.widgets.CommonTitleView
import com.android.jxr.kit.KitData
import com.android.jxr.kit.await
import com.android.jxr.kit.row
import com.android.jxr.kit.viewWithText
import com.google.gson.JsonObject
import com.navigation.PageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TemplateTest {
    private lateinit var doctor: backend.BackendServer.Account

    /** Answers still on their way are taken in before the next test starts. */
    @After
    fun drain() = settle()

    @Before
    fun setUp() {
        reset()
        doctor = seedDoctor()
        login(doctor)
    }

    /**
     * The title bar's right-hand text is the save or confirm action on every page in these tests.
     */
    private fun title(a: PageActivity) = a.findViewById<CommonTitleView>(R.id.commonTitleView)

    /**
     * The cast to PharmacyFragment throws unless the page is that fragment, so the helper works
     * only on the create, edit and plan pages.
     */
    private fun addDrug(a: PageActivity, name: String) {
        click(a.findViewById(R.id.b)); settle()
        val picker = (a.page as PharmacyFragment).childFragmentManager.findFragmentByTag("CityPicker") as DialogFragment
        click(KitData.find(picker.dialog!!.window!!.decorView, name)!!); settle()
    }

    @Test
    fun doctorCreatesATemplateThenPreviewsAndDeletesIt() {
        val manager = open(PharmacyModelManagerFragment::class.java) as PageActivity
        manager.await("[默认]")
        // The two seeded defaults are listed before anything is created.
        assertTrue(texts(manager).containsAll(listOf("[默认]促排卵基础方案", "[默认]移植后黄体支持")))

        click(title(manager).rightTextView)
        val create = next() as PageActivity
        settle()
        // A new template starts with the proposed name 用药模块01 in the name field, id d.
        assertEquals("用药模块01", create.findViewById<android.widget.EditText>(R.id.d).text.toString())
        addDrug(create, "阿司匹林肠溶片")
        click(title(create).rightTextView); settle()
        // last() is the newest template; the test expects the saved name to be the proposed one,
        // left unchanged.
        assertEquals("用药模块01", doctor.templates().last().get("userTemplateName").asString)
        assertTrue(create.isFinishing)

        // onShow is called directly so that the manager reloads its list and shows the new
        // template's row.
        manager.page!!.onShow(); settle()
        // On a custom row, tapping default_view opens the preview page.
        click(manager.viewWithText("[自定义]用药模块01").row().findViewById(R.id.default_view))
        val preview = next() as PageActivity
        settle()
        assertTrue(texts(preview).containsAll(listOf("用药模块01", "阿司匹林肠溶片", "编辑")))
        click(preview, "编辑")
        val edit = (next() as PageActivity).also { settle() }
        edit.findViewById<android.widget.EditText>(R.id.d).setText("促排方案A")
        click(title(edit).rightTextView); settle()
        assertEquals("促排方案A", doctor.templates().last().get("userTemplateName").asString)
        assertTrue(edit.isFinishing && preview.isFinishing)
        // The list is reloaded again, and the wait confirms that the renamed template is shown.
        manager.page!!.onShow(); manager.await("[自定义]促排方案A")

        // On a custom row, tapping edit_view removes the template, leaving only the two seeded
        // defaults.
        click(manager.viewWithText("[自定义]促排方案A").row().findViewById(R.id.edit_view)); settle()
        assertEquals(2, doctor.templates().size)
        assertTrue(texts(manager).none { it.contains("促排方案A") })
    }

    @Test
    fun editingATemplateResetRestoresItsDrugsAndAnEmptyNameIsNotSaved() {
        // Adds a copy of the first default with its own id and whetherDefault 0, so the manager
        // lists it as [自定义]促排方案A.
        doctor.templates().add(doctor.templates()[0].deepCopy().apply {
            addProperty("id", "tpl1"); addProperty("whetherDefault", 0); addProperty("userTemplateName", "促排方案A")
        })
        val manager = (open(PharmacyModelManagerFragment::class.java) as PageActivity).also { it.await("[自定义]促排方案A") }
        click(manager.viewWithText("[自定义]促排方案A").row().findViewById(R.id.default_view))
        val preview = (next() as PageActivity).also { settle() }
        click(preview, "编辑")
        val edit = (next() as PageActivity).also { settle() }
        // Tapping 重置 puts back the drugs of the template as it was loaded.
        click(edit, "重置")
        // The view with id f clears the name, so the save on the next line happens with an empty
        // name.
        click(edit.findViewById(R.id.f)) // clears the name
        click(title(edit).rightTextView); settle()
        edit.findViewById<android.widget.EditText>(R.id.d).setText("促排方案B")
        click(title(edit).rightTextView); settle()

        // Gathers every template update request the server received. A single entry proves that
        // the save with an empty name sent nothing.
        val saved = server.requests.filter { it.path.endsWith("medUserUseDrugTemplate/update") }.map { it.body(JsonObject::class.java) }
        // Each request is written as "name: drugs". The one expected request carries the new name
        // and the two drugs of the copied default, as restored by the reset.
        assertEquals(listOf("促排方案B: 阿司匹林肠溶片, 叶酸片"), saved.map { t ->
            t.get("userTemplateName").asString + ": " + t.getAsJsonArray("medDefaultUseDrugListVos").joinToString { it.asJsonObject.get("drugName").asString }
        })
    }

    @Test
    fun aSavedTemplateIsImportedIntoAPatientsPlanWithItsFrequency() {
        val manager = (open(PharmacyModelManagerFragment::class.java) as PageActivity).also { it.await("[默认]") }
        click(title(manager).rightTextView)
        val create = (next() as PageActivity).also { settle() }
        addDrug(create, "阿司匹林肠溶片")
        click(title(create).rightTextView); settle()

        val patient = com.android.jxr.AppTestSupport.seedUser()
        PharmacyFragment.start(RuntimeEnvironment.getApplication(), 0, "小李", patient.id)
        val plan = (next() as PageActivity).also { settle() }
        // The view with id h on the plan page opens the list of saved templates to import.
        click(plan.findViewById(R.id.h))
        val covers = (next() as PageActivity).also { it.await("用药模块01") }
        click(covers.viewWithText("用药模块01").row())
        val preview = (next() as PageActivity).also { settle() }
        // Confirming on the preview imports the template into the plan, and both the preview and
        // the list close.
        click(title(preview).rightTextView); settle()

        assertTrue(preview.isFinishing && covers.isFinishing)
        assertTrue(texts(plan).contains("阿司匹林肠溶片"))
        click(title(plan).rightTextView); settle()
        val row = patient.reminders().single()
        // The imported reminder keeps the template's drug, wd1, and its frequency, 每日一次.
        assertEquals(listOf("wd1", "每日一次"), listOf("drugId", "drugFrequency").map { row.get(it).asString })
    }
}
