/*
 * Stand-in of the game's launcher with FML's core-mod loading: given the mod jars, it registers
 * the transformers of each jar's FMLCorePlugin on a LaunchClassLoader that loads the game, FML
 * and the mods, then starts the client (the default) or, with --server, the dedicated server.
 */
package net.minecraft.launchwrapper;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

public class Launch {
    /** The jars that FML looks for @Mod classes in. */
    public static List<File> mods = new ArrayList<File>();
    public static LaunchClassLoader classLoader;

    public static void main(String[] args) throws Exception {
        boolean server = false;
        List<File> jars = new ArrayList<File>();
        for (String arg : args) {
            if ("--server".equals(arg)) {
                server = true;
            } else {
                jars.add(new File(arg));
            }
        }
        start(server, jars);
    }

    public static LaunchClassLoader start(boolean server, List<File> jars) throws Exception {
        List<URL> urls = new ArrayList<URL>();
        for (File jar : jars) {
            urls.add(jar.toURI().toURL());
        }
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        classLoader = new LaunchClassLoader(urls.toArray(new URL[urls.size()]));
        mods = new ArrayList<File>();
        for (File jar : jars) {
            JarFile file = new JarFile(jar);
            Attributes manifest = file.getManifest() == null ? new Attributes() : file.getManifest().getMainAttributes();
            file.close();
            String plugin = manifest.getValue("FMLCorePlugin");
            if (plugin != null) {
                IFMLLoadingPlugin loadingPlugin = (IFMLLoadingPlugin) classLoader.loadClass(plugin).newInstance();
                for (String transformer : loadingPlugin.getASMTransformerClass()) {
                    classLoader.registerTransformer(transformer);
                }
            }
            if (plugin == null || "true".equals(manifest.getValue("FMLCorePluginContainsFMLMod"))) {
                mods.add(jar);
            }
        }
        String game = server ? "net.minecraft.server.MinecraftServer" : "net.minecraft.client.Minecraft";
        classLoader.loadClass(game).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        return classLoader;
    }
}
