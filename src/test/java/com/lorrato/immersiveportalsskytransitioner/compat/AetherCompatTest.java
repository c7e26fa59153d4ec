/*
 * Checks the mod's Aether handling on the server. At server about-to-start it can set the Aether's
 * disable_falling_to_overworld but never clear it. Each server tick keeps the Aether's clock at
 * three times the overworld's, and a jump made on the Aether alone is carried to the overworld.
 * With syncTimeWithOverworld off, the Aether's clock runs on its own.
 */
package com.lorrato.immersiveportalsskytransitioner.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aetherteam.aether.AetherConfig;
import com.lorrato.immersiveportalsskytransitioner.TestGame;
import com.lorrato.immersiveportalsskytransitioner.client.SkyTransitionerExample;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AetherCompatTest {
    @AfterEach
    void defaults() {
        TestGame.config(TestGame.AETHER);
    }

    @Test
    void fallOverrideOnlyEverTurnsFallingOff() {
        TestGame.load();
        // With the mod's disableFallingToOverworld at its default true, the event sets the Aether
        // flag back on.
        AetherConfig.SERVER.disable_falling_to_overworld.set(false);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        assertTrue(AetherConfig.SERVER.disable_falling_to_overworld.get());

        // With the mod's option off, the event leaves the flag as it finds it: true stays true,
        // and a false set by hand stays false.
        TestGame.config(TestGame.AETHER, "[aether]", "disableFallingToOverworld = false");
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        assertTrue(AetherConfig.SERVER.disable_falling_to_overworld.get());
        AetherConfig.SERVER.disable_falling_to_overworld.set(false);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        assertFalse(AetherConfig.SERVER.disable_falling_to_overworld.get());
    }

    @Test
    void aetherRunsAtThreeTimesTheOverworldAndCarriesItsOwnJumpsDown() {
        TestGame.load();
        ServerLevel[] levels = SkyTransitionerExample.startServer();
        ServerLevel overworld = levels[0];
        ServerLevel aether = levels[1];
        MinecraftServer server = overworld.m_7654_();
        // The first tick after the server starts only aligns the clocks, whatever the Aether had.
        aether.m_8615_(30000);
        server.tick();
        // 3 is three times the overworld's first tick, and four more ticks give 3 * 5 = 15.
        assertEquals(3, aether.m_46468_());
        for (int tick = 0; tick < 4; tick++) {
            server.tick();
        }
        assertEquals(15, aether.m_46468_());

        // The Aether alone jumps to -8. The overworld follows to a third of that as a whole
        // number, -3, and the Aether settles on three times that, -9, so negative times stay in
        // step.
        aether.m_8615_(-8);
        server.tick();
        assertEquals(-3, overworld.m_46468_());
        assertEquals(-9, aether.m_46468_());

        // When the overworld jumped too, the overworld wins.
        overworld.m_8615_(1000);
        aether.m_8615_(30000);
        server.tick();
        assertEquals(1001, overworld.m_46468_());
        assertEquals(3003, aether.m_46468_());

        // With sync off, the Aether just advances by one, from 3003 to 3004.
        TestGame.config(TestGame.AETHER, "[aether]", "syncTimeWithOverworld = false");
        server.tick();
        assertEquals(3004, aether.m_46468_());
    }
}
