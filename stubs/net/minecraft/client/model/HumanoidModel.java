// Stand-in for net.minecraft.client.model.HumanoidModel (not served here): only what Bear Necessities calls.
package net.minecraft.client.model;

public class HumanoidModel<T> {
}
