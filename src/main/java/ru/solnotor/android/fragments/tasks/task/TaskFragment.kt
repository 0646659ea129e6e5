/*
 * Shows one task with its details and comment thread, and lets the user comment with photos and up
 * to two files, change the task's status, and approve or reject it. The view is a Moxy fragment.
 * It forwards user actions to TaskPresenter, and the presenter drives the screen back through the
 * TaskView callbacks, such as loading, comment lists, attachments and button states. onViewCreated
 * must run loadTask before anything that reads currentTask, because the comment loads, the refresh
 * listener and the send calls all force-unwrap its id. The pending attachments live in two places:
 * photo paths in attachedPhotoAdapter and file Uris in attachedFileUris. errorComment must be set
 * by openBottomSheet before the retry and remove buttons are used.
 */
package ru.solnotor.android.fragments.tasks.task

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputEditText

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.activities.detailwallitem.item.DetailWallItemActivity
import ru.solnotor.android.fragments.GallerySlideShowFragment
import ru.solnotor.android.fragments.tasks.create_group.FragmentInterface
import ru.solnotor.android.fragments.tasks.task_list.TaskListAdapter
import ru.solnotor.android.helpers.DateHelper
import ru.solnotor.android.helpers.FileUtilsKtx
import ru.solnotor.android.helpers.KeyboardHelper
import ru.solnotor.android.helpers.MultiplePermissionsGetter
import ru.solnotor.android.helpers.MultiplyTypeFilePicker
import ru.solnotor.android.helpers.PersonInitials
import ru.solnotor.android.helpers.UserOptions
import ru.solnotor.android.helpers.Userpic
import ru.solnotor.android.helpers.camera.MstCameraHelper
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.extentions.getDp
import ru.solnotor.android.helpers.extentions.openWebPage
import ru.solnotor.android.helpers.extentions.setEnable
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.extentions.setVisible
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.modern_locations.DistanceHelper
import ru.solnotor.android.models.customreport.CustomQuestion
import ru.solnotor.android.models.tasks.Comment
import ru.solnotor.android.models.tasks.Task
import ru.solnotor.android.providers.AppSchedulerProvider
import ru.solnotor.android.providers.auth.Authorization

/**
 * Acts as the presenter's TaskView, as a TaskFragmentInterface that receives back presses, and as
 * the listener for the attachment-type choice made in AttachToMessageDialog.
 */
class TaskFragment : MvpAppCompatFragment(), TaskView, TaskFragmentInterface, AttachToMessageDialog.ClickListener {

    /**
     * Host activity, set in onAttach and used for snack messages, toolbar titles, refreshing
     * earlier screens and hiding the not-possible menu.
     */
    private var fragmentInterface: FragmentInterface? = null
    /**
     * True when the status is success, cancelled or not_possible. loadTask computes it from the
     * task's stored status, and updateUI recomputes it from currentStatus.
     */
    var isTaskComplete = false

    /**
     * Read from the arguments in loadTask and null before that. The many `currentTask?.id!!` calls
     * throw if it was never set.
     */
    private var currentTask: Task? = null
    /**
     * Holds the status the user last confirmed in showAlertMessage or the one set by
     * updateCurrentStatusForDemo. It is kept apart from currentTask.status, which this class never
     * writes.
     */
    private var currentStatus = CREATED
    /**
     * Taken from the cached session in loadTask and sent with each new comment.
     */
    private var userName = ""

    /**
     * Session user id, narrowed with toInt() every time it goes to the presenter.
     */
    private var userId: Long = 0

    /**
     * Menu kept from onCreateOptionsMenu so that later presenter callbacks can toggle its items.
     * Before the menu exists, those safe calls do nothing.
     */
    private var menu: Menu? = null
    /**
     * elapsedRealtime of the last send tap that was accepted, used by sendComment to drop repeated
     * taps.
     */
    private var lastClickTime: Long = 0

    /**
     * Picked files in slot order: a file shown in the first slot is inserted at index 0 and a
     * second-slot file is appended. This lets removeFile1 use removeFirst and removeFile2 use
     * removeLast.
     */
    private val attachedFileUris = mutableListOf<Uri>()

    /**
     * Moxy calls this to build the presenter. It wires the task interactor, schedulers, feature
     * flags, the app location tracker, and a DistanceHelper sized by the user's nearby radius.
     */
    @ProvidePresenter
    fun provideTaskPresenter(): TaskPresenter {
        return TaskPresenter(
            TaskInteractorProvider.provide(),
            AppSchedulerProvider.getInstance(),
            FeatureManager.getInstance(),
            App.locationTracker(),
            DistanceHelper(UserOptions.getInstance().nearbyRaduisInMeters, DistanceHelper.VISIBILITY_RADIUS)
        )
    }

    @InjectPresenter
    lateinit var presenter: TaskPresenter

    @BindView(R.id.loading_view)
    lateinit var loadingView: LinearLayout

    @BindView(R.id.rank)
    lateinit var rank: TextView

    @BindView(R.id.bottom_sheet)
    lateinit var bottomSheet: LinearLayout

    @BindView(R.id.create_date)
    lateinit var createDate: TextView

    @BindView(R.id.deadline_date)
    lateinit var deadlineDateText: TextView

    @BindView(R.id.auditor_name)
    lateinit var auditorName: TextView

    @BindView(R.id.text_task)
    lateinit var description: TextView

    @BindView(R.id.task_photos)
    lateinit var taskPhotoList: RecyclerView

    @BindView(R.id.btn_perform_task)
    lateinit var btnPerformTask: Button

    @BindView(R.id.extra_info)
    lateinit var extraInfoContainer: ConstraintLayout

    @BindView(R.id.address)
    lateinit var reportAddress: TextView

