/*
 * Stand-in of FML's Loader: finds the @Mod classes in the launcher's mod jars, builds each,
 * injects its @SidedProxy fields for the side, then sends every mod the pre-init and init events.
 */
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.launchwrapper.Launch;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class Loader {
    private static final Set<String> loadedIds = new HashSet<String>();

    public static boolean isModLoaded(String modid) {
        return loadedIds.contains(modid);
    }

    public static void loadMods(boolean client) throws Exception {
        // Every @Mod class in the listed jars is built in jar order, without the dependency
        // sorting FML does.
        ClassLoader loader = Loader.class.getClassLoader();
        List<Object> mods = new ArrayList<Object>();
        for (File jar : Launch.mods) {
            JarFile file = new JarFile(jar);
            for (JarEntry entry : Collections.list(file.entries())) {
                if (!entry.getName().endsWith(".class") || !hasModAnnotation(new ClassReader(file.getInputStream(entry)))) {
                    continue;
                }
                Class<?> modClass = Class.forName(entry.getName().replace(".class", "").replace('/', '.'), true, loader);
                for (Field field : modClass.getFields()) {
                    SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                    if (proxy != null) {
                        field.set(null, Class.forName(client ? proxy.clientSide() : proxy.serverSide(), true, loader).newInstance());
                    }
                }
                loadedIds.add(modClass.getAnnotation(Mod.class).modid());
                mods.add(modClass.newInstance());
            }
            file.close();
        }
        send(mods, new FMLPreInitializationEvent());
        // Only pre-init and init are sent, where FML also sends post-init.
        send(mods, new FMLInitializationEvent());
        System.out.println("[FML] Loaded mods " + loadedIds);
    }

    private static boolean hasModAnnotation(ClassReader reader) {
        final boolean[] found = {false};
        reader.accept(new ClassVisitor(Opcodes.ASM4) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                found[0] |= "Lcpw/mods/fml/common/Mod;".equals(desc);
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return found[0];
    }

    private static void send(List<Object> mods, Object event) throws Exception {
        for (Object mod : mods) {
            for (Method method : mod.getClass().getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(mod, event);
                }
            }
        }
    }
}
