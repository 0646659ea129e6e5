/*
 * Runs the task detail screen through a Moxy view state. It updates the task status, loads and
 * posts comments, tracks attachment and send-button state, and uses location plus feature flags to
 * decide whether the complete button and menu items appear. In demo mode (the DEMO_ACCESS feature)
 * most actions read or write App.getDemoData() and return early without calling the interactor.
 * Interactor calls run as Rx chains that subscribe on the io scheduler, are observed on the ui
 * scheduler and are held in one CompositeDisposable. Location tracking starts on attach or when
 * the screen is shown again, and stops on hide or detach.
 */
package ru.solnotor.android.fragments.tasks.task

import android.location.Location
import androidx.documentfile.provider.DocumentFile
import io.reactivex.disposables.CompositeDisposable
import moxy.InjectViewState
import moxy.MvpPresenter
import org.joda.time.DateTime
import ru.solnotor.android.App
import ru.solnotor.android.fragments.tasks.task_list.TaskListAdapter
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.location.DeviceLocationSettings
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.IDistanceHelper
import ru.solnotor.android.helpers.modern_locations.IUserLocationTracker
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.models.tasks.Comment
import ru.solnotor.android.models.tasks.Task
import ru.solnotor.android.models.tasks.TaskComments
import ru.solnotor.android.models.tasks.TaskUpdateStatusAnswer
import ru.solnotor.android.providers.SchedulerProvider
import ru.solnotor.android.providers.auth.Authorization