    @BindView(R.id.report_title)
    lateinit var reportTitle: TextView

    @BindView(R.id.questionary_group)
    lateinit var questionaryGroup: Group

    @BindView(R.id.answer_group)
    lateinit var answerGroup: Group

    @BindView(R.id.answer_title)
    lateinit var answerTitle: TextView

    @BindView(R.id.answer_value)
    lateinit var answerValue: TextView

    @BindView(R.id.report_photo)
    lateinit var reportPhoto: ImageView

    @BindView(R.id.task_files_group)
    lateinit var taskFilesGroup: Group

    @BindView(R.id.file_1)
    lateinit var fileOneName: TextView

    @BindView(R.id.file_2)
    lateinit var fileTwoName: TextView

    @BindView(R.id.initials)
    lateinit var initialsTv: TextView

    @BindView(R.id.location_settings_disabled)
    lateinit var locationDisabledLayout: View

    @BindView(R.id.hint_container)
    lateinit var hint: ConstraintLayout

    @BindView(R.id.hint_message)
    lateinit var hintMessage: TextView

    @BindView(R.id.refresh)
    lateinit var refreshLayout: SwipeRefreshLayout

    @BindView(R.id.comments_list)
    lateinit var listView: RecyclerView

    /**
     * Comment list adapter, created in onViewCreated.
     */
    lateinit var adapter: CommentsAdapter

    @BindView(R.id.comment_text)
    lateinit var commentText: AppCompatEditText

    @BindView(R.id.comments_count)
    lateinit var commentsCount: TextView

    @BindView(R.id.error_loading_comments)
    lateinit var errorComments: ConstraintLayout

    @BindView(R.id.nested_scroll)
    lateinit var nestedScroll: NestedScrollView

    @BindView(R.id.btn_send_comment)
    lateinit var btnSendComment: ImageButton

    @BindView(R.id.btn_attach_photo)
    lateinit var btnAttachPhoto: ImageButton

    @BindView(R.id.attached_photos_container)
    lateinit var attachedPhotosContainer: ConstraintLayout

    @BindView(R.id.rv_attached_photos)
    lateinit var listAttachedPhotos: RecyclerView

    @BindView(R.id.attached_file_1)
    lateinit var attachedFile1: TextView

    @BindView(R.id.attached_file_2)
    lateinit var attachedFile2: TextView

    @BindView(R.id.remove_file_1_btn)
    lateinit var removePhoto1: ImageButton

    @BindView(R.id.remove_file_2_btn)
    lateinit var removePhoto2: ImageButton

    @BindView(R.id.attached_files_container)
    lateinit var attachedFilesContainer: ConstraintLayout

    /**
     * Holds the photo paths waiting to be sent. It is created in initAttachedRv at the end of
     * onViewCreated; the text watcher reads it, which is only safe once text changes after setup.
     */
    lateinit var attachedPhotoAdapter: AttachedPhotoAdapter

    /**
     * Built from bottomSheet in onViewCreated. Its state is switched by openBottomSheet and
     * closeBottomSheet.
     */
    lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * Overlay whose alpha follows the bottom sheet's slide.
     */
    @BindView(R.id.dark_bg)
    lateinit var darkBackgroung: View

    @BindView(R.id.approve_reject_buttons)
    lateinit var approveRejectButtons: Group

    /**
     * The comment that failed to send, stored by openBottomSheet. trySendComment and removeComment
     * read it, and as a lateinit it throws if read before being assigned.
     */
    lateinit var errorComment: Comment

    private var filePicker: MultiplyTypeFilePicker? = null
    private var permissionsGetter: MultiplePermissionsGetter? = null

