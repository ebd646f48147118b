/*
 * Reimplements piston pushing and sticky pulling so that slime blocks drag neighbouring blocks
 * along with them. A PistonStructureHelper starts at the block in front of the piston, or two
 * steps out when pulling, and collects positions to move and positions to destroy, with at most 12
 * moved blocks. Any slime block found branches the scan to its four sides across the move axis.
 * doMove then calls func_71897_c on each block to destroy and clears it, puts a moving-block tile
 * one step along for each moved block, places the head when extending and finally calls
 * func_72898_h on every old position. canMove must run before getBlocksToMove or
 * getBlocksToDestroy, because it is what fills both lists.
 */
package com.example.slimeblockbackport.core;

import com.example.slimeblockbackport.SlimeBlockBackport;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockPistonBase;
import net.minecraft.block.BlockPistonMoving;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityPiston;
import net.minecraft.util.Facing;
import net.minecraft.world.World;

public final class SlimePistonHooks {
    private SlimePistonHooks() {
    }

    /**
     * Dry run: the helper only reads the world, so the structure is built and then discarded
     * without changing any block.
     */
    public static boolean canExtend(World world, int x, int y, int z, int direction) {
        PistonStructureHelper helper = new PistonStructureHelper(world, x, y, z, direction, true);
        return helper.canMove();
    }

    public static boolean tryExtend(BlockPistonBase block, World world, int x, int y, int z, int direction) {
        return doMove(block, world, x, y, z, direction, true);
    }

    /**
     * Only mode 1 on a piston whose id equals Block.field_71956_V's is taken over here; every
     * other case returns false.
     */
    public static boolean shouldHandleStickyRetraction(BlockPistonBase block, int mode) {
        return mode == 1 && block.field_71990_ca == Block.field_71956_V.field_71990_ca;
    }

    public static boolean handleStickyRetraction(BlockPistonBase block, World world, int x, int y, int z,
                                                 int mode, int direction) {
        // When world.field_72995_K is false and the piston is still powered, the retraction is
        // cancelled: bit 8 is set alongside the direction in the metadata and false is returned.
        if (!world.field_72995_K) {
            boolean powered = isIndirectlyPowered(world, x, y, z, direction);
            if (powered) {
                world.func_72921_c(x, y, z, direction | 8, 2);
                return false;
            }
        }

        int deltaX = Facing.field_71586_b[direction];
        int deltaY = Facing.field_71587_c[direction];
        int deltaZ = Facing.field_71585_d[direction];
        int headX = x + deltaX;
        int headY = y + deltaY;
        int headZ = z + deltaZ;
        // Any piston tile still at the head position gets func_70339_i() before the base itself is
        // turned into a moving tile.
        TileEntity tileEntity = world.func_72796_p(headX, headY, headZ);
        if (tileEntity instanceof TileEntityPiston) {
            ((TileEntityPiston) tileEntity).func_70339_i();
        }

        world.func_72832_d(x, y, z, Block.field_72095_ac.field_71990_ca, direction, 3);
        world.func_72837_a(x, y, z, BlockPistonMoving.func_72297_a(block.field_71990_ca, direction, direction, false, true));

        // The block to pull sits two steps out, one past the head; for example, a direction with
        // offset (0,0,1) at z=10 puts the head at 11 and the pull position at 12.
        int pullX = x + (deltaX * 2);
        int pullY = y + (deltaY * 2);
        int pullZ = z + (deltaZ * 2);
        int pullId = world.func_72798_a(pullX, pullY, pullZ);
        boolean alreadyPulling = false;
        // If the pull position already holds a tile moving in the same direction with
        // func_70341_b() true, that tile gets func_70339_i() and no new pull is started.
        if (pullId == Block.field_72095_ac.field_71990_ca) {
            TileEntity pullingTile = world.func_72796_p(pullX, pullY, pullZ);
            if (pullingTile instanceof TileEntityPiston) {
                TileEntityPiston pistonTile = (TileEntityPiston) pullingTile;
                if (pistonTile.func_70336_c() == direction && pistonTile.func_70341_b()) {
                    pistonTile.func_70339_i();
                    alreadyPulling = true;
                }
            }
        }

        if (!alreadyPulling) {
            // Only the head is cleared, and nothing is pulled, when the spot is empty, the block
            // can't be pushed toward the piston, or its func_71915_e() is nonzero and it is
            // neither of the two piston ids.
            if (pullId == 0 || !canPushBlock(pullId, world, pullX, pullY, pullZ, opposite(direction), false)
                    || (Block.field_71973_m[pullId].func_71915_e() != 0
                    && pullId != Block.field_71963_Z.field_71990_ca
                    && pullId != Block.field_71956_V.field_71990_ca)) {
                world.func_94571_i(headX, headY, headZ);
            } else {
                // With extending false, doMove clears the head first and then builds the pull
                // structure.
                doMove(block, world, x, y, z, direction, false);
            }
        }

        // The sound plays whenever the retraction goes ahead, whether or not a block was pulled;
        // the pitch falls between 0.6 and 0.75.
        world.func_72908_a(
                x + 0.5D,
                y + 0.5D,
                z + 0.5D,
                "tile.piston.in",
                0.5F,
                (world.field_73012_v.nextFloat() * 0.15F) + 0.6F
        );
        return true;
    }

