/*
 * Stand-in for AppUpdater's com.github.javiersantos.appupdater.enums.AppUpdaterError (the AppUpdater library, which
 * Maven Central does not serve): why an update check failed.
 */
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    /** The latest-version address could not be built (the api_base_url setting is missing or malformed). */
    JSON_URL_MALFORMED,
    /** The latest-version answer was not the expected JSON. */
    JSON_ERROR,
    /** The installed version could not be read. */
    UPDATE_VARIES_BY_DEVICE,
    /** The latest-version address could not be reached or did not answer 200. */
    NETWORK_NOT_AVAILABLE
}