    /**
     * Runtime permission requested before the file picker opens.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement FragmentInterface.
        fragmentInterface = activity as FragmentInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_task, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before loadTask writes into them.
        ButterKnife.bind(this, view)

        // Must come before the refresh listener and loadComments below, which both unwrap
        // currentTask.id.
        loadTask()

        // The picker callback ignores a null result (nothing picked). Otherwise it measures the
        // file in megabytes and rejects anything above MAX_FILE_SIZE; for example, a 6.2 MB file
        // shows the too-large snack, while a 3 MB file is added with its display name.
        filePicker = MultiplyTypeFilePicker(
            requireActivity().activityResultRegistry,
            viewLifecycleOwner,
            ActivityResultCallback { result: Uri? ->
                result?.let {
                    val selectedFile = DocumentFile.fromSingleUri(requireContext(), it)
                    val fileSize = selectedFile?.let { file -> FileUtilsKtx.sizeInMb(file) }
                    if (fileSize!! > MAX_FILE_SIZE) fragmentInterface?.showSnackMessage(
                        R.string.too_large_file_error
                    )
                    else addAttachedFile(it, selectedFile!!.name!!)
                }
            })

        // The callback gets one granted flag per requested permission and acts on each. With the
        // single permission in `permissions`, each request opens the picker once or shows the
        // denial snack once.
        permissionsGetter = MultiplePermissionsGetter(
            requireActivity().activityResultRegistry,
            viewLifecycleOwner,
            ActivityResultCallback { isGranted: Map<String, Boolean> ->
                for (result in isGranted.values) {
                    if (result) {
                        filePicker?.pickFile()
                    } else {
                        fragmentInterface?.showSnackMessage(R.string.permission_denied_attach_screenshot)
                    }
                }
            })

        // Shows the send button when there is non-blank text or at least one attached photo, and
        // hides it otherwise. Attached files alone do not count here. The visibility checks keep
        // the scale animation from restarting on every keystroke.
        commentText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrBlank() && attachedPhotoAdapter.itemCount <= 0) {
                    if (btnSendComment.visibility == View.VISIBLE) {
                        sendButtonVisibility(false)
                    }
                } else {
                    if (btnSendComment.visibility == View.INVISIBLE) {
                        sendButtonVisibility(true)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        sheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // A peek height of 0 makes the collapsed sheet fully hidden, so it appears only through
        // openBottomSheet.
        sheetBehavior.peekHeight = 0
        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 (collapsed) to 1 (expanded), so the overlay alpha goes
                // from 0 to 0.3; for example, half open gives 0.15.
                darkBackgroung.alpha = slideOffset * 0.3f
            }
        })

        refreshLayout.setColorSchemeResources(R.color.accent_color)
        // Pull-to-refresh reloads the comments for this task and user.
        refreshLayout.setOnRefreshListener {
            presenter.onCommentsRefresh(currentTask?.id!!, userId.toInt())
        }
        val colors: IntArray = resources.getIntArray(R.array.userpic_colors)
        // Each comment tap is handed to the presenter. The palette colors are passed so the
        // adapter can tint userpics.
        adapter = CommentsAdapter(requireActivity(), object : CommentsAdapter.ClickListener {
            override fun onCommentClick(comment: Comment) {
                presenter.onClickComment(comment)
            }
        }, colors)

        // The list does not scroll on its own; scrollToLastPosition moves the outer
        // NestedScrollView instead.
        listView.isNestedScrollingEnabled = false
        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(context)
        listView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            ).apply {
                setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.divider_comments)!!)
            }
        )
        listView.itemAnimator = DefaultItemAnimator()
        hintMessage.text = CustomResourcesHelper.farAwayFromTaskLocation()

        // First comment load. It relies on currentTask having been filled by loadTask above.
        presenter.loadComments(currentTask?.id!!, userId.toInt(), true)
        // Creates attachedPhotoAdapter, which the text watcher and the attachment code depend on.
        initAttachedRv()

    }

    /**
     * Puts the file in the first slot when the list is empty or that slot is hidden, and in the
     * second slot otherwise. Example: add A gives [A] in slot 1, add B gives [A, B], removing file
     * 1 gives [B], and a new C goes back into slot 1 as [C, B]. The presenter then gets the new
     * photo and file counts, plus whether the comment text is non-empty.
     */
    private fun addAttachedFile(uri: Uri, fileName: String) {
        if (attachedFileUris.isEmpty() || attachedFile1.visibility != View.VISIBLE) {
            attachedFilesContainer.setVisible(true)
            removePhoto1.setVisible(true)
            attachedFile1.setVisible(true)
            attachedFile1.text = fileName
            attachedFileUris.add(0, uri)
        } else {
            removePhoto2.setVisible(true)
            attachedFile2.setVisible(true)
            attachedFile2.text = fileName
            attachedFileUris.add(uri)
        }
        val isEnabled = !commentText.text.isNullOrEmpty()
        // An empty path is passed because a file, not a photo, was added.
        presenter.addAttach("", attachedPhotoAdapter.itemCount, attachedFileUris.size, isEnabled)
    }

    /**
     * Sets up the five-column grid of photos waiting to be sent, with remove and preview
     * callbacks.
     */
    private fun initAttachedRv() {
        listAttachedPhotos.layoutManager = GridLayoutManager(context, 5)
        listAttachedPhotos.itemAnimator = DefaultItemAnimator()
        attachedPhotoAdapter =
            AttachedPhotoAdapter(object : AttachedPhotoAdapter.ClickListener {
                // The adapter is not changed here. The presenter receives the counts and whether
                // this is the last photo, and can answer through removeAttachedPhoto and
                // hideAttachedPhotoContainer.
                override fun onClickRemovePhoto(photoPath: String, position: Int) {
                    val isLastAttachedPhoto = (attachedPhotoAdapter.itemCount == 1)
                    val isEnabled = !commentText.text.isNullOrEmpty()
                    presenter.removeAttach(
                        photoPath,
                        position,
                        attachedPhotoAdapter.itemCount,
                        attachedFileUris.size,
                        isLastAttachedPhoto,
                        isEnabled
                    )
                }

                // Opens the full-screen gallery over all pending photos, starting at the one
                // tapped.
                override fun onClickPhoto(photoPath: String, position: Int) {
                    GallerySlideShowFragment.showGallery(
                        requireActivity().supportFragmentManager,
                        attachedPhotoAdapter.getPhotosForGallery(),
                        position
                    )
                }
            })
        listAttachedPhotos.adapter = attachedPhotoAdapter
    }

