// Stand-in for jf.crimson.melded.client.material.ToolMaterialRenderInfo (not served here): only what Bear Necessities calls.
package jf.crimson.melded.client.material;

public record ToolMaterialRenderInfo(String translationKey) {
}
