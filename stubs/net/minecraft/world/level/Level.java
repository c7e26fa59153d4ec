/*
 * Stand-in for Minecraft's Level (Minecraft is not served here): a dimension with its clocks and
 * its blocks. Positions inside the build height count as loaded; blocks not set are air.
 */
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(new ResourceLocation("minecraft", "overworld"));

    private final ResourceKey<Level> dimension;
    private final int minY;
    private final int maxY;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, int minY, int height) {
        this.dimension = dimension;
        this.minY = minY;
        this.maxY = minY + height;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public boolean m_46805_(BlockPos pos) {
        return pos.getY() >= minY && pos.getY() < maxY;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(new BlockPos(pos.getX(), pos.getY(), pos.getZ()), state);
    }

    /** One game tick: game time and day time each move on by one. */
    public void tickTime() {
        gameTime++;
        dayTime++;
    }
}
