/*
 * Names the sound events that can be played. Each constant meets SoundKey through the name()
 * method every enum has, so it can key a SoundSet.
 */
package com.belmerex.olg;

public enum Sounds implements SoundKey {
    BZZT,
    APPEAR,
    VICTORY,
    BELL,
    CLICK2,
    BOOM,
    CLICK,
    DEATH,
    DEATH2,
    PERSONAL_BELL,
    PARLEY,
    PLAYER_ENTER,
    PLAYER_LEAVE,
    ALARM,
    BATTLE,
    PLAYER_BUZZ,
    ICONIFY,
    DEICONIFY,
    SELECT,
    CANCEL,
    NEW_GAME,
    REMOVE_GAME,
    GAME_WIN,
    GAME_LOSE,
    GAME_DRAW,
    GAME_RESUME,
    MAKE_MOVE,
    DRAW_REQUEST,
    DRAW_REJECT,
    BREAK_REQUEST,
    BREAK_REJECT,
    BREAK_ACCEPT,
    LOGIN_SUCCESS
}
