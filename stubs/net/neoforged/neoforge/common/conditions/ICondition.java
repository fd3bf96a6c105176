// Stand-in for net.neoforged.neoforge.common.conditions.ICondition (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.conditions;

public interface ICondition {
}
