/*
 * Step sound built as "slime" with 1.0F, 1.0F. Its overridden getters return "mob.slime.big",
 * except func_72675_d, which returns the small variant.
 */
package com.example.slimeblockbackport;

import net.minecraft.block.StepSound;

public class SlimeStepSound extends StepSound {

    public SlimeStepSound() {
        super("slime", 1.0F, 1.0F);
    }

    public String func_72676_a() {
        return "mob.slime.big";
    }

    public String func_72675_d() {
        return "mob.slime.small";
    }

    public String func_82593_b() {
        return "mob.slime.big";
    }
}
