/*
 * Builds SkuProblem.Builder instances that are already filled with a new id from the uuid
 * generator, the user from the supplier, the store address and signboard, and the problem and
 * requirement lists read from the Problems argument. createPredefined runs the same path through
 * create and then marks the builder with predefined(problemId). Callers finish the builder and
 * build it themselves.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import android.mysalesteam.ru.ordermodule.db.IUuidGenerator;

import ru.solnotor.android.commonslib.util.function.Supplier;

public class SkuProblemFactory implements ISkuProblemFactory {

    private final IUuidGenerator uuidGenerator;
    /**
     * The supplier is read on every create call, not at construction, so each builder gets
     * whatever user it returns at that moment.
     */
    private final Supplier<String> userProvider;

    public SkuProblemFactory(IUuidGenerator uuidGenerator,
            Supplier<String> userProvider) {
        this.uuidGenerator = uuidGenerator;
        this.userProvider = userProvider;
    }

    @Override
    public SkuProblem.Builder create(String storeId, String storeAddress, String storeSignboard,
            long visitId, Problems problems) {
        return makeBuilder(storeId, storeAddress, storeSignboard, visitId, problems);
    }

    @Override
    public SkuProblem.Builder createPredefined(String storeId, String storeAddress,
            String storeSignboard, long visitId, String problemId, Problems problems) {
        // This goes through create, so a predefined builder gets the same id, user and store
        // fields as an ordinary one, with only predefined(problemId) added on top.
        return create(storeId, storeAddress, storeSignboard, visitId, problems).predefined(problemId);
    }


    private SkuProblem.Builder makeBuilder(String storeId, String storeAddress,
            String storeSignboard, long visitId, Problems problems) {
        // Each call draws a new id, so two builders for the same store and visit are never given
        // the same id.
        String skuProblemId = uuidGenerator.generate();
        return new SkuProblem.Builder(skuProblemId, storeId, visitId)
                .user(userProvider.get())
                .storeAddress(storeAddress)
                .storeSignboard(storeSignboard)
                .problems(problems.getProblems())
                .requirements(problems.getRequirements());
    }
}
