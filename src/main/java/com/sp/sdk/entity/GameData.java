/*
 * Immutable role snapshot of id, name and level, all kept as strings, that the game passes to
 * setGameData.
 */
package com.sp.sdk.entity;

public class GameData {
    private String roleId;
    private String roleName;
    private String level;

    public GameData(String roleId, String roleName, String level) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.level = level;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getLevel() {
        return level;
    }
}
