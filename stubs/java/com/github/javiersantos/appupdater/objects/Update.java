/*
 * Lacks the library's release notes and download URL.
 */
package com.github.javiersantos.appupdater.objects;

/**
 * Stand-in for the AppUpdater library's published version: its name, and a code where the source
 * gives one (else null).
 */
public class Update {
    private final String latestVersion;
    private final Integer latestVersionCode;

    public Update(String latestVersion, Integer latestVersionCode) {
        this.latestVersion = latestVersion;
        this.latestVersionCode = latestVersionCode;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public Integer getLatestVersionCode() {
        return latestVersionCode;
    }
}
