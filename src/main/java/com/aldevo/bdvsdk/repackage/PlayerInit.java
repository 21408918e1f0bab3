/*
 * A no-op preparation step: the constructor takes a Token and does nothing with it.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * Prepares the playback engine for a controller. The system player (SystemPlayer) needs no
 * preparation, so nothing is done.
 */
public class PlayerInit {

    public interface Token {
    }

    public PlayerInit(Token token) {
    }
}
