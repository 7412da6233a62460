// Stand-in for the Domob ad SDK (com.domob.sdk): the init configuration.
package com.domob.sdk.common.config;

public class DMConfig {
    private boolean debug;
    private PermissionConfig permission;

    public DMConfig debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DMConfig setPermission(PermissionConfig permission) {
        this.permission = permission;
        return this;
    }
}
