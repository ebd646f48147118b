/*
 * Checks piston pushing and pulling of slime structures on the dedicated-server side, one nested
 * Runnable per scenario run by Game.run inside the game's class loader. The helpers build a world
 * with a piston at (0, 64, 0) and set or read block ids in the z 0 plane. power() places block 152
 * behind the piston at x -1 and runs four world ticks, the time these tests allow a move to
 * finish. Asserts read the piston's metadata, which holds its facing with 8 added once extended,
 * and the ids left at each position.
 */
package com.example.slimeblockbackport;

import static org.junit.Assert.assertEquals;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

import org.junit.Test;

public class PistonTest {
    /**
     * Facing 5 pushes toward +x: blocks at x 1 end up at x 2.
     */
    private static final int EAST = 5;

    /** A world with a piston (33) or sticky piston (29) at (0, 64, 0) facing the side. */
    static World world(int piston, int facing) {
        World world = new World();
        // The piston id goes in as the block id and the facing as its metadata.
        world.func_72832_d(0, 64, 0, piston, facing, 3);
        return world;
    }

    static void set(World world, int x, int y, int id) {
        world.func_72832_d(x, y, 0, id, 0, 3);
    }

    static int id(World world, int x, int y) {
        return world.func_72798_a(x, y, 0);
    }

    /** Puts the block of redstone behind the piston or takes it away, and lets the move finish. */
    static void power(World world, boolean on) {
        set(world, -1, 64, on ? 152 : 0);
        for (int tick = 0; tick < 4; tick++) {
            world.tick();
        }
    }

    @Test
    public void aPistonPushesASlimeStructureUpToTwelveBlocks() throws Exception {
        Game.run(true, Push.class);
    }

    public static class Push implements Runnable {
        @Override
        public void run() {
            World world = world(33, EAST);
            set(world, 1, 64, 165);
            set(world, 1, 65, 1);
            set(world, 2, 64, 1);
            power(world, true);
            // Extended means 5 | 8 = 13.
            assertEquals(EAST | 8, world.func_72805_g(0, 64, 0));
            // Slime at x 1 carries the stone resting on it from (1, 65) to (2, 65) and pushes the
            // stone in front on to (3, 64). Id 34 then fills x 1.
            assertEquals(34, id(world, 1, 64));
            assertEquals(0, id(world, 1, 65));
            assertEquals(165, id(world, 2, 64));
            assertEquals(1, id(world, 2, 65));
            assertEquals(1, id(world, 3, 64));

            // A line of 12 stones is pushed, and x 1 then holds 34. A line of 13 stays, and x 1
            // keeps stone. So 12 is the most one push moves.
            for (int length = 12; length <= 13; length++) {
                World line = world(33, EAST);
                for (int x = 1; x <= length; x++) {
                    set(line, x, 64, 1);
                }
                power(line, true);
                assertEquals("line of " + length, length == 12 ? 34 : 1, id(line, 1, 64));
            }

            // Obsidian, a block with a tile entity and an extended piston each stop the line.
            for (int[] blocker : new int[][] {{49, 0}, {54, 0}, {33, EAST | 8}}) {
                World stopped = world(33, EAST);
                set(stopped, 1, 64, 165);
                stopped.func_72832_d(2, 64, 0, blocker[0], blocker[1], 3);
                power(stopped, true);
                // A blocked push leaves the piston at plain facing 5, not extended.
                assertEquals(EAST, stopped.func_72805_g(0, 64, 0));
                assertEquals(165, id(stopped, 1, 64));
            }

            // A piston facing down at y 2 or up at y 253 leaves the block on the edge layer in place.
            for (int[] edge : new int[][] {{2, 0, -1}, {253, 1, 1}}) {
                World bounded = new World();
                bounded.func_72832_d(0, edge[0], 0, 33, edge[1], 3);
                set(bounded, 0, edge[0] + edge[2], 1);
                set(bounded, 0, edge[0] + 2 * edge[2], 1);
                set(bounded, -1, edge[0], 152);
                for (int tick = 0; tick < 4; tick++) {
                    bounded.tick();
                }
                assertEquals(edge[1], bounded.func_72805_g(0, edge[0], 0));
                assertEquals(1, id(bounded, 0, edge[0] + edge[2]));
            }

            // A one-element array lets the anonymous block count calls from inside its override.
            final int[] drops = {0};
            // No reference is kept. The test relies on the Block constructor to make id 200
            // resolve to this instance.
            new Block(200, Material.circuits) {
                @Override
                public void func_71897_c(World world, int x, int y, int z, int meta, int fortune) {
                    drops[0]++;
                }
            };
            World breaking = world(33, EAST);
            set(breaking, 1, 64, 200);
            power(breaking, true);
            assertEquals(34, id(breaking, 1, 64));
            // A pushed block of this material is not carried along. It is replaced by the moving
            // piston's id 34, with exactly one func_71897_c call.
            assertEquals(1, drops[0]);
        }
    }