    /**
     * Fills the header from the TASK argument and does nothing when the fragment has no arguments.
     * It also reads the current user from the cached session and asks the presenter which approve
     * and reject buttons apply.
     */
    private fun loadTask() {
        if (arguments != null) {
            currentTask = requireArguments().getParcelable(TASK)
            userName = Authorization.getLastCachedSession().name
            userId = Authorization.getLastCachedSession().userId
            val creator = currentTask?.creatorName
            val locationAddress = requireArguments().getString(LOCATION_ADDRESS)
            val status = currentTask?.status

            // For example, a task loaded with status "cancelled" counts as complete, while
            // "rejected" or "created" does not.
            isTaskComplete = (status == SUCCESS || status == CANCELLED || status == NOT_POSSIBLE)

            // Uses the LOCATION_ADDRESS argument as the subtitle; a missing address throws here.
            fragmentInterface?.setTitleAndSubtitle(
                CustomResourcesHelper.taskTitle(),
                locationAddress!!
            )

            auditorName.text = creator
            createDate.text = DateHelper.getTaskTimeString(currentTask?.createdAt)
            rank.text = currentTask?.creatorRank
            description.text = currentTask?.description

            // Shows a count of zero until updateCommentsCount runs after the comments load.
            commentsCount.text =
                resources.getQuantityString(R.plurals.comments_count, 0, 0)

            if (currentTask?.deadLineDate != null) {
                val deadLineDate = currentTask?.deadLineDate!!
                // A deadline already in the past is drawn in red, and a future one in dark grey.
                // The deadline line stays hidden when the task has none.
                val color = if (deadLineDate.isBeforeNow)
                    ContextCompat.getColor(requireContext(), R.color.pin_red)
                else ContextCompat.getColor(requireContext(), R.color.basic_grey_dark)
                deadlineDateText.setVisible(true)
                deadlineDateText.text = deadlineDateText.context.getString(
                    R.string.task_deadline_date_with_placeholder,
                    DateHelper.getDateWithTime(deadLineDate)
                )
                deadlineDateText.setTextColor(color)
            }

            val creatorColors = resources.getIntArray(R.array.userpic_colors)
            val initials = PersonInitials(creator).initials
            initialsTv.text = initials
            val tvGradientDrawable = initialsTv.background as GradientDrawable
            // mutate() gives this view its own copy of the drawable, so recoloring it does not
            // change other views that share the same background resource.
            tvGradientDrawable.mutate()
            // Userpic picks gradient colors from the palette based on the initials, so the same
            // creator gets the same colors.
            tvGradientDrawable.colors = Userpic(creatorColors).getColors(initials)
            checkTaskPhotos()
            checkTaskFiles()
            setUpTopInfo(locationAddress ?: "")
            // A null status is passed as an empty string. The type is force-unwrapped.
            presenter.updateApproveRejectButtonsState(
                currentTask?.status ?: "",
                currentTask?.type!!
            )
        }
    }

    /**
     * Configures the extra-info card by task type: photo types show the report preview, answer
     * types show the question and answer, questionary shows only the title, and location hides the
     * card. A visit task hides the card only when both the address and the report title are
     * missing. Unknown types leave the layout as inflated.
     */
    private fun setUpTopInfo(address: String) {
        if (currentTask != null) {
            when (currentTask!!.type) {
                TaskListAdapter.PHOTO_TASK -> {
                    extraInfoContainer.setVisible(true)
                    reportPhoto.setVisible(true)
                    answerGroup.setGone(true)
                    App.getImageLoader().displayImage(currentTask!!.reportPhotoPreview, reportPhoto)
                    reportAddress.text = address
                }

                TaskListAdapter.ANSWER_TASK -> {
                    extraInfoContainer.setVisible(true)
                    reportPhoto.setGone(true)
                    answerGroup.setVisible(true)
                    reportAddress.text = address
                    reportTitle.text = currentTask!!.reportTitle
                    answerTitle.text = currentTask!!.answerTitle
                    answerValue.text = getReportAnswer(currentTask!!.answer)
                }

                TaskListAdapter.QUESTIONARY_TASK -> {
                    extraInfoContainer.setVisible(true)
                    reportPhoto.setGone(true)
                    answerGroup.setGone(true)
                    reportAddress.text = address
                    reportTitle.text = currentTask!!.reportTitle
                }

                TaskListAdapter.VISIT_TASK -> {
                    if (address.isEmpty() && currentTask!!.reportTitle == null)
                        extraInfoContainer.setGone(true)
                    else {
                        extraInfoContainer.setVisible(true)
                        reportPhoto.setGone(true)
                        answerGroup.setGone(true)
                        reportAddress.text = address
                        reportTitle.text = currentTask!!.reportTitle
                    }
                }

                TaskListAdapter.ANSWER_PHOTO_TASK -> {
                    extraInfoContainer.setVisible(true)
                    reportPhoto.setVisible(true)
                    answerGroup.setVisible(true)
                    App.getImageLoader().displayImage(currentTask!!.reportPhotoPreview, reportPhoto)
                    reportAddress.text = address
                    reportTitle.text = currentTask!!.reportTitle

                    answerTitle.text = currentTask!!.answerTitle
                    answerValue.text = getReportAnswer(currentTask!!.answer)
                }

                TaskListAdapter.LOCATION_TASK -> extraInfoContainer.setGone(true)
                else -> {}
            }
        }
    }

    /**
     * Maps the yes and no answer constants to localized words and returns any other answer as it
     * is. A null answer gives an empty string.
     */
    private fun getReportAnswer(answer: String?): String {
        return if (answer != null) {
            when (answer) {
                CustomQuestion.ANSWER_YES -> getString(R.string.yes)
                CustomQuestion.ANSWER_NO -> getString(R.string.no)
                else -> answer
            }
        } else ""
    }

    /**
     * Shows at most two attached task files; entries from the third onward are not shown. Both
     * slots are hidden first, so a task with one file leaves the second slot gone. Tapping a name
     * opens its link through openWebPage.
     */
    private fun checkTaskFiles() {
        val files = currentTask?.files
        if (files.isNullOrEmpty()) taskFilesGroup.setGone(true)
        else {
            taskFilesGroup.setVisible(true)
            fileOneName.setGone(true)
            fileTwoName.setGone(true)
            files.forEachIndexed { index, taskFile ->
                if (index == 0) {
                    fileOneName.setVisible(true)
                    fileOneName.text = taskFile.name
                    fileOneName.setOnClickListener {
                        openWebPage(requireContext(), taskFile.link)
                    }
                } else if (index == 1) {
                    fileTwoName.setVisible(true)
                    fileTwoName.text = taskFile.name
                    fileTwoName.setOnClickListener {
                        openWebPage(requireContext(), taskFile.link)
                    }
                }
            }
        }
    }

