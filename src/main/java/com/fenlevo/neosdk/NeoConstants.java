package com.fenlevo.neosdk;

/**
 * Flag helpers for the bind kinds the game asks for: bit 1 is email, bit 2 is phone.
 */
public class NeoConstants {

    /**
     * True when every bit of flag is set in value.
     */
    public static boolean has(int value, int flag) {
        return (value & flag) == flag;
    }
}
