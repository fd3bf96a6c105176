// Stand-in for jf.crimson.melded.item.ModularToolMaterials (not served here): only what Bear Necessities calls.
package jf.crimson.melded.item;

public class ModularToolMaterials {
}
