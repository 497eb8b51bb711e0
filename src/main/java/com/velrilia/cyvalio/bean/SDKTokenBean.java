/*
 * Wraps the SDK token in a nested auth object, so reading it takes two steps: getAuth, then
 * getToken on the result.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: Mlbx SDK 的 token（HomeFragment_new、MineFragment 存进 MyApplication）
 */

public class SDKTokenBean {

    /**
     * Callers check it for null before reading the token.
     */
    private AuthBean auth;

    public AuthBean getAuth() {
        return auth;
    }

    public static class AuthBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
