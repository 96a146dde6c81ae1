package unnamed;

/**
 * The logged-in user's profile as the login reply gives it.
 */
public final class UserProfile {

    private int packageId;
    private String name;
    private String phoneNumber;

    /**
     * @param packageId the current package, from the login reply
     */
    public final void setPackageId(final int packageId) {
        this.packageId = packageId;
    }

    /**
     * @return the user's name
     */
    public final String getName() {
        return name;
    }

    /**
     * @param name the user's name
     */
    public final void setName(final String name) {
        this.name = name;
    }

    /**
     * @return the user's phone number
     */
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber the user's phone number
     */
    public final void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
