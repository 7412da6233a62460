package com.evveza.common.executor;

/**
 * Task priority for the background executor, lowest first.
 */
public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
