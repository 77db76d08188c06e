package com.prilanor.inetsupervisor.api.response;

/**
 * The reply to the TCP login. isSuccess stays true unless LoginParser clears it.
 */
public class LoginResponse {
    public boolean isSuccess = true;
    public String userId;
    private boolean isGroupAccess;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIsGroupAccess(boolean isGroupAccess) {
        this.isGroupAccess = isGroupAccess;
    }

    /**
     * The flag as the CI message carries it: "1" or "0".
     */
    public String getGroupAccess() {
        return isGroupAccess ? "1" : "0";
    }
}
