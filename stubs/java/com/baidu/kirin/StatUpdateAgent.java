package com.baidu.kirin;

/**
 * Stand-in for the usage-statistics service's update agent, which no registry serves. The
 * service is never reached here, so test mode changes nothing.
 */
public final class StatUpdateAgent {
    public static void setTestMode() {
    }
}
