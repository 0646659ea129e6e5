/*
 * Lets the user pick an executor and an optional deadline for a task, then creates a new task or
 * updates an existing one through ExecutorTaskPresenter. onViewCreated reads the task draft from
 * the fragment arguments: location, description, photos, file URIs, question and questionary ids,
 * and an optional existing TaskEntity. It fills the executor list from the presenter and wires the
 * buttons. The presenter calls back through ExecutorTaskView methods to show loading, errors and
 * executors, and to close. How the screen closes depends on the flow: an activity result, a demo
 * result, or a fragment result followed by a back-stack pop.
 */
package ru.solnotor.android.fragments.tasks.create_task.add_executor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.joda.time.DateTime
import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.database.TaskDataBase
import ru.solnotor.android.databinding.FragmentExecutorBinding
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment
import ru.solnotor.android.fragments.tasks.create_task.CreateTaskFragment
import ru.solnotor.android.fragments.tasks.create_task.CreateTaskInteractorProvider
import ru.solnotor.android.helpers.DateHelper
import ru.solnotor.android.helpers.DateTimePicker
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.extentions.setVisible
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.models.tasks.Executors
import ru.solnotor.android.models.tasks.Task
import ru.solnotor.android.models.tasks.TaskEntity
import ru.solnotor.android.models.tasks.TaskGroupsRaw
import ru.solnotor.android.providers.AppSchedulerProvider

@AndroidEntryPoint
class ExecutorTaskFragment : Hilt_ExecutorTaskFragment(), ExecutorTaskView {
    /**
     * Field-injected by Hilt; provideExecutorTaskPresenter reads it, so the presenter can only be
     * built after injection has run.
     */
    @Inject
    lateinit var taskDataBase : TaskDataBase
    /**
     * Assigned by the presenter binder, which obtains the instance from
     * provideExecutorTaskPresenter.
     */
    @InjectPresenter lateinit var presenter: ExecutorTaskPresenter
    private var _binding: FragmentExecutorBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    private var executorAdapter : ExecutorAdapter? = null
    /**
     * Current deadline choice; null means no deadline, and it is passed as-is to create or update.
     */
    private var deadLineDate : DateTime? = null
    /**
     * Non-null means edit mode: the button updates the task instead of creating one, and the
     * task's executor is pre-checked.
     */
    private var task: TaskEntity? = null

    @ProvidePresenter
    fun provideExecutorTaskPresenter(): ExecutorTaskPresenter =
        ExecutorTaskPresenter(
            CreateTaskInteractorProvider.provide(taskDataBase),
            AppSchedulerProvider.getInstance(),
            FeatureManager.getInstance())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentExecutorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 for an absent key, so these Int-based ids are null only when
        // arguments itself is null.
        val locationId = arguments?.getInt(CreateTaskFragment.TASK_LOCATION_ID)?.toLong()
        val taskDescription = arguments?.getString(CreateTaskFragment.TASK_DESCRIPTION)
        val taskPhotos = arguments?.getStringArrayList(CreateTaskFragment.TASK_PHOTOS) ?: arrayListOf()
        val taskFiles = arguments?.getParcelableArrayList<Uri>(CreateTaskFragment.TASK_FILES) ?: arrayListOf()
        val questionId = arguments?.getInt(CreateTaskFragment.TASK_QUESTION_ID)
        val questionaryId = arguments?.getInt(CreateTaskFragment.TASK_QUESTIONARY_ID)
        val checkinId = arguments?.getInt("checkin_id")
        task = arguments?.getParcelable(CreateTaskFragment.TASK_ENTITY)
        // Pre-fills the deadline in edit mode; binding is already inflated here because
        // onCreateView has run.
        task?.deadline?.let { setDate(it) }

        binding.apply {
            title.text = CustomResourcesHelper.taskCreationPerformerSelect()
            deadlineDateHint.text = CustomResourcesHelper.taskCreationDeadlineHint()
            internetConnectionError.text = CustomResourcesHelper.createTaskConnectionError()
        }

        if (task != null) {
            // Edit mode uses a fixed literal label instead of a CustomResourcesHelper string.
            binding.btnCreateTask.text = "Обновить задачу"
        } else {
            binding.btnCreateTask.text = CustomResourcesHelper.createTask()
        }

        configureRecycler()

        // Executors are requested only on first creation; on recreation with saved state, no new
        // request is made.
        if (savedInstanceState == null) {
            if (locationId != null)
                presenter.getExecutors(locationId.toLong())
        }

        // The presenter decides whether to show or hide internetConnectionError and may toggle the
        // create button.
        presenter.checkInternetConnection(requireContext())

