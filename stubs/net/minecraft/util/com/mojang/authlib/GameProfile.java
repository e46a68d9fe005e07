// Stand-in for authlib's GameProfile as the 1.7 servers ship it, in a package of their own: a
// player's id and name.
package net.minecraft.util.com.mojang.authlib;

import java.util.UUID;

public class GameProfile extends com.mojang.authlib.GameProfile {

	public GameProfile(UUID id, String name) {
		super(id, name);
	}
}
