// Stand-in for jf.crimson.melded.client.tooltip.ModularToolTooltip (not served here): only what Bear Necessities calls.
package jf.crimson.melded.client.tooltip;

public class ModularToolTooltip {
}
