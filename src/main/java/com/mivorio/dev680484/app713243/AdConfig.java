/*
 * Names the ad placements; CONTENT is the only placement defined.
 */
package com.mivorio.dev680484.app713243;

public final class AdConfig {
    public enum Placement {
        CONTENT
    }
}
