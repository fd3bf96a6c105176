// Stand-in for net.minecraft.client.model.Model (not served here): only what Bear Necessities calls.
package net.minecraft.client.model;

public class Model {
}