@InjectViewState
class TaskPresenter(private val taskInteractor: ITaskInteractor
                    , private val schedulerProvider: SchedulerProvider
                    , private val featureManager: FeatureManager
                    , locationTracker: IUserLocationTracker
                    , private val distanceHelper: IDistanceHelper

) : MvpPresenter<TaskView>() {
    private val userLocationTracker: IUserLocationTracker = locationTracker

    private val compositeDisposable = CompositeDisposable()
    /**
     * Set to SENDING when a send starts and to DONE on success. Every showError call sets it to
     * ERROR, including failed status updates and failed comment loads. isCommentSending looks only
     * for SENDING.
     */
    private var commentSendingState: CommentSendingState = CommentSendingState.READY
    /**
     * Read once at construction, so this presenter never sees a later change to the feature flag.
     */
    private val isDemoMode = featureManager.isFeatureEnabled(Feature.DEMO_ACCESS)
    /**
     * Gates clickCompleteButton. It becomes true only after a comment load returns a non-empty
     * list or after a comment is posted.
     */
    private var hasMessages = false

    override fun attachView(view: TaskView?) {
        super.attachView(view)
        Logger.info(TaskPresenter::class.java, "attach presenter")
        // In demo mode no location tracking starts and the view is told it is ready at once.
        // Otherwise tracking starts, the layout is set from the last known settings, and only then
        // does the presenter subscribe to changes.
        if (isDemoMode){
            viewState.viewIsReady()
        }
        else {
            userLocationTracker.startTrackingLocation()
            updateSettingsLayout(userLocationTracker.getLastLocationSettings())
            subscribeToLocationSettingsChanges()
        }
    }

    fun updateUiForDemo(taskId: Int){
        // Any demo status other than CREATED is shown as a fixed status with the menu hidden. Only
        // a CREATED demo task gets an enabled complete button and the menu.
        if (App.getDemoData().getDemoTaskStatus(taskId) != TaskFragment.CREATED){
            viewState.updateCurrentStatusForDemo(App.getDemoData().getDemoTaskStatus(taskId))
            viewState.updateUI()
            viewState.showItemMenu(false)
        }
        else{
            viewState.showCompleteButton()
            viewState.completeButtonEnable(true)
            viewState.showItemMenu(true)
        }
    }

    fun updateTaskStatus(taskId: Int, status: String, taskType: String, creatorId: Long, message: String = ""){
        if (isDemoMode){
            // A demo status change is written locally only: no loading indicator, no analytics
            // event and no recalculation of buttons.
            App.getDemoData().updateTaskStatus(status, taskId)
            viewState.updateUI()
            viewState.showItemMenu(false)
            return
        }
        Logger.info(TaskPresenter::class.java, "try to update status to $status for taskId = $taskId")
        viewState.showLoading()
        val disposable = taskInteractor.taskUpdate(taskId, status, message)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ answer: TaskUpdateStatusAnswer? ->
                    if (answer != null){
                        viewState.updateUI()
                        viewState.hideLoading()
                        // Once the view refreshes, the approve/reject buttons, the distance-based
                        // controls and the cancel menu are all recalculated for the new status.
                        updateApproveRejectButtonsState(status, taskType)
                        viewState.checkDistanceToLocation()
                        menuCancelTaskVisibility(status,taskType,creatorId)
                        App.getAnalytics().logUserFinishedTask(status)
                    } else {
                        showError("Error with update task")
                    }
                }, {error ->
                    val errorString = error.localizedMessage
                    showError(errorString)
                    viewState.showErrorUpdateTaskStatus()
                })
        compositeDisposable.add(disposable)
    }

    fun loadComments(taskId: Int, userId: Int, forceLoad: Boolean = false){
        if (isDemoMode){
            // Demo comments come back synchronously, so unsent-comment checking and scrolling are
            // skipped.
            val result = taskInteractor.loadDemoComments(taskId)
            viewState.setTaskComments(result.toMutableList())
            viewState.updateCommentsCount()
            hasMessages = result.any()
            return
        }
        Logger.info(TaskPresenter::class.java, "try to get comments fo taskId = $taskId")
        viewState.showCommentsLoading()
        // onCommentsRefresh passes forceLoad as true. Ordinary loads leave it false.
        val disposable = taskInteractor.loadComments(taskId, forceLoad)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ result: TaskComments? ->
                    if (result != null){
                        viewState.hideErrorComments()
                        viewState.hideCommentsLoading()
                        viewState.setTaskComments(result.messages)
                        viewState.scrollToLastPosition()
                        viewState.updateCommentsCount()
                        hasMessages = result.messages.isNotEmpty()
                    } else {
                        showError("Error with loading task comments")
                    }
                    // Runs on the success, null and error paths alike. Locally saved unsent
                    // comments are added after the server list, or shown on their own if the load
                    // failed.
                    checkUnsentComments(userId, taskId)
                }, {error ->
                    val errorString = error.localizedMessage
                    showError(errorString)
                    checkUnsentComments(userId, taskId)
                })

        compositeDisposable.add(disposable)
    }

    fun addComment(
        userId: Int,
        taskId: Int,
        message: String,
        photos: ArrayList<String>,
        files: List<DocumentFile>,
        creator: String,
        resendComment: Comment?
    ){
        if (isDemoMode){
            val comment = generateComment(userId, taskId, message, creator, photos, files)
            // Only the task id equal to getDemoTaskID goes to the first demo store; any other id
            // goes to the second. The list is then rebuilt by parsing that store's JSON with gson.
            if (taskId == App.getDemoData().getDemoTaskID()) {
                App.getDemoData().addNewMessageForFirstTask(comment)
                viewState.setTaskComments(App.gson().fromJson(App.getDemoData().getMessagesFirstTask(), TaskComments::class.java).messages)
            } else {
                App.getDemoData().addNewMessageForSecondTask(comment)
                viewState.setTaskComments(App.gson().fromJson(App.getDemoData().getMessagesSecondTask(), TaskComments::class.java).messages)
            }
            viewState.updateCommentsCount()
            hasMessages = true
            return
        }

        Logger.info(TaskPresenter::class.java, "try to send comment: $message, creator = $creator for taskId = $taskId")
        viewState.showCommentsLoading()
        // A retry reuses the stored comment. A new comment is built from the inputs and shown
        // right away as an offline message, before the request finishes.
        val comment = resendComment ?: generateComment(userId, taskId, message, creator, photos, files)
        if (resendComment == null) {
            comment.isOfflineMessage = true
            viewState.addUnsendedComment(comment)
            viewState.updateCommentsCount()
        }
        commentSendingState = CommentSendingState.SENDING
        val disposable = taskInteractor.sendComment(comment)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ result: TaskComments? ->
                    if (result != null){
                        commentSendingState = CommentSendingState.DONE
                        if (resendComment != null){
                            // Only a retried comment is removed from the unsent store, because
                            // only failed new comments were ever saved there.
                            taskInteractor.deleteUnsentComment(resendComment)
                        }
                        viewState.hideCommentsLoading()
                        viewState.updateCommentsCount()
                        viewState.scrollToLastPosition()
                        viewState.sendButtonVisibility(false)
                        // The server list replaces the view's list, which drops the offline
                        // placeholder. checkUnsentComments then adds back whatever is still stored
                        // as unsent.
                        viewState.setTaskComments(result.messages)
                        hasMessages = true
                        checkUnsentComments(userId, taskId)
                        // A retried comment's attachments left the draft when it first failed, so
                        // the draft is only cleared after a new comment.
                        if (resendComment == null && (photos.isNotEmpty() || files.isNotEmpty())){
                            viewState.clearAttachedPhotos()
                            viewState.clearAttachedFiles()
                            viewState.hideAttachedPhotoContainer()
                            viewState.enableAttachButton()
                        }
                    } else {
                        showError("Error with sending task comment")
                    }
                    viewState.setFocusToCommentEditText()
                }, { error: Throwable ->
                    if (resendComment == null) {
                        viewState.setErrorToComment(comment)
                        taskInteractor.saveUnsetComment(comment)
                        if (photos.isNotEmpty() || files.isNotEmpty()){
                            viewState.clearAttachedPhotos()
                            viewState.clearAttachedFiles()
                            viewState.hideAttachedPhotoContainer()
                            viewState.enableAttachButton()
                        }
                    }
                    viewState.showCommentSendingError()
                    val errorString = error.localizedMessage
                    showError(errorString)
                    viewState.scrollToLastPosition()
                    viewState.setFocusToCommentEditText()
                })

        compositeDisposable.add(disposable)
    }

    fun onCommentsRefresh(taskId: Int, userId: Int){
        // Same as loadComments, except the interactor is asked to force the load.
        loadComments(taskId, userId, true)
    }

    fun deleteComment(comment: Comment){
        // Removes the comment from the unsent store and refreshes the count. Removing the item
        // from the displayed list is left to the view.
        taskInteractor.deleteUnsentComment(comment)
        viewState.updateCommentsCount()
    }


    fun onClickAttachPhoto() {
        if (isDemoMode) {
            viewState.showDemoAccessError()
        }
        else {
            viewState.openCamera()
        }
    }

     /**
      * Example: with the create ability on, SUCCESS is not in the list, so the buttons show;
      * CREATED is in the list, so they hide. Without the ability the buttons are always hidden.
      */
     fun updateApproveRejectButtonsState(status: String, taskType: String) {
        if (isCreateTaskAbilityEnabled(taskType)){
            // Approve/reject is only offered for statuses not listed here
            val hideButton = status in listOf(TaskFragment.OVERDUE, TaskFragment.REJECTED, "", TaskFragment.CANCELLED, TaskFragment.CREATED, TaskFragment.APPROVED)
            if (!hideButton) {
                viewState.showApproveRejectButtons()
            } else {
                viewState.hideApproveRejectButtons()
            }
        } else {
            viewState.hideApproveRejectButtons()
        }

    }

    fun checkDistanceToLocation(lat: Float, lng: Float, isTaskComplete: Boolean,taskType: String, isOwner: Boolean?) {
        // Builds a Location from the float coordinates so that distanceHelper can compare it with
        // the device's last location.
        val location = Location("")
        location.latitude = lat.toDouble()
        location.longitude = lng.toDouble()

        // The result arrives in a callback. The radius check affects only whether the complete
        // button is enabled and whether the menu item shows. completeButtonVisibility always
        // receives true, so the button's visibility depends only on ability, completion and
        // ownership.
        userLocationTracker.getLastLocation(false) { currentLocation ->
            val distance = distanceHelper.calculateDistanceFromCurrentLocation(currentLocation, location)
            Logger.info(TaskPresenter::class.java, "Distance is $distance meters")
            if (!distanceHelper.isDistanceWithinNearbyRadius(distance)) {
                viewState.completeButtonEnable(false)
                visibilityMenuItem(isTaskComplete,false,taskType, isOwner)
            } else {
                viewState.completeButtonEnable(true)
                visibilityMenuItem(isTaskComplete,true,taskType, isOwner)
            }
            completeButtonVisibility(isTaskComplete,true, taskType, isOwner)
        }
    }

    fun addAttach(photoPath: String, photoCount: Int, fileCount: Int, hasText: Boolean){
        // Attach is disabled once the photo and file limits are both reached
        if (((photoPath.isNotEmpty() && photoCount == 4) || (photoPath.isEmpty() && photoCount == 5)) && fileCount == 2){
            viewState.disableAttachButton()
        }
        // A non-empty path means a photo was added. An empty path means only the counts and text
        // changed.
        if (photoPath.isNotEmpty()) {
            viewState.showAttachedPhotoContainer()
            viewState.addPhotoForSending(photoPath)
        }
        // Example: hasText true, photoPath empty and fileCount 0 gives false, so the button is
        // hidden. Adding any photo or file makes the expression true.
        viewState.sendButtonVisibility(!(hasText && photoPath.isEmpty() && fileCount <= 0))
    }

    fun removeAttach(photoPath: String, position: Int, photoCount: Int, fileCount: Int, isLastPhoto: Boolean, hasText: Boolean) {
        if (photoPath.isNotEmpty()) {
            viewState.removeAttachedPhoto(photoPath, position)
            if (isLastPhoto) {
                viewState.hideAttachedPhotoContainer()
            }
        }
        viewState.enableAttachButton()
        // Example: removing "a.jpg" when photoCount is 1 leaves no photo, so hasPhoto is false.
        // With an empty path, photoCount 0 means there is no photo.
        val hasPhoto = !((photoPath.isNotEmpty() && photoCount == 1) || (photoPath.isEmpty() && photoCount == 0))
        // This method only ever hides the send button. It never shows it.
        if (!hasText && !hasPhoto && fileCount == 0) {
            viewState.sendButtonVisibility(false)
        }
    }

    fun isCommentSending() : Boolean {
        return commentSendingState == CommentSendingState.SENDING
    }

    /**
     * Hiding always stops tracking. Showing restarts it only outside demo mode, to match
     * attachView.
     */
    fun onHiddenChanged(hidden: Boolean){
        if (hidden) {
            userLocationTracker.stopTrackingLocation()
        }
        else if (!isDemoMode) {
            userLocationTracker.startTrackingLocation()
        }
    }

    fun clickCompleteButton(){
        // Completion needs at least one comment. Otherwise the view asks the user to add a message
        // first.
        if (hasMessages)
            viewState.showAlertMessage(TaskFragment.SUCCESS)
        else
            viewState.showNeedMessageAlert()
    }

    fun clickCancelTaskButton(){
        viewState.showAlertMessage(TaskFragment.NOT_POSSIBLE)
    }

    fun clickApproveButton(){
        viewState.showAlertMessage(TaskFragment.APPROVED)
    }

    fun clickRejectButton(){
        viewState.showAlertMessage(TaskFragment.REJECTED)
    }

    private fun generateComment(userId: Int, taskId: Int, message: String, name: String, photos: ArrayList<String>, files: List<DocumentFile>): Comment {
        // A temporary local id: the current time in milliseconds, truncated to Int.
        val id = System.currentTimeMillis().toInt()
        val postDateTime = DateTime()
        val creatorId = userId
        val creatorName = name
        val ticketId = taskId
        val creatorAvatar = ""
        // Each photo path fills both fields of TaskPhoto.
        val taskPhotos = photos.map { Task.TaskPhoto(it, it) }
        // The !! makes this throw a NullPointerException for any DocumentFile whose name is null.
        val taskFiles = files.map { Task.TaskFile(it.name!!, it.length(), it.uri.toString()) }
        val title = message
        return Comment(id, postDateTime, creatorId, creatorName, ticketId, creatorAvatar, title, "", photos, taskPhotos, taskFiles, files, false, false)
    }

    private fun subscribeToLocationSettingsChanges() {
        val disposable = userLocationTracker.getDeviceLocationSettingsChangeEvents()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ deviceLocationSettings: DeviceLocationSettings ->
                    updateSettingsLayout(deviceLocationSettings)
                }, { error: Throwable ->
                    Logger.info(javaClass, "LocationSettingsChanges error: ${error.localizedMessage}")
                })
        compositeDisposable.add(disposable)
    }


    @Synchronized
    private fun updateSettingsLayout(locationSettings: DeviceLocationSettings) {
        Logger.info(javaClass, "isGps=${locationSettings.isGpsEnabled}, isWireless=${locationSettings.isNetworkLocationEnabled}")
        // Either GPS or network location is enough to count as enabled.
        val isEnabled = locationSettings.isGpsEnabled || locationSettings.isNetworkLocationEnabled
        // When location is off, the menu and complete button are hidden. When it is on, the view
        // is asked to check distance again, which normally comes back through
        // checkDistanceToLocation.
        if (!isEnabled){
            viewState.showGPSError()
            viewState.showItemMenu(false)
            viewState.hideCompleteButton()
        } else {
            viewState.hideGPSError()
            viewState.checkDistanceToLocation()
        }
    }

    fun onClickComment(comment: Comment){
        // Only comments whose send failed open the bottom sheet.
        if (comment.hasError){
            viewState.openBottomSheet(comment)
        }
    }

    fun menuCancelTaskVisibility(status: String?, taskType: String, creatorId: Long){
        // With a null status nothing changes, so the menu keeps its previous visibility.
        if (status == null) return
        val sessionUser = Authorization.getLastCachedSession()
        // Only the user in the cached session who created the task can see the cancel option.
        if (creatorId != sessionUser.userId) {
            viewState.menuCancelTaskVisibility(false)
            return
        }
        // Visible only when the create ability is on and the status is SUCCESS, APPROVED,
        // NOT_POSSIBLE or CREATED. For example, REJECTED keeps it hidden.
        val isVisible =
            isCreateTaskAbilityEnabled(taskType) && status == TaskFragment.SUCCESS || isCreateTaskAbilityEnabled(taskType) && status == TaskFragment.APPROVED ||
                    isCreateTaskAbilityEnabled(taskType) && status == TaskFragment.NOT_POSSIBLE || isCreateTaskAbilityEnabled(taskType) && status == TaskFragment.CREATED
        viewState.menuCancelTaskVisibility(isVisible)
    }

    private fun isDoTaskAbilityEnabled(type: String?): Boolean {
        // Any type other than LOCATION_TASK, null included, is checked against
        // DO_VISIT_TASK_ABILITY.
        return if (type == TaskListAdapter.LOCATION_TASK) featureManager.isFeatureEnabled(Feature.DO_LOCATION_TASK_ABILITY)
        else featureManager.isFeatureEnabled(Feature.DO_VISIT_TASK_ABILITY)
    }

    private fun isCreateTaskAbilityEnabled(type: String?): Boolean {
        // The type must be location, answer or visit, and at least one of the four create-related
        // flags must be on.
        val isAbilityTask = type == TaskListAdapter.LOCATION_TASK || type == TaskListAdapter.ANSWER_TASK || type == TaskListAdapter.VISIT_TASK
        return isAbilityTask && (featureManager.isFeatureEnabled(Feature.CREATE_TASK_ABILITY) || featureManager.isFeatureEnabled(Feature.PERSONAL_CREATE_TASK_ABILITY)
                || featureManager.isFeatureEnabled(Feature.CREATE_VISIT_TASK_ABILITY) || featureManager.isFeatureEnabled(Feature.CREATE_QUESTIONARY_TASK_ABILITY))
    }

    private fun checkUnsentComments(userId: Int, taskId: Int) {
        val unsentComments = taskInteractor.getUnsentComments(userId, taskId.toLong())
        // When nothing is stored, the view is left untouched, including the count.
        if (unsentComments.size > 0){
            for (comment in unsentComments){
                viewState.addUnsendedComment(comment)
            }
            viewState.updateCommentsCount()
        }
    }

    private fun completeButtonVisibility(isTaskComplete: Boolean, isVisible: Boolean, taskType: String?, isOwner: Boolean?) {
        // An owner flag of true or null allows the button; false always hides it. The else branch
        // also clears the out-of-radius error.
        when {
            isDoTaskAbilityEnabled(taskType) && !isTaskComplete && isVisible && isOwner == true  -> {
                viewState.showCompleteButton()
            }
            isOwner == null && isDoTaskAbilityEnabled(taskType) && !isTaskComplete && isVisible  -> {
                viewState.showCompleteButton()
            }
            else -> {
                viewState.hideCompleteButton()
                viewState.hideOutOfRadiusError()
            }
        }
    }

    private fun visibilityMenuItem(isTaskComplete: Boolean, isVisible: Boolean, taskType: String?, isOwner: Boolean?) {
        // The else branch shows the out-of-radius error even when the menu is hidden because of
        // completion, ownership or ability rather than distance.
        when {
            isDoTaskAbilityEnabled(taskType) && !isTaskComplete && isVisible && isOwner == true  -> {
                viewState.showItemMenu(true)
                viewState.hideOutOfRadiusError()
            }
            isOwner == null && isDoTaskAbilityEnabled(taskType) && !isTaskComplete && isVisible  -> {
                viewState.showItemMenu(true)
                viewState.hideOutOfRadiusError()
            }
            else -> {
                viewState.showItemMenu(false)
                viewState.showOutOfRadiusError()
            }
        }
    }

    override fun detachView(view: TaskView?) {
        super.detachView(view)
        Logger.info(TaskPresenter::class.java, "detach presenter")
        // clear disposes pending requests and subscriptions but keeps the container usable, so a
        // later attachView can add to it again.
        compositeDisposable.clear()
        userLocationTracker.stopTrackingLocation()
    }

    private fun showError(error: String?){
        // Every error route passes through here, so a failed status update or comment load also
        // sets the sending state to ERROR.
        commentSendingState = CommentSendingState.ERROR
        Logger.info(TaskPresenter::class.java, "Task error: $error")
        viewState.hideLoading()
        viewState.hideCommentsLoading()
    }
}
