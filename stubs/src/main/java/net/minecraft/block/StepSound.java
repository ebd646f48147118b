/* Stand-in of Minecraft's StepSound: the sounds of breaking, walking on and placing a block. */
package net.minecraft.block;

public class StepSound {
    public final String stepSoundName;

    public StepSound(String name, float volume, float pitch) {
        stepSoundName = name;
    }

    public String func_72676_a() {
        return "dig." + stepSoundName;
    }

    public String func_72675_d() {
        return "step." + stepSoundName;
    }

    public String func_82593_b() {
        return func_72676_a();
    }
}
