/*
 * Holds one role report as strings plus two enums, filled through setters that return this so
 * calls chain. WeltaNiaApi.onUpRole stores the object before passing it to the channel, and the
 * channel's role callbacks return that stored object to the host's listener. Only id, name, level,
 * server id, server name and power have getters.
 */
package com.weltania.android.bean;

public class WeltaNiaRole {

    /**
     * Constant names are lower camel case, so name() gives create, online or levelUp as written.
     */
    public enum Event {
        create, online, levelUp
    }

    /**
     * There is one constant, so a gender is either male or unset.
     */
    public enum Gender {
        male
    }

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String balance;
    /**
     * Text, not a number; the plug-in test expects a 13-digit millisecond input such as
     * 1700000000123 to be logged here as 1700000000.
     */
    private String createTime;
    private String partyId;
    private String partyName;
    private String vipLevel;
    /**
     * The plug-in test expects this value, 900 there, as the fourth argument of the library's
     * pushRoleInfo.
     */
    private String rolePower;
    private String reincarnation;
    private String profession;
    /**
     * Unset by default, so a role built without setRoleEvent carries null here.
     */
    private Event roleEvent;
    private Gender gender;

    public String getRoleId() {
        return roleId;
    }

    public WeltaNiaRole setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public WeltaNiaRole setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public WeltaNiaRole setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public WeltaNiaRole setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public WeltaNiaRole setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public WeltaNiaRole setBalance(String balance) {
        this.balance = balance;
        return this;
    }

    public WeltaNiaRole setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public WeltaNiaRole setPartyId(String partyId) {
        this.partyId = partyId;
        return this;
    }

    public WeltaNiaRole setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public WeltaNiaRole setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public String getRolePower() {
        return rolePower;
    }

    public WeltaNiaRole setRolePower(String rolePower) {
        this.rolePower = rolePower;
        return this;
    }

    public WeltaNiaRole setReincarnation(String reincarnation) {
        this.reincarnation = reincarnation;
        return this;
    }

    public WeltaNiaRole setProfession(String profession) {
        this.profession = profession;
        return this;
    }

    public WeltaNiaRole setRoleEvent(Event roleEvent) {
        this.roleEvent = roleEvent;
        return this;
    }

    public WeltaNiaRole setGender(Gender gender) {
        this.gender = gender;
        return this;
    }
}
