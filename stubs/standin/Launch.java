package standin;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for the game's and Forge's launch: finds the mods by their META-INF/mods.toml, applies
 * their Mixin configs with the real Mixin library, loads the game and the mods through a class
 * loader that weaves them, constructs each Mod class, registers its EventBusSubscriber classes on
 * the FORGE bus and runs the game loop.
 */
public class Launch {
    /**
     * The packages that the launch's own loader keeps, so that the game and the launch share them.
     */
    private static final String SHARED = "(java|javax|jdk|sun|com\\.sun|org\\.spongepowered|org\\.objectweb\\.asm|standin)\\..*";

    public static void main(String[] args) throws Exception {
        ClassLoader own = Launch.class.getClassLoader();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        List<Path> mods = new ArrayList<>();
        for (URL modsToml : Collections.list(own.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            mods.add(root);
            try (InputStream in = Files.newInputStream(root.resolve("META-INF/MANIFEST.MF"))) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (configs != null) {
                    for (String config : configs.split(",")) Mixins.addConfiguration(config.trim());
                }
            }
        }
        HostService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = HostService.transformer();
        HostService.game = new ClassLoader(own) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    byte[] bytes = name.matches(SHARED) ? null : HostService.bytes(name);
                    if (bytes == null) return super.loadClass(name, resolve);
                    bytes = transformer.transformClassBytes(name, name, bytes);
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }
        };
        // Read from the class files, so that no class, the mixins above all, is loaded for it.
        Map<String, String> modClasses = new LinkedHashMap<>();
        List<String[]> subscribers = new ArrayList<>();
        for (Path root : mods) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    String name = node.name.replace('/', '.');
                    for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                        List<Object> values = annotation.values;
                        switch (annotation.desc) {
                            case "Lnet/minecraftforge/fml/common/Mod;" -> modClasses.put((String) values.get(1), name);
                            case "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;" -> subscribers.add(new String[] {(String) values.get(values.indexOf("modid") + 1), name});
                            default -> { }
                        }
                    }
                }
            }
        }
        Class<?> bus = Class.forName("net.minecraftforge.common.MinecraftForge", true, HostService.game);
        for (Map.Entry<String, String> mod : modClasses.entrySet()) {
            Class.forName(mod.getValue(), true, HostService.game).getConstructor().newInstance();
            System.out.println("loaded mod " + mod.getKey() + ": " + mod.getValue());
        }
        for (String[] subscriber : subscribers) {
            // Forge registers a subscriber only on the bus it names, and only when the running
            // side is among its Dist values; this launch checks only the mod id and always puts
            // the class on the FORGE bus.
            if (modClasses.containsKey(subscriber[0])) {
                bus.getMethod("register", Class.class).invoke(null, Class.forName(subscriber[1], true, HostService.game));
            }
        }
        Class.forName("net.minecraft.client.Minecraft", true, HostService.game).getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
