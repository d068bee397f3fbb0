// Stand-in for the game: one sprite, by its texture.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation texture) {
    @Override public String toString() { return texture.toString(); }
}
