// Stand-in for the legacy Conviva player state manager (com.conviva.api.player.PlayerStateManager, gone from the served conviva-core-sdk): holds the reported player state.
package com.conviva.api.player;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;

/**
 * The setters only store their values, and setPlayerSeekEnd and sendError have empty bodies,
 * whereas the Conviva manager passes seek ends and errors on to the session it is attached to.
 */
public class PlayerStateManager {
    public enum PlayerState { STOPPED, PLAYING, BUFFERING, PAUSED, UNKNOWN }

    private PlayerState playerState = PlayerState.UNKNOWN;
    private IClientMeasureInterface clientMeasureInterface;
    private String playerVersion;
    private String playerType;
    private String moduleName;
    private String moduleVersion;
    private int duration = -1;
    private int bitrateKbps = -1;
    private int videoWidth = -1;
    private int videoHeight = -1;

    public String getPlayerVersion() { return playerVersion; }
    public void setPlayerVersion(String playerVersion) { this.playerVersion = playerVersion; }
    public void setPlayerType(String playerType) { this.playerType = playerType; }
    public void setModuleNameAndVersion(String name, String version) { moduleName = name; moduleVersion = version; }
    public void setClientMeasureInterface(IClientMeasureInterface measureInterface) { clientMeasureInterface = measureInterface; }
    public void removeClientMeasureInterface() { clientMeasureInterface = null; }
    public PlayerState getPlayerState() { return playerState; }
    public void setPlayerState(PlayerState playerState) throws ConvivaException { this.playerState = playerState; }
    public void setPlayerSeekEnd() throws ConvivaException { }
    public void setDuration(int duration) throws ConvivaException { this.duration = duration; }
    public void setBitrateKbps(int bitrateKbps) throws ConvivaException { this.bitrateKbps = bitrateKbps; }
    public void setVideoWidth(int videoWidth) throws ConvivaException { this.videoWidth = videoWidth; }
    public void setVideoHeight(int videoHeight) throws ConvivaException { this.videoHeight = videoHeight; }
    public void sendError(String errorMessage, Client.ErrorSeverity severity) throws ConvivaException { }

    public void release() throws ConvivaException {
        clientMeasureInterface = null;
        playerState = PlayerState.STOPPED;
    }
}
