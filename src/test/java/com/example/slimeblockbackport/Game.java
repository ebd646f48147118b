package com.example.slimeblockbackport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.launchwrapper.Launch;

/**
 * Starts the built mod jar (and any other mod jars) through the stand-in launcher, as the README's
 * start command does, then runs a job inside the game's class loader, where the game's classes are
 * the patched ones. Returns what the start and the job printed.
 */
final class Game {
    private Game() {
    }

    static String run(boolean server, Class<? extends Runnable> job, File... otherMods) throws Exception {
        List<File> mods = new ArrayList<>();
        mods.add(new File(System.getProperty("mod.jar")));
        for (File mod : otherMods) {
            mods.add(mod);
        }
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(System.out);
        try {
            ClassLoader game = Launch.start(server, mods);
            if (job != null) {
                ((Runnable) game.loadClass(job.getName()).newInstance()).run();
            }
        } finally {
            System.setOut(out);
            System.setErr(err);
            out.print(printed);
        }
        return printed.toString();
    }
}
