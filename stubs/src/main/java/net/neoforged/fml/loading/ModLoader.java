// Stand-in for NeoForge's loader: finds the mods on the class path, builds them and posts the start-up events.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private ModLoader() {}

    /** Loads every mod whose mods.toml is on the class path into the client. */
    public static void load(Minecraft client) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        List<String> modIds = MixinAgent.modsTomlValues("modId");
        Component.loadLanguage("minecraft");
        modIds.forEach(Component::loadLanguage);
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            Path root = ResourceManager.path(url).getParent().getParent();
            for (String type : annotatedClasses(root, MOD)) {
                Class<?> modClass = Class.forName(type);
                // Every mod class here gets the first mod id and the one shared bus; NeoForge
                // gives each mod its own container and mod bus.
                modClass.getConstructor(ModContainer.class).newInstance(new ModContainer(modIds.get(0), modBus));
            }
            for (String type : annotatedClasses(root, SUBSCRIBER)) {
                // Unlike NeoForge, this stub registers subscribers whatever their dist or modid.
                modBus.register(Class.forName(type));
            }
        }
        modBus.post(new RegisterKeyMappingsEvent(client.keyMappings, new ArrayList<>()));
        modBus.post(new RegisterGuiLayersEvent(client.guiLayers));
        modBus.post(new AddClientReloadListenersEvent(client.reloadListeners));
        client.reloadListeners.forEach(listener -> listener.onResourceManagerReload(client.getResourceManager()));
        modBus.post(new FMLClientSetupEvent());
    }

    /** The classes under ROOT carrying the annotation DESCRIPTOR, read without loading them. */
    private static List<String> annotatedClasses(Path root, String descriptor) throws IOException {
        List<String> found = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path file : walk.filter(p -> p.toString().endsWith(".class")).toList()) {
                try (InputStream in = Files.newInputStream(file)) {
                    ClassReader reader = new ClassReader(in);
                    reader.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                            if (annotation.equals(descriptor)) {
                                found.add(reader.getClassName().replace('/', '.'));
                            }
                            return null;
                        }
                    }, ClassReader.SKIP_CODE);
                }
            }
        }
        return found;
    }
}
