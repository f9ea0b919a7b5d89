/* Stand-in for the AppBrain ad SDK's option type, under the name MainActivity uses. */
package com.appbrain;

public enum n {
    e
}
