/*
 * Connects the sku-problem repository to the server, and each public method wraps a blocking
 * repository call in an RxJava Single or Completable, so no request runs until something
 * subscribes. Reads go through one shared NetworkProblemToLocalMapper that turns server problem
 * lists into local Problems. Predefined alerts are also matched to locally stored Sku records and
 * built by the injected factory. Writes must run in order: the problem body can be posted only
 * while its status is PROBLEM_FINISHED, and its photos, one per call, only once the status is
 * PROBLEM_BODY_DELIVERED.
 */
package android.mysalesteam.ru.ordermodule.network;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ISkuProblemFactory;
import android.mysalesteam.ru.ordermodule.models.skuproblems.NetworkProblemToLocalMapper;
import android.mysalesteam.ru.ordermodule.models.skuproblems.NetworkSkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.NetworkSkuProblemByCategoryBrand;
import android.mysalesteam.ru.ordermodule.models.skuproblems.NetworkSkuProblemBySku;
import android.mysalesteam.ru.ordermodule.models.skuproblems.NetworkSkuProblemByStore;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Photo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Problems;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Status;
import android.mysalesteam.ru.ordermodule.network.requests.PredefinedSkuProblemsGet;
import android.mysalesteam.ru.ordermodule.network.requests.ProblemsGet;
import android.mysalesteam.ru.ordermodule.network.requests.SkuProblemPhotoPost;
import android.mysalesteam.ru.ordermodule.network.requests.SkuProblemPost;
import android.mysalesteam.ru.ordermodule.network.responses.PredefinedSkuProblemsAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.ProblemsAnswer;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsLocalDataSource;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsNetworkDataSource;
import android.mysalesteam.ru.ordermodule.utils.JsonParser;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class SkuProblemsNetworkDataSource implements ISkuProblemsNetworkDataSource {
	/**
	 * Class object passed to logger.logInfo as the log source for every message this class writes.
	 */
	private static final Class<SkuProblemsNetworkDataSource> TAG = SkuProblemsNetworkDataSource.class;
	private final OrderKit.OrderLogger logger;
	private final ISkuProblemsLocalDataSource localDataSource;
	private final ISkuProblemFactory skuProblemFactory;
	/**
	 * Created once in the constructor and reused by getProblems and getPredefinedSkuProblems, so
	 * both convert server problems the same way.
	 */
	private NetworkProblemToLocalMapper networkProblemToLocalMapper;

	public SkuProblemsNetworkDataSource(OrderKit.OrderLogger logger,
	                                    ISkuProblemsLocalDataSource localDataSource,
	                                    ISkuProblemFactory skuProblemFactory) {
		this.logger = logger;
		this.localDataSource = localDataSource;
		this.skuProblemFactory = skuProblemFactory;
		networkProblemToLocalMapper = new NetworkProblemToLocalMapper();
	}

	@Override
	public Single<Problems> getProblems() {
		// fromCallable delays the repository call until subscription, so any exception it throws
		// reaches the subscriber as onError, and map then converts the answer to local Problems.
		return Single.fromCallable(() -> RepositoryFactory.getRepository().getProblems(
				new ProblemsGet(logger)
		)).map(this::convertServerFormatProblemsToLocal);
	}

	/**
	 * Builds one SkuProblem per alert the server returns for storeId, while storeAddress,
	 * storeSignboard and visitId are only passed through to the factory.
	 */
	@Override
	public Single<List<SkuProblem>> getPredefinedSkuProblems(String storeId,
	                                                         String storeAddress,
	                                                         String storeSignboard,
	                                                         long visitId) {
		return Single.fromCallable(() -> RepositoryFactory.getRepository().getPredefinedSkuProblems(
				new PredefinedSkuProblemsGet(logger, storeId)
		)).map(answer -> {
			List<SkuProblem> skuProblems = new ArrayList<>(answer.getAlerts().size());

			for (PredefinedSkuProblemsAnswer.Alert alert : answer.getAlerts()) {
				// The comment and photo flags belong to the whole answer, so every alert's
				// Problems gets the same two flags.
				Problems problems = networkProblemToLocalMapper.convertToLocal(
						alert.getProblems(),
						answer.isCommentRequired(),
						answer.isPhotoRequired());

				// Resolves the alert's sku in local storage by store id and the alert's external
				// sku id.
				Sku sku = localDataSource.findSku(storeId, alert.getSkuExternalId());

				// A missing sku throws below and aborts the whole map: with three alerts and the
				// second sku missing, the Single errors and emits no list at all.
				if (sku != null) {

					SkuProblem skuProblem = skuProblemFactory.createPredefined(
							storeId,
							storeAddress,
							storeSignboard,
							visitId,
							alert.getId(),
							problems
					).sku(sku).build();

					// Each issue id is looked up among the problems built above and marked as
					// selected, so the built problem opens with the server's choices already
					// ticked.
					for (String predefinedProblem : alert.getIssues()) {
						skuProblem.selectProblem(skuProblem.getProblemById(predefinedProblem));
					}

					// The raw issue id list is stored as well as the selection.
					skuProblem.setPredefinedProblems(alert.getIssues());

					skuProblems.add(skuProblem);
					continue;
				}

				throw new IllegalArgumentException(
						String.format("Sku not found: storeId %s, skuExternalId %s",
								storeId, alert.getSkuExternalId()));
			}
			return skuProblems;
		});
	}

	@Override
	public Single<Long> sendSkuProblem(SkuProblem skuProblem, long visitServerId) {
		// The Single emits whatever Long postSkuProblem returns.
		return Single.fromCallable(() -> {
			logger.logInfo(
					TAG,
					String.format(
							"Sending sku problem %s, visitServerId %s",
							skuProblem.toShortString(),
							visitServerId
					)
			);
			int status = skuProblem.getStatus();
			// Any status other than PROBLEM_FINISHED errors the Single before anything is
			// converted, serialised or posted.
			if (status != Status.PROBLEM_FINISHED) {
				throw new IllegalStateException(
						String.format("Illegal status %s of %s",
								status, skuProblem)
				);
			}
			NetworkSkuProblem networkSkuProblem = convertSkuProblemToNetwork(skuProblem, visitServerId);
			// The owner-specific network model is turned into the JSON string that SkuProblemPost
			// sends as its body.
			String skuProblemsString = JsonParser.getParser().toJson(networkSkuProblem);
			return RepositoryFactory.getRepository()
					.postSkuProblem(new SkuProblemPost(logger, skuProblemsString));
		});
	}

	@Override
	public Completable sendSkuProblemPhoto(SkuProblem skuProblem, int photoPosition) {
		return Completable.fromRunnable(() -> {
			logger.logInfo(
					TAG,
					String.format(
							"Sending sku problem photo %s, %s",
							photoPosition,
							skuProblem.toShortString()
					)
			);
			int status = skuProblem.getStatus();
			// SkuProblemPhotoPost builds its URL from the problem's server id, and this guard
			// allows the upload only after the body has reached PROBLEM_BODY_DELIVERED.
			if (status != Status.PROBLEM_BODY_DELIVERED) {
				throw new IllegalStateException(
						String.format("Illegal status %s of %s",
								status, skuProblem)
				);
			}
			// photoPosition must be a valid index into getPhotos().
			Photo photo = skuProblem.getPhotos().get(photoPosition);
			// The file is built from the stored path, and its existence is not checked here.
			File photoFile = new File(photo.getFilePath());
			SkuProblemPhotoPost request = new SkuProblemPhotoPost(
					skuProblem,
					photoFile
			);
			RepositoryFactory.getRepository()
					.postSkuProblemPhoto(request);
		});
	}

	/**
	 * Chooses the network subclass by owner type, and all three branches share
	 * fillCommonNetworkModel. SKU adds the sku id, matrix id and category from the sku, plus the
	 * problem's stock. CATEGORY_BRAND adds category and brand, and STORE adds nothing. Any other
	 * value throws, and inside sendSkuProblem's callable that errors the Single.
	 */
	private NetworkSkuProblem convertSkuProblemToNetwork(SkuProblem skuProblem, long visitServerId) {
		int ownerType = skuProblem.getOwnerType();
		if (ownerType == SkuProblem.OwnerType.SKU) {
			Sku sku = skuProblem.getSku();
			NetworkSkuProblemBySku networkSkuProblem = new NetworkSkuProblemBySku();
			fillCommonNetworkModel(networkSkuProblem, skuProblem, visitServerId);
			networkSkuProblem.setSkuId(sku.getId());
			networkSkuProblem.setStock(skuProblem.getStock());
			networkSkuProblem.setMatrixId(sku.getMatrixId());
			networkSkuProblem.setCategory(sku.getCategory());
			return networkSkuProblem;
		} else if (ownerType == SkuProblem.OwnerType.STORE) {
			NetworkSkuProblemByStore networkSkuProblem = new NetworkSkuProblemByStore();
			fillCommonNetworkModel(networkSkuProblem, skuProblem, visitServerId);
			return networkSkuProblem;
		} else if (ownerType == SkuProblem.OwnerType.CATEGORY_BRAND) {
			NetworkSkuProblemByCategoryBrand networkSkuProblem = new NetworkSkuProblemByCategoryBrand();
			fillCommonNetworkModel(networkSkuProblem, skuProblem, visitServerId);
			networkSkuProblem.setCategory(skuProblem.getCategory());
			networkSkuProblem.setBrand(skuProblem.getBrand());
			return networkSkuProblem;
		} else {
			throw new IllegalArgumentException(
					String.format("Unknown owner type %s of %s", ownerType, skuProblem)
			);
		}
	}

	private Problems convertServerFormatProblemsToLocal(ProblemsAnswer answer) {
		return networkProblemToLocalMapper.convertToLocal(
				answer.getProblems(),
				answer.isCommentRequired(),
				answer.isPhotoRequired()
		);
	}

	private void fillCommonNetworkModel(NetworkSkuProblem networkSkuProblem, SkuProblem skuProblem, long visitServerId) {
		// Uses the visitServerId passed in, so the payload refers to the server's visit id.
		networkSkuProblem.setVisitId(visitServerId);
		networkSkuProblem.setClientId(skuProblem.getUuid());
		networkSkuProblem.setComment(skuProblem.getComment());
		networkSkuProblem.setFinishedAt(skuProblem.getFinishedAt());
		networkSkuProblem.setStoreId(skuProblem.getStoreId());
		networkSkuProblem.setStoreAddress(skuProblem.getStoreAddress());
		networkSkuProblem.setStoreSignboard(skuProblem.getStoreSignboard());
		networkSkuProblem.setUserLogin(skuProblem.getUser());

		Set<String> selectedProblemIds = skuProblem.getSelectedProblemIds();
		// Problem ids are strings locally but are sent as numbers, so "12" becomes 12L. A
		// non-numeric id throws NumberFormatException, and the list follows the set's iteration
		// order.
		List<Long> issues = new ArrayList<>(selectedProblemIds.size());
		for (String id : selectedProblemIds) {
			issues.add(Long.valueOf(id));
		}
		networkSkuProblem.setIssues(issues);
		// alertId is set only for predefined problems, by parsing the predefined id string to a
		// long.
		if (skuProblem.isPredefined()) {
			networkSkuProblem.setAlertId(Long.valueOf(skuProblem.getPredefinedId()));
		}
	}
}
