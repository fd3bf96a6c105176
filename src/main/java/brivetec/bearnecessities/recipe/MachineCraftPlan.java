/*
 * Craft count plus per-input-slot totals of consumed and container-return items.
 */
package brivetec.bearnecessities.recipe;

public record MachineCraftPlan(
        int crafts,
        int[] slotConsumptions,
        int[] containerReturnConsumptions
) {
}
