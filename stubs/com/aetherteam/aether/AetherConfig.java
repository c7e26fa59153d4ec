/* Stand-in for The Aether's config (The Aether is not served here): the one server value this mod sets. */
package com.aetherteam.aether;

import net.minecraftforge.common.ForgeConfigSpec;

public final class AetherConfig {
    public static final Server SERVER = new Server(new ForgeConfigSpec.Builder());

    private AetherConfig() {
    }

    public static final class Server {
        public final ForgeConfigSpec.ConfigValue<Boolean> disable_falling_to_overworld;

        Server(ForgeConfigSpec.Builder builder) {
            disable_falling_to_overworld = builder.define("disable_falling_to_overworld", false);
        }
    }
}
