package com.ixsazo.neo_user.data;

/**
 * One role of the account in this game: its name, id and server.
 */
public class RoleData {
    private String name;
    private String roleId;
    private String serverId;

    public String getName() {
        return this.name;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getServerId() {
        return this.serverId;
    }
}
