/*
 * Runs the first step of creating a task. The user types a description, can attach up to five
 * camera photos and up to two picked files, and then moves on to an executor-selection screen.
 * Arguments from newInstance supply the location, the optional question, questionnaire and
 * check-in ids, and an optional existing TaskEntity whose description, photos and files prefill
 * the form. Photos are held by AttachedPhotoAdapter, and file URIs by attachedFileUris, which two
 * fixed on-screen slots mirror; each add or remove re-runs the limit and separator checks. When
 * Next passes the length check, both collections are packed into the arguments of
 * ExecutorTaskFragment.
 */
package ru.solnotor.android.fragments.tasks.create_task

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.solnotor.android.R
import ru.solnotor.android.database.TaskDataBase
import ru.solnotor.android.databinding.FragmentCreateTaskBinding
import ru.solnotor.android.fragments.GallerySlideShowFragment
import ru.solnotor.android.fragments.tasks.create_group.FragmentInterface
import ru.solnotor.android.fragments.tasks.create_task.add_executor.ExecutorTaskFragment
import ru.solnotor.android.fragments.tasks.task.AttachedPhotoAdapter
import ru.solnotor.android.helpers.FileUtilsKtx
import ru.solnotor.android.helpers.KeyboardHelper
import ru.solnotor.android.helpers.MultiplePermissionsGetter
import ru.solnotor.android.helpers.MultiplyTypeFilePicker
import ru.solnotor.android.helpers.camera.MstCameraHelper
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.extentions.isVisible
import ru.solnotor.android.helpers.extentions.setEnable
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.extentions.setVisible
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.models.tasks.TaskEntity
import ru.solnotor.android.providers.AppSchedulerProvider

/**
 * The CreateTaskView overrides further down (enableNextButton, checkTaskNameEmpty,
 * showTooShortDescriptionError) are also called directly from this fragment's own listeners.
 */
@AndroidEntryPoint
class CreateTaskFragment : Hilt_CreateTaskFragment(), CreateTaskView {
    @InjectPresenter
    lateinit var presenter: CreateTaskPresenter

    /**
     * Moxy calls this to build the presenter, and it reads the injected taskDataBase, so injection
     * must already be done; otherwise the lateinit access throws.
     */
    @ProvidePresenter
    fun provideCreateTaskPresenter(): CreateTaskPresenter = CreateTaskPresenter(
        CreateTaskInteractorProvider.provide(taskDataBase),
        AppSchedulerProvider.getInstance(),
        FeatureManager.getInstance()
    )

    @Inject
    lateinit var taskDataBase: TaskDataBase

    @BindView(R.id.name_task_edit_text) lateinit var taskName: AppCompatEditText
    @BindView(R.id.textInputLayout) lateinit var taskNameInputLayout: TextInputLayout
    @BindView(R.id.btn_create_task) lateinit var btnCreate: Button
    @BindView(R.id.loading_view) lateinit var loadingView: LinearLayout
    @BindView(R.id.internet_connection_error) lateinit var internetError: TextView

    /**
     * Forwards clicks on the ButterKnife-bound create button to btnNext, so both buttons go
     * through the same length check and navigation.
     */
    @OnClick(R.id.btn_create_task)
    fun createTaskClick() {
        binding.btnNext.performClick()
    }

    private var _binding: FragmentCreateTaskBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window and the !! throws.
     */
    private val binding get() = _binding!!

    private var attachedPhotoAdapter: AttachedPhotoAdapter? = null
    /**
     * Order matters: index 0 belongs to file slot 1 and the last entry to slot 2, which the two
     * remove buttons rely on.
     */
    private val attachedFileUris: MutableList<Uri> = mutableListOf()
    private var filePicker: MultiplyTypeFilePicker? = null

    private var permissionsGetter: MultiplePermissionsGetter? = null

    /**
     * Only one permission is requested, so the permission result map has one entry and the picker
     * opens once per request.
     */
    private val permissions = arrayOf(permission.READ_EXTERNAL_STORAGE)

    /**
     * True when the arguments hold a question id at all, and newInstance writes that key only for
     * a non-null questionId; onDetach uses this to choose the restored title.
     */
    private val isQuestionTask by lazy {
        this@CreateTaskFragment.arguments?.containsKey(TASK_QUESTION_ID) == true
    }

