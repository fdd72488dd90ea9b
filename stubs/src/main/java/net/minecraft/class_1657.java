// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.player.PlayerEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1657 extends class_1309 {
    public int field_7495; // totalExperience 
    public class_1703 field_7512; // currentScreenHandler 
    public void method_7259(class_3445 arg0) { } // incrementStat
    public class_1269 method_7287(class_1297 arg0, class_1268 arg1) { return null; } // interact
    public void method_7322(float arg0) { } // addExhaustion
    public void method_7324(class_1297 arg0) { } // attack
    public class_1542 method_7328(class_1799 arg0, boolean arg1) { return null; } // dropItem
    public class_1702 method_7344() { return null; } // getHungerManager
    public void method_7353(class_2561 arg0, boolean arg1) { } // sendMessage
    public class_1796 method_7357() { return null; } // getItemCooldownManager
    public class_1661 method_31548() { return null; } // getInventory
    public class_1656 method_31549() { return null; } // getAbilities
    public boolean method_64475(int arg0) { return false; } // hasPermissionLevel
    public boolean method_68878() { return false; } // isCreative?
    public class_12096 method_75004() { return null; } // getPermissions?
    public class_1657(class_1937 world, String name) { super(class_1299.PLAYER, world); }
}
