/*
 * Mutable holder for one submission; validateAndSubmit sets action to 1 or 4, and the copy
 * constructor copies only action, user and password.
 */
package com.valdevel.sdk.account;

public class LoginRequest {
    public int action = 0;
    public String user = null;
    public String password = null;
    public String hint = null;
    public String remark = null;

    public LoginRequest() {
    }

    protected LoginRequest(LoginRequest request) {
        if (request == null) {
            return;
        }
        action = request.action;
        user = request.user;
        password = request.password;
    }
}
