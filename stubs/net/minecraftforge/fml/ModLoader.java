/*
 * Stand-in for Forge's mod loading (Forge is not served here). load constructs the @Mod class,
 * registers every @Mod.EventBusSubscriber class found among the mod's compiled classes on the Forge
 * bus or the mod bus for the running side, then reads each registered config file and posts
 * ModConfigEvent.Loading on the mod bus; reload reads them again and posts Reloading.
 */
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public final class ModLoader {
    /** The mod's own bus, where config events are posted. */
    public static final EventBus MOD_BUS = new EventBus();

    private ModLoader() {
    }

    /** Loads the mod as the game would on the given side, with its config files in configDir. */
    public static Object load(Class<?> modClass, Dist side, Path configDir) throws IOException {
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(modClass + " is not a @Mod class");
        }
        Object mod;
        try {
            mod = modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass, e);
        }
        for (Class<?> type : modClasses(modClass)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(side)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE ? MinecraftForge.EVENT_BUS : MOD_BUS)
                        .register(type);
            }
        }
        readConfigs(configDir, ModConfigEvent.Loading::new);
        return mod;
    }

    /** Reads every registered config again from configDir and posts ModConfigEvent.Reloading. */
    public static void reload(Path configDir) throws IOException {
        readConfigs(configDir, ModConfigEvent.Reloading::new);
    }

    private static void readConfigs(Path configDir, Function<ModConfig, ModConfigEvent> event) throws IOException {
        Files.createDirectories(configDir);
        for (ModConfig config : List.copyOf(ModLoadingContext.get().getConfigs())) {
            read(config.getSpec(), configDir.resolve(config.getFileName()));
            MOD_BUS.post(event.apply(config));
        }
    }

    /** Reads one file into its spec; entries that are missing or invalid get their default and the file is written back. */
    private static void read(ForgeConfigSpec spec, Path file) throws IOException {
        CommentedConfig toml = Files.exists(file)
                ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR)
                : CommentedConfig.inMemory();
        boolean corrected = false;
        for (ForgeConfigSpec.ConfigValue<?> value : spec.getValues()) {
            if (!value.load(toml.get(value.getPath()))) {
                toml.set(value.getPath(), value.getDefault());
                corrected = true;
            }
            if (!value.getComment().isEmpty()) {
                toml.setComment(value.getPath(), value.getComment());
            }
        }
        if (corrected) {
            new TomlWriter().write(toml, file, WritingMode.REPLACE);
        }
    }

    /** Every class compiled in the mod class's package and below, from its directory or jar. */
    private static List<Class<?>> modClasses(Class<?> modClass) throws IOException {
        Path root;
        try {
            root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        String packagePath = modClass.getPackageName().replace('.', '/');
        try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root)) {
            Path base = jar == null ? root : jar.getPath("/");
            Path dir = base.resolve(packagePath);
            try (Stream<Path> files = Files.walk(dir)) {
                return files.filter(p -> p.toString().endsWith(".class"))
                        .map(p -> base.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", ""))
                        .sorted()
                        .<Class<?>>map(name -> {
                            try {
                                return Class.forName(name, false, modClass.getClassLoader());
                            } catch (ClassNotFoundException e) {
                                throw new IllegalStateException(e);
                            }
                        })
                        .toList();
            }
        }
    }
}
