// Stand-in for com.simibubi.create.api.registry.CreateBuiltInRegistries (not served here): only what Bear Necessities calls.
package com.simibubi.create.api.registry;

public class CreateBuiltInRegistries {
}
