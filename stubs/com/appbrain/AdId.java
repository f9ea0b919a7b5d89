/* Stand-in for the AppBrain ad SDK's ad placement ids. */
package com.appbrain;

public enum AdId {
    EXIT
}
