/*
 * The game's part, done through the stand-ins: loads the mod as Forge would, runs an integrated
 * server with the overworld and the Aether, then renders client frames at the seam between them
 * and prints what came out. It sits in the client package only to print the seams the renderer
 * finds; it is not part of the mod's jar.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

import com.aetherteam.aether.AetherConfig;
import com.aetherteam.aether.data.resources.registries.AetherDimensions;
import com.lorrato.immersiveportalsskytransitioner.ImmersivePortalsSkyTransitioner;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModLoader;
import qouteall.imm_ptl.core.ClientWorldLoader;
import qouteall.imm_ptl.core.portal.global_portals.VerticalConnectingPortal;

/**
 * Drives the mod from the command line through one integrated server and a client, then prints
 * what the last frame drew. Every method here works on the shared Minecraft singleton, so client
 * must run before clientTick or frame.
 */
public final class SkyTransitionerExample {
    private SkyTransitionerExample() {
    }

    /**
     * Reads the flags --config, --reload, --aether-time, --pos "x,y,z", --dimension and the
     * valueless --solid. For example, "--pos 0,330,0 --solid" yields {--pos=0,330,0, --solid=""}.
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            // Every flag but --solid takes the following argument as its value, and the ++i steps
            // past that value so it is not read as a flag.
            options.put(args[i], args[i].equals("--solid") ? "" : args[++i]);
        }
        // Loads the mod with its configs from the --config directory, which defaults to
        // target/run/config, before any server or client level exists.
        ModLoader.load(ImmersivePortalsSkyTransitioner.class, Dist.CLIENT,
                Path.of(options.getOrDefault("--config", "target/run/config")));
        // --reload rereads the configs from a second directory, as a config change in a running
        // game would.
        if (options.containsKey("--reload")) {
            ModLoader.reload(Path.of(options.get("--reload")));
        }

        // startServer always returns the overworld at index 0 and the Aether at index 1.
        ServerLevel[] levels = startServer();
        ServerLevel overworld = levels[0];
        ServerLevel aether = levels[1];
        MinecraftServer server = overworld.m_7654_();
        // Twenty server ticks let the mod's per-tick handlers act before anything is printed.
        // AetherCompatTest shows that the first tick after starting lines the Aether's clock up
        // with the overworld's.
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
        }
        // --aether-time passes its number to the Aether's m_8615_, and twenty more ticks show how
        // the clock handling answers that jump.
        if (options.containsKey("--aether-time")) {
            aether.m_8615_(Long.parseLong(options.get("--aether-time")));
            for (int tick = 0; tick < 20; tick++) {
                server.tick();
            }
        }
        // The mod sets this Aether flag when the server is about to start. It reads false only if
        // the mod's own option is off and the flag was already false.
        System.out.println("Aether disable_falling_to_overworld: " + AetherConfig.SERVER.disable_falling_to_overworld.get());
        System.out.println("Day time: overworld " + overworld.m_46468_() + ", aether " + aether.m_46468_());

        // --pos defaults to 0,320,0, the overworld's connecting height. A part that is not a
        // number makes parseDouble throw, and fewer than three parts fail on the array index.
        String[] pos = options.getOrDefault("--pos", "0,320,0").split(",");
        ClientLevel[] clientLevels = client(new Vec3(Double.parseDouble(pos[0]), Double.parseDouble(pos[1]),
                Double.parseDouble(pos[2])), options.containsKey("--solid"));
        Minecraft mc = Minecraft.m_91087_();
        // Only the exact text "aether:the_aether" selects the Aether; any other --dimension value
        // leaves the overworld current.
        mc.f_91073_ = options.getOrDefault("--dimension", "minecraft:overworld").equals("aether:the_aether")
                ? clientLevels[1] : clientLevels[0];
        Frame frame = null;
        // Runs forty client ticks with two frames each, at partial ticks 0 and 0.5. Only the last
        // frame is kept for the report.
        for (int tick = 0; tick < 40; tick++) {
            clientTick();
            for (float partialTick : new float[]{0f, 0.5f}) {
                // The 5 ms sleep lets wall-clock time pass between frames. CloudFogTest shows that
                // fog and overlay ease over real time, not per frame.
                Thread.sleep(5);
                frame = frame(partialTick);
            }
        }

        // Seams are listed for whichever level is current, so --dimension changes which level is
        // named below and which above.
        for (SkyTransitionRenderer.Seam seam : SkyTransitionRenderer.seams(mc.f_91073_)) {
            System.out.println("Seam at y " + seam.y() + ": " + seam.lower().m_135782_() + " below, "
                    + seam.upper().m_135782_() + " above, tint " + Arrays.toString(seam.tint()));
        }
        List<BufferBuilder.Vertex> vertices = frame.vertices();
        // Each quad is four vertices, so 24 vertices report 6 quads. Normals are judged from the
        // first vertex only, and an empty list skips that part.
        System.out.println("Quads drawn in the last frame: " + vertices.size() / 4
                + (vertices.isEmpty() ? "" : ", with normals: " + (vertices.get(0).normal() != null)));
        // Prints at most four distinct colours, each formatted to three decimals, so floats that
        // print alike count once.
        vertices.stream().map(v -> String.format("(%.3f, %.3f, %.3f, %.3f)", v.r(), v.g(), v.b(), v.a()))
                .distinct().limit(4).forEach(colour -> System.out.println("  quad colour " + colour));
        System.out.printf("Fog: near %.2f, far %.2f, colour (%.3f, %.3f, %.3f)%n", frame.fog().getNearPlaneDistance(),
                frame.fog().getFarPlaneDistance(), frame.fogColour().getRed(), frame.fogColour().getGreen(),
                frame.fogColour().getBlue());
        // Only the first GUI fill is reported; an empty list means the frame drew no overlay.
        System.out.println(frame.gui().fills().isEmpty() ? "Screen overlay: none"
                : String.format("Screen overlay: ARGB %08X", frame.gui().fills().get(0).argb()));
        // Reports the first playing sound as the wind, with its location and volume.
        System.out.println(mc.m_91106_().playing().stream()
                .map(sound -> (AbstractTickableSoundInstance) sound)
                .map(sound -> "Wind sound " + sound.getSound().getLocation() + " playing at volume " + sound.getVolume())
                .findFirst().orElse("Wind sound: not playing"));
    }

    /** An integrated server with the overworld and the Aether, told it is about to start and starting. */
    public static ServerLevel[] startServer() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = new ServerLevel(server, Level.f_46428_, -64, 384);
        ServerLevel aether = new ServerLevel(server, AetherDimensions.AETHER_LEVEL, 0, 256);
        // Posts the two events in the game's order, about-to-start before starting.
        // AetherCompatTest shows that the Aether fall flag is handled at about-to-start.
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        return new ServerLevel[]{overworld, aether};
    }

    /**
     * The client's levels: the overworld's ceiling at y 320 leads to the Aether's floor at y 0,
     * both known to Immersive Portals, at noon, with the camera at the given position and the
     * overworld as the current level. With solid, the block rows at the seam are stone around it.
     */
    public static ClientLevel[] client(Vec3 camera, boolean solid) {
        ClientLevel overworld = new ClientLevel(Level.f_46428_, -64, 384);
        ClientLevel aether = new ClientLevel(AetherDimensions.AETHER_LEVEL, 0, 256);
        // Connects the levels both ways: the overworld's ceiling at 320 targets Aether y 0, and
        // the Aether's floor at 0 targets overworld y 320.
        VerticalConnectingPortal.connect(overworld, VerticalConnectingPortal.ConnectorType.ceil, 320,
                AetherDimensions.AETHER_LEVEL, 0);
        VerticalConnectingPortal.connect(aether, VerticalConnectingPortal.ConnectorType.floor, 0,
                Level.f_46428_, 320);
        for (ClientLevel level : List.of(overworld, aether)) {
            level.setDayTime(6000);
            ClientWorldLoader.putWorld(level);
            if (solid) {
                // Puts stone in the row just under the overworld's ceiling (319) and in the
                // Aether's bottom row (0). SeamOpennessTest shows these are the rows a seam's
                // openness is judged from.
                int y = level == aether ? 0 : 319;
                // Covers a 97 by 97 square from -48 to +48 around the camera. The (int) casts
                // truncate toward zero, so a camera x of 10.7 centres the square on 10 and one of
                // -10.7 on -10.
                for (int x = -48; x <= 48; x++) {
                    for (int z = -48; z <= 48; z++) {
                        level.setBlock(new BlockPos((int) camera.f_82479_ + x, y, (int) camera.f_82481_ + z), BlockState.STONE);
                    }
                }
            }
        }
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = overworld;
        mc.f_91063_.m_109153_().setPosition(camera);
        // The renderer test expects the cloud layers' alpha to fall to 0 toward this render
        // distance.
        mc.f_91066_.renderDistance = 12;
        return new ClientLevel[]{overworld, aether};
    }

    /** One game tick of the client: the level's clocks, the client tick event, the sounds. */
    public static void clientTick() {
        Minecraft mc = Minecraft.m_91087_();
        // The clock advances first. SeamOpennessTest shows that a cached seam verdict lapses after
        // twenty of these clock steps.
        mc.f_91073_.tickTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // The sound manager ticks last, after the mod's client tick handler has had its turn at
        // the wind sound.
        mc.m_91106_().tick();
    }

    /** What one frame drew and what it left in its fog and GUI events. */
    public record Frame(List<BufferBuilder.Vertex> vertices, ViewportEvent.RenderFog fog,
                        ViewportEvent.ComputeFogColor fogColour, GuiGraphics gui) {
    }

    /** One rendered frame, posting the events the game posts in its order. */
    public static Frame frame(float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        // Empties the shared list of uploaded buffers, so the returned vertices hold only this
        // frame's drawing.
        BufferUploader.drawn().clear();
        // Near 144 and far 192 are the distances handed to the handlers. CloudFogTest expects far
        // to come back as 192 once the camera is clear of the clouds.
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(partialTick, 144f, 192f);
        // The game's own fog colour, 0.6, 0.75, 1, which CloudFogTest expects back (red 0.6)
        // outside the clouds.
        ViewportEvent.ComputeFogColor fogColour = new ViewportEvent.ComputeFogColor(partialTick, 0.6f, 0.75f, 1f);
        GuiGraphics gui = new GuiGraphics();
        // The render tick START goes first. SkyTransitionRendererTest shows the clouds draw at
        // AFTER_SKY only once per START.
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY,
                new PoseStack(), partialTick, mc.f_91063_.m_109153_()));
        MinecraftForge.EVENT_BUS.post(fog);
        MinecraftForge.EVENT_BUS.post(fogColour);
        // The window is 854 by 480, so a full-screen overlay fill reaches x 854.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(new Window(854, 480), gui, partialTick));
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
        // Flattens the vertices of every buffer uploaded during the frame into one list, in upload
        // order.
        return new Frame(BufferUploader.drawn().stream().flatMap(buffer -> buffer.vertices().stream()).toList(),
                fog, fogColour, gui);
    }
}
