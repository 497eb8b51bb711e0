package com.geetest.onelogin.config;

/**
 * Stand-in for Geetest OneLogin (a host service, not served; see OneLoginHelper): the look of the
 * sign-in page.
 */
public class OneLoginThemeConfig {

    public static class Builder {

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig();
        }
    }
}
