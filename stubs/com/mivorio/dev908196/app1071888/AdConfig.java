/*
 * Stand-in for the ad network's configuration: only the banner size the app asks for.
 */
package com.mivorio.dev908196.app1071888;

public final class AdConfig {
    public enum AdSize {
        CONTENT
    }

    private AdConfig() {
    }
}