    /**
     * Returns false when the structure can't move, and the world is left unchanged in that case,
     * except that a retraction has already cleared the head by then.
     */
    private static boolean doMove(BlockPistonBase block, World world, int x, int y, int z, int direction, boolean extending) {
        int deltaX = Facing.field_71586_b[direction];
        int deltaY = Facing.field_71587_c[direction];
        int deltaZ = Facing.field_71585_d[direction];

        if (!extending) {
            world.func_94571_i(x + deltaX, y + deltaY, z + deltaZ);
        }

        PistonStructureHelper helper = new PistonStructureHelper(world, x, y, z, direction, extending);
        if (!helper.canMove()) {
            return false;
        }

        List<Pos> blocksToMove = helper.getBlocksToMove();
        List<Pos> blocksToDestroy = helper.getBlocksToDestroy();
        // Ids are saved per index before the world changes, so the closing func_72898_h calls
        // receive the id that used to sit at each position.
        int[] movedIds = new int[blocksToMove.size()];
        int[] destroyedIds = new int[blocksToDestroy.size()];

        for (int i = blocksToDestroy.size() - 1; i >= 0; i--) {
            Pos pos = blocksToDestroy.get(i);
            int blockId = world.func_72798_a(pos.x, pos.y, pos.z);
            int metadata = world.func_72805_g(pos.x, pos.y, pos.z);
            destroyedIds[i] = blockId;
            if (blockId != 0) {
                Block.field_71973_m[blockId].func_71897_c(world, pos.x, pos.y, pos.z, metadata, 0);
                world.func_94571_i(pos.x, pos.y, pos.z);
            }
        }

        // The walk starts from the list's end, which holds the blocks furthest along the move, so
        // each destination is already vacated before a block lands in it. Walking forward instead
        // would overwrite blocks that had not been read yet.
        for (int i = blocksToMove.size() - 1; i >= 0; i--) {
            Pos source = blocksToMove.get(i);
            int blockId = world.func_72798_a(source.x, source.y, source.z);
            int metadata = world.func_72805_g(source.x, source.y, source.z);
            movedIds[i] = blockId;

            world.func_94571_i(source.x, source.y, source.z);

            // Both branches equal the helper's moveDirection: along the facing when extending, and
            // opposite it when pulling.
            Pos destination = source.offset(extending ? direction : opposite(direction));
            world.func_72832_d(destination.x, destination.y, destination.z,
                    Block.field_72095_ac.field_71990_ca, metadata, 4);
            // The tile records the moved block's original id and metadata together with the
            // direction and the extending flag.
            world.func_72837_a(destination.x, destination.y, destination.z,
                    BlockPistonMoving.func_72297_a(blockId, metadata, direction, extending, false));
        }

        if (extending) {
            // Head metadata is the direction with bit 8 added when this piston's id equals
            // Block.field_71956_V's; for example, direction 3 gives 11 for that piston and 3 for
            // any other.
            int headMetadata = direction | (block.field_71990_ca == Block.field_71956_V.field_71990_ca ? 8 : 0);
            int headX = x + deltaX;
            int headY = y + deltaY;
            int headZ = z + deltaZ;
            world.func_72832_d(headX, headY, headZ, Block.field_72095_ac.field_71990_ca, headMetadata, 4);
            world.func_72837_a(headX, headY, headZ,
                    BlockPistonMoving.func_72297_a(Block.field_72099_aa.field_71990_ca, headMetadata, direction, true, false));
        }

        // These calls run only after every removal and placement is done, so none of them sees a
        // half-moved structure.
        for (int i = blocksToDestroy.size() - 1; i >= 0; i--) {
            Pos pos = blocksToDestroy.get(i);
            world.func_72898_h(pos.x, pos.y, pos.z, destroyedIds[i]);
        }

        for (int i = blocksToMove.size() - 1; i >= 0; i--) {
            Pos pos = blocksToMove.get(i);
            world.func_72898_h(pos.x, pos.y, pos.z, movedIds[i]);
        }

        return true;
    }

