// Stand-in for net.neoforged.neoforge.client.model.generators.IGeneratedBlockState (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

public interface IGeneratedBlockState {
    JsonObject toJson();
}
