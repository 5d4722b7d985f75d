// Stand-in for China Mobile's one-key login SDK (not served, sign-in): the look of its login page, built with a Builder; never shown here.
package com.cmic.gen.sdk.view;

public class GenAuthThemeConfig {

    GenAuthThemeConfig(Builder builder) {
    }

    public static class Builder {

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(this);
        }
    }
}
