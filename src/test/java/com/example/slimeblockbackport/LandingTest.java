/*
 * Checks how entities land on and walk over slime in the world built by world(). Each @Test starts
 * the dedicated-server side through Game.run, which loads the named nested Runnable again through
 * the game's class loader. Its asserts therefore run against the patched Entity, EntityPlayer and
 * World. One job compares vertical speed before and after a landing. Another steps players with
 * onUpdate and reads health, fall distance and a stat. The third makes single moves and compares
 * horizontal speed. The nested classes are public static with no-argument constructors because
 * Game.run builds them with newInstance.
 */
package com.example.slimeblockbackport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.stats.StatList;
import net.minecraft.world.World;

import org.junit.Test;

public class LandingTest {
    /**
     * SLIME and STONE are x coordinates, not block ids. world() puts block 165 at x 0 and block 1
     * at x 3. The helpers then place entities at x + 0.5, the middle of that column.
     */
    private static final int SLIME = 0;
    private static final int STONE = 3;

    /** A world with a slime block at (0, 64, 0) and stone at (3, 64, 0). */
    static World world() {
        World world = new World();
        // Id 165 is the id StartTest finds the mod's slime block under.
        world.func_72832_d(SLIME, 64, 0, 165, 0, 3);
        world.func_72832_d(STONE, 64, 0, 1, 0, 3);
        return world;
    }

    /**
     * Sets the public sneaking field directly and returns the same entity, so the call can wrap a
     * constructor inline.
     */
    static <T extends Entity> T sneaking(T entity) {
        entity.sneaking = true;
        return entity;
    }

    @Test
    public void anEntityBouncesOffSlimeUnlessSneaking() throws Exception {
        Game.run(true, Bounce.class);
    }

    public static class Bounce implements Runnable {
        @Override
        public void run() {
            World world = world();
            double[] onSlime = drop(new Entity(world), SLIME);
            // Starting 4 blocks above the top face at y 65, the speeds grow -0.08, -0.16 and so
            // on. If each step moves by its full speed, nine steps cover 3.6 blocks and the tenth
            // lands at -0.8, below -0.5.
            assertTrue(onSlime[0] < -0.5D);
            // A bounce must give back exactly the landing speed with its sign turned: landing at
            // -0.8 leaves field_70181_x at 0.8.
            assertEquals(-onSlime[0], onSlime[1], 0.0D);
            // A sneaking entity on slime and any entity on stone are both left with no vertical
            // speed after the landing move.
            assertEquals(0.0D, drop(sneaking(new Entity(world)), SLIME)[1], 0.0D);
            assertEquals(0.0D, drop(new Entity(world), STONE)[1], 0.0D);
        }

        /** Drops the entity from 4 blocks above the block at x: its vertical speed on landing and after. */
        private static double[] drop(Entity entity, int x) {
            entity.setPosition(x + 0.5D, 69.0D, 0.5D);
            double landing = 0.0D;
            // The speed is changed and recorded before each move. The first value returned is
            // therefore the speed the landing move used, and the second is whatever that move left
            // behind.
            while (!entity.field_70122_E) {
                entity.field_70181_x -= 0.08D;
                landing = entity.field_70181_x;
                entity.func_70091_d(0.0D, landing, 0.0D);
            }
            return new double[] {landing, entity.field_70181_x};
        }
    }

    @Test
    public void slimeCancelsFallDamageAndCountsTheFall() throws Exception {
        Game.run(true, Fall.class);
    }

    public static class Fall implements Runnable {
        @Override
        public void run() {
            World world = world();
            EntityPlayer onSlime = new EntityPlayer(world);
            // The player starts 5 blocks above the top face, at y 70.
            float fallen = fall(onSlime, SLIME, 5.0D);
            // A 5-block fall on slime leaves health at 20, where the same fall on stone below
            // leaves 18.
            assertEquals(20.0F, onSlime.health, 0.0F);
            assertEquals(0.0F, onSlime.field_70143_R, 0.0F);
            // The stat must hold the last fall distance read before landing, times 100 and
            // rounded. For example, 4.6 must be stored as 460.
            assertEquals(Integer.valueOf((int) Math.round(fallen * 100.0D)), onSlime.stats.get(StatList.field_75943_n));

            EntityPlayer shortFall = new EntityPlayer(world);
            fall(shortFall, SLIME, 1.5D);
            // A 1.5-block fall onto slime adds no entry for the stat, so short falls are not
            // counted.
            assertNull(shortFall.stats.get(StatList.field_75943_n));

            // A plain player landing on stone and a sneaking one landing on slime both lose 2
            // health and count no fall. Sneaking makes the slime an ordinary landing.
            for (EntityPlayer hurt : new EntityPlayer[] {new EntityPlayer(world), sneaking(new EntityPlayer(world))}) {
                fall(hurt, hurt.sneaking ? SLIME : STONE, 5.0D);
                assertEquals(18.0F, hurt.health, 0.0F);
                assertNull(hurt.stats.get(StatList.field_75943_n));
            }
        }

        /** Lets the player fall onto the block at x by ticks: the fall distance before it lands. */
        private static float fall(EntityPlayer player, int x, double height) {
            player.setPosition(x + 0.5D, 65.0D + height, 0.5D);
            float fallen = 0.0F;
            // fallen is read before each tick. It ends as the distance from before the landing
            // tick, since a slime landing resets field_70143_R to 0.
            while (!player.field_70122_E) {
                fallen = player.field_70143_R;
                player.onUpdate();
            }
            return fallen;
        }
    }

    @Test
    public void walkingOnSlimeSlowsTheEntity() throws Exception {
        Game.run(true, Walking.class);
    }

    public static class Walking implements Runnable {
        @Override
        public void run() {
            World world = world();
            Entity walker = new Entity(world);
            // Both moves on slime must cut the speed to between 0.4 and 0.42 of what it was. The
            // second move starts from the already reduced speed, so the slowdown applies on every
            // move.
            for (int move = 0; move < 2; move++) {
                double ratio = move(walker, SLIME, -0.05D);
                assertTrue(ratio + " on move " + move, ratio >= 0.4D && ratio < 0.42D);
            }
            // Stone, sneaking, and a faster fall of -0.5 each leave the horizontal speed
            // unchanged, a ratio of exactly 1.0.
            assertEquals(1.0D, move(new Entity(world), STONE, -0.05D), 0.0D);
            assertEquals(1.0D, move(sneaking(new Entity(world)), SLIME, -0.05D), 0.0D);
            assertEquals(1.0D, move(new Entity(world), SLIME, -0.5D), 0.0D);
        }

        /** One move of an entity standing on the block at x, with the vertical speed: its horizontal speed after / before. */
        private static double move(Entity entity, int x, double motionY) {
            // Only an entity that has not landed yet is placed on the block with horizontal speed
            // 1.0. A grounded walker keeps its place and reduced speed, which is what lets the
            // loop above test moves in a row.
            if (!entity.field_70122_E) {
                entity.setPosition(x + 0.5D, 65.0D, 0.5D);
                entity.field_70159_w = 1.0D;
            }
            double before = entity.field_70159_w;
            entity.field_70181_x = motionY;
            entity.func_70091_d(0.0D, motionY, 0.0D);
            // The ratio is 1.0 when the move leaves field_70159_w alone, and about 0.4 on slime.
            return entity.field_70159_w / before;
        }
    }
}
