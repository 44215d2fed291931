/*
 * Edits a medical examination trip for one user, either as a new record or as an update to an
 * existing one. Arguments are copied into fields, handed to MedicalVm in initListeners, and the
 * loaded projects come back through onProjectsLoaded, which fills the row list and keeps a
 * snapshot for reset. Each row is a FoldView bound by FoldBinder; the fragment asks those views
 * whether they changed and collects their request parts on submit. The toolbar buttons and the
 * title's right button all go through showConfirmDialog, and ConfirmCallback carries out leave,
 * reset, clear or submit. The editing flag decides whether leaving needs confirmation, while sort
 * and expand state live in the shared DaldaNexCache instance.
 */
package com.android.jxr.kit.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.CommonLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelperCallback
import androidx.recyclerview.widget.MultiTypeAdapter
import androidx.recyclerview.widget.OnItemSortListener
import androidx.recyclerview.widget.OnRecyclerItemClickListener
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import app.account.DialogHelper
import app.date.AppContextHolder
import app.date.DateUtils
import app.date.LoadingHelper
import app.event.EventBus
import app.listener3.Refreshable
import app.daldanex.DaldaNexCache
import navigation.Navigator
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentMedicalBinding
import com.android.jxr.kit.binder.FoldBinder
import com.android.jxr.kit.event.OnFinishEvent
import com.android.jxr.kit.vm.MedicalVm
import com.android.jxr.kit.widgets.FoldView
import com.bean.ExaminationProjectBean
import com.bean.ExaminationProjectVos
import com.bean.FoldBean
import com.bean.MedicalRecord
import com.bean.body.AddMedicalReq
import com.bean.body.ExaminationProjectTypeReq
import com.bean.body.UpdateMedicalReq
import com.common.SpaceItemDecoration
import com.utils.ViewUtil
import picker.PickerDialog
import picker.TimePickerBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Acts as the view model's Navigator for load and finish callbacks, as the drag callback's
 * OnItemSortListener, and as a Refreshable that reruns the save-button check.
 */