        binding.swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.accent_color)
            setOnRefreshListener {
                if (locationId != null)
                    presenter.getExecutors(locationId.toLong())
            }
        }

        // Both actions read the currently checked executor from the adapter at click time; a null
        // executor id is passed through to the presenter.
        binding.btnCreateTask.setOnClickListener {
            if (task != null) {
                presenter.updateTask(
                    locationId = locationId?.toInt(),
                    description = taskDescription,
                    executorId = executorAdapter?.getCheckedExecutorId(),
                    questionId = questionId,
                    questionaryId = questionaryId,
                    dateTime = deadLineDate,
                    photos = taskPhotos,
                    files = taskFiles.map { it.toString() })
            } else if (locationId != null && taskDescription != null || questionId != null && taskDescription != null) {
                presenter.tryToCreateTask(
                    locationId,
                    checkinId,
                    taskDescription,
                    executorAdapter?.getCheckedExecutorId(),
                    questionId,
                    questionaryId,
                    deadLineDate,
                    taskPhotos,
                    taskFiles.map { it.toString() })
            }
        }

        binding.btnSelectDeadline.setOnClickListener {
            selectDateAndTime()
        }

    }

    /**
     * Replaces executorAdapter, so any data set on an earlier adapter is dropped.
     */
    private fun configureRecycler() {
        executorAdapter = ExecutorAdapter(requireContext())
        binding.executorsList.apply {
            adapter = executorAdapter
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
        }
    }

    private fun selectDateAndTime() {
        // Opens on the chosen deadline if there is one; otherwise it opens on today at 23:59 local
        // time.
        val defCal = deadLineDate?.toCalendar(Locale.getDefault()) ?: getDefaultCalendar()
        DateTimePicker(requireContext(), true, true, defCal) { datePicker ->
            if (datePicker != null) {
                // A null picker result means the user cleared the date, which resets the button to
                // its unselected look.
                setDate(DateTime(datePicker.calendar))
            } else {
                clearSelectedDate()
            }
        }.show()
    }

    /**
     * Updates the stored value, the button text and the green style together, so they stay
     * consistent.
     */
    private fun setDate(date: DateTime) {
        deadLineDate = date
        binding.btnSelectDeadline.text = DateHelper.getDateWithTime(date)
        setEnabledDateButton(true)
    }

    private fun clearSelectedDate() {
        deadLineDate = null
        binding.btnSelectDeadline.apply {
            setEnabledDateButton(false)
            text = getString(R.string.task_deadline_btn_select)
        }
    }

    /**
     * Only hour and minute are changed; seconds and milliseconds keep their current values. For
     * example, at 10:15:42 the result is today 23:59:42.
     */
    private fun getDefaultCalendar(): Calendar {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        return calendar
    }

    /**
     * Green background with white text marks a chosen deadline; gray with the pincode_char colour
     * marks none.
     */
    private fun setEnabledDateButton(isEnabled: Boolean) {
        val drawable = if (isEnabled)
            ContextCompat.getDrawable(requireContext(), R.drawable.rounded_bg_green)
        else
            ContextCompat.getDrawable(requireContext(), R.drawable.rounded_bg_gray)
        val color = if (isEnabled)
            ContextCompat.getColor(requireContext(), R.color.white)
        else
            ContextCompat.getColor(requireContext(), R.color.pincode_char)
        binding.btnSelectDeadline.apply {
            background = drawable
            setTextColor(color)
        }
    }

    override fun showLoading() {
        binding.swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun showErrorMessage() {
        Snackbar.make(
            requireView(),
            getString(R.string.task_create_geting_users_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * The saved executor is checked after setData, so the check applies to the freshly loaded
     * list.
     */
    override fun showExecutors(users: List<Executors.Executor>, allTeamItemShow: Boolean) {
        executorAdapter?.setData(users, allTeamItemShow)
        task?.executorId?.let { executorAdapter?.setCheckedById(it) }
    }

    override fun showInternetConnectionError() {
        binding.internetConnectionError.setVisible(true)
    }

    override fun hideInternetConnectionError() {
        binding.internetConnectionError.setGone(true)
    }

    override fun enableCreateButton(enable: Boolean) {
        binding.btnCreateTask.isEnabled = enable
    }

    /**
     * Returns the ids under the "group_id" and "task_id" extras to the activity that started this
     * one, then finishes it.
     */
    override fun closeActivityWithResult(groupId : Int, taskId : Int) {
        val intent = Intent()
        intent.putExtra("group_id", groupId)
        intent.putExtra("task_id", taskId)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Builds a demo group and task locally instead of returning ids; the "!!" throws if the
     * location name argument is missing.
     */
    override fun closeActivityWithDemoResult() {
        val groupId = App.getDemoData().stabLocationName
        val groupName = requireArguments().getString(CreateTaskFragment.TASK_LOCATION_NAME)!!
        val locationId = requireArguments().getInt(CreateTaskFragment.TASK_LOCATION_ID)
        val newGroup = TaskGroupsRaw(12, groupId, groupName, locationId, 1)
        val newTask = App.gson().fromJson(App.getDemoData().getStabTaskJson(requireArguments().getString(CreateTaskFragment.TASK_DESCRIPTION)), Task::class.java)
        App.getDemoData().addNewGroup(newGroup, newTask)
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    /**
     * The result is posted on the activity's fragment manager under QuestionaryScreenFragment's
     * request key, with the question id, so that screen can refresh.
     */
    override fun justCloseThisFragment(questionId: Int) {
        requireActivity().supportFragmentManager.setFragmentResult(QuestionaryScreenFragment.FRAGMENT_RESULT_REQUEST_KEY,
            bundleOf("need_update" to true, "question_id" to questionId))
        // POP_BACK_STACK_INCLUSIVE pops the "create_task_back_stack" entry itself too.
        requireActivity().supportFragmentManager.popBackStack(
            QuestionaryScreenFragment.CREATE_TASK_BACK_STACK,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    override fun showRequiredExecutorError() {
        Snackbar.make(
            requireView(),
            getString(R.string.task_create_executor_needed_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; callbacks arriving after this point would throw through
        // binding.
        _binding = null
    }
}
