package ru.solnotor.android.models.baseReport;

import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.helpers.ConfigProvider;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.IVisitConfig;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.PlanogramFile;
import ru.solnotor.android.models.VisitInfo;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.json.visit.PlanTemplatesJson;
import ru.solnotor.android.models.json.visit.PlanValue;
import ru.solnotor.android.models.json.visit.QuestionariesJson;
import ru.solnotor.android.models.json.visit.QuestionaryInfo;
import ru.solnotor.android.models.json.visit.ReportAnswersJson;

/**
 * Утилиты для работы с визитами.
 */
public final class VisitUtils {
	public static final String REPEATED_VISIT = "repeated visit";//сообщение при загрузке обновленного визита, если он уже один был успешно загружен ранее

	/**
	 * Ставит на паузу все визиты торговой точки, которые на паузе не стоят.
	 *
	 * @param current
	 * 		визит, по торговой точке которого ищутся визиты
	 * @return список визитов, на которые была поставлена пауза
	 */
	public static List<IVisit> pauseUnpausedReports(IVisit current) {
		// Each visit is paused and persisted before the next one; the returned list holds the same
		// objects, already paused.
		List<IVisit> paused = new ArrayList<>();
		for (IVisit unpaused : ReportDataBase.getUnpaused(current.getTradePointId())) {
			paused.add(unpaused);
			unpaused.autoPause();
			ReportDataBase.update(unpaused, true);
		}
		return paused;
	}

	/**
	 * Needs both the REPEATED_VISIT marker and status 200. A null sent error gives false, because
	 * equals is called on the constant.
	 */
	public static boolean isRepeatedSendError(IVisit report) {
		return REPEATED_VISIT.equals(report.getSentError()) && report.getStatus() == VisitConstants.SENT_ERROR;
	}

	/**
	 * Проверяет фоторепортного ли типа данная анкета.
	 */
	public static boolean isPhotoOnlyQuestionary(Questionary questionary) {
		return Session.PHOTO_REPORT_TYPE.equals(questionary.getType());
	}

	/**
	 * Сортирует анкеты: сначала обязательные, потом необязательные, внутри групп - по имени.
	 */
	public static void sortQuestionariesForVisit(IVisit visit) {
		// A null list leaves the visit untouched. Otherwise the visit's own list is sorted in
		// place.
		if (visit.getQuestionaries() != null) {
			// Names compare with the default-locale Collator. Null names compare as empty strings,
			// so a missing name does not throw.
			final Collator collator = Collator.getInstance();
			final Comparator<Questionary> questionaryComparator = new Comparator<Questionary>() {
				@Override
				public int compare(Questionary lhs, Questionary rhs) {
					// Optional questionaries always go after required ones; only ties within a
					// group fall through to the name.
					if (lhs.isOptional() && !rhs.isOptional()) {
						return 1;
					} else if (!lhs.isOptional() && rhs.isOptional()) {
						return -1;
					}
					return collator.compare(Strings.nullToEmpty(lhs.getName()), Strings.nullToEmpty(rhs.getName()));
				}
			};
			Collections.sort(visit.getQuestionaries(), questionaryComparator);
		}
	}

