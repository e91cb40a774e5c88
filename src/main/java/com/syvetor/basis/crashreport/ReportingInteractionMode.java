package com.syvetor.basis.crashreport;

/**
 * How the crash reporter tells the user about a report it sends.
 */
public enum ReportingInteractionMode {
    /**
     * The only mode. buildReport writes its name into every report.
     */
    NOTIFICATION
}
