// Stand-in for the host's class: records the GUI's fills as {x0, y0, x1, y1, top colour, bottom colour}.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    public final List<int[]> fills = new ArrayList<>();
    private final int width, height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        fillGradient(x0, y0, x1, y1, color, color);
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int colorTop, int colorBottom) {
        fills.add(new int[] {x0, y0, x1, y1, colorTop, colorBottom});
    }
}