    /**
     * Builds the grid of the task's own photos when there are any. A tap opens the gallery over
     * every photo link, starting at the tapped position.
     */
    private fun checkTaskPhotos() {
        val photos = currentTask?.photos
        if (photos.isNullOrEmpty()) taskPhotoList.setGone(true)
        else {
            taskPhotoList.setVisible(true)
            val photoAdapter = TaskPhotoAdapter(
                object : TaskPhotoAdapter.ClickListener {
                    override fun onClickPhoto(photoPath: String, position: Int) {
                        currentTask?.photos?.let { taskPhotos ->
                            GallerySlideShowFragment.showGallery(
                                requireActivity().supportFragmentManager,
                                ArrayList(taskPhotos.map { it.link }),
                                position
                            )
                        }
                    }
                },
                App.getRoundedImageOptionsForAttachedPhotos(),
                currentTask?.photos?.map { it.link } ?: emptyList()
            )
            taskPhotoList.layoutManager = GridLayoutManager(
                taskPhotoList.context,
                5
            )
            taskPhotoList.hasFixedSize()
            taskPhotoList.adapter = photoAdapter
            taskPhotoList.addItemDecoration(ItemDecorationColumns(getDp(10)))
        }
    }

    /**
     * Runs after either file slot is removed. It hides the file area once no Uris remain and
     * reports the new counts to the presenter as a removal with an empty path.
     */
    private fun checkEmptyAttachedFiles() {
        if (attachedFileUris.isEmpty()) attachedFilesContainer.setGone(true)
        val isEnabled = !commentText.text.isNullOrEmpty()
        presenter.removeAttach("", 0, attachedPhotoAdapter.itemCount, attachedFileUris.size, true, isEnabled)
    }

    /**
     * Tapping the extra-info card opens the linked report. Photo types pass the report photo id,
     * answer tasks pass the questionary, screen and step, questionary tasks pass only the
     * questionary id, and visit tasks pass none of these. Other types do nothing.
     */
    @OnClick(R.id.extra_info)
    fun openTaskLink() {
        when (currentTask?.type) {
            TaskListAdapter.PHOTO_TASK, TaskListAdapter.ANSWER_PHOTO_TASK -> {
                openReport(
                    null,
                    null,
                    null,
                    currentTask?.reportPhotoId
                )
            }
            TaskListAdapter.ANSWER_TASK -> {
                openReport(
                    currentTask?.questionaryId,
                    currentTask?.answerScreen,
                    currentTask?.answerStep,
                    null
                )
            }
            TaskListAdapter.QUESTIONARY_TASK -> {
                openReport(
                    currentTask?.questionaryId,
                    null,
                    null,
                    null
                )
            }
            TaskListAdapter.VISIT_TASK -> openReport(
                null,
                null,
                null,
                null
            )
        }
    }

    /**
     * Starts the report detail screen for the task's feed item. Missing ids become -1, and
     * lentaItemId must be non-null.
     */
    private fun openReport(
        questionaryId: Long?,
        screenKey: String?,
        questionKey: String?,
        reportPhotoId: Long?
    ) {
        startActivity(
            DetailWallItemActivity.createIntent(
                requireContext(),
                currentTask?.lentaItemId!!,
                -1,
                false,
                questionaryId ?: -1L,
                screenKey,
                questionKey,
                reportPhotoId ?: -1L,
                -1L,
                -1
            )
        )
    }

    @OnClick(R.id.remove_file_1_btn)
    fun removeFile1() {
        // The first slot's Uri is always at the head of the list, because addAttachedFile inserts
        // it at index 0.
        attachedFileUris.removeFirst()
        removePhoto1.setGone(true)
        attachedFile1.setGone(true)
        checkEmptyAttachedFiles()
    }

    @OnClick(R.id.remove_file_2_btn)
    fun removeFile2() {
        // The second slot's Uri is appended, so it is at the tail.
        attachedFileUris.removeLast()
        removePhoto2.setGone(true)
        attachedFile2.setGone(true)
        checkEmptyAttachedFiles()
    }

    @OnClick(R.id.btn_perform_task)
    fun completeButtonClick() {
        presenter.clickCompleteButton()
    }

    /**
     * Opens the system location settings. If no activity can handle the intent, or starting it
     * fails, a generic error snack is shown instead.
     */
    @OnClick(R.id.location_go_to_settings_btn)
    fun goToLocationSettings() {
        try {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            fragmentInterface?.showSnackMessage(R.string.default_error)
        }
    }

    @OnClick(R.id.hint_close_button)
    fun closeHint() {
        hint.visibility = View.GONE
    }

    @OnClick(R.id.btn_send_comment)
    fun sendComment() {
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
        // The time is stamped only for accepted taps, so the one-second window counts from the
        // last send that went through; for example, taps at 10 000 ms and 10 500 ms send once.
        lastClickTime = SystemClock.elapsedRealtime()

        // The photo paths are copied into a new list before the inputs are cleared.
        val photos = ArrayList<String>()
        val text = commentText.text.toString()
        photos.addAll(attachedPhotoAdapter.getData())
        commentText.text!!.clear()
        attachedPhotosContainer.setGone(true)
        attachedFilesContainer.setGone(true)

        // Files are passed as DocumentFiles built from the stored Uris. The final null marks this
        // as a new comment, not a retry.
        presenter.addComment(
            userId.toInt(),
            currentTask?.id!!,
            text,
            photos,
            attachedFileUris.map { DocumentFile.fromSingleUri(requireContext(), it)!! },
            userName,
            null
        )
    }

    /**
     * Retry button for a failed comment load.
     */
    @OnClick(R.id.try_load_more)
    fun tryLoadComments() {
        presenter.onCommentsRefresh(currentTask?.id!!, userId.toInt())
    }

