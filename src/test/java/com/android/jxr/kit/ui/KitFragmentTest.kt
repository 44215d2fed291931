/*
 * Tests the doctor's kit tab. Records a doctor creates for a patient through KitData show up there
 * as cards, grouped by tabs, after a splash on the day's first entry. splashes counts
 * DoctorSplashView children in the KitFragment's content layout and fails if there is no
 * KitFragment. The @After drain settles pending answers so they do not reach the next test, and
 * reset starts each test fresh.
 */
package com.android.jxr.kit.ui

import android.view.View
import android.view.ViewGroup
import backend.friendApplies
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idle
import com.android.jxr.AppTestSupport.login
import com.android.jxr.AppTestSupport.next
import com.android.jxr.AppTestSupport.open
import com.android.jxr.AppTestSupport.reset
import com.android.jxr.AppTestSupport.seedDoctor
import com.android.jxr.AppTestSupport.seedUser
import com.android.jxr.AppTestSupport.settle
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.MainActivity
import com.android.jxr.R
import com.android.jxr.kit.KitData
import com.android.jxr.kit.await
import com.android.jxr.kit.row
import com.android.jxr.kit.viewWithText
import com.android.jxr.kit.widgets.DoctorSplashView
import com.navigation.PageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class KitFragmentTest {
    /** Answers still on their way are taken in before the next test starts. */
    @After
    fun drain() = settle()

    @Before
    fun setUp() = reset()

    private fun splashes(a: android.app.Activity) = (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
        .first { it is KitFragment }.requireView().findViewById<ViewGroup>(R.id.content_layout).let { c ->
        (0 until c.childCount).count { c.getChildAt(it) is DoctorSplashView }
    }

    @Test
    fun doctorSeesPatientsRecentRecordsByTabAndOpensAChangeSet() {
        val doctor = seedDoctor()
        val patient = seedUser()
        // One prescription and one examination plan give the patient two records, so two cards.
        KitData.prescribe(doctor, patient, "wd1")
        KitData.plan(doctor, patient, LocalDate.now(), "t1" to listOf("t1-p0"))
        login(doctor)
        // animation frames run when the clock moves, so the splash's 3 s fade does not pass at once
        ShadowChoreographer.setPaused(true)
        val a = open(MainActivity::class.java)
        click(a, "工具")
        // Waits for the splash to be added after the tab is opened.
        com.android.jxr.AppTestSupport.idleUntil { splashes(a) > 0 }

        // the day's first entry shows the splash for 3 s
        assertEquals(1, splashes(a))
        idle(3000)
        assertEquals(0, splashes(a))
        // Resumes frame callbacks so the rest of the screen lays out and animates normally.
        ShadowChoreographer.setPaused(false)
        a.await("新增用药提醒")
        val cards = texts(a).filter { it.endsWith("小李") }
        // The "all" tab shows both cards, the plan before the prescription, and its indicator
        // (view1) is the only one visible.
        assertEquals(listOf("新建体检行程\n小李", "新增用药提醒\n小李"), cards)
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), listOf(R.id.view1, R.id.view2, R.id.view3).map { a.findViewById<View>(it).visibility })

        // tab2 keeps only the examination plan and tab3 only the prescription.
        click(a.findViewById(R.id.tab2)); settle()
        assertEquals(listOf("新建体检行程\n小李"), texts(a).filter { it.endsWith("小李") })
        click(a.findViewById(R.id.tab3)); settle()
        assertEquals(listOf("新增用药提醒\n小李"), texts(a).filter { it.endsWith("小李") })

        // The click goes to the card's row, not to its text view, to open the change set.
        click(a.viewWithText("新增用药提醒").row()); settle()
        val details = next() as PageActivity
        assertTrue(details.page is PharmacyDetailsFragment)
        settle()
        // The details show the catalogue name of drug wd1, the change kind and a 加好友 button.
        assertTrue(texts(details).containsAll(listOf("阿司匹林肠溶片", "新增", "加好友")))
        click(details.viewWithText("加好友")); settle()
        // 加好友 sends a friend application that the patient's account then holds, from d1.
        assertEquals("d1", patient.friendApplies().single().get("id").asString)
    }

    @Test
    fun theSplashComesOnlyOnTheFirstEntryOfTheDay() {
        login(seedDoctor())
        // The first open shows the splash and lets its 3 s pass; a second open on the same day
        // must show none.
        open(KitFragment::class.java); settle(); idle(3000)
        val again = open(KitFragment::class.java); settle()
        assertEquals(0, splashes(again))
    }
}
