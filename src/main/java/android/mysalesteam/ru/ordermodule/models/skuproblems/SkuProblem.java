/*
 * Records one problem case for a store, optionally narrowed to an SKU or to a category and brand,
 * with the problems ticked from fixed trees, plus comment, stock, photos, status and ids. Builder
 * checks required inputs; the constructor then derives the owner type from sku, category and brand
 * and indexes the trees into id and parent maps. A problem may be ticked only when its root's
 * ownership flags fit the owner type; ticking also marks ancestors and unticking clears
 * descendants. Changing sku, category or brand recomputes the owner type, and
 * checkSelectedProblems drops trees that no longer fit.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.Constants;
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

public class SkuProblem {
    /**
     * Shared instance from the private constructor: its problem list, photo list, selection set
     * and maps are null and init never runs for it, while the selection and photo methods read
     * those fields.
     */
    public static final SkuProblem NO_VALUE = new SkuProblem();

    private final String uuid;
    private final String storeId;
    private final String user;
    private final List<Problem> problems;
    private final List<Photo> photos;
    private final ProblemsRequirements requirements;
    private final boolean predefined;
    private final String predefinedId;
    /**
     * Ids of the ticked problems; while changes go through selectProblem and unselectProblem, the
     * set stays closed upward, so whenever an id is in it the ids of all its ancestors are too.
     */
    private Set<String> selectedProblemIds;
    /**
     * Derived lookups built by init from problems; being transient they are left out of the
     * serialized form, and when initialized reads false, checkInit rebuilds them before use.
     */
    private transient Map<Problem, Problem> childToParent;
    private transient Map<String, Problem> idToProblem;
    private transient boolean initialized;
    private String storeSignboard;
    private transient Sku sku;
    private int status;
    private String comment;
    private String stock;
    private String category;
    private String brand;
    private String finishedAt;
    private String storeAddress;
    /**
     * Holds one OwnerType constant, recomputed by resetOwnerType whenever sku, category or brand
     * changes, and compared with each root problem's ownership flags.
     */
    @Owner
    private int ownerType;
    private long serverId;
    private long visitId;
    private List<String> predefinedProblemIds;

    /**
     * Order matters: sku, category and brand are assigned before resetOwnerType reads them, and
     * problems before init indexes it. Photos always start as a new empty list and comment as
     * empty text, whatever the builder holds.
     */
    public SkuProblem(Builder builder) {
        this.uuid = builder.uuid;
        this.storeId = builder.storeId;
        this.storeSignboard = builder.storeSignboard;
        this.storeAddress = builder.storeAddress;
        this.visitId = builder.visitId;
        this.problems = builder.problems;
        this.user = builder.user;
        this.sku = builder.sku;
        this.brand = builder.brand;
        this.category = builder.category;
        this.photos = new ArrayList<>();
        this.requirements = builder.requirements;
        this.predefined = builder.predefined;
        this.predefinedId = builder.predefinedId;
        this.status = Status.PROBLEM_IN_WORK;
        this.comment = "";

        resetOwnerType();

        this.selectedProblemIds = new HashSet<>();
        init();
    }

    private SkuProblem() {
        this.uuid = null;
        this.storeId = null;
        this.storeSignboard = null;
        this.storeAddress = null;
        this.visitId = 0L;
        this.problems = null;
        this.user = null;
        this.photos = null;
        this.requirements = null;
        predefined = false;
        predefinedId = null;
    }

    /**
     * Compares every field except storeSignboard, storeAddress, predefinedProblemIds and the
     * derived maps; the transient sku is included.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SkuProblem that = (SkuProblem) o;

        if (status != that.status) return false;
        if (ownerType != that.ownerType) return false;
        if (serverId != that.serverId) return false;
        if (visitId != that.visitId) return false;
        if (sku != null ? !sku.equals(that.sku) : that.sku != null) return false;
        if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) return false;
        if (storeId != null ? !storeId.equals(that.storeId) : that.storeId != null) return false;
        if (user != null ? !user.equals(that.user) : that.user != null) return false;
        if (problems != null ? !problems.equals(that.problems) : that.problems != null) return false;
        if (comment != null ? !comment.equals(that.comment) : that.comment != null) return false;
        if (stock != null ? !stock.equals(that.stock) : that.stock != null) return false;
        if (selectedProblemIds != null ? !selectedProblemIds.equals(that.selectedProblemIds) : that.selectedProblemIds != null)
            return false;
        if (finishedAt != null ? !finishedAt.equals(that.finishedAt) : that.finishedAt != null) return false;
        if (category != null ? !category.equals(that.category) : that.category != null) return false;
        if (brand != null ? !brand.equals(that.brand) : that.brand != null) return false;
        if (requirements != null ? !requirements.equals(that.requirements) : that.requirements != null) return false;
        if (predefined != that.predefined) return false;
        if (predefinedId != null ? !predefinedId.equals(that.predefinedId) : that.predefinedId != null) return false;
        return photos != null ? photos.equals(that.photos) : that.photos == null;

    }

    @Override
    public int hashCode() {
        int result = sku != null ? sku.hashCode() : 0;
        result = 31 * result + status;
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + (storeId != null ? storeId.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (problems != null ? problems.hashCode() : 0);
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        result = 31 * result + (stock != null ? stock.hashCode() : 0);
        result = 31 * result + (selectedProblemIds != null ? selectedProblemIds.hashCode() : 0);
        result = 31 * result + (finishedAt != null ? finishedAt.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + ownerType;
        result = 31 * result + (photos != null ? photos.hashCode() : 0);
        result = 31 * result + (requirements != null ? requirements.hashCode() : 0);
        // Folds each 64-bit id into 32 bits by XORing its high and low halves, the same scheme
        // Long.hashCode uses.
        result = 31 * result + (int) (serverId ^ (serverId >>> 32));
        result = 31 * result + (int) (visitId ^ (visitId >>> 32));
        result = 31 * result + (predefined ? 1 : 0);
        result = 31 * result + (predefinedId != null ? predefinedId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SkuProblem{" +
                "uuid='" + uuid + '\'' +
                ", storeId='" + storeId + '\'' +
                ", status=" + status +
                ", user='" + user + '\'' +
                ", problems=" + problems +
                ", comment='" + comment + '\'' +
                ", selectedProblemIds=" + selectedProblemIds +
                ", finishedAt='" + finishedAt + '\'' +
                ", category='" + category + '\'' +
                ", brand='" + brand + '\'' +
                ", ownerType=" + ownerType +
                ", serverId=" + serverId +
                ", visitId=" + visitId +
                ", stock=" + stock +
                ", requirements=" + requirements +
                ", predefined=" + predefined +
                ", predefinedId=" + predefinedId +
                ", sku=" + sku +
                ", photos=" + photos +
                '}';
    }

    /**
     * Compact log form that shows the sku only by its external id and photos only as a count, so
     * photos must be non-null here.
     */
    public String toShortString() {
        return "SkuProblem{" +
                "uuid='" + uuid + '\'' +
                ", visitId=" + visitId +
                ", storeId='" + storeId + '\'' +
                ", serverId=" + serverId +
                ", status=" + status +
                ", ownerType=" + ownerType +
                ", sku=" + (null == sku ? "<no sku>" : sku.getExternalId()) +
                ", category='" + category + '\'' +
                ", brand='" + brand + '\'' +
                ", photoCount='" + photos.size() + '\'' +
                ", finishedAt='" + finishedAt + '\'' +
                ", predefined='" + predefined + '\'' +
                ", predefinedId='" + predefinedId + '\'' +
                '}';
    }

    public Sku getSku() {
        return sku;
    }

    /**
     * Recomputes the owner type, so attaching an sku switches it to SKU and passing null falls
     * back to category and brand or to the store; existing selections are not rechecked here.
     */
    public void setSku(Sku sku) {
        this.sku = sku;
        resetOwnerType();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreSignboard() {
        return storeSignboard;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public long getVisitId() {
        return visitId;
    }

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public String getUser() {
        return user;
    }

    public List<Problem> getProblems() {
        return problems;
    }

    /**
     * Returns null for a top-level problem and also for a problem not found in the trees.
     */
    public Problem getParentProblem(Problem problem) {
        checkInit();
        return childToParent.get(problem);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Rejected while an sku is attached; otherwise the owner type is recomputed, so a non-empty
     * category or brand gives CATEGORY_BRAND and both empty give STORE.
     */
    public void setCategory(String category) {
        if (null != sku) {
            throw new IllegalStateException("Couldn't set the category when an sku isn't empty");
        }

        this.category = category;
        resetOwnerType();
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        if (null != sku) {
            throw new IllegalStateException("Couldn't set the brand when an sku isn't empty");
        }

        this.brand = brand;
        resetOwnerType();
    }

    public String getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(String finishedAt) {
        this.finishedAt = finishedAt;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public long getServerId() {
        return serverId;
    }

    public boolean isPredefined() {
        return predefined;
    }

    public String getPredefinedId() {
        return predefinedId;
    }

    public Set<String> getSelectedProblemIds() {
        return selectedProblemIds;
    }

    /**
     * Finds the root of the problem's tree and does nothing unless that root's flags fit the owner
     * type; otherwise the problem and every ancestor are added, so ticking C under B under A adds
     * C, B and A.
     */
    public void selectProblem(Problem problem) {
        checkInit();

        Problem root = getRootProblem(problem);
        if (isOwnerMatch(root)) {
            selectUp(problem);
        }
    }

    /**
     * Removes the problem and its whole subtree from the selection and leaves ancestors untouched;
     * the owner type is not consulted.
     */
    public void unselectProblem(Problem problem) {
        checkInit();
        unselectDown(problem);
    }

    /**
     * Reads only the selection set, so it needs no init and also answers for ids absent from the
     * trees.
     */
    public boolean isSelected(Problem problem) {
        return selectedProblemIds.contains(problem.getId());
    }

    // Unselects whole trees whose root doesn't match the current owner type
    public void checkSelectedProblems() {
        checkInit();

        // Roots are gathered first and unselected only after the loop, because unselectDown
        // removes from selectedProblemIds and changing a HashSet while iterating it fails; the set
        // also keeps each root from being cleared twice.
        Set<Problem> incorrectRoots = new HashSet<>();

        for (String problemId : selectedProblemIds) {
            Problem problem = idToProblem.get(problemId);
            Problem root = getRootProblem(problem);

            if (!incorrectRoots.contains(root) && !isOwnerMatch(root)) {
                incorrectRoots.add(root);
            }
        }

        for (Problem root : incorrectRoots) {
            unselectDown(root);
        }
    }

    /**
     * Same ownership test as selectProblem, with no change to the selection.
     */
    public boolean canBeSelected(Problem problem) {
        checkInit();

        Problem root = getRootProblem(problem);
        return isOwnerMatch(root);
    }

    public List<String> getPredefinedProblemIds() {
        return predefinedProblemIds;
    }

    public void setPredefinedProblems(List<String> predefinedProblemIds) {
        this.predefinedProblemIds = predefinedProblemIds;
    }

    /**
     * Stamps the photo with the current time and returns its index in photos; removePhoto later
     * shifts the indices after the removed one down by one.
     */
    public int addPhoto(String absolutePath) {
        Photo photo = new Photo(absolutePath, DateTime.now());
        photos.add(photo);
        return photos.size() - 1;
    }

    /**
     * Replaces all existing photos rather than appending; returns the last index, so two items
     * give 1 and an empty list gives -1.
     */
    public int addPhotos(List<MultiPhotoItem> multiPhotoItems) {
        photos.clear();

        for (MultiPhotoItem item : multiPhotoItems) {
            Photo photo = new Photo(item.getPath(), item.getCreatedAt());
            photos.add(photo);
        }

        return photos.size() - 1;
    }

    public void removePhoto(int position) {
        photos.remove(position);
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Null requirements count as not required.
     */
    public boolean isCommentRequired() {
        return requirements != null && requirements.isCommentRequired();
    }

    public boolean isPhotoRequired() {
        return requirements != null && requirements.isPhotoRequired();
    }

    public Problem getProblemById(String problemId) {
        checkInit();
        return idToProblem.get(problemId);
    }

    /**
     * The builder constructor already runs init, so this rebuilds the maps only when initialized
     * is false.
     */
    private void checkInit() {
        if (!initialized) {
            init();
        }
    }

    private void init() {
        idToProblem = new HashMap<>();
        childToParent = new HashMap<>();
        collectProblems(problems, null, idToProblem, childToParent);

        initialized = true;
    }

    /**
     * Depth-first; top-level problems map to a null parent, which getRootProblem and selectUp read
     * as the top. Keys rely on Problem's equals and hashCode, and a repeated id keeps the problem
     * put last.
     */
    private void collectProblems(List<Problem> problems,
                                 Problem parent,
                                 Map<String, Problem> idToProblem,
                                 Map<Problem, Problem> childToParent) {
        for (Problem problem : problems) {
            idToProblem.put(problem.getId(), problem);
            childToParent.put(problem, parent);
            collectProblems(problem.getChildren(), problem, idToProblem, childToParent);
        }
    }

    /**
     * Climbs parent links until one is null; a problem missing from the map counts as its own
     * root.
     */
    private Problem getRootProblem(Problem problem) {
        Problem parent = childToParent.get(problem);

        if (null == parent) {
            return problem;
        }

        return getRootProblem(parent);
    }

    private void selectUp(Problem problem) {
        selectedProblemIds.add(problem.getId());

        Problem parent = childToParent.get(problem);
        if (null != parent) {
            selectUp(parent);
        }
    }

    /**
     * Recursion goes through unselectProblem, which runs checkInit for each child before
     * descending further.
     */
    private void unselectDown(Problem root) {
        selectedProblemIds.remove(root.getId());

        for (Problem child : root.getChildren()) {
            unselectProblem(child);
        }
    }

    /**
     * True only when the flag matching the current owner type is set on the problem; a problem
     * with none of the three flags never matches.
     */
    private boolean isOwnerMatch(Problem problem) {
        return (ownerType == OwnerType.SKU && problem.isOwnedBySku())
                || (ownerType == OwnerType.CATEGORY_BRAND && problem.isownedByCategoryBrand())
                || (ownerType == OwnerType.STORE && problem.isOwnedByStore());
    }

    private void resetOwnerType() {
        ownerType = chooseOwnerType();
    }

    /**
     * An sku wins over category and brand; without one, either non-empty field gives
     * CATEGORY_BRAND, and only when both are null or empty is the owner STORE.
     */
    @Owner
    private int chooseOwnerType() {
        boolean categoryFilled = !GuavaSubstitute.isNullOrEmpty(category);
        boolean brandFilled = !GuavaSubstitute.isNullOrEmpty(brand);

        if (sku != null) {
            return OwnerType.SKU;
        } else if (categoryFilled || brandFilled) {
            return OwnerType.CATEGORY_BRAND;
        }

        return OwnerType.STORE;
    }

    public interface OwnerType {
        @Owner
        int STORE = 0;
        @Owner
        int SKU = 1;
        @Owner
        int CATEGORY_BRAND = 2;
    }

    /**
     * Source-only marker for ints that hold an OwnerType constant; it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Owner {
    }

    /**
     * Collects constructor inputs; build calls verify, which throws IllegalStateException when
     * problems or user is missing.
     */
    public static class Builder {
        private final String uuid;
        private final String storeId;
        private final long visitId;
        private List<Problem> problems;
        private String user;
        private String storeSignboard;
        private String storeAddress;
        private Sku sku;
        /**
         * Empty-text defaults keep chooseOwnerType at STORE unless a category, brand or sku is
         * supplied.
         */
        private String category = "";
        private String brand = "";
        private ProblemsRequirements requirements;
        private boolean predefined;
        private String predefinedId;

        public Builder(String uuid, String storeId, long visitId) {
            this.uuid = uuid;
            this.storeId = storeId;
            this.visitId = visitId;
        }

        public Builder(String uuid, String storeId) {
            // For a case with no visit; visitId then takes Constants.EMPTY_VISIT_ID.
            this(uuid, storeId, Constants.EMPTY_VISIT_ID);
        }

        public Builder problems(List<Problem> problems) {
            this.problems = problems;
            return this;
        }

        public Builder user(String user) {
            this.user = user;
            return this;
        }

        public Builder storeSignboard(String storeSignboard) {
            this.storeSignboard = storeSignboard;
            return this;
        }

        public Builder storeAddress(String storeAddress) {
            this.storeAddress = storeAddress;
            return this;
        }

        public Builder sku(Sku sku) {
            this.sku = sku;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder requirements(ProblemsRequirements requirements) {
            this.requirements = requirements;
            return this;
        }

        /**
         * Sets the predefined flag and records the id in one step, so neither can be set without
         * the other.
         */
        public Builder predefined(String predefinedId) {
            this.predefined = true;
            this.predefinedId = predefinedId;
            return this;
        }

        public SkuProblem build() {
            verify();
            return new SkuProblem(this);
        }

        private void verify() {
            if (problems == null) {
                throw new IllegalStateException("problems must not be null");
            }

            if (user == null) {
                throw new IllegalStateException("user must not be null");
            }
        }
    }
}
