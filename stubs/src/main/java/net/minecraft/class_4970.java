// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.AbstractBlock.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Block answers come from the registry id alone: hardness from three fixed cases, and air, liquid,
 * fluid and cube checks from lists of ids.
 */
public class class_4970 {
    public float method_36555() { return switch (id()) { // getHardness
        case "minecraft:air", "minecraft:cave_air", "minecraft:void_air" -> 0.0F;
        case "minecraft:bedrock", "minecraft:barrier", "minecraft:light", "minecraft:end_portal", "minecraft:end_portal_frame", "minecraft:end_gateway",
             "minecraft:nether_portal", "minecraft:command_block", "minecraft:chain_command_block", "minecraft:repeating_command_block",
             "minecraft:structure_block", "minecraft:jigsaw", "minecraft:moving_piston" -> -1.0F;
        case "minecraft:water", "minecraft:lava" -> 100.0F;
        default -> 1.0F; // breakable; real hardness values are not modelled
    }; }
    /** Host: the block's registry id ("minecraft:stone"). */
    public String id() { return String.valueOf(class_7923.field_41175.method_10221((class_2248) this)); }
    public static class class_4971 extends class_2688<class_2248, class_2680> {
        public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(owner.id()); } // isIn
        public class_2248 method_26204() { return owner; } // getBlock
        public boolean method_26212(class_1922 arg0, class_2338 arg1) { return method_26234(arg0, arg1); } // isSolidBlock
        public float method_26214(class_1922 arg0, class_2338 arg1) { return owner.method_36555(); } // getHardness
        public boolean method_26215() { return owner.id().equals("minecraft:air") || owner.id().equals("minecraft:cave_air") || owner.id().equals("minecraft:void_air"); } // isAir
        public class_265 method_26220(class_1922 arg0, class_2338 arg1) { return new class_265(!method_26234(arg0, arg1)); } // getCollisionShape
        /**
         * Any water or lava block counts as a source fluid, even at a flowing level, where the
         * host gives a flowing fluid.
         */
        public class_3610 method_26227() { return new class_3610(method_51176() || Boolean.TRUE.equals(values.get(class_2741.field_12508))); } // getFluidState
        /**
         * Every other non-air, non-liquid block counts as a full cube, slabs and flowers too,
         * where the host reads its shape.
         */
        public boolean method_26234(class_1922 arg0, class_2338 arg1) { return !method_26215() && !method_51176() && !switch (owner.id()) { // isFullCube
            case "minecraft:nether_portal", "minecraft:end_portal", "minecraft:end_gateway", "minecraft:fire", "minecraft:soul_fire", "minecraft:light" -> true;
            default -> false;
        }; }
        public boolean method_27852(class_2248 arg0) { return owner == arg0; } // isOf
        public boolean method_51176() { return owner.id().equals("minecraft:water") || owner.id().equals("minecraft:lava"); } // isLiquid
        protected class_4971(class_2248 block, java.util.Map<class_2769<?>, Object> values) { super(block, values); }
        @Override protected class_2680 withValues(java.util.Map<class_2769<?>, Object> values) { return owner.state(values); }
    }
}
