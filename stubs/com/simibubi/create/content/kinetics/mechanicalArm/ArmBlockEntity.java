// Stand-in for com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity (not served here): only what Bear Necessities calls.
package com.simibubi.create.content.kinetics.mechanicalArm;

public class ArmBlockEntity {
}