    /**
     * Decides whether one block may join a move. Air passes, while the field_72089_ap id and ids
     * without a Block fail. The two piston ids fail when BlockPistonBase.func_72114_f of their
     * metadata is true. Any other block fails when func_71934_m returns -1 or func_71915_e() is 2,
     * and when func_71915_e() is 1 the result is canBreak. Whatever remains passes unless it
     * implements ITileEntityProvider.
     */
    private static boolean canPushBlock(int blockId, World world, int x, int y, int z, int direction, boolean canBreak) {
        if (blockId == 0) {
            return true;
        }
        if (blockId == Block.field_72089_ap.field_71990_ca) {
            return false;
        }

        Block block = Block.field_71973_m[blockId];
        if (block == null) {
            return false;
        }

        if (blockId == Block.field_71963_Z.field_71990_ca || blockId == Block.field_71956_V.field_71990_ca) {
            if (BlockPistonBase.func_72114_f(world.func_72805_g(x, y, z))) {
                return false;
            }
        } else {
            if (block.func_71934_m(world, x, y, z) == -1.0F) {
                return false;
            }
            if (block.func_71915_e() == 2) {
                return false;
            }
            if (block.func_71915_e() == 1) {
                return canBreak;
            }
        }

        return !(block instanceof ITileEntityProvider);
    }

    /**
     * Checks func_94574_k on the neighbours except the one on the facing side, then on all six
     * neighbours of the cell above, one of which is the piston itself.
     */
    private static boolean isIndirectlyPowered(World world, int x, int y, int z, int facing) {
        return (facing != 0 && world.func_94574_k(x, y - 1, z, 0))
                || (facing != 1 && world.func_94574_k(x, y + 1, z, 1))
                || (facing != 2 && world.func_94574_k(x, y, z - 1, 2))
                || (facing != 3 && world.func_94574_k(x, y, z + 1, 3))
                || (facing != 5 && world.func_94574_k(x + 1, y, z, 5))
                || (facing != 4 && world.func_94574_k(x - 1, y, z, 4))
                || world.func_94574_k(x, y, z, 0)
                || world.func_94574_k(x, y + 2, z, 1)
                || world.func_94574_k(x, y + 1, z - 1, 2)
                || world.func_94574_k(x, y + 1, z + 1, 3)
                || world.func_94574_k(x - 1, y + 1, z, 4)
                || world.func_94574_k(x + 1, y + 1, z, 5);
    }

    private static int opposite(int direction) {
        return Facing.field_71588_a[direction];
    }

    /**
     * Returns false while SlimeBlockBackport.slimeBlock is null, so no branching happens before
     * that block exists.
     */
    private static boolean isSlimeBlock(int blockId) {
        return SlimeBlockBackport.slimeBlock != null && blockId == SlimeBlockBackport.slimeBlock.field_71990_ca;
    }

    /**
     * Immutable block coordinate. equals and hashCode compare values, so contains and indexOf can
     * find a position in the lists.
     */
    private static final class Pos {
        final int x;
        final int y;
        final int z;

