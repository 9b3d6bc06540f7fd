/* Stand-in for the UC game SDK: the game's parameters for initSdk. */
package cn.uc.gamesdk.open;

public class GameParamInfo
{
    private int cpId;
    private String gameId;
    private int serverId;
    private UCOrientation orientation;

    public void setCpId(int cpId) { this.cpId = cpId; }

    public void setGameId(String gameId) { this.gameId = gameId; }

    public void setServerId(int serverId) { this.serverId = serverId; }

    public void setOrientation(UCOrientation orientation) { this.orientation = orientation; }
}
