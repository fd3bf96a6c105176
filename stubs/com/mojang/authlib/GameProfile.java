// Stand-in for com.mojang.authlib.GameProfile (not served here): only what Bear Necessities calls.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    /**
     * No null checks here, unlike authlib, whose constructor rejects a null id or name.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GameProfile profile && profile.id.equals(id) && profile.name.equals(name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public String toString() {
        return "GameProfile{id=" + id + ", name=" + name + "}";
    }
}