    /**
     * Resends the comment stored in errorComment. A null text becomes an empty string and null
     * files become an empty list, and the comment itself is passed so the presenter knows which
     * one is being retried.
     */
    @OnClick(R.id.try_load_btn)
    fun trySendComment() {
        closeBottomSheet()
        val text = errorComment.text
        val photos = errorComment.photos
        presenter.addComment(
            userId.toInt(),
            currentTask?.id!!,
            text ?: "",
            photos,
            errorComment.docFiles ?: listOf(),
            userName,
            errorComment
        )
    }

    /**
     * Drops the failed comment from the list at once, then asks the presenter to delete it.
     */
    @OnClick(R.id.btn_remove)
    fun removeComment() {
        closeBottomSheet()
        adapter.removeComment(errorComment)
        presenter.deleteComment(errorComment)
    }

    @OnClick(R.id.btn_cancel)
    fun cancelBottomSheet() {
        closeBottomSheet()
    }

    /**
     * Opens the attachment chooser with the current photo and file counts.
     */
    @OnClick(R.id.btn_attach_photo)
    fun openCameraModule() {
        AttachToMessageDialog.newInstance(attachedPhotoAdapter.itemCount, attachedFileUris.size)
            .show(childFragmentManager, AttachToMessageDialog.TAG)
    }

    /**
     * The dialog's choice at position 1 requests storage permission, and the picker opens on
     * grant. Any other position goes to the presenter's photo flow.
     */
    override fun onClick(position: Int) {
        if (position == 1) permissionsGetter?.askMultiplePermissions(permissions)
        else presenter.onClickAttachPhoto()
    }

    @OnClick(R.id.btn_approve)
    fun approveTask() {
        // Disables both buttons first so repeated taps cannot submit twice while the presenter
        // works.
        approveRejectButtonsEnabled(false)
        presenter.clickApproveButton()
    }

