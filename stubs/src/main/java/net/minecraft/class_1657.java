// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.player.PlayerEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1657 extends class_1309 {
    public int field_7495; // totalExperience 
    public class_1703 field_7512 = new class_1723(); // currentScreenHandler 
    /**
     * Records nothing, where the host increments the player's statistic.
     */
    public void method_7259(class_3445 arg0) { } // incrementStat
    /**
     * Always gives the pass result, where the host lets the target entity handle the interaction.
     */
    public class_1269 method_7287(class_1297 arg0, class_1268 arg1) { return class_1269.field_5811; } // interact
    /**
     * Adds even for an invulnerable player, which the host skips.
     */
    public void method_7322(float arg0) { hungerManager.method_7583(arg0); } // addExhaustion
    public void method_7324(class_1297 arg0) { } // attack
    public class_1542 method_7328(class_1799 arg0, boolean arg1) { // dropItem
        if (arg0.method_7960()) return null;
        class_1542 item = new class_1542(method_73183(), method_23317(), method_23320() - 0.3, method_23321(), arg0);
        method_73183().method_8649(item);
        return item;
    }
    public class_1702 method_7344() { return hungerManager; } // getHungerManager
    public void method_7353(class_2561 arg0, boolean arg1) { } // sendMessage
    public class_1796 method_7357() { return cooldowns; } // getItemCooldownManager
    public class_1661 method_31548() { return inventory; } // getInventory
    public class_1656 method_31549() { return abilities; } // getAbilities
    /**
     * Always false here, whatever the player's operator level, unlike the host.
     */
    public boolean method_64475(int arg0) { return false; } // hasPermissionLevel
    public boolean method_68878() { return false; } // isCreative?
    public class_12096 method_75004() { return null; } // getPermissions?
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hungerManager = new class_1702();
    private final class_1796 cooldowns = new class_1796();
    private final class_1656 abilities = new class_1656();
    public class_1657(class_1937 world, String name) { super(class_1299.PLAYER, world); this.name = name; method_5996(class_5134.field_23719).method_6192(abilities.method_7253()); }
    @Override public class_2561 method_5477() { return class_2561.method_43470(name); } // getName
    @Override public class_1799 method_6047() { return inventory.method_5438(inventory.selectedSlot); } // getMainHandStack
    @Override public void method_5773() { super.method_5773(); cooldowns.tick(); } // tick
    @Override public String hostName() { return name; }
}