	/**
	 * Инициализирует визит данными из {@link IRepository}.
	 * Также помещает в визит информацию о планограммах.
	 * @param nativeRepo хранилище с данными
	 * @param visit визит для инициализации
	 * @param cachedInfo данные о плане этого визита, в частности список планограмм и анкет даннного визита
	 * @throws IllegalStateException если в базе нет схемы какой-либо анкеты
	 */
	public static void composeVisitFromCache(IRepository nativeRepo, IVisit visit, VisitInfo cachedInfo) throws IllegalStateException {
		// With an empty info list no questionaries are added, but planograms are still loaded
		// below.
		if (!cachedInfo.getQuestionaryInfoList().isEmpty()) {
			//доставем все нужные идентификаторы из списка анкет
			final Set<Integer> questionaryIds = new HashSet<Integer>();
			final Set<Integer> planTemplateIds = new HashSet<Integer>();
			final Set<Long> reportIds = new HashSet<Long>();
			for (QuestionaryInfo qInfo : cachedInfo.getQuestionaryInfoList()) {
				questionaryIds.add(qInfo.id);
				planTemplateIds.add(qInfo.planned_template_id);
				reportIds.add(qInfo.reportId);
			}

			//получаем схемы, темплейты и ответы на отчета
			SparseArray<QuestionariesJson.QuestionaryJson> questionaryJsonArray =
					nativeRepo.getSchemas(new ArrayList<Integer>(questionaryIds));
			SparseArray<PlanTemplatesJson.PlanTemplate> planTemplateArray =
					nativeRepo.getPlanTemplates(new ArrayList<Integer>(planTemplateIds));
			LongSparseArray<ReportAnswersJson> reportMap = nativeRepo.getReports(new ArrayList<Long>(reportIds));

			//на каждую запись из списка анкет находим по id все соответсвтвующие сущности
			for (final QuestionaryInfo questionaryInfo : cachedInfo.getQuestionaryInfoList()) {
				// A missing schema aborts the whole composition. Questionaries added to the visit
				// before the throw stay there.
				final QuestionariesJson.QuestionaryJson questionaryJson = questionaryJsonArray.get(questionaryInfo.id);
				if (questionaryJson == null) {
					throw new IllegalStateException("В базе нет необходимых схем опросников. Невозможно создать визит.");
				}

				// Template and answers may be absent; they arrive as null and are handled
				// downstream.
				final PlanTemplatesJson.PlanTemplate planTemplate = planTemplateArray.get(questionaryInfo.planned_template_id);
				final ReportAnswersJson reportAnswers = reportMap.get(questionaryInfo.reportId);
				final Questionary questionary = generateQuestionary(
						questionaryJson,
						planTemplate,
						reportAnswers,
						questionaryInfo.reportId,
						questionaryInfo.required);
				visit.addQuestionary(questionary);
			}
		}
		//найдем и сохраним в визите список задействованных в нем планограмм
		if (cachedInfo.getPlanogrammIds().length != 0) {
			List<Integer> planogramsIds = new ArrayList<>();
			for (int id : cachedInfo.getPlanogrammIds()) {
				planogramsIds.add(id);
			}
			SparseArray<PlanogramFile> planogramMap = nativeRepo.getPlanograms(planogramsIds);
			List<PlanogramFile> planogramFiles = new ArrayList<>();
			for (Integer id : planogramsIds) {
				planogramFiles.add(planogramMap.get(id));
			}
			visit.setPlanogramFiles(planogramFiles);
		}
	}

	private static Questionary generateQuestionary(
			final QuestionariesJson.QuestionaryJson questionaryJson,
			final PlanTemplatesJson.PlanTemplate planTemplate,
			final ReportAnswersJson reportJson,
			final long reportId,
			final boolean required
	) {
		final String type;
		// Matching is case-sensitive. A null or unknown group falls back to custom_report.
		switch (Strings.nullToEmpty(questionaryJson.questionaryGroup)) {
			case "sku":
				type = Session.SKU_REPORT_TYPE;
				break;
			case "audit":
				type = Session.AUDIT_REPORT_TYPE;
				break;
			default:
				type = Session.BASIC_REPORT_TYPE;
		}
		// The required flag is passed inverted, as "optional". Without saved answers, date, route
		// and user fields are null.
		final Questionary questionary = Questionary.FACTORY.createRegular(
				questionaryJson.name,
				questionaryJson.id,
				!required,
				questionaryJson.starts_at,
				questionaryJson.ends_at,
				reportJson == null ? null : reportJson.reportDate,
				reportJson == null ? null : reportJson.route,
				reportId,
				type,
				reportJson == null ? null : reportJson.userName,
				reportJson == null ? null : reportJson.userRank);
		questionary.setScreens(generateReportScreensInternal(questionaryJson, planTemplate, reportJson));
		return questionary;
	}

