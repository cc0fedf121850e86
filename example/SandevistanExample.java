// The host's part: loads the Sandevistan mod as a single-player client and prints what it registered.
import com.dorlazo.sandevistan.SandevistanMod;
import com.dorlazo.sandevistan.item.SandevistanItem;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class SandevistanExample {
    public static void main(String[] args) throws Exception {
        ModLoader.load(SandevistanMod.class, Dist.CLIENT);
        for (var item : SandevistanMod.ITEMS.getEntries()) {
            System.out.println("item " + item.getId() + " tier " + ((SandevistanItem) item.get()).getTier().getLevel());
        }
        System.out.println("effect " + SandevistanMod.SANDEVISTAN_EFFECT.getId());
        var tab = SandevistanMod.SANDEVISTAN_TAB.get();
        System.out.println("tab " + SandevistanMod.SANDEVISTAN_TAB.getId() + " \"" + tab.getDisplayName().getString() + "\" lists "
                + tab.getDisplayItems().stream().map(i -> ((SandevistanItem) i).getTier().name()).toList());
        PayloadRegistrar.TO_SERVER.forEach((id, r) -> System.out.println("payload " + id + " version " + r.version()));
        for (KeyMapping key : Minecraft.getInstance().keyMappings) {
            System.out.println("key " + key.getName() + " \"" + Component.translatable(key.getName()).getString() + "\"");
        }
    }
}
