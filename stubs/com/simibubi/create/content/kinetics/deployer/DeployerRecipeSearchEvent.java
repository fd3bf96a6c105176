// Stand-in for com.simibubi.create.content.kinetics.deployer.DeployerRecipeSearchEvent (not served here): only what Bear Necessities calls.
package com.simibubi.create.content.kinetics.deployer;

public class DeployerRecipeSearchEvent {
}