class MedicalEditFragment : BaseCommonFragment<FragmentMedicalBinding, MedicalVm>(),
    OnItemSortListener, Refreshable, MedicalVm.Navigator {
    /**
     * The same list is handed to the adapter and the drag callback, so reset and delete refill it
     * with clear and addAll rather than assigning a new list.
     */
    private val items: MutableList<FoldBean> = ArrayList()
    /**
     * Holds the beans as first loaded; reset copies them back into items. Delete leaves it
     * untouched, so a later reset still restores the loaded state.
     */
    private val originalItems: MutableList<FoldBean> = ArrayList()
    /**
     * healthExaminationProjectTypeId of each loaded bean in load order. After sorting, it is
     * compared with the current row order to detect a reorder.
     */
    private val typeIds: MutableList<String?> = ArrayList()
    /**
     * Defaults to true and is forced back to true in initListeners when no record id was passed.
     */
    private var isNew: Boolean = true
    private lateinit var adapter: MultiTypeAdapter
    private var sex = 0
    private var timePicker: PickerDialog? = null
    /**
     * True while there are unsaved changes; the back key and the left title icon then ask before
     * leaving.
     */
    private var editing = false
    private var userId = ""
    private var recordId = ""
    private var medicalName = ""
    private var date = ""
    /**
     * The all, reset, delete and sort views, dimmed together while sort mode is on.
     */
    private lateinit var filterViews: Array<View>
    public override fun getLayoutId(): Int {
        return R.layout.fragment_medical
    }

    override fun getVariableId(): Int {
        return 0
    }

    /**
     * Each key is read only when present, so missing keys keep their defaults: empty strings, sex
     * 0 and isNew true. start writes optional values only when they are non-null.
     */
    override fun initViews() {
        val arguments: Bundle? = getArguments()
        if (arguments != null) {
            if (arguments.containsKey("isNew")) {
                isNew = arguments.getBoolean("isNew")
            }
            if (arguments.containsKey("date")) {
                date = arguments.getString("date", "")
            }
            if (arguments.containsKey("name")) {
                medicalName = arguments.getString("name", "")
            }
            if (arguments.containsKey("userId")) {
                userId = arguments.getString("userId", "")
            }
            if (arguments.containsKey("id")) {
                recordId = arguments.getString("id", "")
            }
            if (arguments.containsKey("sex")) {
                sex = arguments.getInt("sex")
            }
        }
    }

    /**
     * The fragment passes itself so the view model can call back into onProjectsLoaded, onFinish
     * and the other Navigator methods.
     */
    public override fun createViewModel(): MedicalVm {
        return MedicalVm(getContext(), this)
    }

    override fun initData() {
        getTitleView().setRightBorderText(R.string.complete)
        // The back icon goes through onRightClick, which leaves directly or asks first, depending
        // on editing.
        getTitleView().setLeftIcon(R.mipmap.back_icon, { view: View? -> this.onRightClick(view) })
        getTitleView().setFormattedTitle(R.string.edit_medical_trip, medicalName)
        viewModel.setDate(date)
        // The tip is shown only for an existing record, which is also the only case where the
        // stored date is shown before a pick.
        ViewUtil.setVisible(mBinding.tipView, !isNew)
        if (!isNew) {
            mBinding.dateText.setText(DateUtils.convertDateFormat(date, "yyyy-MM-dd", "yyyy年MM月dd日"))
        }
        LoadingHelper.attach(
            LoadingHelper.LoadingOptions(
                getContext(),
                1775818730,
                64542698,
                8,
                3,
                false
            ), mBinding.dateView
        )
        // Reset starts dimmed because nothing has changed yet; refreshRightButton and the confirm
        // actions move it between 0.5 and 1.
        mBinding.resetView.setAlpha(0.5f)
        filterViews =
            arrayOf<View>(mBinding.allView, mBinding.resetView, mBinding.deleteView, mBinding.sortView)
        adapter = MultiTypeAdapter()
        adapter.register(FoldBean::class.java, FoldBinder(this))
        adapter.setItems(items)
        mBinding.recyclerView.setHasFixedSize(true)
        mBinding.recyclerView.setLayoutManager(
            CommonLayoutManager(
                getContext()
            )
        )
        mBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                getContext(),
                1, 12, 3
            )
        )
        mBinding.recyclerView.setAdapter(adapter)
        // The fragment is passed as the sort listener, so a finished drag reaches onItemSort,
        // which renumbers the rows.
        val callback =
            ItemTouchHelperCallback(
                adapter, items, true, true,
                false, this
            )
        val helper = ItemTouchHelper(callback)
        // A long press starts a drag only while sort mode is on; plain item taps do nothing here.
        mBinding.recyclerView.addOnItemTouchListener(object : OnRecyclerItemClickListener(mBinding.recyclerView) {
            public override fun onLongClick(vh: RecyclerView.ViewHolder) {
                if (DaldaNexCache.instance.isSortEnabled()) {
                    helper.startDrag(vh)
                }
            }

            override fun onItemClick(vh: RecyclerView.ViewHolder) {
            }
        })

        helper.attachToRecyclerView(mBinding.recyclerView)
        setThrottledClick(mBinding.dateView) { this.showDatePicker() }
        setThrottledClick(mBinding.allView) {
            // Expand/collapse is ignored while sorting. The ready flag lives in the shared
            // DaldaNexCache instance, not in this fragment.
            if (DaldaNexCache.instance.isSortEnabled()) return@setThrottledClick
            DaldaNexCache.instance
                .setReady(!DaldaNexCache.instance.isReady())
            mBinding.allView.setTextRes(
                if (DaldaNexCache.instance.isReady()) R.string.all_close else R.string.all_open
            )
            ViewUtil.setDrawables(
                mBinding.allView,
                0,
                0,
                if (DaldaNexCache.instance.isReady()) R.mipmap.all_close_icon else R.mipmap.all_open_icon, 0
            )
            // Each attached FoldView child takes the new expand state and redraws its fold.
            for (i in items.indices) {
                val childAt: View? = mBinding.recyclerView.getChildAt(i)
                if (childAt is FoldView) {
                    childAt.setToggle(DaldaNexCache.instance.isReady())
                    childAt.refreshFoldState()
                }
            }
        }
        // Reset asks for confirmation (type 2) only outside sort mode and only when there is
        // something to undo.
        setThrottledClick(mBinding.resetView) {
            if (!DaldaNexCache.instance
                    .isSortEnabled() && editing
            ) {
                showConfirmDialog(2)
            }
        }
        setThrottledClick(mBinding.deleteView) {
            if (DaldaNexCache.instance.isSortEnabled()) return@setThrottledClick
            // Alpha doubles as the enabled flag: refreshDeleteButton sets 1 only when some project
            // is marked, so a dimmed button ignores clicks.
            if (mBinding.deleteView.getAlpha() < 1.0f) return@setThrottledClick
            showConfirmDialog(3)
        }
        // Sort mode is a flag on the shared DaldaNexCache instance. The all, reset and delete
        // buttons are dimmed while it is on, and their click handlers return early.
        setThrottledClick(mBinding.sortView) {
            DaldaNexCache.instance
                .setSortEnabled(!DaldaNexCache.instance.isSortEnabled())
            mBinding.sortView.setTextRes(
                if (DaldaNexCache.instance.isSortEnabled()) R.string.sort_complete else R.string.sort
            )
            // Leaving sort mode lights every view first; refreshRightButton below then dims reset
            // and delete again when there is nothing to reset or clear.
            for (view in filterViews) {
                if (DaldaNexCache.instance.isSortEnabled()) {
                    if (view != mBinding.sortView) {
                        view.setAlpha(0.5f)
                    }
                } else {
                    view.setAlpha(1f)
                }
            }
            for (i in items.indices) {
                val childAt: View? = mBinding.recyclerView.getChildAt(i)
                if (childAt is FoldView) {
                    // Mode 1 puts each row into its sort layout and 0 returns it to normal
                    // editing.
                    childAt.setMode(if (DaldaNexCache.instance.isSortEnabled()) 1 else 0)
                }
            }
            // The order check runs after refreshRightButton, so a pure reorder still sets editing
            // even when no row reports a field change. For example, loaded ids [a, b] and current
            // [b, a] give different strings.
            if (!DaldaNexCache.instance.isSortEnabled()) {
                refreshRightButton()
                if (!isNew) {
                    // the order changed if the type ids differ from the loaded order
                    val ids: MutableList<String?> =
                        ArrayList<String?>()
                    for (item in items) {
                        ids.add(item.typeId)
                    }
                    if (typeIds.toString() != ids.toString()) {
                        editing = true
                        mBinding.resetView.setAlpha(1.0f)
                        // The save for a reordered existing record goes through confirm type 4,
                        // which may warn about an existing record before submitting.
                        getTitleView().setRightTextListener({ view: View? ->
                            if (isNew) {
                                this.submit()
                            } else {
                                this.showConfirmDialog(4)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * The picker is built once and cached, so later taps reopen it with its previous selection
     * instead of rebuilding it.
     */
    private fun showDatePicker() {
        if (null != timePicker) {
            timePicker!!.show()
            return
        }
        val startDate: Calendar = Calendar.getInstance()
        val rangeStart: Calendar = Calendar.getInstance()
        rangeStart.setTime(Date(System.currentTimeMillis()))
        val rangeEnd: Calendar = Calendar.getInstance()
        // selectable range: today up to five years ahead
        rangeEnd.setTime(Date(System.currentTimeMillis() + 5 * 365 * 24 * 3600L * 1000))
        // A pick stores the date as yyyy-MM-dd in the view model, shows the long form, asks the
        // view model to check for a record on that date and user, and rechecks the save button
        // because saving needs a date.
        timePicker = TimePickerBuilder(getContext(),
            { date, _ ->
                viewModel.setDate(
                    SimpleDateFormat("yyyy-MM-dd").format(
                        date
                    )
                )
                mBinding.dateText.setText(SimpleDateFormat("yyyy年MM月dd日").format(date))
                viewModel.checkRecord(viewModel.getDate(), viewModel.getUserId())
                refreshRightButton()
            })
            .setDate(startDate)
            .setRangeDate(rangeStart, rangeEnd)
            .setLayoutRes(R.layout.pickerview_custom_time,
                { v1 -> bindPickerButtons(v1) })
            .setTextSize(18)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.6f)
            .setOffset(0, 0, 0, 40, 0, -40)
            .setCyclic(false)
            .setDividerColor(AppContextHolder.context.getResources().getColor(R.color.c_eeeeee))
            .build()

        timePicker?.show()
    }

    /**
     * Rapid repeat clicks are dropped. Without changes the page closes at once, otherwise confirm
     * type 1 asks first.
     */
    private fun onRightClick(view: View?) {
        if (ViewUtil.isFastClick(view)) return
        if (!editing) {
            finishPage()
        } else {
            showConfirmDialog(1)
        }
    }

    private fun bindPickerButtons(view: View) {
        val tvSubmit: View = view.findViewById<View>(R.id.tv_finish)
        val ivCancel: View = view.findViewById<View>(R.id.iv_cancel)
        // Finish hands back the current selection and then closes the picker; cancel only closes
        // it.
        setThrottledClick(tvSubmit) {
            if (null != timePicker) {
                timePicker!!.returnData()
                timePicker!!.dismiss()
            }
        }
        setThrottledClick(ivCancel) {
            if (null != timePicker) {
                timePicker!!.dismiss()
            }
        }
    }

    /**
     * New records read examinationProjectListVos and keep bean.id as the row's typeId. Existing
     * records read examinationProjectVos and healthExaminationProjectTypeId. The snapshot, list
     * refresh and delete check run even when the list is null or empty.
     */
    override fun onProjectsLoaded(list: List<ExaminationProjectBean>?) {
        if (list != null) {
            if (list.isNotEmpty()) {
                for (bean in list) {
                    val projects: List<ExaminationProjectVos>?
                    val name: String? = bean.healthExaminationProcedureName
                    val icon: String? = bean.healthExaminationProcedureImg
                    val projectName: String?
                    if (isNew) {
                        projects = bean.examinationProjectListVos
                    } else {
                        projects = bean.examinationProjectVos
                    }
                    // Type 0 when there are more than one project, otherwise 1. For example, 3
                    // projects give 0, while 1 project, an empty list or null give 1.
                    val type: Int = if (!projects.isNullOrEmpty() && projects.size > 1) 0 else 1
                    projectName = if (isNew) bean.id else bean.healthExaminationProjectTypeId
                    items.add(
                        FoldBean(
                            name,
                            icon,
                            type,
                            projects,
                            projectName,
                            bean.id
                        )
                    )
                    // For existing records this is the same value stored as the row's typeId,
                    // which is what the post-sort comparison reads.
                    typeIds.add(bean.healthExaminationProjectTypeId)
                }
            }
        }
        originalItems.addAll(items)
        mBinding.recyclerView.getAdapter()?.notifyDataSetChanged()
        refreshDeleteButton()
    }

    override fun setSchemeDates(calendar: Map<String, calendar.CalendarDay>) {
    }

    override fun updateTitle(isInHospital: Boolean) {
    }

    override fun hideActionViews() {
    }

    override fun onRecordsLoaded(records: List<MedicalRecord>?) {
    }

    override fun onRecordLoaded(
        record: MedicalRecord?,
        records: List<MedicalRecord>?
    ) {
    }

    /**
     * OnFinishEvent is posted before the page closes so listeners elsewhere hear of the save.
     */
    override fun onFinish() {
        EventBus.instance.post(OnFinishEvent())
        finishPage()
    }

    /**
     * Renumbering is scheduled 300 ms later through postDelayedTask rather than run inside the
     * sort callback.
     */
    override fun onItemSort() {
        postDelayedTask(Runnable { this.refreshItemNumbers() }, 300L)
    }

    /**
     * Numbers are 1-based by position: the child at index 0 shows 1.
     */
    private fun refreshItemNumbers() {
        for (n in items.indices) {
            val childAt: View? = mBinding.recyclerView.getChildAt(n)
            if (childAt is FoldView) {
                childAt.setNum(n + 1)
            }
        }
    }

    /**
     * Each attached FoldView contributes its request part in row order, and null parts are
     * skipped. New records go out as AddMedicalReq through addMedical, existing ones as
     * UpdateMedicalReq carrying the record id through updateMedical. Doctor and hospital ids stay
     * null when there is no doctor user.
     */
    private fun submit() {
        showProgressDialog()
        if (isNew) {
            val req: AddMedicalReq = AddMedicalReq()
            val reqs: MutableList<ExaminationProjectTypeReq?> =
                ArrayList<ExaminationProjectTypeReq?>()
            for (i in items.indices) {
                val childAt: View? = mBinding.recyclerView.getChildAt(i)
                if (childAt is FoldView) {
                    val f: ExaminationProjectTypeReq? = childAt.getReq()
                    if (f != null) {
                        reqs.add(f)
                    }
                }
            }
            req.setExaminationProjectTypeBos(reqs)
            req.setDoctorId(AccountManager.instance.getDoctorUser()?.id)
            req.setSex(viewModel.getSex())
            req.setHealthExaminationDate(viewModel.getDate())
            req.setUserId(viewModel.getUserId())
            req.setHospitalId(AccountManager.instance.getDoctorUser()?.hospitalId)
            viewModel.addMedical(req)
        } else {
            val req: UpdateMedicalReq = UpdateMedicalReq()
            val updateReqs: MutableList<ExaminationProjectTypeReq?> =
                ArrayList<ExaminationProjectTypeReq?>()
            for (i in items.indices) {
                val childAt: View? = mBinding.recyclerView.getChildAt(i)
                if (childAt is FoldView) {
                    val f: ExaminationProjectTypeReq? = childAt.getReq()
                    if (f != null) {
                        updateReqs.add(f)
                    }
                }
            }
            req.setUpExaminationProjectTypeBos(updateReqs)
            req.setDoctorId(AccountManager.instance.getDoctorUser()?.id)
            req.setId(viewModel.getId())
            req.setSex(viewModel.getSex())
            req.setHealthExaminationDate(viewModel.getDate())
            req.setUserId(viewModel.getUserId())
            req.setHospitalId(AccountManager.instance.getDoctorUser()?.hospitalId)
            viewModel.updateMedical(req)
        }
    }

    /**
     * Lit only when at least one project in any row has whetherHave == 1. For example, rows with
     * flags [0, 1] and [0] light it, while all zeros dim it to 0.5.
     */
    private fun refreshDeleteButton() {
        var delete: Boolean = false
        for (item in items) {
            if (null != item.project && item.project!!.isNotEmpty()) {
                if (item.project!!.stream().anyMatch { pv -> pv.whetherHave == 1 }) delete =
                    true
            }
        }
        mBinding.deleteView.setAlpha(if (delete) 1f else 0.5f)
    }

    /**
     * Changed is true as soon as one FoldView reports a change. Saving is enabled only when the
     * view model has a non-empty date and something changed; otherwise the right text returns to
     * complete and editing is cleared. Delete is recomputed first and then forced to 1 when
     * changed.
     */
    private fun refreshRightButton() {
        var changed: Boolean = false
        for (i in items.indices) {
            val childAt: View? = mBinding.recyclerView.getChildAt(i)
            if (childAt is FoldView) {
                if (childAt.hasChanged()) {
                    changed = true
                    break
                }
            }
        }
        refreshDeleteButton()
        if (!viewModel?.getDate().isNullOrEmpty() && changed) {
            editing = true
            mBinding.resetView.setAlpha(1f)
            mBinding.deleteView.setAlpha(1f)
            getTitleView().setRightTextListener({ view: View? -> this.onSaveClick(view) })
        } else {
            getTitleView().setRightBorderText(R.string.complete)
            editing = false
            mBinding.resetView.setAlpha(0.5f)
        }
    }

    /**
     * New records submit at once, while existing ones go through type 4, which checks for a record
     * on the chosen date.
     */
    private fun onSaveClick(view: View?) {
        if (isNew) {
            submit()
        } else {
            showConfirmDialog(4)
        }
    }

    /**
     * Type 1 is leave, 2 reset, 3 delete and 4 overwrite. For type 4 the dialog is skipped and the
     * data submitted directly when viewModel.hasRecord() is false. Any other type gets an empty
     * message and the cover button.
     */
    private fun showConfirmDialog(type: Int) {
        val message: String? = when (type) {
            1 -> getStringRes(R.string.is_current_change)
            2 -> getStringRes(R.string.is_reset)
            3 -> getStringRes(R.string.is_delete)
            4 -> getString(R.string.is_have)
            else -> ""
        }
        if (type == 4) {
            if (!viewModel.hasRecord()) {
                submit()
                return
            }
        }

        DialogHelper.getInstance().showConfirmDialog(
            getContext(),
            "",
            message,
            getStringRes(R.string.cancel),
            getStringRes(
                when (type) {
                    1 -> R.string.confirm
                    2 -> com.android.jxr.R.string.reset
                    3 -> com.android.jxr.R.string.delete
                    else -> com.android.jxr.R.string.cover
                }
            ),
            ConfirmCallback(type, this)
        )
    }

    /**
     * This is a nested class rather than an inner one, so it holds the fragment explicitly and
     * reaches its private state through that reference.
     */
    class ConfirmCallback(private val type: Int, private val fragment: MedicalEditFragment) :
        DialogHelper.DialogCallback {
        override fun onConfirm() {
            when (type) {
                1 -> fragment.finishPage()
                // Changed views are reset before items is refilled from the snapshot. Delete is
                // lit and then immediately recomputed by refreshDeleteButton.
                2 -> {
                    for (i in 0..<fragment.items.size) {
                        val childAt: View? = fragment.mBinding.recyclerView.getChildAt(i)
                        if (childAt is FoldView) {
                            if (childAt.hasChanged()) {
                                childAt.reset()
                            }
                        }
                    }
                    fragment.editing = false
                    fragment.items.clear()
                    fragment.items.addAll(fragment.originalItems)
                    fragment.adapter.notifyDataSetChanged()
                    fragment.mBinding.resetView.setAlpha(0.5f)
                    fragment.mBinding.deleteView.setAlpha(1f)
                    fragment.getTitleView().setRightBorderText(R.string.complete)
                    fragment.refreshDeleteButton()
                }

                // Every row is rebuilt with fresh project entries that keep only the name and id
                // and have whetherHave set to 0. Rows with no projects get an empty list. Delete
                // is dimmed because nothing is marked any more.
                3 -> {
                    val novelProjects: MutableList<FoldBean> =
                        ArrayList<FoldBean>()
                    for (item in fragment.items) {
                        val novels: MutableList<ExaminationProjectVos> =
                            ArrayList<ExaminationProjectVos>()
                        if (item.project != null && item.project!!.isNotEmpty()) {
                            for (pv in item.project!!) {
                                val n: ExaminationProjectVos = ExaminationProjectVos()
                                n.whetherHave = 0
                                n.healthExaminationProjectName = pv.healthExaminationProjectName
                                n.id = pv.id
                                novels.add(n)
                            }
                        }
                        novelProjects.add(
                            FoldBean(
                                item.name,
                                item.icon,
                                item.type,
                                novels,
                                item.typeId,
                                item.id
                            )
                        )
                    }
                    fragment.items.clear()
                    fragment.items.addAll(novelProjects)
                    fragment.adapter.notifyDataSetChanged()
                    fragment.mBinding.deleteView.setAlpha(0.5f)
                    // Clearing an existing record counts as an edit that must be saved through
                    // type 4. For a new record it leaves nothing to save and removes the
                    // right-button listener.
                    if (!fragment.isNew) {
                        fragment.mBinding.resetView.setAlpha(1f)
                        fragment.editing = true
                        fragment.getTitleView()
                            .setRightTextListener({ view: View? ->
                                fragment.showConfirmDialog(4)
                            })
                    } else {
                        fragment.mBinding.resetView.setAlpha(0.5f)
                        fragment.editing = false
                        fragment.getTitleView().setRightTextListener(null)
                    }
                }

                4 -> fragment.submit()
                else -> {}
            }
        }

        override fun onCancel() {
        }
    }

    /**
     * Only the back key is intercepted, and only while editing; it opens confirm type 1 and is
     * reported as consumed.
     */
    override fun onPageKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!editing) {
            return super.onPageKeyDown(keyCode, event)
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog(1)
            return true
        }
        return super.onPageKeyDown(keyCode, event)
    }

    override fun onRequestFailed() {
    }

    /**
     * The view model receives the arguments before loading. An empty record id overrides an
     * isNew=false argument, so the project list is loaded instead of a detail.
     */
    override fun initListeners() {
        viewModel.setUserId(userId)
        viewModel.setSex(sex)
        viewModel.setDate(date)
        viewModel.setId(recordId)
        if (recordId.isEmpty()) {
            isNew = true
        }
        // New records load the project list, while existing ones load the stored detail.
        // onProjectsLoaded reads different fields depending on which one ran.
        if (isNew) {
            viewModel.loadProjects()
        } else {
            viewModel.loadMedicalDetail()
        }
    }

    /**
     * The Refreshable hook reruns the change check, which also recomputes the delete, reset and
     * title buttons.
     */
    override fun refresh() {
        refreshRightButton()
    }

    companion object {
        /**
         * isNew and name are always written, and the other values only when non-null, which
         * matches the containsKey checks in initViews.
         */
        fun start(
            context: Context?,
            name: String?,
            userId: String? = null,
            date: String? = null,
            id: String? = null,
            isNew: Boolean = true,
            sex: Int? = null
        ) {
            val bundle: Bundle = Bundle()
            bundle.putBoolean("isNew", isNew)
            bundle.putString("name", name)
            if (null != date) {
                bundle.putString("date", date)
            }
            if (null != userId) {
                bundle.putString("userId", userId)
            }
            if (null != id) {
                bundle.putString("id", id)
            }
            if (null != sex) {
                bundle.putInt("sex", sex)
            }
            Navigator.open(context, MedicalEditFragment::class.java, bundle)
        }
    }
}