        Pos(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        Pos offset(int direction) {
            return new Pos(
                    x + Facing.field_71586_b[direction],
                    y + Facing.field_71587_c[direction],
                    z + Facing.field_71585_d[direction]);
        }

        /**
         * For example, steps 2 with offset (1,0,0) from (5,64,5) gives (7,64,5).
         */
        Pos offset(int direction, int steps) {
            return new Pos(
                    x + (Facing.field_71586_b[direction] * steps),
                    y + (Facing.field_71587_c[direction] * steps),
                    z + (Facing.field_71585_d[direction] * steps));
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Pos)) {
                return false;
            }
            Pos pos = (Pos) o;
            return x == pos.x && y == pos.y && z == pos.z;
        }

        @Override
        public int hashCode() {
            int result = x;
            result = (31 * result) + y;
            result = (31 * result) + z;
            return result;
        }
    }

    /**
     * Collects the moving structure for one piston action: toMove holds the blocks to shift and
     * toDestroy the blocks to break instead. Each canMove call clears and refills both lists.
     */
    private static final class PistonStructureHelper {
        private final World world;
        private final Pos pistonPos;
        private final Pos blockToMove;
        private final int moveDirection;
        private final List<Pos> toMove = new ArrayList<Pos>();
        private final List<Pos> toDestroy = new ArrayList<Pos>();

        /**
         * Pushing starts at the block directly in front and moves it along the facing; pulling
         * starts two steps out and moves it opposite the facing.
         */
        PistonStructureHelper(World world, int x, int y, int z, int pistonFacing, boolean extending) {
            this.world = world;
            this.pistonPos = new Pos(x, y, z);

            if (extending) {
                this.moveDirection = pistonFacing;
                this.blockToMove = pistonPos.offset(pistonFacing);
            } else {
                this.moveDirection = opposite(pistonFacing);
                this.blockToMove = pistonPos.offset(pistonFacing, 2);
            }
        }

        /**
         * Returns true with only toDestroy filled when the first block can't be pushed but has
         * func_71915_e() of 1; any other unpushable first block refuses the move. An empty first
         * position goes through addBlockLine, which accepts it without adding anything.
         */
        boolean canMove() {
            toMove.clear();
            toDestroy.clear();

            int blockId = getBlockId(blockToMove);
            if (blockId != 0 && !canPushBlock(blockId, world, blockToMove.x, blockToMove.y, blockToMove.z, moveDirection, false)) {
                Block block = Block.field_71973_m[blockId];
                if (block != null && block.func_71915_e() == 1) {
                    toDestroy.add(blockToMove);
                    return true;
                }
                return false;
            }

            if (!addBlockLine(blockToMove)) {
                return false;
            }

            // Reading size on every pass means lines added by branching are scanned too, so slime
            // reached through other slime also branches. Because addBlockLine skips positions
            // already listed, this loop ends.
            for (int i = 0; i < toMove.size(); i++) {
                Pos pos = toMove.get(i);
                if (isSlimeBlock(getBlockId(pos))) {
                    if (!addBranchingBlocks(pos)) {
                        return false;
                    }
                }
            }

            return true;
        }

        /**
         * Adds one column through origin: first the slime chain stuck behind it, then the blocks
         * it would push ahead. Returns true when the column is accepted or nothing needs adding.
         * Returns false when the move must be refused: more than 12 blocks, an unpushable block
         * ahead, or the piston itself in the way.
         */
        private boolean addBlockLine(Pos origin) {
            int blockId = getBlockId(origin);
            if (blockId == 0) {
                return true;
            }
            // An unpushable block next to slime is simply left in place and does not block the
            // move.
            if (!canPushBlock(blockId, world, origin.x, origin.y, origin.z, moveDirection, false)) {
                return true;
            }
            if (origin.equals(pistonPos)) {
                return true;
            }
            if (toMove.contains(origin)) {
                return true;
            }

            // count is the column length so far, including origin, and the check fails past 12;
            // for example, with 11 already listed a chain of 2 is refused.
            int count = 1;
            if (count + toMove.size() > 12) {
                return false;
            }

            // Only slime carries the block behind it along, so a non-slime origin stays at count
            // 1; the walk also stops at air, an unpushable block or the piston.
            while (isSlimeBlock(blockId)) {
                Pos behind = origin.offset(opposite(moveDirection), count);
                blockId = getBlockId(behind);
                if (blockId == 0 || !canPushBlock(blockId, world, behind.x, behind.y, behind.z, moveDirection, false)
                        || behind.equals(pistonPos)) {
                    break;
                }
                count++;
                if (count + toMove.size() > 12) {
                    return false;
                }
            }

            int added = 0;
            // The chain is added from its farthest-back block up to origin, so the column runs
            // back to front along moveDirection.
            for (int i = count - 1; i >= 0; i--) {
                toMove.add(origin.offset(opposite(moveDirection), i));
                added++;
            }

            // Then the walk goes forward from origin, adding blocks ahead until it reaches air, a
            // block already listed, a block with func_71915_e() of 1 (which is destroyed, and the
            // walk ends) or a failure.
            int distance = 1;
            while (true) {
                Pos ahead = origin.offset(moveDirection, distance);
                int existingIndex = toMove.indexOf(ahead);
                if (existingIndex > -1) {
                    // The new column is placed in front of the block it runs into, so doMove's
                    // reverse pass moves the existing block out before the new ones follow. Every
                    // slime block in the reordered front part then branches again.
                    reorderList(added, existingIndex);
                    for (int i = 0; i <= existingIndex + added; i++) {
                        Pos pos = toMove.get(i);
                        if (isSlimeBlock(getBlockId(pos)) && !addBranchingBlocks(pos)) {
                            return false;
                        }
                    }
                    return true;
                }

                blockId = getBlockId(ahead);
                if (blockId == 0) {
                    return true;
                }
                // Unlike the backward walk, this check passes canBreak as true, so a block with
                // func_71915_e() of 1 passes here and is then sent to toDestroy below.
                if (!canPushBlock(blockId, world, ahead.x, ahead.y, ahead.z, moveDirection, true)) {
                    return false;
                }
                if (ahead.equals(pistonPos)) {
                    return false;
                }

                if (Block.field_71973_m[blockId].func_71915_e() == 1) {
                    toDestroy.add(ahead);
                    return true;
                }

                // Cap of 12 moved blocks: with 12 already listed, any further block ahead refuses
                // the move.
                if (toMove.size() >= 12) {
                    return false;
                }

                toMove.add(ahead);
                added++;
                distance++;
            }
        }

        /**
         * Splits toMove into the part before the collision, the collided part and the
         * recentlyAdded tail, then rebuilds it as first, tail, middle. For example, [A,B,C,N1,N2]
         * with collisionIndex 1 and recentlyAdded 2 becomes [A,N1,N2,B,C].
         */
        private void reorderList(int recentlyAdded, int collisionIndex) {
            List<Pos> reordered = new ArrayList<Pos>();
            List<Pos> first = new ArrayList<Pos>(toMove.subList(0, collisionIndex));
            List<Pos> last = new ArrayList<Pos>(toMove.subList(toMove.size() - recentlyAdded, toMove.size()));
            List<Pos> middle = new ArrayList<Pos>(toMove.subList(collisionIndex, toMove.size() - recentlyAdded));
            reordered.addAll(first);
            reordered.addAll(last);
            reordered.addAll(middle);
            toMove.clear();
            toMove.addAll(reordered);
        }

        /**
         * Only the four sides across the move axis are checked, because addBlockLine has already
         * handled the column along that axis.
         */
        private boolean addBranchingBlocks(Pos slimePos) {
            for (int side = 0; side < 6; side++) {
                if (side != moveDirection && side != opposite(moveDirection)
                        && !addBlockLine(slimePos.offset(side))) {
                    return false;
                }
            }
            return true;
        }

        private int getBlockId(Pos pos) {
            // Positions at y <= 0 or y >= 255 read as obsidian, which no piston moves, so the scan
            // stops at the world edges.
            if (pos.y <= 0 || pos.y >= 255) {
                return Block.field_72089_ap.field_71990_ca;
            }
            return world.func_72798_a(pos.x, pos.y, pos.z);
        }

        /**
         * Both getters return the live lists, which hold a result only after canMove and are
         * cleared by the next canMove call.
         */
        List<Pos> getBlocksToMove() {
            return toMove;
        }

        List<Pos> getBlocksToDestroy() {
            return toDestroy;
        }
    }
}