    private lateinit var fragmentInterface: FragmentInterface

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FragmentInterface, because the cast throws otherwise.
        fragmentInterface = activity as FragmentInterface
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCreateTaskBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)

        // apply makes the argument Bundle the receiver, so the bare getInt and getString calls
        // below read fragment arguments; the location name is required, since the !! throws when
        // it is absent.
        requireArguments().apply {
            val task = getParcelable<TaskEntity>(TASK_ENTITY)
            fragmentInterface.hideSearchIcon()
            fragmentInterface.setTitleAndSubtitle(CustomResourcesHelper.newTask(), getString(TASK_LOCATION_NAME)!!)
            initAttachedPhotosRecycler()

            // A null URI, as when the picker is cancelled, is ignored; a file larger than five is
            // rejected with a snack message, and any other file goes into the next free slot.
            filePicker = MultiplyTypeFilePicker(
                requireActivity().activityResultRegistry,
                viewLifecycleOwner,
                { uri ->
                    uri?.let {
                        val documentFile =
                            DocumentFile.fromSingleUri(requireContext(), it)
                        val sizeInMb = documentFile?.let { file -> FileUtilsKtx.sizeInMb(file) }
                        // The comparison is strict: a size of 5 still passes and only values above
                        // 5 are refused.
                        if (sizeInMb!! > 5L) {
                            fragmentInterface.showSnackMessage(R.string.too_large_file_error)
                        } else {
                            binding.addAttachedFile(it, documentFile!!.name!!)
                        }
                    }
                })

            permissionsGetter = MultiplePermissionsGetter(
                requireActivity().activityResultRegistry,
                viewLifecycleOwner,
                { permissionsMap ->
                    permissionsMap.values.forEach { permissionGranted ->
                        if (permissionGranted) {
                            filePicker?.pickFile()
                        } else {
                            filePicker?.pickFile()
                            fragmentInterface.showSnackMessage(R.string.permission_denied_attach_screenshot)
                        }
                    }
                }
            )
            binding.apply {

                // Editing an existing task: its description, photos and stored file URI strings
                // are loaded back into the form before the listeners are attached.
                if (task != null) {
                    nameTaskEditText.setText(task.description)

                    if (!task.photos.isNullOrEmpty()) {
                        rvAttachedPhotos.setVisible(true)
                        // toMutableList hands the adapter a new list, so later additions do not
                        // touch task.photos.
                        attachedPhotoAdapter?.setData(task.photos?.toMutableList() ?: mutableListOf())
                        checkAttachPhotoLimit()
                        checkSeparatorVisibility()
                    }

                    if (!task.files.isNullOrEmpty()) {
                        // Each stored file entry is a URI string, resolved through DocumentFile so
                        // the slot can show the file's display name.
                        val fileUris = task.files!!.map {
                            Uri.parse(it)
                        }
                        for (uri in fileUris) {
                            val documentFile =
                                DocumentFile.fromSingleUri(requireContext(), uri)!!
                            addAttachedFile(documentFile.uri, documentFile.name!!)
                        }
                    }

                    // An existing task already has a description, so Next starts enabled without
                    // waiting for a text change.
                    enableNextButton(true)
                }
                textInputLayout.hint = CustomResourcesHelper.taskDescription()
                nameTaskEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                        // afterTextChanged runs after this and uses isNullOrBlank, so it sets the
                        // final state: typing "  " briefly enables Next here and then disables it.
                        enableNextButton(!charSequence.isNullOrEmpty())
                        clearDescriptionError()
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        enableNextButton(!editable.isNullOrBlank())
                    }
                })
                nameTaskEditText.requestFocus()

                btnNext.setOnClickListener {
                    // Next is enabled for any non-blank text, but navigation needs at least three
                    // characters, spaces included; "ab" shows the too-short error instead.
                    if (nameTaskEditText.text.toString().length >= 3) {
                        KeyboardHelper.hideKeyboard(context, btnNext)
                        // Bundle.getInt gives 0 for an absent key, so a missing question,
                        // questionnaire or check-in id arrives here as 0, not null.
                        openExecutorsFragment(
                            locationId = getInt(TASK_LOCATION_ID),
                            description = nameTaskEditText.text.toString(),
                            questionId = getInt(TASK_QUESTION_ID),
                            questionaryId = getInt(TASK_QUESTIONARY_ID),
                            checkinId = getInt("checkin_id"),
                            task = task
                        )
                    } else {
                        showTooShortDescriptionError()
                    }
                }

                btnAttachFile.setOnClickListener {
                    permissionsGetter?.askMultiplePermissions(permissions) // открывается диалоговое окно разрешения на файлы
                }

                btnAttachPhoto.setOnClickListener {
                    // Request code 1 is the value onActivityResult checks to accept the captured
                    // photo.
                    MstCameraHelper.startBuildInCameraForResult(
                        this@CreateTaskFragment,
                        null,
                        1
                    )
                }

                removeFile1Btn.setOnClickListener {
                    // Slot 1 always holds the first list entry, so dropping the first URI removes
                    // the file shown in that slot.
                    attachedFileUris.removeFirst()
                    groupFile1.setGone(true)
                    checkAttachTitle()
                    checkAttachFileLimit()
                    checkSeparatorVisibility()
                }

                removeFile2Btn.setOnClickListener {
                    // Slot 2 is filled only by appending while slot 1 is occupied, so it always
                    // holds the last entry.
                    attachedFileUris.removeLast()
                    groupFile2.setGone(true)
                    checkAttachTitle()
                    checkAttachFileLimit()
                    checkSeparatorVisibility()
                }
            }
        }
    }

    private fun FragmentCreateTaskBinding.checkAttachTitle() {

        if (attachedFileUris.isEmpty()) {
            attachedFilesTitle.setGone(true)
        } else {
            attachedFilesTitle.setVisible(true)
        }
    }

    /**
     * Keeps the list aligned with the slots. Example: with files A and B the list is [A, B];
     * removing slot 1 gives [B]; adding C then finds slot 1 hidden, so C is inserted at 0 and the
     * list becomes [C, B].
     */
    private fun FragmentCreateTaskBinding.addAttachedFile(uri: Uri, fileName: String) {
        // Defaults to appending, which is the case when the file lands in slot 2.
        var index = attachedFileUris.size
        if (attachedFileUris.isEmpty()) {
            attachSeparator.setVisible(true)
            groupFile1.setVisible(true)
            attachedFile1.setText(fileName)


            attachedFilesTitle.setVisible(true)
        } else {
            if (groupFile1.isVisible) {
                groupFile2.setVisible(true)
                attachedFile2.setText(fileName)
            } else {
                groupFile1.setVisible(true)
                attachedFile1.setText(fileName)
                // Slot 1 keeps the first place in the list.
                index = 0
            }
        }

        // A third file is never added in normal use, because checkAttachFileLimit disables the
        // attach button at two.
        attachedFileUris.add(index, uri)

        checkAttachFileLimit()
        checkSeparatorVisibility()
    }
    /**
     * Removing a photo hides the grid when it empties, then re-enables the photo button and
     * updates the separator; tapping a photo opens the gallery at that position.
     */
    private fun initAttachedPhotosRecycler() {
        attachedPhotoAdapter = AttachedPhotoAdapter(object : AttachedPhotoAdapter.ClickListener {
            override fun onClickRemovePhoto(photoPath: String, position: Int) {
                attachedPhotoAdapter?.removePhoto(photoPath, position)
                if (attachedPhotoAdapter?.itemCount == 0) {
                    binding.rvAttachedPhotos.setGone(true)
                }
                checkAttachPhotoLimit()
                checkSeparatorVisibility()
            }

            override fun onClickPhoto(photoPath: String, position: Int) {
                GallerySlideShowFragment.showGallery(
                    requireActivity().supportFragmentManager,
                    attachedPhotoAdapter?.getPhotosForGallery(),
                    position
                )
            }
        })

        binding.rvAttachedPhotos.apply {
            // Five columns match the five-photo limit, so all attached photos fit in one row.
            layoutManager = GridLayoutManager(context, 5)
            itemAnimator = DefaultItemAnimator()
            adapter = attachedPhotoAdapter
        }
    }

    /**
     * Copies of the current file URIs (as Parcelables) and photo paths (as strings) go to the next
     * screen; null ids are left out of the bundle, and the optional TaskEntity is passed on
     * unchanged.
     */
    private fun openExecutorsFragment(
        locationId: Int,
        description: String,
        questionId: Int?,
        questionaryId: Int?,
        checkinId: Int?,
        task: TaskEntity?
    ) {
        fragmentInterface.addNewFragment(
            ExecutorTaskFragment().apply {
                arguments = Bundle().apply {
                    putInt(TASK_LOCATION_ID, locationId)
                    putString(TASK_DESCRIPTION, description)
                    questionId?.let {
                        putInt(TASK_QUESTION_ID, it)
                    }
                    questionaryId?.let {
                        putInt(TASK_QUESTIONARY_ID, it)
                    }
                    putParcelableArrayList(TASK_FILES, ArrayList(attachedFileUris))
                    putStringArrayList(TASK_PHOTOS, ArrayList(attachedPhotoAdapter?.getData() ?: listOf()))
                    putParcelable(TASK_ENTITY, task)
                    checkinId?.let {
                        putInt("checkin_id", it)
                    }
                }
            },
            "task_executors",
            true
        )
    }

    /**
     * Accepts only the result of the camera request started with code 1, and only when it
     * succeeded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The camera result carries the photo path as a string extra under
            // MediaStore.EXTRA_OUTPUT; the !! throws if the extra is missing.
            val photoPath = data?.getStringExtra(MediaStore.EXTRA_OUTPUT)!!
            binding.rvAttachedPhotos.setVisible(true)

            attachedPhotoAdapter?.addPhoto(photoPath, false)
            checkAttachPhotoLimit()
            checkSeparatorVisibility()
        }
    }

    private fun checkAttachPhotoLimit() {
        binding.btnAttachPhoto.apply {
            // The button is disabled exactly at five photos; with a null adapter the comparison is
            // null != 5, which leaves it enabled.
            isEnabled = attachedPhotoAdapter?.itemCount != 5
            setEnable(attachedPhotoAdapter?.itemCount != 5)
        }
    }

    private fun checkAttachFileLimit() {
        binding.btnAttachFile.apply {
            isEnabled =
                attachedFileUris.size != 2
            setEnable(attachedFileUris.size != 2)
        }
    }

    private fun checkSeparatorVisibility() {
        // The separator is hidden only when there are no files and the adapter reports zero
        // photos; a null adapter gives null, not 0, so the separator stays visible.
        if (attachedFileUris.isEmpty() && attachedPhotoAdapter?.itemCount == 0) {
            binding.attachSeparator.setGone(true)
        } else {
            binding.attachSeparator.setVisible(true)
        }
    }

    override fun enableNextButton(enable: Boolean) {
        binding.btnNext.isEnabled = enable
    }

    override fun checkTaskNameEmpty() {
        // Next is enabled for any non-empty text here, unlike the blank check in afterTextChanged.
        binding.nameTaskEditText.text.let { enableNextButton(!it.isNullOrEmpty()) }
    }

    override fun showTooShortDescriptionError() {
        binding.nameTaskEditText.error = getString(R.string.too_short_description_error)
    }

    private fun clearDescriptionError() {
        binding.nameTaskEditText.error = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Restores the host toolbar on leaving: the search icon comes back, and the title is blank for
     * question tasks and the new-task-group title otherwise.
     */
    override fun onDetach() {
        super.onDetach()
        fragmentInterface.showSearchIcon()
        fragmentInterface.setTitleAndSubtitle(
            if (isQuestionTask) "" else CustomResourcesHelper.newTaskGroup(),
            ""
        )
    }

    companion object {
        const val TAG = "create_task_fragment"

        const val TASK_LOCATION_ID = "location_id"
        const val TASK_LOCATION_NAME = "location_name"
        const val TASK_QUESTION_ID = "question_id"
        const val TASK_QUESTIONARY_ID = "questionary_id"
        const val TASK_DESCRIPTION = "task_description"
        const val TASK_FILES = "task_files"
        const val TASK_PHOTOS = "task_photos"
        const val TASK_ENTITY = "task_entity"

        /**
         * Builds the arguments onViewCreated reads; null question, questionnaire and check-in ids
         * are left out of the bundle, and that absence is what makes isQuestionTask false.
         */
        fun newInstance(
            locationName: String,
            locationId: Int,
            questionId: Int?,
            questionaryId: Int?,
            checkinId: Int?,
            task: TaskEntity?
        ): CreateTaskFragment {
            return CreateTaskFragment().apply {
                arguments = Bundle().apply {
                    putString(TASK_LOCATION_NAME, locationName)
                    putInt(TASK_LOCATION_ID, locationId)
                    questionId?.let {
                        putInt(TASK_QUESTION_ID, it)
                    }
                    questionaryId?.let {
                        putInt(TASK_QUESTIONARY_ID, it)
                    }
                    checkinId?.let {
                        putInt("checkin_id", it)
                    }
                    putParcelable(TASK_ENTITY, task)
                }
            }
        }
    }
}
