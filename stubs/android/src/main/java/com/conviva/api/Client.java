// Stand-in for the legacy Conviva client (com.conviva.api.Client, gone from the served conviva-core-sdk): keeps sessions locally, sends nothing.
package com.conviva.api;

import com.conviva.api.player.PlayerStateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings and system factory are only stored, never used, and adStart, adEnd and reportError
 * do no more than check the session key, where the Conviva client reports these events for the
 * session.
 */
public class Client {
    public enum AdStream { CONTENT, SEPARATE }
    public enum AdPlayer { CONTENT, SEPARATE }
    public enum AdPosition { PREROLL, MIDROLL, POSTROLL }
    public enum ErrorSeverity { FATAL, WARNING }

    private final ClientSettings settings;
    private final SystemFactory systemFactory;
    private final Map<Integer, ContentMetadata> sessions = new HashMap<>();
    private final Map<Integer, PlayerStateManager> attachedPlayers = new HashMap<>();
    private int nextSessionKey = 0;

    public Client(ClientSettings settings, SystemFactory systemFactory) {
        this.settings = settings;
        this.systemFactory = systemFactory;
    }

    public int createSession(ContentMetadata metadata) throws ConvivaException {
        sessions.put(nextSessionKey, metadata);
        return nextSessionKey++;
    }

    public void updateContentMetadata(int sessionKey, ContentMetadata metadata) throws ConvivaException {
        checkSession(sessionKey);
        sessions.put(sessionKey, metadata);
    }

    public void cleanupSession(int sessionKey) throws ConvivaException {
        checkSession(sessionKey);
        attachedPlayers.remove(sessionKey);
        sessions.remove(sessionKey);
    }

    public PlayerStateManager getPlayerStateManager() throws ConvivaException {
        return new PlayerStateManager();
    }

    public void releasePlayerStateManager(PlayerStateManager playerStateManager) throws ConvivaException {
        attachedPlayers.values().remove(playerStateManager);
        playerStateManager.release();
    }

    public void attachPlayer(int sessionKey, PlayerStateManager playerStateManager) throws ConvivaException {
        checkSession(sessionKey);
        attachedPlayers.put(sessionKey, playerStateManager);
    }

    public void detachPlayer(int sessionKey) throws ConvivaException {
        checkSession(sessionKey);
        attachedPlayers.remove(sessionKey);
    }

    public void adStart(int sessionKey, AdStream adStream, AdPlayer adPlayer, AdPosition adPosition) throws ConvivaException {
        checkSession(sessionKey);
    }

    public void adEnd(int sessionKey) throws ConvivaException {
        checkSession(sessionKey);
    }

    public void reportError(int sessionKey, String errorMessage, ErrorSeverity severity) throws ConvivaException {
        checkSession(sessionKey);
    }

    private void checkSession(int sessionKey) throws ConvivaException {
        if (!sessions.containsKey(sessionKey)) throw new ConvivaException("Unknown session " + sessionKey);
    }
}
