/*
 * Tracks the game phase for one room, together with the current flow, room id, appealed flow and
 * an error code. The boolean queries sort the phase into groups, and a new instance starts IDLE
 * with empty strings and error 0.
 */
package com.talrera.module.wawajiLive;

public class GameState {

    /**
     * The enum is package-private, so code outside this package can call the is-methods but cannot
     * name a status to pass to setStatus.
     */
    enum GameStatus {
        IDLE, WATCH, RESERVE, PLAY, CATCHING
    }

    public GameStatus status;
    public String flow;
    public String roomId;
    public String appealedFlow;
    public int error;

    public GameState() {
        status = GameStatus.IDLE;
        flow = "";
        roomId  = "";
        appealedFlow = "";
        error = 0;
    }

    public boolean isIdle() {
        return status == GameStatus.IDLE;
    }

    public boolean isWatching() {
        return status == GameStatus.WATCH;
    }

    public boolean isReserving() {
        return status == GameStatus.RESERVE;
    }

    /**
     * PLAY and CATCHING both count as playing, so isPlaying stays true while a result is awaited;
     * isWaitingResult picks out CATCHING alone.
     */
    public boolean isPlaying() {
        return status == GameStatus.PLAY || status == GameStatus.CATCHING;
    }

    public boolean isWaitingResult() {
        return status == GameStatus.CATCHING;
    }

    public void setStatus(GameStatus status) {
        this.status = status;
    }

}
