// Stand-in for mezz.jei.api.IModPlugin (not served here): only what Bear Necessities calls.
package mezz.jei.api;

public interface IModPlugin {
}
