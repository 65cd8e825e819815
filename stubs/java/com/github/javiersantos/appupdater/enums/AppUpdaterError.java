/*
 * The library's enum has more kinds than this single one.
 */
package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for the AppUpdater library's error kinds: here the store can't be reached.
 */
public enum AppUpdaterError {
    NETWORK_NOT_AVAILABLE
}
