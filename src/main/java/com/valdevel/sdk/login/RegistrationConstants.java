/*
 * Log tags shared by the registration requests and their reply callbacks, one per server endpoint.
 */
package com.valdevel.sdk.login;

public final class RegistrationConstants {

    public static final String TAG_REGISTER_NUMBER = "registered_count_api";
    public static final String TAG_REG_CONFIG = "init_reg_config";
    public static final String TAG_ADD_REGISTER_NUM = "registered_add_number";
}
