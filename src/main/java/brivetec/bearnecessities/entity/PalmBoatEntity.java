/*
 * Boat entity that uses the oak variant but drops the mod's palm boat item when broken.
 */
package brivetec.bearnecessities.entity;

import brivetec.bearnecessities.item.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class PalmBoatEntity extends Boat {

  public PalmBoatEntity(EntityType<? extends Boat> entityType, Level level) {
    super(entityType, level);
    setVariant(Boat.Type.OAK);
  }

  /**
   * Without this override, the oak variant would yield an oak boat.
   */
  @Override
  public Item getDropItem() {
    return ModItems.PALM_BOAT.get();
  }
}