    @OnClick(R.id.btn_reject)
    fun rejectTask() {
        approveRejectButtonsEnabled(false)
        presenter.clickRejectButton()
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun showGPSError() {
        locationDisabledLayout.visibility = View.VISIBLE
    }

    override fun hideGPSError() {
        // INVISIBLE keeps the banner's space in the layout, unlike the other hide methods, which
        // use GONE.
        locationDisabledLayout.visibility = View.INVISIBLE
    }

    override fun showOutOfRadiusError() {
        hint.visibility = View.VISIBLE
    }

    override fun hideOutOfRadiusError() {
        hint.visibility = View.GONE
    }

    override fun completeButtonEnable(enable: Boolean) {
        btnPerformTask.isEnabled = enable
    }

    /**
     * Toggles the not-possible menu item. This does nothing before the menu has been created.
     */
    override fun showItemMenu(show: Boolean) {
        val altMenuItem = menu?.findItem(R.id.not_possible)
        if (show)altMenuItem?.isVisible = true
        else altMenuItem?.isVisible = false
    }

    override fun showCompleteButton() {
        btnPerformTask.visibility = View.VISIBLE
    }

    override fun hideCompleteButton() {
        btnPerformTask.visibility = View.GONE
    }

    override fun setTaskComments(comments: List<Comment>) {
        adapter.setData(comments)
    }

    override fun showCommentsLoading() {
        refreshLayout.isRefreshing = true
    }

    override fun hideCommentsLoading() {
        refreshLayout.isRefreshing = false
    }

    override fun updateCommentsCount() {
        // Uses the adapter's getOnlyCommentsCount rather than its item count for the plural text.
        val realCommentsCount = adapter.getOnlyCommentsCount()
        commentsCount.text =
            resources.getQuantityString(
                R.plurals.comments_count,
                realCommentsCount,
                realCommentsCount
            )
    }

    override fun showErrorComments() {
        errorComments.visibility = View.VISIBLE
    }

    override fun hideErrorComments() {
        errorComments.visibility = View.GONE
    }

    override fun scrollToLastPosition() {
        // Posting defers the scroll until after the new rows are laid out, so it reaches the real
        // bottom.
        nestedScroll.post { nestedScroll.fullScroll(View.FOCUS_DOWN) }
    }

    override fun addUnsendedComment(comment: Comment) {
        adapter.addComment(comment)
    }

    /**
     * Remembers which failed comment the sheet's retry and remove buttons act on.
     */
    override fun openBottomSheet(comment: Comment) {
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        errorComment = comment
    }

    /**
     * With a peek height of 0, collapsing hides the sheet entirely.
     */
    override fun closeBottomSheet() {
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun addPhotoForSending(photoPath: String) {
        attachedPhotoAdapter.addPhoto(photoPath)
    }

    override fun showAttachedPhotoContainer() {
        attachedPhotosContainer.visibility = View.VISIBLE
    }

    override fun hideAttachedPhotoContainer() {
        attachedPhotosContainer.visibility = View.GONE
    }

    override fun removeAttachedPhoto(photoPath: String, position: Int) {
        attachedPhotoAdapter.removePhoto(photoPath, position)
    }

    override fun enableAttachButton() {
        btnAttachPhoto.setEnable(true)
    }

    override fun disableAttachButton() {
        btnAttachPhoto.setEnable(false)
    }

    override fun clearAttachedPhotos() {
        attachedPhotoAdapter.clear()
    }

    /**
     * Empties the file list and both slot labels, and hides the file area.
     */
    override fun clearAttachedFiles() {
        attachedFileUris.clear()
        attachedFile1.text = ""
        attachedFile2.text = ""
        attachedFilesContainer.setGone(true)
    }

    /**
     * Scales the send button from its center, from 0 to 1 to show it and from 1 to 0 to hide it,
     * over 300 ms. fillAfter keeps the end scale. When hidden, the button is INVISIBLE, which is
     * the state the text watcher checks for, and it is disabled.
     */
    override fun sendButtonVisibility(visible: Boolean) {
        if (visible) {
            val animation = ScaleAnimation(
                0f,
                1f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation.duration = 300
            animation.fillAfter = true
            btnSendComment.visibility = View.VISIBLE
            btnSendComment.startAnimation(animation)
            btnSendComment.isEnabled = true
        } else {
            val animation = ScaleAnimation(
                1f,
                0f,
                1f,
                0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation.duration = 300
            animation.fillAfter = true
            btnSendComment.visibility = View.INVISIBLE;
            btnSendComment.startAnimation(animation)
            btnSendComment.isEnabled = false
        }
    }

    /**
     * Handles the built-in camera result started by openCamera. It reads the photo path from the
     * MediaStore.EXTRA_OUTPUT string extra and passes it to the presenter with the current counts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            val itemCount = attachedPhotoAdapter.itemCount
            val isEnabled = !commentText.text.isNullOrEmpty()
            presenter.addAttach(
                data?.getStringExtra(MediaStore.EXTRA_OUTPUT)!!,
                itemCount,
                attachedFileUris.size,
                isEnabled
            )
        }
    }

    /**
     * Confirms a status change. Only not_possible shows the reason field, whose length must be 3
     * to 1000 characters; for example, "ok" gets the too-short error. For other statuses the field
     * is never shown, so its empty text is sent.
     */
    override fun showAlertMessage(status: String) {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val inflatedView = inflater.inflate(R.layout.tasks_dialog_not_possible, null)
        val value: TextInputEditText = inflatedView.findViewById(R.id.cause_description)

        if (status == NOT_POSSIBLE) {
            alertDialogBuilder.setView(inflatedView)
        }

        alertDialogBuilder
            .setMessage(CustomResourcesHelper.finishTaskDescription("\"" + convertStatus(status, true) + "\""))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok), null)
            .setNegativeButton(
                getString(R.string.alert_task_cancel)
            ) { dialog, _ -> dialog.cancel() }

        val alertDialog = alertDialogBuilder.create()
        // The positive listener is attached once the dialog is shown. Because it replaces the
        // default one, a validation error keeps the dialog open instead of dismissing it.
        alertDialog.setOnShowListener {
            (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)).setOnClickListener {
                if (status == NOT_POSSIBLE) {
                    val messageLength = value.text?.length ?: 0
                    if (messageLength == 0) {
                        value.error = getString(R.string.empty_field_error)
                        return@setOnClickListener
                    } else if (messageLength < 3) {
                        value.error = getString(R.string.too_short_message_error)
                        return@setOnClickListener
                    } else if (messageLength > 1000) {
                        value.error = getString(R.string.too_long_message_error)
                        return@setOnClickListener
                    }
                }
                currentTask?.let {
                    // currentStatus is set before the presenter call, so that updateUI and
                    // checkDistanceToLocation see the new status.
                    currentStatus = status
                    presenter.updateTaskStatus(
                        it.id,
                        status,
                        it.type,
                        it.creatorId,
                        value.text.toString()
                    )
                }
                alertDialog.dismiss()
            }
        }
        alertDialog.setTitle(CustomResourcesHelper.tasUpdateStatusTitle())
        alertDialog.show()
    }

    /**
     * Asks before leaving while a comment is still sending. The positive button pops the back
     * stack, and the dialog cannot be dismissed by tapping outside it.
     */
    override fun showAlertUnsentMessage() {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())

        alertDialogBuilder
            .setMessage(CustomResourcesHelper.leaveTaskScreen())
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.alert_dialog_not_sended_positive),
            ) { dialog, id -> requireFragmentManager().popBackStack() }
            .setNegativeButton(
                getString(R.string.alert_task_cancel)
            ) { dialog, id ->

                dialog.cancel()
            }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.setTitle(getString(R.string.alert_dialog_not_sended_title))
        alertDialog.show()
    }

    override fun setErrorToComment(comment: Comment) {
        adapter.setErrorToComment(comment)
    }

    override fun showCommentSendingError() {
        fragmentInterface?.showSnackMessage(R.string.error_sending_comment)
    }

    override fun setFocusToCommentEditText() {
        // Focus is requested after a 400 ms delay rather than at once.
        commentText.postDelayed({ commentText.requestFocus() }, 400)
    }

    override fun showErrorUpdateTaskStatus() {
        fragmentInterface?.showSnackMessage(R.string.error_update_task_status)
    }

    override fun viewIsReady() {
        // Lets the presenter adjust the screen for demo mode once the view is ready.
        presenter.updateUiForDemo(currentTask?.id!!)
    }

    override fun updateCurrentStatusForDemo(status: String) {
        currentStatus = status
    }

    override fun openCamera() {
        // Uses REQUEST_IMAGE_CAPTURE so that onActivityResult can recognise the camera result.
        MstCameraHelper.startBuildInCameraForResult(this, null, REQUEST_IMAGE_CAPTURE)
    }

    override fun showDemoAccessError() {
        fragmentInterface?.showSnackMessage(R.string.demo_mode_access_deny)
    }

    override fun showApproveRejectButtons() {
        approveRejectButtons.setVisible(true)
    }

    override fun hideApproveRejectButtons() {
        approveRejectButtons.setGone(true)
    }

    /**
     * Setting isEnabled on the Group does not reach its member views, so each referenced view is
     * looked up and set one by one.
     */
    override fun approveRejectButtonsEnabled(isEnabled: Boolean) {
        approveRejectButtons.isEnabled = isEnabled
        approveRejectButtons.referencedIds.forEach { id ->
            view?.findViewById<View>(id)?.isEnabled = isEnabled
        }
    }

    override fun menuCancelTaskVisibility(isVisible: Boolean) {
        menu?.findItem(R.id.cancel_task)?.isVisible = isVisible
    }

    override fun showNeedMessageAlert() {
        fragmentInterface?.showSnackMessage(R.string.task_need_massage_alert)
    }

    /**
     * Hides the keyboard, then either asks for confirmation when a comment is still sending or
     * leaves the screen at once.
     */
    override fun onBackClick() {
        KeyboardHelper.hideKeyboard(activity, commentText)
        if (presenter.isCommentSending()) {
            showAlertUnsentMessage()
        } else {
            requireFragmentManager().popBackStack()
        }
    }

    /**
     * Runs after a status update. It recomputes isTaskComplete from currentStatus, hides the
     * perform button, refreshes earlier screens, drops the list padding for cancelled or approved,
     * and reloads the comments.
     */
    override fun updateUI() {
        isTaskComplete = (currentStatus == SUCCESS || currentStatus == CANCELLED || currentStatus == NOT_POSSIBLE)
        btnPerformTask.visibility = View.GONE
        fragmentInterface?.updatePreviousFragments()

        if (currentStatus == CANCELLED || currentStatus == APPROVED) listView.setPadding(0, 0, 0, 0)
        presenter.loadComments(currentTask?.id!!, userId.toInt(), true)
    }

    override fun checkDistanceToLocation() {
        val finalStatuses = listOf(CANCELLED, SUCCESS, APPROVED, NOT_POSSIBLE)
        // Final when either the stored task status or the newly chosen status is in the final
        // list. For example, a stored "success" with a current "rejected" gives
        // isConditionVisibleFalse = false, because rejected overrides it.
        val statusIsFinal = currentTask?.status in finalStatuses || currentStatus in finalStatuses
        val isRejected = currentStatus == REJECTED
        val isConditionVisibleFalse = statusIsFinal && !isRejected

        // Compares the task's executor name with the session user's name. The result is null when
        // the task has no executor name.
        val isExecutor = currentTask?.executorName?.equals(Authorization.getLastCachedSession().name)
        presenter.checkDistanceToLocation(
            currentTask?.lat!!,
            currentTask?.long!!,
            isConditionVisibleFalse,
            currentTask?.type!!,
            isExecutor
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.onHiddenChanged(hidden)
    }

    /**
     * Restores the host's title to the location name, or the general tasks title when it is empty,
     * and hides the not-possible menu. This reads the arguments, which throws if there are none.
     */
    override fun onDetach() {
        super.onDetach()
        val locationAddress = requireArguments().getString(LOCATION_ADDRESS)
        val locationName = requireArguments().getString(LOCATION_NAME)
        fragmentInterface?.setTitleAndSubtitle(
            if (locationName.isNullOrEmpty()) CustomResourcesHelper.tasksTitle() else locationName,
            locationAddress!!
        )
        fragmentInterface?.hideNotPossibleMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Both the incoming menu and any previously stored one are cleared before inflating, so
        // task items are not added twice.
        menu.clear()
        this.menu?.clear()
        inflater.inflate(R.menu.task_menu, menu)
        this.menu = menu
        menu.findItem(R.id.cancel_task).title = CustomResourcesHelper.taskMenuCancel()
        // The presenter decides whether the cancel item shows, from the task's status, type and
        // creator.
        currentTask?.let {
            presenter.menuCancelTaskVisibility(
                it.status,
                it.type,
                it.creatorId
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Not-possible goes through the presenter, while cancel opens the confirmation dialog
            // with CANCELLED.
            R.id.not_possible -> presenter.clickCancelTaskButton()
            R.id.cancel_task -> showAlertMessage(CANCELLED)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Turns a status constant into its localized label. Statuses without a label, such as created
     * or overdue, give an empty string.
     */
    private fun convertStatus(status: String, alert: Boolean = false): String {
        val statusString: String = when (status) {
            SUCCESS -> getString(R.string.task_success)
            NOT_POSSIBLE -> getString(R.string.task_not_possible)
            CANCELLED -> getString(R.string.task_comment_status_cancelled)
            REJECTED -> getString(R.string.task_comment_status_rejected)
            APPROVED -> getString(R.string.task_comment_status_approved)
            else -> ""
        }
        return statusString
    }

    /**
     * Argument keys for the fragment bundle, and the status strings compared against the task's
     * status.
     */
    companion object {

        const val LOCATION_NAME = "location_name"
        const val LOCATION_ADDRESS = "location_address"
        const val TASK = "selected_task"
        const val SUCCESS = "success"
        const val NOT_POSSIBLE = "not_possible"
        const val CANCELLED = "cancelled"
        const val REJECTED = "rejected"
        const val OVERDUE = "overdue"
        const val CREATED = "created"
        const val APPROVED = "approved"

        const val REQUEST_IMAGE_CAPTURE = 1
        /**
         * Upper limit in megabytes, compared with FileUtilsKtx.sizeInMb in the file picker
         * callback.
         */
        const val MAX_FILE_SIZE = 5

        /**
         * Packs the location name, address and task into arguments that loadTask and onDetach read
         * back.
         */
        fun newInstance(
            locationName: String,
            locationAddress: String,
            task: Task
        ): TaskFragment {
            val fragment = TaskFragment()
            val args = Bundle()
            args.putString(LOCATION_NAME, locationName)
            args.putString(LOCATION_NAME, locationName)
            args.putString(LOCATION_ADDRESS, locationAddress)
            args.putParcelable(TASK, task)
            fragment.arguments = args
            return fragment
        }
    }
}
