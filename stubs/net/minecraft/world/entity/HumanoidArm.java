// Stand-in for net.minecraft.world.entity.HumanoidArm (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT,
    RIGHT;

    public HumanoidArm getOpposite() {
        return this == LEFT ? RIGHT : LEFT;
    }
}
