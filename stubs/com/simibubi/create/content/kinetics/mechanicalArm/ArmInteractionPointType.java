// Stand-in for com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType (not served here): only what Bear Necessities calls.
package com.simibubi.create.content.kinetics.mechanicalArm;

public class ArmInteractionPointType {
}
