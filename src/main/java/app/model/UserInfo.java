/*
 * Immutable record of one stored user as UserRepository reads it from a table row; the getters
 * return the fields unchanged except the tmsi ones.
 */
package app.model;

/**
 * A stored user, one row of the reg or train table. The tmsi is also the account and the secret
 * that requests are signed with.
 */
public final class UserInfo {
    public final String userId;
    public final String userName;
    public final String phone;
    public final String tmsi;
    public final String vstApprovalStatus;

    /**
     * Any field may be null; values are stored as given.
     */
    public UserInfo(String userId, String userName, String phone, String tmsi, String vstApprovalStatus) {
        this.userId = userId;
        this.userName = userName;
        this.phone = phone;
        this.tmsi = tmsi;
        this.vstApprovalStatus = vstApprovalStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Never null; a missing value reads as "".
     */
    public String getTmsi() {
        return tmsi == null ? "" : tmsi;
    }

    public String getVstApprovalStatus() {
        return vstApprovalStatus;
    }

    /**
     * Account and secret are the same value: both go through getTmsi, so a null tmsi gives "" for
     * each rather than null.
     */
    public String getAccount() {
        return getTmsi();
    }

    public String getSecret() {
        return getTmsi();
    }
}