	/**
	 * Создаёт экраны анкеты на основе JSON-схемы, полученной с сервера. Заполняет эти экраны шагами
	 * и дополнительной информацией, если это необходимо.
	 * @param questionaryJson схема анкеты, полученнная с сервера
	 * @param planTemplate данные для плана, если анкета его подразумевает, NULLABLE
	 * @param reportJson данные о ранее заполненной анкете, NULLABLE
	 */
	private static List<CustomScreen> generateReportScreensInternal(
			final QuestionariesJson.QuestionaryJson questionaryJson,
			final PlanTemplatesJson.PlanTemplate planTemplate,
			final ReportAnswersJson reportJson) {
		final List<CustomScreen> screens;
		// A schema without screens yields an empty list, never null.
		if (questionaryJson.schema != null && questionaryJson.schema.screens != null) {
			screens = new ArrayList<>();
			for (final Map.Entry<String, QuestionariesJson.QuestionaryScreenJson> screenEntry :
					questionaryJson.schema.screens.entrySet()) {
				if (screenEntry == null) {
					continue;
				}

				final CustomScreen customScreen = new CustomScreen(screenEntry.getKey());
				final String screenKey = screenEntry.getKey();
				final QuestionariesJson.QuestionaryScreenJson questionarySchemaScreen = screenEntry.getValue();
				customScreen.setTitle(questionarySchemaScreen.title);
				customScreen.setSubtitle(questionarySchemaScreen.subtitle);

				final PlanTemplatesJson.PlanTemplate template = planTemplate;

				if (questionarySchemaScreen.steps != null) {
					final List<CustomQuestion> questions = new ArrayList<>();
					for (final String stepKey : questionarySchemaScreen.steps.keySet()) {
						//формируем вопрос из шага
						final QuestionariesJson.QuestionaryStepJson questionaryScreenStep =
								questionarySchemaScreen.steps.get(stepKey);
						if (questionaryScreenStep == null) {
							continue;
						}
						final CustomQuestion question = new CustomQuestion(
								questionaryScreenStep.questionId,
								stepKey,
								questionaryScreenStep.answer_type,
								questionaryScreenStep.task_required);
						question.setPhotoRequired(questionaryScreenStep.is_photo_required);
						question.setQuestionText(questionaryScreenStep.title);
						question.setRequiredPhotoCount(questionaryScreenStep.required_photo_count);
						question.setTypeParams(questionaryScreenStep.typeParams);
						if (questionaryScreenStep.step_properties != null
								&& questionaryScreenStep.step_properties.properties != null) {
							final QuestionariesJson.StepProperties questionPropertyJson = questionaryScreenStep.step_properties;
							question.setMaximum(questionPropertyJson.properties.maximum);
							question.setMinimum(questionPropertyJson.properties.minimum);
							question.setMaxCommentLength(questionPropertyJson.properties.maxCommentLength);
							question.setMinCommentLength(questionPropertyJson.properties.minCommentLength);
							if (questionPropertyJson.properties.getAnswersData() != null) {
								question.setAnswers(new ArrayList<>(questionPropertyJson.properties.getAnswersData()));
							}
						}
						//шаги, которых нет в списке обязательных, делаем необязательными
						if (!questionarySchemaScreen.required_steps.contains(stepKey)) {
							question.setOptional(true);
						}
						if (template != null) {
							//если есть данные для темплейта, берем из содержимого планировочное значение
							Map<String, String> questionContents = template.contents.get(screenKey);
							if (questionContents != null && !questionContents.isEmpty()) {
								question.setPlanogramValue(questionContents.get(stepKey));
							}
							if (template.content_values != null) {
								//если есть данные для "плановых данных", берем из контента значения с информацией
								// о том источнике, по которому рассчитано это значение
								Map<String, PlanValue> screenContentValues = template.content_values.get(screenKey);
								if (screenContentValues != null) {
									question.setPlanValue(screenContentValues.get(stepKey));
								}
							}
						}
						// A missing screen or step map anywhere in this chain ends in the catch,
						// which records an empty answer rather than leaving it null.
						if (reportJson != null) {
							try {
								String answerString = Strings.nullToEmpty(reportJson
										.answers
										.get(screenKey)
										.getAuditStep()
										.get(stepKey));
								// Only non-empty date answers are converted; empty stays empty.
								if (!answerString.isEmpty() && CustomQuestion.TYPE_DATE.equals(question.getAnswerType())) {
									answerString = DateHelper.convertMerchAnswerDateType(answerString);
								}
								question.setMerchAnswerValue(answerString);
							} catch (NullPointerException e) {
								question.setMerchAnswerValue("");
							}
						}
						questions.add(question);
					}
					customScreen.setQuestions(questions);
				}
				screens.add(customScreen);
			}
		} else {
			screens = new ArrayList<>();
		}
		return screens;
	}

	/**
	 * Включает или отключает в визите функционал в соответствии с конфигурацией.
	 * @see IVisitConfig#isSkuProblemsAllowed()
	 * @see IVisitConfig#isPriceMonitoringAllowed()
	 */
	public static void enableFeatures(IVisit created) {
		// Both flags come from the current config each call, so a visit created earlier keeps the
		// values set when this last ran.
		IVisitConfig config = ConfigProvider.provideVisitConfig();
		created.enableSkuProblem(config.isSkuProblemsAllowed());
		created.enablePriceMonitoring(config.isPriceMonitoringAllowed());
	}
}
