/*
 * Checks when a seam counts as open. A block row is sampled at 25 points, and the seam shows only
 * if both this level's side and the other level's side are at least half air. The verdict is kept
 * for twenty game ticks, and the check can be turned off in the client config.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorrato.immersiveportalsskytransitioner.TestGame;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SeamOpennessTest {
    @AfterEach
    void defaults() {
        // Restores the client config defaults after each test, since the last case turns
        // requireOpenSeam off.
        TestGame.config(TestGame.CLIENT);
    }

    /** Sets the first count of the 25 sample points of a row to stone. */
    private static void solid(ClientLevel level, int y, int count) {
        // The points form a 5 by 5 grid 16 blocks apart, from -32 to 32. For example, i = 7 gives
        // x = (7 % 5 - 2) * 16 = 0 and z = (7 / 5 - 2) * 16 = -16.
        for (int i = 0; i < count; i++) {
            level.setBlock(new BlockPos((i % 5 - 2) * 16, y, (i / 5 - 2) * 16), BlockState.STONE);
        }
    }

    @Test
    void seamShowsOnlyWhenBothSidesAreAtLeastHalfAir() {
        TestGame.load();
        // Each case takes fresh levels from TestGame.client, whose clocks differ each time, so no
        // cached verdict carries over.
        ClientLevel[] levels = TestGame.client(new Vec3(0, 300, 0), false);
        // 12 of 25 stone leaves 13 air, at least half. 13 stone leaves 12 air, under half.
        solid(levels[0], 319, 12);
        assertEquals(1, SkyTransitionRenderer.seams(levels[0]).size());

        levels = TestGame.client(new Vec3(0, 300, 0), false);
        solid(levels[0], 319, 13);
        assertEquals(0, SkyTransitionRenderer.seams(levels[0]).size());

        // The other level's side is the Aether's bottom row, and from the Aether the overworld's top row.
        levels = TestGame.client(new Vec3(0, 300, 0), false);
        solid(levels[1], 0, 13);
        assertEquals(0, SkyTransitionRenderer.seams(levels[0]).size());
        // From the Aether, with the camera at y 20, the other side is the overworld's row 319.
        levels = TestGame.client(new Vec3(0, 20, 0), false);
        solid(levels[0], 319, 13);
        assertEquals(0, SkyTransitionRenderer.seams(levels[1]).size());

        // With requireOpenSeam off, the seam shows even though the overworld side is mostly stone.
        TestGame.config(TestGame.CLIENT, "[clouds]", "requireOpenSeam = false");
        assertEquals(1, SkyTransitionRenderer.seams(levels[1]).size());
    }

    @Test
    void verdictIsKeptForTwentyGameTicks() {
        TestGame.load();
        ClientLevel overworld = TestGame.client(new Vec3(0, 300, 0), false)[0];
        assertEquals(1, SkyTransitionRenderer.seams(overworld).size());
        // Filling all 25 points would close the seam, but the earlier verdict holds through
        // nineteen clock steps and drops on the twentieth.
        solid(overworld, 319, 25);
        for (int tick = 0; tick < 19; tick++) {
            overworld.tickTime();
        }
        assertEquals(1, SkyTransitionRenderer.seams(overworld).size());
        overworld.tickTime();
        assertEquals(0, SkyTransitionRenderer.seams(overworld).size());
    }
}
