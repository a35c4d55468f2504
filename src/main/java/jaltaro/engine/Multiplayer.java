package jaltaro.engine;

/**
 * The place of network play, which the game does not have: it does nothing.
 */
public class Multiplayer {
}
