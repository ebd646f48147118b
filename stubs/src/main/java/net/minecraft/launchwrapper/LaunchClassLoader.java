/*
 * Stand-in of the launcher's LaunchClassLoader: loads the game, FML and the mods itself, passing
 * each class's bytes through every registered transformer, and leaves the launcher, the JDK, ASM,
 * LWJGL and the core-mod plugin interface to its parent.
 */
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchClassLoader extends URLClassLoader {
    private static final String[] EXCLUDED = {
        "java.", "org.lwjgl.", "org.objectweb.asm.", "net.minecraft.launchwrapper.", "cpw.mods.fml.relauncher."
    };

    private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();
    /** The classes this loader has defined, by name. */
    public final Map<String, Class<?>> cachedClasses = new HashMap<String, Class<?>>();

    public LaunchClassLoader(URL[] sources) {
        super(sources, LaunchClassLoader.class.getClassLoader());
    }

    public void registerTransformer(String className) throws Exception {
        // A transformer that fails to load or build throws here, unlike the real loader, which
        // logs the error and goes on.
        transformers.add((IClassTransformer) loadClass(className).newInstance());
    }

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : EXCLUDED) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        Class<?> loaded = cachedClasses.get(name);
        if (loaded != null) {
            return loaded;
        }
        URL source = findResource(name.replace('.', '/') + ".class");
        if (source == null) {
            return super.loadClass(name, resolve);
        }
        byte[] bytes = read(source);
        for (IClassTransformer transformer : transformers) {
            // Both name arguments are the same in this stub; the real loader passes as
            // transformedName the name a registered rename transformer gives, when there is one.
            bytes = transformer.transform(name, name, bytes);
        }
        loaded = defineClass(name, bytes, 0, bytes.length);
        cachedClasses.put(name, loaded);
        return loaded;
    }

    private static byte[] read(URL source) throws ClassNotFoundException {
        try {
            InputStream in = source.openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new ClassNotFoundException(source.toString(), e);
        }
    }
}
