// Stand-in for vivo's union SDK.
package com.vivo.unionsdk.open;

/**
 * Drops areaId and areaName, unlike vivo's class.
 */
public class VivoRoleInfo {
    public final String roleId, level, roleName;

    public VivoRoleInfo(String roleId, String level, String roleName, String areaId, String areaName) {
        this.roleId = roleId;
        this.level = level;
        this.roleName = roleName;
    }
}
