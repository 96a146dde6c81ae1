package unnamed;

/**
 * A subscription package offered to a professional account. The login reply fills it and
 * RecordStoreHelper.savePackageRecord stores it.
 */
public final class PackageInfo {

    private int packageId;
    private String title;
    private int price;
    private int durationDays;
    private String description;

    /**
     * @param packageId the package id
     */
    public final void setPackageId(final int packageId) {
        this.packageId = packageId;
    }

    /**
     * @return the package id
     */
    public final int getPackageId() {
        return packageId;
    }

    /**
     * @param title the package title
     */
    public final void setTitle(final String title) {
        this.title = title;
    }

    /**
     * @return the package title
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @param price the package price
     */
    public final void setPrice(final int price) {
        this.price = price;
    }

    /**
     * @return the package price
     */
    public final int getPrice() {
        return price;
    }

    /**
     * @param durationDays how many days the package lasts
     */
    public final void setDurationDays(final int durationDays) {
        this.durationDays = durationDays;
    }

    /**
     * @return how many days the package lasts
     */
    public final int getDurationDays() {
        return durationDays;
    }

    /**
     * @param description the package description
     */
    public final void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return the package description
     */
    public final String getDescription() {
        return description;
    }
}
