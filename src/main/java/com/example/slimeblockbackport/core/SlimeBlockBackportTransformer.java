/*
 * Rewrites five Minecraft classes as they load, using the ASM tree API. For each class, transform
 * reads the bytes into a ClassNode and locates target methods by readable name, func_ name or
 * descriptor. It then either splices in static calls to the mod's hook classes or replaces whole
 * method bodies with a single delegating call, and writes the class back out with COMPUTE_MAXS.
 * The patches cover Entity landing, render state around the translucent prepass, piston extend and
 * retract, the piston tile entity's push update, and block render dispatch. If any expected method
 * or instruction is missing, a RuntimeException is thrown instead of returning an unpatched class.
 */
package com.example.slimeblockbackport.core;

import net.minecraft.launchwrapper.IClassTransformer;

import org.lwjgl.opengl.GL11;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class SlimeBlockBackportTransformer implements IClassTransformer {
    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        if ("net.minecraft.entity.Entity".equals(transformedName)) {
            return patchEntityLanding(basicClass);
        }
        if ("net.minecraft.client.renderer.EntityRenderer".equals(transformedName)) {
            return patchTranslucentState(basicClass);
        }
        if ("net.minecraft.block.BlockPistonBase".equals(transformedName)) {
            return patchPistonSlimeBehavior(basicClass);
        }
        if ("net.minecraft.tileentity.TileEntityPiston".equals(transformedName)) {
            return patchSlimePistonEntityLaunch(basicClass);
        }
        if ("net.minecraft.client.renderer.RenderBlocks".equals(transformedName)) {
            return patchRenderBlocksCustomWorldRenderer(basicClass);
        }

        return basicClass;
    }

    /**
     * Replaces the landing reset of motionY that follows updateFallState with
     * SlimeBlockHooks.onLanded(this), and adds a call to onGroundCollision(this) just before
     * doBlockCollisions.
     */
    private byte[] patchEntityLanding(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);

        MethodNode target = null;
        for (MethodNode method : classNode.methods) {
            // Accepts both the readable and the func_ name together with the descriptor, so one
            // check matches either naming of moveEntity.
            if (("moveEntity".equals(method.name) || "func_70091_d".equals(method.name))
                    && "(DDD)V".equals(method.desc)) {
                target = method;
                break;
            }
        }

        if (target == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find Entity.moveEntity");
        }

        MethodInsnNode updateFallStateCall = null;
        // Only the first updateFallState call is used; the reset search and the doBlockCollisions
        // search both start after it.
        for (AbstractInsnNode insn = target.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) insn;
                if (call.getOpcode() == Opcodes.INVOKEVIRTUAL
                        && "(DZ)V".equals(call.desc)
                        && ("updateFallState".equals(call.name) || "func_70064_a".equals(call.name))) {
                    updateFallStateCall = call;
                    break;
                }
            }
        }

        if (updateFallStateCall == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find Entity.updateFallState call in moveEntity");
        }

        FieldInsnNode motionYReset = null;
        AbstractInsnNode zero = null;
        AbstractInsnNode loadThis = null;

        // Look for "this.motionY = 0.0D" after the fall state update
        for (AbstractInsnNode insn = updateFallStateCall.getNext(); insn != null; insn = insn.getNext()) {
            if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.PUTFIELD) {
                FieldInsnNode field = (FieldInsnNode) insn;
                if ("D".equals(field.desc)
                        && ("motionY".equals(field.name) || "field_70181_x".equals(field.name))) {
                    // The reset compiles to ALOAD 0, DCONST_0, PUTFIELD. Both preceding
                    // significant instructions must match that shape; any other write to motionY,
                    // such as a computed value, is skipped and the search goes on.
                    AbstractInsnNode candidateZero = previousSignificant(insn);
                    AbstractInsnNode candidateLoadThis = previousSignificant(candidateZero);
                    if (candidateZero != null && candidateZero.getOpcode() == Opcodes.DCONST_0
                            && candidateLoadThis != null && candidateLoadThis.getOpcode() == Opcodes.ALOAD) {
                        motionYReset = field;
                        zero = candidateZero;
                        loadThis = candidateLoadThis;
                        break;
                    }
                }
            }
        }

        if (motionYReset == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find landing motionY reset after updateFallState");
        }

        // ALOAD 0 followed by a static call taking one argument leaves the stack empty, just as
        // the removed three-instruction store did, so the code after it sees the same stack depth.
        InsnList replacement = new InsnList();
        replacement.add(new VarInsnNode(Opcodes.ALOAD, 0));
        replacement.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimeBlockHooks",
                "onLanded",
                "(Lnet/minecraft/entity/Entity;)V"));

        // Inserting before loadThis keeps any labels or line numbers that sat ahead of the old
        // store ahead of the hook, so jumps to those labels now reach the hook. The three old
        // nodes are removed only after that.
        target.instructions.insertBefore(loadThis, replacement);
        target.instructions.remove(loadThis);
        target.instructions.remove(zero);
        target.instructions.remove(motionYReset);

        MethodInsnNode doBlockCollisionsCall = null;
        // updateFallStateCall was not removed, so its next-links are still valid as the starting
        // point for this second search.
        for (AbstractInsnNode insn = updateFallStateCall.getNext(); insn != null; insn = insn.getNext()) {
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) insn;
                if (call.getOpcode() == Opcodes.INVOKEVIRTUAL
                        && "()V".equals(call.desc)
                        && ("doBlockCollisions".equals(call.name) || "func_70017_D".equals(call.name))) {
                    doBlockCollisionsCall = call;
                    break;
                }
            }
        }

        if (doBlockCollisionsCall == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find Entity.doBlockCollisions call in moveEntity");
        }

        InsnList groundCollisionHook = new InsnList();
        groundCollisionHook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        groundCollisionHook.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimeBlockHooks",
                "onGroundCollision",
                "(Lnet/minecraft/entity/Entity;)V"));
        // The hook runs each time execution reaches doBlockCollisions, so it runs before any block
        // collision callbacks for that move.
        target.instructions.insertBefore(doBlockCollisionsCall, groundCollisionHook);

        System.out.println("[Slime Block Backport] Patched Entity landing behavior");

        // COMPUTE_MAXS recalculates the maximum stack and locals after the hooks are inserted;
        // frames are not recomputed.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    // Skips line numbers, labels and frames
    private static AbstractInsnNode previousSignificant(AbstractInsnNode insn) {
        AbstractInsnNode previous = insn.getPrevious();
        while (previous != null
                && (previous.getType() == AbstractInsnNode.LINE
                || previous.getType() == AbstractInsnNode.LABEL
                || previous.getType() == AbstractInsnNode.FRAME)) {
            previous = previous.getPrevious();
        }
        return previous;
    }

    /**
     * In renderWorld, finds the glColorMask(false, false, false, false) prepass. It surrounds the
     * span from that call to the following RenderGlobal sort call with glDepthMask(false) and
     * glDepthMask(true), and turns the nearest earlier glDisable(GL_CULL_FACE) into glEnable.
     */
    private byte[] patchTranslucentState(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);

        MethodNode target = null;
        for (MethodNode method : classNode.methods) {
            if (("renderWorld".equals(method.name) || "func_78471_a".equals(method.name))
                    && "(FJ)V".equals(method.desc)) {
                target = method;
                break;
            }
        }

        if (target == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find EntityRenderer.renderWorld");
        }

        MethodInsnNode colorMaskOff = null;
        MethodInsnNode translucentSortCall = null;
        MethodInsnNode disableCullCall = null;

        for (AbstractInsnNode insn = target.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) insn;
                if (call.getOpcode() == Opcodes.INVOKESTATIC
                        && "org/lwjgl/opengl/GL11".equals(call.owner)
                        && "glColorMask".equals(call.name)
                        && "(ZZZZ)V".equals(call.desc)) {
                    // Arguments are pushed in order, so walking back from the call yields the
                    // fourth argument first. All four must be ICONST_0, meaning false.
                    AbstractInsnNode arg4 = previousSignificant(call);
                    AbstractInsnNode arg3 = previousSignificant(arg4);
                    AbstractInsnNode arg2 = previousSignificant(arg3);
                    AbstractInsnNode arg1 = previousSignificant(arg2);
                    if (arg1 != null && arg2 != null && arg3 != null && arg4 != null
                            && arg1.getOpcode() == Opcodes.ICONST_0
                            && arg2.getOpcode() == Opcodes.ICONST_0
                            && arg3.getOpcode() == Opcodes.ICONST_0
                            && arg4.getOpcode() == Opcodes.ICONST_0) {
                        colorMaskOff = call;
                        break;
                    }
                }
            }
        }

        if (colorMaskOff == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find translucent color-mask prepass");
        }

        for (AbstractInsnNode insn = colorMaskOff.getNext(); insn != null; insn = insn.getNext()) {
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) insn;
                if (call.getOpcode() == Opcodes.INVOKEVIRTUAL
                        && "net/minecraft/client/renderer/RenderGlobal".equals(call.owner)
                        && ("(Lnet/minecraft/entity/EntityLivingBase;ID)I".equals(call.desc)
                        || "renderAllSortedRenderers".equals(call.name) && "(ID)I".equals(call.desc))) {
                    translucentSortCall = call;
                    break;
                }
            }
        }

        if (translucentSortCall == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find translucent sortAndRender call");
        }

        // Searches backward from the color-mask call, so the glDisable(GL_CULL_FACE) nearest
        // before it is the one chosen.
        for (AbstractInsnNode insn = colorMaskOff.getPrevious(); insn != null; insn = insn.getPrevious()) {
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) insn;
                if (call.getOpcode() == Opcodes.INVOKESTATIC
                        && "org/lwjgl/opengl/GL11".equals(call.owner)
                        && "glDisable".equals(call.name)
                        && "(I)V".equals(call.desc)) {
                    AbstractInsnNode argument = previousSignificant(call);
                    // GL_CULL_FACE fits in a short and is pushed by SIPUSH, which is an
                    // IntInsnNode. An argument loaded any other way, for example by LDC, fails
                    // this test.
                    if (argument instanceof IntInsnNode && ((IntInsnNode) argument).operand == GL11.GL_CULL_FACE) {
                        disableCullCall = call;
                        break;
                    }
                }
            }
        }

        if (disableCullCall == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find translucent cull disable");
        }

        InsnList disableDepthWrites = new InsnList();
        disableDepthWrites.add(new InsnNode(Opcodes.ICONST_0));
        disableDepthWrites.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "org/lwjgl/opengl/GL11",
                "glDepthMask",
                "(Z)V"));
        // The call receives ICONST_0, so depth writes are turned off before color writes are
        // masked.
        target.instructions.insertBefore(colorMaskOff, disableDepthWrites);

        InsnList enableDepthWrites = new InsnList();
        enableDepthWrites.add(new InsnNode(Opcodes.ICONST_1));
        enableDepthWrites.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "org/lwjgl/opengl/GL11",
                "glDepthMask",
                "(Z)V"));
        // Inserted after the sort call, whose int result is still on the stack. ICONST_1 is
        // consumed by glDepthMask, which leaves that result in place for whatever instruction used
        // it originally.
        target.instructions.insert(translucentSortCall, enableDepthWrites);

        // Keep back-face culling on during the translucent prepass
        disableCullCall.name = "glEnable";

        System.out.println("[Slime Block Backport] Patched translucent prepass");

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Finds the piston methods by descriptor and static flag only. A static (World,IIII)Z method
     * is taken as canExtend, a non-static one as tryExtend, and a non-static (World,IIIII)Z method
     * as onBlockEventReceived. The loop does not break, so the last match of each kind is the one
     * kept.
     */
    private byte[] patchPistonSlimeBehavior(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);

        MethodNode canExtendMethod = null;
        MethodNode tryExtendMethod = null;
        MethodNode blockEventMethod = null;
        for (MethodNode method : classNode.methods) {
            if ("(Lnet/minecraft/world/World;IIII)Z".equals(method.desc)) {
                if ((method.access & Opcodes.ACC_STATIC) != 0) {
                    canExtendMethod = method;
                } else {
                    tryExtendMethod = method;
                }
            }
            if ("(Lnet/minecraft/world/World;IIIII)Z".equals(method.desc)
                    && (method.access & Opcodes.ACC_STATIC) == 0) {
                blockEventMethod = method;
            }
        }

        if (canExtendMethod == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find BlockPistonBase.canExtend");
        }
        if (tryExtendMethod == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find BlockPistonBase.tryExtend");
        }
        if (blockEventMethod == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find BlockPistonBase.onBlockEventReceived");
        }

        // The body is replaced entirely. Try-catch and local-variable entries refer to labels of
        // the old code, so they are cleared together with the instructions.
        canExtendMethod.instructions.clear();
        if (canExtendMethod.tryCatchBlocks != null) {
            canExtendMethod.tryCatchBlocks.clear();
        }
        if (canExtendMethod.localVariables != null) {
            canExtendMethod.localVariables.clear();
        }

        // Because canExtend is static, the World is in slot 0 and the four ints are in slots 1 to
        // 4; all five are passed straight through and the hook's boolean is returned.
        canExtendMethod.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        canExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 1));
        canExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 2));
        canExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 3));
        canExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 4));
        canExtendMethod.instructions.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimePistonHooks",
                "canExtend",
                "(Lnet/minecraft/world/World;IIII)Z"));
        canExtendMethod.instructions.add(new InsnNode(Opcodes.IRETURN));

        tryExtendMethod.instructions.clear();
        if (tryExtendMethod.tryCatchBlocks != null) {
            tryExtendMethod.tryCatchBlocks.clear();
        }
        if (tryExtendMethod.localVariables != null) {
            tryExtendMethod.localVariables.clear();
        }

        // tryExtend is an instance method, so slot 0 is the BlockPistonBase itself, which the hook
        // receives as its first argument, followed by the World in slot 1 and ints in slots 2 to
        // 5.
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ALOAD, 1));
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 2));
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 3));
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 4));
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 5));
        tryExtendMethod.instructions.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimePistonHooks",
                "tryExtend",
                "(Lnet/minecraft/block/BlockPistonBase;Lnet/minecraft/world/World;IIII)Z"));
        tryExtendMethod.instructions.add(new InsnNode(Opcodes.IRETURN));

        // Guard prepended to the block event method. If shouldHandleStickyRetraction(this, slot 5)
        // returns true, the method returns whatever handleStickyRetraction returns; otherwise IFEQ
        // jumps to continueVanilla and the original body runs unchanged.
        LabelNode continueVanilla = new LabelNode();
        InsnList retractHook = new InsnList();
        retractHook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 5));
        retractHook.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimePistonHooks",
                "shouldHandleStickyRetraction",
                "(Lnet/minecraft/block/BlockPistonBase;I)Z"));
        retractHook.add(new JumpInsnNode(Opcodes.IFEQ, continueVanilla));

        retractHook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        retractHook.add(new VarInsnNode(Opcodes.ALOAD, 1));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 2));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 3));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 4));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 5));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 6));
        retractHook.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimePistonHooks",
                "handleStickyRetraction",
                "(Lnet/minecraft/block/BlockPistonBase;Lnet/minecraft/world/World;IIIII)Z"));
        retractHook.add(new InsnNode(Opcodes.IRETURN));
        retractHook.add(continueVanilla);

        // Inserting before the first instruction places the guard at method entry, ahead of every
        // original instruction.
        blockEventMethod.instructions.insertBefore(blockEventMethod.instructions.getFirst(), retractHook);

        System.out.println("[Slime Block Backport] Patched piston slime behavior");

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Replaces the body of the first non-static (FF)V method of TileEntityPiston with a call to
     * SlimePistonEntityHooks.updatePushedObjects(this, float, float), followed by RETURN.
     */
    private byte[] patchSlimePistonEntityLaunch(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);

        MethodNode target = null;
        for (MethodNode method : classNode.methods) {
            if ("(FF)V".equals(method.desc) && (method.access & Opcodes.ACC_STATIC) == 0) {
                target = method;
                break;
            }
        }

        if (target == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find TileEntityPiston.updatePushedObjects");
        }

        target.instructions.clear();
        if (target.tryCatchBlocks != null) {
            target.tryCatchBlocks.clear();
        }
        if (target.localVariables != null) {
            target.localVariables.clear();
        }

        target.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        target.instructions.add(new VarInsnNode(Opcodes.FLOAD, 1));
        target.instructions.add(new VarInsnNode(Opcodes.FLOAD, 2));
        target.instructions.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimePistonEntityHooks",
                "updatePushedObjects",
                "(Lnet/minecraft/tileentity/TileEntityPiston;FF)V"));
        target.instructions.add(new InsnNode(Opcodes.RETURN));

        System.out.println("[Slime Block Backport] Patched moving slime entity launch");

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Prepends guards to three RenderBlocks methods. renderBlockByRenderType returns true when the
     * world hook has rendered the block. renderBlockAsItem returns early when the inventory hook
     * has handled it. renderItemIn3d returns true when the hook asks for 3D rendering. Otherwise
     * each method falls through to its original body. Because the loop does not break, the last
     * match of each method is kept.
     */
    private byte[] patchRenderBlocksCustomWorldRenderer(byte[] basicClass) {
        ClassNode classNode = new ClassNode();
        ClassReader reader = new ClassReader(basicClass);
        reader.accept(classNode, 0);

        MethodNode target = null;
        MethodNode inventoryTarget = null;
        MethodNode renderItemIn3dTarget = null;
        for (MethodNode method : classNode.methods) {
            if (("renderBlockByRenderType".equals(method.name)
                    || "func_78612_b".equals(method.name))
                    && "(Lnet/minecraft/block/Block;III)Z".equals(method.desc)) {
                target = method;
            }
            if (("renderBlockAsItem".equals(method.name)
                    || "func_78600_a".equals(method.name))
                    && "(Lnet/minecraft/block/Block;IF)V".equals(method.desc)) {
                inventoryTarget = method;
            }
            if (("renderItemIn3d".equals(method.name)
                    || "func_78597_b".equals(method.name))
                    && "(I)Z".equals(method.desc)) {
                renderItemIn3dTarget = method;
            }
        }

        if (target == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find RenderBlocks.renderBlockByRenderType");
        }
        if (inventoryTarget == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find RenderBlocks.renderBlockAsItem");
        }
        if (renderItemIn3dTarget == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find RenderBlocks.renderItemIn3d");
        }

        LabelNode vanillaRendering = new LabelNode();
        InsnList hook = new InsnList();
        hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        hook.add(new VarInsnNode(Opcodes.ALOAD, 1));
        hook.add(new VarInsnNode(Opcodes.ILOAD, 2));
        hook.add(new VarInsnNode(Opcodes.ILOAD, 3));
        hook.add(new VarInsnNode(Opcodes.ILOAD, 4));
        hook.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/client/SlimeBlockRenderHooks",
                "renderCustomWorldBlock",
                "(Lnet/minecraft/client/renderer/RenderBlocks;Lnet/minecraft/block/Block;III)Z"));
        hook.add(new JumpInsnNode(Opcodes.IFEQ, vanillaRendering));
        hook.add(new InsnNode(Opcodes.ICONST_1));
        hook.add(new InsnNode(Opcodes.IRETURN));
        hook.add(vanillaRendering);

        // Calling insert with no anchor adds the hook at the very start of the method.
        target.instructions.insert(hook);

        LabelNode normalInventoryRendering = new LabelNode();
        InsnList inventoryHook = new InsnList();
        inventoryHook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        inventoryHook.add(new VarInsnNode(Opcodes.ALOAD, 1));
        inventoryHook.add(new VarInsnNode(Opcodes.ILOAD, 2));
        inventoryHook.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/client/SlimeBlockRenderHooks",
                "renderCustomInventoryBlock",
                "(Lnet/minecraft/client/renderer/RenderBlocks;Lnet/minecraft/block/Block;I)Z"));
        inventoryHook.add(new JumpInsnNode(Opcodes.IFEQ, normalInventoryRendering));
        inventoryHook.add(new InsnNode(Opcodes.RETURN));
        inventoryHook.add(normalInventoryRendering);

        inventoryTarget.instructions.insert(inventoryHook);

        LabelNode normalItem3dCheck = new LabelNode();
        InsnList item3dHook = new InsnList();
        // The int is loaded from slot 0, which holds the parameter only if renderItemIn3d is
        // static.
        item3dHook.add(new VarInsnNode(Opcodes.ILOAD, 0));
        item3dHook.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/client/SlimeBlockRenderHooks",
                "shouldRenderItemIn3d",
                "(I)Z"));
        item3dHook.add(new JumpInsnNode(Opcodes.IFEQ, normalItem3dCheck));
        item3dHook.add(new InsnNode(Opcodes.ICONST_1));
        item3dHook.add(new InsnNode(Opcodes.IRETURN));
        item3dHook.add(normalItem3dCheck);

        renderItemIn3dTarget.instructions.insert(item3dHook);

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        // The message is printed after the writer has produced the class and before the bytes are
        // returned.
        System.out.println("[Slime Block Backport] Patched Forge custom block rendering");
        return writer.toByteArray();
    }
}
