package com.obterex.sdk;

/**
 * The backend environment the data SDK reports to.
 */
public enum SDKEnvironment {
    Production
}