    @Test
    public void aStickyPistonPullsTheSlimeStructureBack() throws Exception {
        Game.run(true, Pull.class);
    }

    public static class Pull implements Runnable {
        @Override
        public void run() {
            World world = world(29, EAST);
            set(world, 1, 64, 165);
            set(world, 1, 65, 1);
            power(world, true);
            // Queues one more block event for the piston, with parameters 1 and EAST. The asserts
            // after the next power() still expect it extended, with the slime at x 2.
            world.addBlockEvent(0, 64, 0, 29, 1, EAST);
            power(world, true);
            assertEquals(EAST | 8, world.func_72805_g(0, 64, 0));
            assertEquals(34, id(world, 1, 64));
            assertEquals(165, id(world, 2, 64));

            // Retracting pulls the slime back to x 1 and the stone it carries back to (1, 65),
            // leaving both x 2 cells empty.
            power(world, false);
            assertEquals(29, id(world, 0, 64));
            assertEquals(EAST, world.func_72805_g(0, 64, 0));
            assertEquals(165, id(world, 1, 64));
            assertEquals(1, id(world, 1, 65));
            assertEquals(0, id(world, 2, 64));
            assertEquals(0, id(world, 2, 65));

            // With nothing in front, a sticky piston still extends to put 34 at x 1, and retracts
            // to leave air there.
            World headOnly = world(29, EAST);
            power(headOnly, true);
            assertEquals(34, id(headOnly, 1, 64));
            power(headOnly, false);
            assertEquals(29, id(headOnly, 0, 64));
            assertEquals(0, id(headOnly, 1, 64));
        }
    }

    @Test
    public void pushedSlimeLaunchesEntitiesAndOtherBlocksShiftThem() throws Exception {
        Game.run(true, Launching.class);
    }

    public static class Launching implements Runnable {
        @Override
        public void run() {
            // A piston facing up, with slime above it and an entity standing on the slime at y 66.
            World up = world(33, 1);
            set(up, 0, 65, 165);
            Entity rider = standing(up, 0.5D, 66.0D);
            set(up, -1, 64, 152);
            up.tick();
            up.tick();
            // After two ticks, the entity lifted by the slime must have a vertical speed of
            // exactly 1.0.
            assertEquals(1.0D, rider.field_70181_x, 0.0D);

            World east = world(33, EAST);
            set(east, 1, 64, 1);
            set(east, 2, 63, 1);
            // The entity stands on the stone at (2, 63), in the cell the stone from x 1 is pushed
            // into.
            Entity inFront = standing(east, 2.5D, 64.0D);
            set(east, -1, 64, 152);
            east.tick();
            east.tick();
            // A pushed non-slime block shifts the entity from x 2.5 to 3.0 and gives it no
            // horizontal speed.
            assertEquals(3.0D, inFront.field_70165_t, 1.0E-9D);
            assertEquals(0.0D, inFront.field_70159_w, 0.0D);
        }

        private static Entity standing(World world, double x, double y) {
            Entity entity = new Entity(world);
            entity.setPosition(x, y, 0.5D);
            // Unlike the entities in LandingTest, this one is added to world.entities, since the
            // pistons here must act on it.
            world.entities.add(entity);
            return entity;
        }
    }
}
