/*
 * Immutable holder, exposed as a Marker, that pairs an InitTask with a token, account, server id
 * and role name; it has no behaviour of its own.
 */
package app.ui;

public final class ParamsCallback implements Marker {
    public final InitTask owner;

    public final String token;

    public final String account;

    public final String serverId;

    public final String roleName;

    public ParamsCallback(InitTask owner, String token, String account, String serverId, String roleName) {
        this.owner = owner;
        this.token = token;
        this.account = account;
        this.serverId = serverId;
        this.roleName = roleName;
    }
}
