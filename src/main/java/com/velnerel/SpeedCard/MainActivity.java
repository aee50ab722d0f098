package com.velnerel.SpeedCard;

import com.unity3d.player.UnityPlayer;

import velnerel.lib.ArmActivity;

/**
 * The launcher: the game's Unity player with this game's own hooks.
 */
public class MainActivity extends ArmActivity
{
	@Override
	public void MakeMoney(int nAmount) {
		// The amount reaches Unity as text, so Unity's AndroidManager object needs a MakeMoney
		// method that parses it.
		UnityPlayer.UnitySendMessage("AndroidManager", "MakeMoney", Integer.toString(nAmount));
	}

	@Override
	public int getMarket() {
		return def.TargetMarket;
	}

	@Override
	public void acceptInviteToRoom(String invId) {
		// The game reads the invitation from here.
		strInvitedId = invId;
	}

	@Override
	public void UpdateGame() {
		// This game's own page in its store.
		goDownload(PID);
	}
}
