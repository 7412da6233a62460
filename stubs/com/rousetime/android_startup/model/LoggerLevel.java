/*
 * Stand-in for the android-startup library (com.rousetime.android_startup): how much StartupManager logs.
 */
package com.rousetime.android_startup.model;

public enum LoggerLevel {
    NONE, ERROR, DEBUG
}
