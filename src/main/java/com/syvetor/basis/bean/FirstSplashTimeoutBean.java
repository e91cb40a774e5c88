package com.syvetor.basis.bean;

/**
 * One entry of the first-splash timeout config: the timeout (seconds) for one user group.
 */
public class FirstSplashTimeoutBean {

    /**
     * Both fields are boxed, so either one is null when absent; unboxing a null throws
     * NullPointerException.
     */
    public Integer userGroup;

    public Integer timeout;

    public Integer getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(Integer userGroup) {
        this.userGroup = userGroup;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }
}
