package jaltaro.engine;

import jaltaro.model.Player;

/**
 * Told when a player joins or drops out of a network game.
 */
public interface MultiplayerObserver {

	public void playerJoined(Player player);

	public void playerDropped(Player player, int reason);
}
