// Stand-in for the host's class: an entity with health, effects, equipment and armor.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

public class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float health = 20;
    public float yBodyRot;

    public LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }
    /**
     * Replaces any instance of the same effect; the host merges a new instance into the existing
     * one.
     */
    public void addEffect(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    public void removeEffect(Holder<MobEffect> effect) { effects.remove(effect); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    /** Sums the armor modifiers of the items worn in a slot their group covers. */
    public int getArmorValue() {
        double armor = 0;
        for (Map.Entry<EquipmentSlot, ItemStack> worn : equipment.entrySet()) {
            Item item = worn.getValue().getItem();
            if (item == null) continue;
            for (ItemAttributeModifiers.Entry entry : item.properties.attributes.modifiers()) {
                if (entry.attribute().equals(Attributes.ARMOR) && entry.slot().test(worn.getKey())) {
                    // Adds each amount whatever its operation; the host computes the ARMOR
                    // attribute, applying each operation.
                    armor += entry.modifier().amount();
                }
            }
        }
        return (int) armor;
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
    }

    /** Fall damage is the distance past 3 blocks times the multiplier, unless the event is cancelled. */
    @Override
    protected void onLanded(double fallDistance) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, fallDistance, 1.0f));
        if (!event.isCanceled()) {
            // Health drops directly, so Jump Boost and Resistance change nothing; the host's fall
            // damage accounts for both.
            health -= (float) Math.max(0, Math.ceil((event.getDistance() - 3) * event.getDamageMultiplier()));
        }
    }
}
