/*
 * Holds one process-wide pair of lists, health guides and drug courses, plus ready and sort flags,
 * behind a lazily created singleton. The setters store the list references passed in. clearAll
 * empties those same lists in place, so every other holder of them sees them emptied too.
 */
package app.daldanex

import com.bean.HealthGuideBean
import com.bean.MedUseDrugCourseVos
import java.util.ArrayList

class DaldaNexCache private constructor() {

    private var ready = false
    private var healthGuides: ArrayList<HealthGuideBean>? = null
    private var drugCourses: ArrayList<MedUseDrugCourseVos>? = null
    private var sortEnabled = false

    fun getHealthGuides(): ArrayList<HealthGuideBean>? {
        return healthGuides
    }
    fun getDrugCourses(): ArrayList<MedUseDrugCourseVos>? {
        return drugCourses
    }

    fun setDrugCourses(lists: ArrayList<MedUseDrugCourseVos>?) {
        drugCourses  = lists
    }

    fun setHealthGuides(lists: ArrayList<HealthGuideBean>?) {
        // The previous list belongs to the card that handed it in, so it is replaced, not emptied.
        healthGuides = lists
    }

    /**
     * Null lists are skipped. The ready and sortEnabled flags are left unchanged.
     */
    fun clearAll() {
        if (drugCourses != null) {
            drugCourses!!.clear()
        }
        if (healthGuides != null) {
            healthGuides!!.clear()
        }
    }

    fun isReady(): Boolean {
        return ready
    }

    fun isSortEnabled(): Boolean {
        return sortEnabled
    }

    fun setSortEnabled(sort: Boolean) {
        this.sortEnabled = sort
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    companion object {
        /**
         * Created on first access; SYNCHRONIZED lazy gives one instance across threads.
         */
        val instance: DaldaNexCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DaldaNexCache()
        }

    }


}
