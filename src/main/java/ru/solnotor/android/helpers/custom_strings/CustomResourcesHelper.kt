/*
 * Resolves user-facing texts, letting a stored override replace each bundled Android string
 * resource. Every public accessor in the companion passes one fixed key and one fallback resource
 * id to the private getString. getString asks the app-wide custom strings manager for that key: a
 * null answer falls back to the bundled resource, and any other value is used as the text. The two
 * accessors that take a parameter fill placeholders in whichever text wins. Nothing is cached
 * here, so each call reads the manager again, and an update, reset or locale change shows up on
 * the next call.
 */
package ru.solnotor.android.helpers.custom_strings

import android.content.Context
import ru.solnotor.android.App
import ru.solnotor.android.R

/**
 * Only the companion object carries code, so callers use the accessors statically, as in
 * CustomResourcesHelper.visitTitle(). The class keeps no state of its own.
 */
class CustomResourcesHelper {
    companion object {

        // 9
        fun visitTitle(): String {
            // Each accessor pairs one override key with one fallback resource, and the number in
            // the comment above repeats the key's numeric prefix. The key is matched exactly, so
            // if its text changes, an override stored under the old key no longer applies and the
            // bundled text comes back.
            return getString("9_visit_title", R.string.action_visit)
        }

        // 10
        fun visitDescription(): String {
            return getString("10_visit_description", R.string.visit_description)
        }

        // 19
        fun questionariesListTitle(): String {
            // Shares its fallback R.string.lbl_forms_schemas with feedReportQuestionaries (key
            // 42). Because the keys differ, an override can change this text without touching that
            // one, or the other way round.
            return getString("19_questionaries_list_title", R.string.lbl_forms_schemas)
        }

        // 16
        fun reportTitle(): String {
            return getString("16_report_title", R.string.report)
        }

        // 20
        fun sendReport(): String {
            return getString("20_send_report", R.string.finish_one_report)
        }

        // 27
        fun sendReportConfirmationTitle(): String {
            // Keys 27, 28 and 29 supply the title, message and positive button of the send-report
            // confirmation. Each resolves on its own, so an override for one part leaves the other
            // two on their bundled text.
            return getString("27_send_report_confirmation_title", R.string.title_finish_report)
        }

        // 28
        fun sendReportConfirmationDescription(): String {
            return getString("28_send_report_confirmation_description", R.string.message_finish_report)
        }

        // 29
        fun sendReportConfirmationPositive(): String {
            return getString("29_send_report_confirmation_positive", R.string.finish)
        }

        // 17
        fun entrancePhotoTitle(): String {
            return getString("17_entrance_photo_title", R.string.entrance_photo)
        }

        // 18
        fun entrancePhotoDescription(): String {
            return getString("18_entrance_photo_description", R.string.entrance_photo_attention)
        }

        // 21
        fun entrancePhotoRequired(): String {
            return getString("21_entrance_photo_required", R.string.message_need_entrance_photo)
        }

        // 22
        fun questionaryAnswerRequired(): String {
            return getString("22_questionary_answer_required", R.string.message_need_to_fill_at_least_one_questionary)
        }

        // 57
        fun requiredQuestionaryNotAnswered(): String {
            return getString("57_required_questionary_not_answered", R.string.message_need_to_fill_questionaries)
        }

        // 24
        fun postponeVisitTitle(): String {
            return getString("24_postpone_visit_title", R.string.report_pause)
        }

        // 26
        fun postponeVisitDescription(): String {
            return getString("26_postpone_visit_description", R.string.message_pause_report_activity)
        }

        // 43
        fun secondVisitDescription(): String {
            return getString("43_second_visit_description", R.string.message_last_chance_to_finish)
        }

        // 30
        fun visitSentToday(): String {
            return getString("30_visit_sent_today", R.string.visit_is_sent_today)
        }

        // 55
        fun visitLimit(): String {
            // The key text 55_unable_to_visit_more_times does not follow the method name. Only the
            // key string decides which stored override applies.
            return getString("55_unable_to_visit_more_times", R.string.alert_unable_to_visit_more_times)
        }

        // 66
        fun hasUnpausedReportsTitle(): String {
            return getString("66_has_unpaused_reports_title", R.string.dlg_title_has_unpaused_reports)
        }

        // 67
        fun unpausedReportWillPaused(minutes: Int): String {
            // minutes goes through getStingWithArgs. With no override it fills
            // R.string.message_unpaused_report_will_paused; otherwise the override itself is
            // formatted, so it needs a placeholder that accepts an Int, such as %d or %s. For
            // example, an override of "Paused in %d min" with minutes = 5 gives "Paused in 5 min".
            return getString("67_unpaused_report_will_paused", R.string.message_unpaused_report_will_paused, minutes)
        }

        // 23
        fun showPlanograms(): String {
            return getString("23_show_planograms", R.string.show_planograms_hint)
        }

        // 25
        fun noPlanograms(): String {
            return getString("25_no_planograms", R.string.message_empty_or_not_loaded_planograms)
        }

        // 95
        fun planogramsTitle(): String {
            return getString("95_planograms_title", R.string.planograms_title)
        }

        // 96
        fun planogramsSubtitle(): String {
            return getString("96_planograms_subtitle", R.string.planograms_subtitle)
        }

        // 2
        fun tasksTitle(): String {
            // Texts whose fallbacks are tab_* resources resolve like every other text here. These
            // are keys 1, 2, 3, 70 and 92 (feedTitle, tasksTitle, myReportsTitle, locationsTitle
            // and analyticsTitle).
            return getString("2_tasks_title", R.string.tab_tasks)
        }

        // 11
        fun tasksDescription(): String {
            return getString("11_tasks_description", R.string.tasks_subtitle)
        }

        // 13
        fun createTaskConfirmationTitle(): String {
            // Keys 13, 14 and 15 work like 27 to 29 above. Title, message and positive button are
            // each overridable without affecting the other two.
            return getString("13_create_task_confirmation_title", R.string.create_task_alert_title)
        }

        // 14
        fun createTaskConfirmationDescription(): String {
            return getString("14_create_task_confirmation_description", R.string.create_task_alert_text)
        }

        // 15
        fun createTaskConfirmationPositive(): String {
            return getString("15_create_task_confirmation_positive", R.string.create_task_alert_positive)
        }

        // 54
        fun noTaskConfirmationTitle(): String {
            return getString("54_no_tasks_confirmation_title", R.string.alert_dialog_no_ability_title)
        }

        // 53
        fun taskGroupDescription(): String {
            return getString("53_task_group_description", R.string.hint_create_group)
        }

        // 5
        fun newTask(): String {
            return getString("5_new_task", R.string.new_task)
        }

        // 52
        fun newTaskGroup(): String {
            return getString("52_new_task_group", R.string.new_group)
        }

        // 6
        fun taskDescription(): String {
            return getString("6_task_description", R.string.task_description_placeholder)
        }

        // 7
        fun createTask(): String {
            return getString("7_create_task", R.string.create_task)
        }

        // 8
        fun farAwayFromTaskLocation(): String {
            return getString("8_far_away_from_task_location", R.string.radius_error_message)
        }

        // 61
        fun taskTitle(): String {
            return getString("61_task_title", R.string.task)
        }

        // 62
        fun finishTaskTitle(): String {
            return getString("62_finish_task_title", R.string.alert_task_title)
        }

        // 63
        fun finishTaskDescription(status: String): String {
            // status is a String, so an override for key 63 must use a placeholder that accepts
            // text, such as %s. With %d, String.format throws instead of returning a text.
            return getString("63_finish_task_description", R.string.alert_task_message, status)
        }

        // 64
        fun leaveTaskScreen(): String {
            return getString("64_leave_task_screen", R.string.alert_dialog_not_sended_message)
        }

        // 65
        fun createTaskConnectionError(): String {
            return getString("65_create_task_connection_error", R.string.impossible_create_task_error)
        }

        //97
        fun taskFilterLocationId(): String {
            // Looked up under 97_feed_report_filter_location_id, although the accessor is named
            // for task filters. A stored override has to use this exact key.
            return getString("97_feed_report_filter_location_id", R.string.filter_location_id)
        }

        //98
        fun taskTypeLocation(): String {
            // The fallback resources in this group do not follow the method names one to one.
            // taskTypeReport uses task_type_checkin, taskTypeQuestionaries uses task_type_report,
            // and taskTypeQuestion uses task_type_answer. To change a default text, edit the
            // resource named in the call, not the one the method name suggests.
            return getString("98_task_type_location", R.string.task_type_location)
        }

        //99
        fun taskTypeReport(): String {
            return getString("99_task_type_report", R.string.task_type_checkin)
        }

        //100
        fun taskTypeQuestionaries(): String {
            return getString("100_task_type_questionaries", R.string.task_type_report)
        }

        //101
        fun taskTypeQuestion(): String {
            return getString("101_task_type_question", R.string.task_type_answer)
        }

        //102
        fun taskTypePhoto(): String {
            return getString("102_task_type_photo", R.string.task_type_answer_photo)
        }

        //103
        fun taskSearchByDesc(): String {
            return getString("103_task_search_by_description", R.string.filter_search_by_task_text)
        }

        //104
        fun taskOwnerTitle(): String {
            return getString("104_task_owner_title", R.string.filter_task_owner)
        }

        //105
        fun taskStatusSelect(): String {
            return getString("105_task_status_select", R.string.filter_task_status_select)
        }

        //106
        fun taskCreationPerformerSelect(): String {
            return getString("106_task_creation_performer_select", R.string.filter_performer_select)
        }

        //107
        fun taskCreationDeadlineHint(): String {
            return getString("107_task_creation_deadline_hint", R.string.task_deadline_date_info)
        }

        //108
        fun taskMenuCancel(): String {
            return getString("108_task_menu_cancel", R.string.task_menu_cancel)
        }

        //109
        fun taskFilterLocationName(): String {
            return getString("109_task_filter_location_name", R.string.filter_location_name)
        }

        //110
        fun tasUpdateStatusTitle(): String {
            return getString("110_task_update_status_dialog_title", R.string.task_update_status_title)
        }

        //111
        fun taskStateCreated(): String {
            // Keys 111 to 114 give one label per task state, each with its own fallback. A missing
            // override for one state leaves the others unaffected.
            return getString("111_task_state_created", R.string.task_comment_status_created)
        }

        //112
        fun taskStateSuccess(): String {
            return getString("112_task_state_success", R.string.task_comment_status_success)
        }

        //113
        fun taskStateCancelled(): String {
            return getString("113_task_state_cancelled", R.string.task_comment_status_cancelled)
        }

        //114
        fun taskStateOverdue(): String {
            return getString("114_task_state_overdue", R.string.task_comment_status_overdue)
        }

        //115
        fun taskFilterMenuTitle(): String {
            return getString("115_task_filter_menu_title", R.string.task_filter_menu_title)
        }

        //116
        fun openTasksDetailReport(): String {
            return getString("116_detail_report_open_tasks", R.string.detail_report_open_tasks)
        }

        // 58
        fun notSentReportsNotificationTitle(): String {
            return getString("58_not_sent_reports_notification_title", R.string.notification_reports_or_photos_not_sent)
        }

        // 59
        fun notSentReportsNotificationDescription(): String {
            return getString("59_not_sent_reports_notification_descriptions", R.string.message_notsend_reports)
        }

        // 60
        fun failedToSendReportsNotificationTitle(): String {
            // Key 60 (reports, plural) and key 31 (report, singular) below are separate entries
            // with separate fallbacks. Overriding one does not change the other.
            return getString("60_failed_to_send_reports_notification_title", R.string.notification_reports_not_sent)
        }

        // 31
        fun failedToSendReportNotificationTitle(): String {
            return getString("31_failed_to_send_report_notification_title", R.string.message_error_send_report)
        }

        // 51
        fun sendingReportNotificationTitle(): String {
            return getString("51_sending_report_notification_title", R.string.notify_uploading_report)
        }

        // 3
        fun myReportsTitle(): String {
            return getString("3_my_reports_title", R.string.tab_history)
        }

        // 32
        fun sendReports(): String {
            return getString("32_send_reports", R.string.send_reports)
        }

        // 1
        fun feedTitle(): String {
            return getString("1_feed_title", R.string.tab_wall)
        }

        // 12
        fun feedDescription(): String {
            return getString("12_feed_description", R.string.wall_description)
        }

        // 35
        fun feedOpenReport(): String {
            return getString("35_feed_open_report", R.string.wall_item_open_visit)
        }

        // 33
        fun feedStartOfVisit(): String {
            return getString("33_feed_start_of_visit", R.string.wall_item_visit_start)
        }

        // 34
        fun feedNotFinished(): String {
            return getString("34_feed_not_finished", R.string.wall_item_visit_not_finished)
        }

        // 36
        fun feedReportTitle(): String {
            return getString("36_feed_report_title", R.string.detail_report_toolbar_title)
        }

        // 37
        fun feedNotPlannedReport(): String {
            return getString("37_feed_not_planned_report", R.string.detail_report_alert_not_planned_visit)
        }

        // 40
        fun feedReportNotFinished(): String {
            return getString("40_feed_report_not_finished", R.string.detail_report_visit_not_finished)
        }

        // 42
        fun feedReportQuestionaries(): String {
            return getString("42_feed_report_questionaries", R.string.lbl_forms_schemas)
        }

        // 41
        fun feedReportCreatedAt(): String {
            return getString("41_feed_report_created_at", R.string.detail_report_receiving_time_caption)
        }

        // 45
        fun feedReportFirstVisitTime(): String {
            // Keys 45 to 50 label the first and second visit time and each visit's start and end.
            // All six resolve independently, and feedReportVisitTime (key 93) has its own separate
            // fallback.
            return getString("45_feed_report_first_visit_time", R.string.detail_report_first_visit_time_caption)
        }

        // 46
        fun feedReportSecondVisitTime(): String {
            return getString("46_feed_report_second_visit_time", R.string.detail_report_second_visit_time_caption)
        }

        // 47
        fun feedReportFirstVisitStartTime(): String {
            return getString("47_feed_report_first_visit_start_time", R.string.detail_report_first_visit_start_time_caption)
        }

        // 48
        fun feedReportFirstVisitEndTime(): String {
            return getString("48_feed_report_first_visit_end_time", R.string.detail_report_first_visit_end_time_caption)
        }

        // 49
        fun feedReportSecondVisitStartTime(): String {
            return getString("49_feed_report_second_visit_start_time", R.string.detail_report_second_visit_start_time_caption)
        }

        // 50
        fun feedReportSecondVisitEndTime(): String {
            return getString("50_feed_report_second_visit_end_time", R.string.detail_report_second_visit_end_time_caption)
        }

        // 56
        fun feedOfflineReport(): String {
            return getString("56_feed_offline_report", R.string.detail_report_alert_offline_visit)
        }

        // 44
        fun feedSecondVisit(): String {
            return getString("44_feed_second_visit", R.string.detail_report_alert_repeat_visit)
        }

        // 38
        fun feedWorkStartTime(): String {
            return getString("38_feed_work_start_time", R.string.detail_report_start_time_caption)
        }

        // 39
        fun feedWorkEndTime(): String {
            return getString("39_feed_work_end_time", R.string.detail_report_end_time_caption)
        }

        // 68
        fun smsPerformer(): String {
            return getString("68_sms_performer", R.string.wall_item_write_performer)
        }

        // 69
        fun callPerformer(): String {
            return getString("69_call_performer", R.string.wall_item_call_performer)
        }

        // 93
        fun feedReportVisitTime(): String {
            return getString("93_feed_report_visit_time", R.string.detail_report_visit_time_unplanned_caption)
        }

        // 94
        fun feedReportEmpty(): String {
            return getString("94_feed_report_empty", R.string.wall_items_not_found)
        }

        // 70
        fun locationsTitle(): String {
            return getString("70_locations_title", R.string.tab_nearby)
        }

        // 71
        fun nearbyLocations(): String {
            return getString("71_nearby_locations", R.string.nearby_locations)
        }

        // 72
        fun allLocations(): String {
            // The nearby and all-locations captions (71, 72) and their empty-state texts (74, 76)
            // are separate keys, so the two lists can carry different wording.
            return getString("72_all_locations", R.string.all_locations)
        }

        // 73
        fun downloadLocationsTitle(): String {
            return getString("73_download_locations_title", R.string.dlg_title_download_trade_points)
        }

        // 74
        fun emptyNearbyLocations(): String {
            return getString("74_empty_nearby_locations", R.string.nearby_locations_empty_subtitle)
        }

        // 75
        fun createLocation(): String {
            return getString("75_create_location", R.string.btn_create_location)
        }

        // 76
        fun emptyLocations(): String {
            return getString("76_empty_locations", R.string.locations_empty_subtitle)
        }

        // 78
        fun skuProblemsTitle(): String {
            return getString("78_sku_problems_title", R.string.lbl_sku_problems_item)
        }

        // 77
        fun notPlannedVisit(): String {
            return getString("77_not_planned_visit", R.string.alert_not_planned_visit)
        }

        // 79
        fun locationIdTitle(): String {
            return getString("79_location_id_title", R.string.detail_report_location_id_caption)
        }

        // 80
        fun locationTypeTitle(): String {
            return getString("80_location_type_title", R.string.detail_report_location_type_caption)
        }

        // 81
        fun newLocationTitle(): String {
            return getString("81_new_location_title", R.string.new_location)
        }

        // 82
        fun newLocationName(): String {
            // Falls back to the generic edit_text_name_hint resource. Overriding key 82 changes
            // only what this accessor returns and leaves the resource itself as it is.
            return getString("82_new_location_name", R.string.edit_text_name_hint)
        }

        // 83
        fun newLocationType(): String {
            return getString("83_new_location_type", R.string.new_location_type)
        }

        // 84
        fun newLocationAddress(): String {
            return getString("84_new_location_address", R.string.edit_text_address_hint_full)
        }

        // 85
        fun createLocationError(): String {
            return getString("85_create_location_error", R.string.impossible_create_location_error)
        }

        // 86
        fun unknownLocation(): String {
            return getString("86_unknown_location", R.string.unknown_location)
        }

        // 87
        fun locationsSearch(): String {
            return getString("87_locations_search", R.string.tradepoint_search)
        }

        // 88
        fun needToFillSkuProblems(): String {
            return getString("88_need_to_fill_sku_problems", R.string.message_need_to_fill_sku_problems)
        }

        // 89
        fun orderSubtitle(): String {
            return getString("89_order_subtitle", R.string.order_description)
        }

        // 90
        fun signboardTitle(): String {
            return getString("90_signboard_title", R.string.detail_report_signboard_caption)
        }

        // 91
        fun addressTitle(): String {
            return getString("91_address_title", R.string.detail_report_address_caption)
        }

        // 92
        fun analyticsTitle(): String {
            return getString("92_analytics_title", R.string.tab_analytics)
        }

        /**
         * The choice of helper depends only on whether formatArgs is empty. Every accessor without
         * a parameter therefore returns its override verbatim, keeping any literal % sign. Only
         * the two parameterised accessors run the override through String.format.
         */
        private fun getString(key: String, resId: Int, vararg formatArgs: Any): String {
            val app = App.getInstance()
            // The manager is fetched on every call rather than held in a field. As a result, a
            // replaced or cleared override set takes effect on the very next lookup.
            val customString = app.getCustomStingsManager().get(key)
            return if (formatArgs.isEmpty()) {
                getStingWithoutArgs(app, customString, resId)
            } else {
                getStingWithArgs(app, customString, resId, *formatArgs)
            }
        }

        private fun getStingWithoutArgs(context: Context, customString: String?, resId: Int): String {
            // The !! cannot fail, because the null case is taken by the first branch. Any non-null
            // override wins over the bundled resource.
            return if (customString == null) context.getString(resId) else customString!!
        }

        private fun getStingWithArgs(context: Context, customString: String?, resId: Int, vararg formatArgs: Any): String {
            return if (customString == null) {
                // If the override's placeholders do not fit the arguments, String.format throws an
                // IllegalFormatException to the caller. No fallback to the resource is attempted
                // in that case.
                context.getString(resId, *formatArgs)
            } else String.format(customString!!, *formatArgs)
        }
    }
}
