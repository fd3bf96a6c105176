// Stand-in for net.minecraft.world.ItemInteractionResult (not served here): only what Bear Necessities calls.
package net.minecraft.world;

/**
 * Lacks Minecraft's CONSUME_PARTIAL and SKIP_DEFAULT_BLOCK_INTERACTION constants.
 */
public enum ItemInteractionResult {
    SUCCESS,
    CONSUME,
    PASS_TO_DEFAULT_BLOCK_INTERACTION,
    FAIL;

    public boolean consumesAction() {
        return result().consumesAction();
    }

    public InteractionResult result() {
        return switch (this) {
            case SUCCESS -> InteractionResult.SUCCESS;
            case CONSUME -> InteractionResult.CONSUME;
            case PASS_TO_DEFAULT_BLOCK_INTERACTION -> InteractionResult.PASS;
            case FAIL -> InteractionResult.FAIL;
        };
    }

    public static ItemInteractionResult sidedSuccess(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }
}
